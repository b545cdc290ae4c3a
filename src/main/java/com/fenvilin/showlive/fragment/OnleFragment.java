/*
 * Collects a nickname, gender and avatar for the user whose id and token arrive as arguments, then
 * submits that profile. onCreate copies the arguments into AppKernelManager.localUser before any
 * view exists. onCreateView builds the controls and then loads the current avatar. Tapping the
 * avatar opens a PhotoDialog; camera or gallery results return through onActivityResult, go to
 * cropping, and the cropped image is uploaded through that same dialog, whose upload listener sets
 * checkPassed. The confirm button validates the nickname and calls editUserInfo, and the response
 * either shows a check-failed dialog or ends the step.
 */
package com.fenvilin.showlive.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.liveactivity.ZhiboLoginActivity;
import com.fenvilin.showlive.viewmodel.LoginNewViewModel;
import com.brirovio.sina.libcommon.info.InfoLocalUser;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.FileUtils;
import com.brirovio.sina.libcommon.utils.GetKikatUtil;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.widget.InfoCheckFailedDialog;
import com.brirovio.sina.libcommon.widget.PhotoDialog;
import com.brirovio.sina.libcommon.widget.RoundImageView;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.ShowLoginInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class OnleFragment extends Fragment implements View.OnClickListener
{
	private View rootView;
	private EditText nicknameEdit;
	private Button confirmButton;
	private PhotoDialog photoDialog;
	private String photoPath;
	private String userId;
	private String token;
	/**
	 * Gender code sent to editUserInfo: "0" for the male button and "1" for the female one,
	 * starting at "0" until the radio group changes it.
	 */
	private String sex = "0";
	private String password;
	private String mobile;
	private Gson gson;
	/**
	 * Read from the AUTHORIZATION argument; when true, a successful save finishes the host
	 * activity with result 501 instead of notifying viewModel.
	 */
	private boolean authorization;
	private LoginNewViewModel viewModel;
	private TextView nicknameIllegalTag;
	private TextView avatarIllegalTag;
	/**
	 * Set from each editUserInfo response (true when the code is -4) and passed negated to
	 * InfoCheckFailedDialog.
	 */
	private boolean nicknameIllegal;
	/**
	 * True only after the latest avatar upload reported code "1"; it stays false while no upload
	 * has answered.
	 */
	private boolean checkPassed;
	private boolean photoDialogShowing;

	/**
	 * The cropped result comes back to this fragment's onActivityResult, where request 69 reads
	 * it.
	 */
	private void cropImage(Uri uri)
	{
		PhotoDialog.cropFromFragment(uri, this);
	}

	/**
	 * Returns null if the stream cannot be opened or read, or if BitmapFactory cannot decode it;
	 * onActivityResult stops on null.
	 */
	private Bitmap decodeUri(Uri uri)
	{
		Bitmap bitmap = null;
		try (InputStream in = getActivity().getContentResolver().openInputStream(uri)) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Fetches the stored user record to learn photo_num, saves it on localUser, and builds the
	 * avatar URL from the user id and that number. The image is shown only if the fragment is
	 * still visible when the callback arrives; on error the view is left as it was.
	 */
	private void loadAvatar()
	{
		UserSet.instatnce().getUserInfo(AppKernelManager.localUser.getAiUserId()+ "", false, new UserSet.IUserlisnter() {
			@Override
			public void onStateError(String errMsg) {

			}

			@Override
			public void onSuc(UserInfo info) {
				AppKernelManager.localUser.setAusPhotoNumber(Integer.valueOf(info.data.photo_num));
				if (isVisible() && avatarView != null) {
					String urls =		BitmapUtil.getAvatarUrl(AppKernelManager.localUser.getAiUserId(), Integer.valueOf(info.data.photo_num));
					ImageLoader.getInstance().displayImage(urls, avatarView);
				}
			}
		});
	}

	/**
	 * Must run after rootView is inflated, since every lookup except the title goes through it.
	 */
	private void initViews()
	{
		// The title view belongs to the host activity's layout, so it is changed only when that
		// host is ZhiboLoginActivity.
		if(getActivity() instanceof ZhiboLoginActivity)
		{
			TextView tv_zhibo_log_title = (TextView) getActivity().findViewById(R.id.tv_zhibo_log_title);
			tv_zhibo_log_title.setText(getActivity().getResources().getString(R.string.ziliao));
		}

		this.avatarIllegalTag = (TextView)this.rootView.findViewById(R.id.tv_avatar_illegal_tag);
		this.nicknameIllegalTag = (TextView)this.rootView.findViewById(R.id.tv_nickname_illegal_tag);
		this.photoPath = FileUtils.getPhotoPath(this.getContext());
		this.gson = new Gson();
		this.confirmButton = (Button) rootView.findViewById(R.id.btn_onle_set);
		this.nicknameEdit = (EditText) rootView.findViewById(R.id.et_zhibo_nicheng);
		this.nicknameEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence cs, int start, int count, int after) {}
			@Override
			public void onTextChanged(CharSequence cs, int start, int before, int count) {}
			@Override
			public void afterTextChanged(Editable editable) {
				// TextUtils.isEmpty counts spaces as content, so a spaces-only name still enables
				// the button; onClick trims and rejects it. The state before any typing comes from
				// the layout.
				confirmButton.setEnabled(!TextUtils.isEmpty(editable));
			}
		});
		this.avatarView = (RoundImageView) rootView.findViewById(R.id.iv_onle_tou);

		RadioGroup genderRadioGroup = (RadioGroup) rootView.findViewById(R.id.rdogp_sex);
		if (genderRadioGroup != null)
		{
			genderRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(RadioGroup radioGroup, int id)
				{
					switch (id)
					{
						case R.id.rdobtn_male:
						{
							sex = "0";
							break;
						}
						case R.id.rdobtn_female:
						{
							sex = "1";
							break;
						}
					}
				}
			});
		}
		this.confirmButton.setOnClickListener(this);
		this.avatarView.setOnClickListener(this);
	}

	/**
	 * Asks a camera app to write the photo straight to photoPath; from API 24 a FileProvider
	 * content URI is used there, because file URIs cannot be handed to other apps. The result
	 * arrives as request 1.
	 */
	private void openCamera()
	{
		File file = new File(this.photoPath);
		Uri uri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
		{
			uri = FileProvider.getUriForFile(this.getActivity(), AppUtils.getPackageName(this.getContext()) + ".fileprovider", file);
		}
		else
		{
			uri = Uri.fromFile(file);
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		this.startActivityForResult(intent, 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent imageReturnData)
	{
		super.onActivityResult(requestCode, resultCode, imageReturnData);
		// A result code of 0 (cancelled) ends handling for every request.
		if (resultCode == 0) return;

		// The camera case runs before the null check because, with EXTRA_OUTPUT, the photo is in
		// photoPath and the returned intent may be null.
		if (requestCode == 1)
		{
			File file = new File(this.photoPath);
			Uri uri;
			// Rebuilds the URI of the same file, choosing the FileProvider form from API 23
			// upward.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
			{
				uri = FileProvider.getUriForFile(this.getActivity(), AppUtils.getPackageName(this.getContext()) + ".fileprovider", file);
			}
			else
			{
				uri = Uri.fromFile(file);
			}
			this.cropImage(uri);
		}

		if (imageReturnData == null) return;

		// Gallery picks carry their URI in the intent; from API 19, GetKikatUtil.convertUri
		// rewrites it before cropping.
		if (requestCode == 2)
		{
			Uri uri = imageReturnData.getData();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) // API 19以上
			{
				uri = GetKikatUtil.convertUri(this.getContext(), uri);
			}
			this.cropImage(uri);
		}

		if (resultCode == Activity.RESULT_OK)
		{
			// Request 69 reads the crop output from PhotoDialog.photoUri rather than from the
			// intent. It proceeds only while a dialog from an avatar tap exists, because the
			// upload runs through that dialog and reports to its upload listener.
			if (requestCode == 69)
			{
				Uri imageUri = PhotoDialog.photoUri;
				if (imageUri != null)
				{
					final Bitmap headerImage = this.decodeUri(imageUri);
					if (headerImage == null) return;
					if (this.photoDialog != null)
					{
						this.photoDialog.dismiss();
						this.photoDialog.compressAndUpload(this.avatarView, headerImage, this.userId, this.token);
					}
				}
			}
		}
	}

	/**
	 * The rounded avatar view: the click target for choosing a photo, and the view that loadAvatar
	 * and compressAndUpload fill.
	 */
	private RoundImageView avatarView;
	@Override
	public void onClick(View v)
	{
		long currentTime = System.currentTimeMillis();
		switch (v.getId())
		{
			case R.id.btn_onle_set:
			{
				// Ignores a second tap within 500 ms. With a tap at 1000 and another at 1300, the
				// second is dropped, and lastClickTime stays 1000, so a tap at 1600 is accepted.
				if (lastClickTime > 0 && (currentTime - lastClickTime) < 500) return;
				lastClickTime = currentTime;
				String nicknameEditString = this.nicknameEdit.getText().toString().trim();

				if (nicknameEditString.length() == 0)
				{
					LiveUIUtils.showShortToast(MyApp.application, getActivity().getResources().getString(R.string.niname));
					return;
				}
				// Length is counted after trimming, in UTF-16 units, so "  ab  " counts 2 and any
				// name of 11 or more units is refused.
				if (nicknameEditString.length() > 10)
				{
					Activity activity = getActivity();
					if (activity != null && !activity.isFinishing())
					{
						LiveUIUtils.showShortToast(MyApp.application, getActivity().getResources().getString(R.string.niname_long));
					}
					return;
				}
				// Only names for which minganContentResult returns false are sent; a true result
				// shows the mingan toast instead.
				boolean bminGan = Contants.minganContentResult(nicknameEditString);
				if (!bminGan)
				{
					// Sends gender, name, "0" and the default signature string with the token; the
					// response arrives in onSuc with a status code.
					UserSet.instatnce().editUserInfo(sex, nicknameEditString, "0", getActivity().getResources().getString(R.string.defualt_signature), getContext(), new UserSet.IOnEditSuc()
					{
						@Override
						public void onSuc(int code, String msg, ShowLoginInfo info)
						{

							// Recorded before the channel check, so it reflects -4 even on
							// feature-H channels where no dialog appears.
							nicknameIllegal = code == -4;

							FragmentActivity activity = OnleFragment.this.getActivity();
							// On channels without feature H, code -4 shows the nickname tag and a
							// dialog built from the avatar and nickname results; every other code,
							// and any code on feature-H channels, is treated as success.
							if (!ChannelUtil.isChannelFeatureH(MyApp.application) && code == -4)
							{
								nicknameIllegalTag.setVisibility(View.VISIBLE);
								InfoCheckFailedDialog dialog = new InfoCheckFailedDialog(OnleFragment.this.getContext(), !checkPassed, !nicknameIllegal,
										new InfoCheckFailedDialog.ChongDialogListener()
										{
										});
								dialog.show();
							}
							else
							{
								nicknameIllegalTag.setVisibility(View.GONE);
								// Success either returns 501 to the caller and finishes it, or
								// tells the activity-scoped LoginNewViewModel that this step is
								// done.
								if (authorization)
								{
									if (activity != null)
									{
										activity.setResult(501);
										activity.finish();
									}
								}
								else if (viewModel != null)
								{
									viewModel.notifyCompleted();
								}
							}
						}
					}, token);
				}
				else
				{
					LiveUIUtils.showShortToast(MyApp.application, getResources().getString(R.string.mingan));
				}
				break;
			}
			case R.id.iv_onle_tou:
			{
				// A new dialog is built on every tap and kept in photoDialog, which
				// onActivityResult later uses to upload the cropped image.
				photoDialog = new PhotoDialog(this.getActivity(), -1, new PhotoDialog.PhotoDialogListener()
				{
					@Override
					public void onPhotoSourceChosen(View view)
					{
						photoDialogShowing = true;
						switch (view.getId())
						{
							case R.id.ll_dia_camera:
							{
								openCamera();
								break;
							}
							case R.id.ll_dia_album:
							{
								// Gallery choice; its result comes back as request 2.
								Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
								intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
								startActivityForResult(intent, 2);
								break;
							}
						}
					}
				});
				photoDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
				{
					@Override
					public void onDismiss(DialogInterface dialog)
					{
						photoDialogShowing = false;
					}
				});
				photoDialog.setUploadListener(new PhotoDialog.UploadListener()
				{
					@Override
					public void onUploadResult(String code, String headerId)
					{
						// On feature-H channels upload codes are ignored, so checkPassed and the
						// avatar tag keep their previous state.
						if (ChannelUtil.isChannelFeatureH(getContext())) return;
						checkPassed = "1".equals(code);
						// Only "-4" shows the tag; any other code hides it, while checkPassed is
						// true only for "1".
						avatarIllegalTag.setVisibility("-4".equals(code) ? View.VISIBLE : View.INVISIBLE);
					}
				});
				photoDialog.show();
				break;
			}
		}
	}

	//双击控件id检测
	long lastClickTime;

	/**
	 * The framework re-creates fragments through this no-argument constructor, so all inputs come
	 * through the arguments read in onCreate.
	 */
	public OnleFragment(){}





	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// userId must be present and numeric, because Long.valueOf parses it below.
		Bundle args = getArguments();
		if (args != null)
		{
			this.userId = args.getString("userId");
			this.token = args.getString("token");
			this.password = args.getString("pass");
			this.mobile = args.getString("mobile");
			this.authorization = args.getBoolean("AUTHORIZATION", false);
		}

		// localUser is shared through AppKernelManager; it is created if absent, then overwritten
		// with this user's id, password, phone and token, with sign type 0.
		if (AppKernelManager.localUser == null) AppKernelManager.localUser = new InfoLocalUser();
		AppKernelManager.localUser.setAiUserId(Long.valueOf(this.userId));
		AppKernelManager.localUser.setPassword(this.password);
		AppKernelManager.localUser.setPhone(this.mobile);
		AppKernelManager.localUser.setToken(this.token);
		AppKernelManager.localUser.setSignType(0);

		// Scoped to the host activity, so notifyCompleted reaches every observer of that
		// activity's LoginNewViewModel.
		this.viewModel = new ViewModelProvider(this.requireActivity()).get(LoginNewViewModel.class);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		// initViews runs before loadAvatar, so avatarView is already set when the avatar callback
		// writes into it.
		this.rootView = inflater.inflate(R.layout.zhibo_onle_frag, container, false);
		this.initViews();
		loadAvatar();
		return this.rootView;
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

}

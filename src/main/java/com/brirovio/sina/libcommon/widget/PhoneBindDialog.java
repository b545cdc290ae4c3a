/*
 * A dialog for binding a phone number to the signed-in user. The user types a phone and taps send
 * to request a verification code. The send button then runs a countdown timer, which is reset if
 * the request fails. The user then types the code and taps confirm. That posts the user's id, mac,
 * token, phone and code to a bind endpoint and toasts a message for the returned code. On success
 * the local user gets the phone, the stored user table is rewritten and the dialog closes. The
 * `phone` field is shared: the phone field's watcher and the send click write it, and the confirm
 * click reads it. The views and progress dialog only exist once `onViewCreated` has run, so clicks
 * depend on it.
 */
package com.brirovio.sina.libcommon.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lzy.okgo.model.Response;
import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.dao.DaoManager;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.PhoneUtils;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.Contants;

import org.json.JSONObject;

public class PhoneBindDialog extends DialogFragment implements View.OnClickListener {

    private final static String TAG = PhoneBindDialog.class.getSimpleName();

    private EditText phoneEdit;
    private EditText verifyCodeEdit;
    private TextView sendTextView;
    private TextView confirmTextView;
    private LiveProgressDialog progressDialog;
    /**
     * The latest trimmed text of the phone field. The watcher updates it on every edit and the
     * send click sets it again. Confirm validates this value instead of reading the field.
     */
    private String phone;


    /**
     * Takes no arguments and puts nothing in a Bundle, so the fragment keeps no state across
     * recreation.
     */
    public static PhoneBindDialog newInstance() {
        return new PhoneBindDialog();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Touches outside the dialog do not close it. The width is set later in onStart, once the
        // window exists.
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogShareAnchor);
        dialog.setCanceledOnTouchOutside(false);
        Window win = dialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.windowAnimations = R.style.mystyleforred;
        win.setGravity(Gravity.CENTER);

        return dialog;
    }


    @Override
    public void onClick(View v) {
        // Holds a string resource id to toast at the end of the method. A value of -1 means
        // nothing to show. Each validation failure sets it, and the check at the bottom shows it
        // once.
        int rid = -1;
        int id = v.getId();
        if (id == R.id.iv_bind_close) {
            dismiss();
        } else if (id == R.id.tv_send) {
            phone = phoneEdit.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                rid = R.string.zbrz_tv_ed_phone_hint;
            } else if (PhoneUtils.isMobileNumber(phone)) {
                // 请求验证码

                final MyCountTimer timer = new MyCountTimer(sendTextView, R.string.send, 0xfffdfdfd, 0xff666666);
                timer.start();
                // A no-argument Handler is tied to the current thread's looper, which here is the
                // click thread. A failure callback can therefore reset the button on the UI
                // thread, whatever thread it arrives on.
                final Handler handler = new Handler();
                SignInOut.getInstance().sendVerifyCodeType2(phone, getContext(), new SignInOut.IonGetVeryfyListner() {
                    @Override
                    public void onFailed() {
                        // The 1 ms delay just posts the reset to the handler's thread. It cancels
                        // the timer first and then restores the enabled state and label, so the
                        // timer cannot overwrite them.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                timer.cancel();

                                sendTextView.setEnabled(true);
                                sendTextView.setText(R.string.send);
                            }
                        },1);
                    }
                });
            } else {
                // The field is not empty but isMobileNumber rejected it. No timer starts and no
                // request is sent.
                rid = R.string.please_input_correct_phone;
            }

        } else if (id == R.id.tv_confirm) {
            // Only the stored phone is checked here. The code is read straight from its field
            // below, and the watcher on that field decides whether confirm is enabled.
            if (PhoneUtils.isMobileNumber(phone)) {
                progressDialog.show();
                IHttpClient.Params params = new IHttpClient.Params();
                // AppKernelManager.localUser is dereferenced here and again below without a null
                // check, so a signed-in user is required.
                params.add("user_id", "" + AppKernelManager.localUser.getAiUserId());
                params.add("reg_mac", Contants.getMac());
                params.add("token", AppKernelManager.localUser.getToken());
                params.add("phone", phone);
                params.add("code", verifyCodeEdit.getText().toString().trim());
                // The country and language fields are sent only when isChannelFeatureE returns
                // true for this context.
                if (ChannelUtil.isChannelFeatureE(getContext())) {
                    params.add("country_code", MultiLanguageUtil.getInstance().getCountryCode());
                    params.add("language_code", MultiLanguageUtil.getInstance().getLocaleTag());
                }

                IHttpClient.create()
                        .setUrl("https://api.liveapp.example/userinfo/phone-bind/set.html")
                        .setListener(new URLListner<String>() {

                            @Override
                            public String parse(String strContent) {
                                // Returns the body unchanged, and onData parses the JSON itself.
                                return strContent;
                            }

                            @Override
                            public void onData(String res) {
                                Log.i(TAG, "onData:" + res);
                                // The progress dialog is dismissed before parsing, so it closes
                                // even when the body is not valid JSON.
                                progressDialog.dismiss();
                                try {
                                    JSONObject ret = new JSONObject(res);
                                    // A body with no "code" gets -10. No branch matches that, so
                                    // it ends in the generic failure toast.
                                    int retcode = ret.optInt("code", -10);
                                    if (retcode == 0) {
                                        LiveUIUtils.showShortToast(getContext(), confirmTextView.getContext().getString(R.string.bing_phone_suc));
                                        // The in-memory user gets the phone first. The user table
                                        // is then emptied and the user inserted again, so storage
                                        // holds exactly this one updated record.
                                        AppKernelManager.localUser.setBindPhone(phone);
                                        DaoManager.getInstance().userDao.deleteAll();
                                        DaoManager.getInstance().userDao.insert(AppKernelManager.localUser);
                                        dismiss();
                                    } else if (retcode == 1020) {
                                        // Each known failure code has its own string resource. The
                                        // dialog stays open so the user can retry.
                                        LiveUIUtils.showShortToast(getContext(), getString(R.string.bing_phone_binded));
                                    } else if (retcode == 1021) { // 重复绑定
                                        LiveUIUtils.showShortToast(getContext(), getString(R.string.bing_phone_used));
                                    } else if (retcode == 1030) { // 验证码错误
                                        LiveUIUtils.showShortToast(getContext(), getString(R.string.bing_phone_vercode_err));
                                    } else if (retcode == 1031) { // 验证码过期
                                        LiveUIUtils.showShortToast(getContext(), getString(R.string.bing_phone_vercode_overdue));
                                    } else {
                                        LiveUIUtils.showShortToast(getContext(), getString(R.string.bing_phone_err));
                                    }
                                } catch (Exception ex) {
                                    // If the JSON is malformed, only the stack trace is printed.
                                    // No toast appears and the dialog stays open.
                                    ex.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                // Network failures only log the exception message and close the
                                // progress dialog. No toast is shown.
                                super.onError(response);
                                if (response.getException() != null) {
                                    Log.i(TAG, "onFailure:" + response.getException().getMessage());
                                }
                                progressDialog.dismiss();
                            }
                        }).execute2();
            } else {
                rid = R.string.please_input_correct_phone;
            }
        }
        // This is reached from the send and confirm branches. The close branch never sets rid, so
        // it shows nothing.
        if (rid >= 0) {
            LiveUIUtils.showShortToast(getContext(), getString(rid));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_phone_bind, container, false);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        final DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width is fixed at 270 dp converted to pixels, and the height is kept from the
        // window's current attributes. This runs in onStart because getDialog's window exists by
        // then.
        getDialog().getWindow().setLayout(LiveUIUtils.dipToPx(getContext(), 270), getDialog().getWindow().getAttributes().height);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created here rather than in the constructor because a Context is needed. The confirm
        // handler shows and dismisses this instance.
        progressDialog = new LiveProgressDialog(getContext());

        sendTextView = view.findViewById(R.id.tv_send);
        phoneEdit = view.findViewById(R.id.edt_phone);
        verifyCodeEdit = view.findViewById(R.id.edt_verify_code);
        confirmTextView = view.findViewById(R.id.tv_confirm);


        phoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                // Keeps `phone` in step with the field, so confirm uses the current text even if
                // send was never tapped.
                phone = s.toString().trim();
            }
        });

        verifyCodeEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                // Confirm is enabled only when both the phone and the code are non-empty. It is
                // re-evaluated only when the code text changes, not when the phone changes. For
                // example, with phone "13800000000" and code "" it is disabled, and typing "1"
                // enables it.
                confirmTextView.setEnabled(!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(s.toString()));
            }
        });

        // All three clickable views route to this fragment's onClick, which tells them apart by
        // view id.
        sendTextView.setOnClickListener(this);
        confirmTextView.setOnClickListener(this);
        view.findViewById(R.id.iv_bind_close).setOnClickListener(this);


    }
}

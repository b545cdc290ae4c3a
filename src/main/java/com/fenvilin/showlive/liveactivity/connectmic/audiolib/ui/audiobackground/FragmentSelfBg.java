/*
 * Lets the user manage their own uploaded backgrounds in a grid that ends with an add tile of
 * photo type 0. A tap selects or clears a tile, a long-press offers deletion, and the add tile
 * starts picking an image or MP4 to upload. onViewCreated builds the adapter and calls initData,
 * which asks AudioBackGroundDataWrap for the list. SelfDataLoad parses the response, and
 * handleData appends the add tile, refreshes the static and dynamic counters and replaces the
 * grid. Uploads and deletes go through the same wrapper with weakly held callbacks, and a code 0
 * upload or a delete result reloads the list.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui.audiobackground;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.beans.AudioBackgroundBeans;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventAudioBackground;
import com.brirovio.sina.libcommon.base.CustomizedMenuDialog;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.FileUtils;
import com.brirovio.sina.libcommon.utils.GetKikatUtil;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.layout.WrapGridLayoutManager;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;
import com.brirovio.sina.libcommon.widget.PhotoDialog;

import java.io.IOException;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentSelfBg extends Fragment implements OnItemChildClickListener, OnItemChildLongClickListener, CustomizedMenuDialog.MenuClickListener, View.OnClickListener {
    /**
     * Confirm button; after each tap on a background tile its enabled state is set from that
     * tile's isChecked().
     */
    private TextView setBackgroundView;

    public static FragmentSelfBg newInstance() {
        return new FragmentSelfBg();
    }

    /**
     * Host dialog, set by MicAnchorBackgroundDialog; when it is null, onClick only posts the event
     * and closes nothing.
     */
    MicAnchorBackgroundDialog anchorDialog;
    private TextView staticBgCountView;
    private TextView dynamicBgCountView;
    private AudioBackgroundAdapter adapter;
    /**
     * The list first handed to the adapter; the selection lookups in onItemChildClick and onClick
     * scan this list rather than asking the adapter for its items.
     */
    private List<AudioBackgroundBeans.AudioBackgroundBean> beanList;
    private AudioBackGroundDataWrap dataWrap;
    private CustomizedMenuDialog menuDialog;
    private LiveProgressDialog progressDialog;
    /**
     * photo_id of the tile last long-pressed. It is captured before the confirm dialog opens and
     * read by deleteItem on confirmation, so a second long-press before confirming replaces it.
     */
    private int deletePhotoId;

    /**
     * Called only from AudioDeleteCallBack after the user confirms; the callback holds this
     * fragment through a WeakReference so the pending request does not keep it reachable.
     */
    private void deleteItem() {
        dataWrap.deleteBackground(deletePhotoId, new DeleteRemoteCallBack(new WeakReference<>(this)));
    }

    /**
     * Static, so it reaches the fragment only through the WeakReference; the image and the MP4
     * upload paths in onActivityResult both use it.
     */
    private static class FileUploadCallBack implements IUploadListner {
        private final WeakReference<FragmentSelfBg> owner;

        public FileUploadCallBack(WeakReference<FragmentSelfBg> owner) {
            this.owner = owner;
        }


        @Override
        public void onUploadStart(String path) {

        }

        /**
         * Dismisses the progress dialog if it is showing and passes the raw response to
         * handleUploadResult. Any exception, including a JSON parse error thrown from there, is
         * printed and swallowed.
         */
        @Override
        public void onUploadSuccess(String path, String result) {
            try {
                if (owner.get().progressDialog != null && owner.get().progressDialog.isShowing()) {
                    owner.get().progressDialog.dismiss();
                }

                UtilLog.log("upload", result);

                owner.get().handleUploadResult(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * Returns first if the fragment has been collected, then dismisses the progress dialog and
         * shows the error text as a toast.
         */
        @Override
        public void onUploadFailure(String path, String errorMsg) {
            FragmentSelfBg fragment = owner.get();
            if (fragment == null) {
                return;
            }
            if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                fragment.progressDialog.dismiss();
            }
            fragment.showToast(errorMsg);
        }
    }

    /**
     * Only code 0 changes anything; other codes leave the grid as it was. The add tile is appended
     * after the server's items, so for example 3 uploaded backgrounds become 4 tiles with the add
     * tile last.
     */
    private void handleData(AudioBackgroundBeans data) {
        if (data.getCode() == 0) {
            data.getData().add(new AudioBackgroundBeans.AudioBackgroundBean(0));
            updateCounts(data);
            adapter.replaceData(data.getData());
        }
    }

    private void showToast(String msg) {
        LiveUIUtils.showShortToast(getContext(), msg);
    }

    /**
     * Reads the response's code field and falls back to 1 when it is missing. -201, 0 and 1004
     * each show their own toast, and only 0 reloads the list. Any other code, including the
     * fallback 1, shows nothing.
     */
    private void handleUploadResult(String result) throws JSONException {
        JSONObject jb = new JSONObject(result);
        int code = jb.optInt("code", 1);
        switch (code) {
            case -201:
                LiveUIUtils.showShortToast(getContext(), getString(R.string.dynamic_bg_upload_tip));
                break;
            case 0:
                LiveUIUtils.showShortToast(getContext(), getString(R.string.audio_bg_upload_suc));
                initData();
                break;
            case 1004:
                LiveUIUtils.showShortToast(getContext(), getString(R.string.audio_bg_max_count));
                break;
        }


    }

    /**
     * Runs on view creation, after a code 0 upload and after every delete result; each call
     * replaces the grid with fresh data through SelfDataLoad.
     */
    private void initData() {
        dataWrap.loadBackgroundList(new SelfDataLoad(new WeakReference<>(this)));
    }

    /**
     * Counts photo_type 1 as static and 2 as dynamic and skips the add tile and any other type.
     * The limits 10 and 5 are fixed in the text, so 3 static and 1 dynamic items show 3/10 and 1/5
     * after the two prefix strings.
     */
    private void updateCounts(AudioBackgroundBeans data) {
        int staticCount = 0;
        int dynamicCount = 0;
        for (AudioBackgroundBeans.AudioBackgroundBean b : data.getData()) {
            switch (b.getPhoto_type()) {
                case 1:
                    staticCount++;
                    break;
                case 2:
                    dynamicCount++;
                    break;
            }
        }
        staticBgCountView.setText(getString(R.string.static_bg_tip_ex) + staticCount + "/" + 10);
        dynamicBgCountView.setText(getString(R.string.dynamic_bg_tip_ex) + dynamicCount + "/" + 5);

    }

    @Override
    public void onMenuDismiss() {

    }

    /**
     * Reloads the list whether or not the delete succeeded, so the grid is refreshed from the
     * server in both cases.
     */
    public void onDeleteResult(boolean result) {
        LiveUIUtils.showShortToast(getContext(), getString(result ? R.string.del_ok : R.string.delete_failed));
        initData();
    }

    public void setAnchorDialog(MicAnchorBackgroundDialog dialog) {
        this.anchorDialog = dialog;
    }

    /**
     * Deletes only when the dialog reports that delete was chosen and the fragment is still
     * reachable.
     */
    private class AudioDeleteCallBack implements AudioBackgroundDeleteDialog.DeleteItemCallBack {
        private final WeakReference<FragmentSelfBg> owner;

        public AudioDeleteCallBack(WeakReference<FragmentSelfBg> owner) {
            this.owner = owner;
        }

        @Override
        public void onResult(boolean deleteClick) {
            if (owner.get() != null && deleteClick) {
                owner.get().deleteItem();
            }

        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_self_audio_bg, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Order matters here. The adapter and both count views must exist before initData, because
     * handleData writes to all three when the load returns. dataWrap must exist before initData
     * calls it. The initial list holds only the add tile, so an upload can start before the load
     * completes.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.rv_main_content);
        LinearLayoutManager layoutManager = new WrapGridLayoutManager(getContext(), 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // With no item animator, the notifyItemChanged calls made on selection redraw tiles
        // without the change animation.
        recyclerView.setItemAnimator(null);

        beanList = new ArrayList<>();
        beanList.add(new AudioBackgroundBeans.AudioBackgroundBean(0));
        adapter = new AudioBackgroundAdapter(R.layout.item_audio_background, beanList, false);


        recyclerView.setAdapter(adapter);
        staticBgCountView = view.findViewById(R.id.tv_static_bg_count);
        dynamicBgCountView = view.findViewById(R.id.tv_dynamic_bg_count);
        dataWrap = new AudioBackGroundDataWrap();
        initData();
        // Taps and long-presses are reported only for the sdv_bg_thunder thumbnail inside each
        // tile.
        adapter.addChildClickViewIds(R.id.sdv_bg_thunder);
        adapter.addChildLongClickViewIds(R.id.sdv_bg_thunder);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemChildLongClickListener(this);
        setBackgroundView = view.findViewById(R.id.tv_set_background);
        setBackgroundView.setOnClickListener(this);
    }


    /**
     * For a background tile, this finds the first selected item in beanList and clears it. Tapping
     * the already selected tile leaves it deselected and posts change status 2. Tapping another
     * tile moves the selection and posts status 1. With nothing selected, the tapped tile becomes
     * selected and status 1 is posted. Tapping the add tile opens the upload menu instead.
     */
    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        AudioBackgroundBeans.AudioBackgroundBean b = this.adapter.getItem(position);
        if (b.getPhoto_type() != 0) {
            AudioBackgroundBeans.AudioBackgroundBean selected = null;
            int i = 0;
            int changedSelected = 0;
            int changedCurrent = 0;
            for (AudioBackgroundBeans.AudioBackgroundBean b2 : beanList) {
                if (b2.isSelected()) {
                    changedSelected = i;
                    selected = b2;
                    break;
                }
                i++;
            }
            if (selected != null) {
                selected.setSelected(false);
                // selected == b means the same tile was tapped again, so it ends up unselected.
                b.setSelected(selected != b);
                changedCurrent = position;
                // Redraws the previously selected tile; the tapped tile is redrawn after the
                // branch.
                this.adapter.notifyItemChanged(changedSelected);
                int changeStatus = selected == b ? 2 : 1;
                EventBus.getDefault().post(new EventAudioBackground(b.getPhoto_type(), b.getShowUrl(), b.getUser_id(), false).setChangeStatus(changeStatus));
            } else {
                EventBus.getDefault().post(new EventAudioBackground(b.getPhoto_type(), b.getShowUrl(), b.getUser_id(), false).setChangeStatus(1));
                b.setSelected(true);
                changedCurrent = position;
            }
            this.setBackgroundView.setEnabled(b.isChecked());


            this.adapter.notifyItemChanged(changedCurrent);

        } else {
            // This fragment is the menu's listener, so the choice arrives in onMenuItemSelected.
            menuDialog = new CustomizedMenuDialog(getContext(), this);
            menuDialog.addItem(0, getString(R.string.menu_pic));
            menuDialog.show();
        }

    }


    @Override
    public boolean onItemChildLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // The add tile (type 0) cannot be deleted. Returns true only when the delete dialog opens,
        // so only that long-press is reported as consumed.
        AudioBackgroundBeans.AudioBackgroundBean temp = this.adapter.getItem(position);
        if (temp.getPhoto_type() != 0) {
            deletePhotoId = temp.getPhoto_id();
            AudioBackgroundDeleteDialog dialog = new AudioBackgroundDeleteDialog(getContext());
            dialog.setImageUrl(temp.getThunderUrl());
            dialog.setCallBack(new AudioDeleteCallBack(new WeakReference<>(this)));
            dialog.show();
            return true;
        }

        return false;
    }


    /**
     * Id 0 opens a GET_CONTENT image picker with request code 2. Any other id opens an MP4 picker
     * with request code 4, but only when GuizuUtil finds an identity for the local user. Otherwise
     * it shows a toast and returns before starting anything, which leaves the menu open.
     */
    @Override
    public void onMenuItemSelected(int menuId, String menuName) {
        Intent intent = null;
        int requestCode = -1;
        switch (menuId) {
            case 0:
                intent = new Intent("android.intent.action.GET_CONTENT", null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                requestCode = 2;
                break;
            default:
                if (GuizuUtil.getInstance(getActivity()).findGuizuIdentity(AppKernelManager.localUser.getIdentity()) != null) {

                    intent = new Intent("android.intent.action.GET_CONTENT", null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "video/mp4");
                    requestCode = 4;
                } else {
                    LiveUIUtils.showShortToast(getContext(), getString(R.string.dynamic_bg_upload_tip));
                    return;
                }

                break;
        }
        // Both branches that reach this line have set a non-null intent.
        startActivityForResult(intent, requestCode);
        menuDialog.dismiss();
    }


    /**
     * Cancelled results and null data are ignored. Code 2 copies the picked image to a file and
     * uploads it as type 1. Code 69 with RESULT_OK and a set PhotoDialog.photoUri uploads
     * PhotoDialog.photoPath as type 1. Code 4 checks the picked video and uploads it as type 2.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        if (data == null) {
            return;
        }
        if (requestCode == 2) {//系统相册
            Uri uri = data.getData();
            // The picked content Uri is copied to a File because upload takes a file path.
            File file = dataWrap.copyUriToFile(MyApp.application, uri);
            dataWrap.upload(file.getAbsolutePath(), 1, new FileUploadCallBack(new WeakReference<>(this)));
        }
        if ((resultCode == Activity.RESULT_OK) && 69 == requestCode && PhotoDialog.photoUri != null) {
            String filePath = PhotoDialog.photoPath;
            dataWrap.upload(filePath, 1, new FileUploadCallBack(new WeakReference<>(this)));

        }
        if (requestCode == 4) {
            if (progressDialog == null) {
                progressDialog = new LiveProgressDialog(getContext());
            }
            String path = GetKikatUtil.getPath(getContext(), data.getData());
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            // -1 remains only if setDataSource, extractMetadata or parseLong throws. In that case
            // neither branch below runs, so the pick ends with no toast and no upload.
            long duration = -1;
            try {
                retriever.setDataSource(path);
                String timeStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                duration = Long.parseLong(timeStr);
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                try {
                    // Runs in finally so the retriever is released even when reading the metadata
                    // fails.
                    retriever.release();
                } catch (IOException ignored) {
                }
            }
            // The duration metadata is in milliseconds, so clips longer than 15 seconds are
            // refused; a 16000 ms clip gets the too-long toast.
            if (duration > 15000) {
                LiveUIUtils.showShortToast(getContext(), getString(R.string.audio_bg_mp4_too_big));
            } else if (duration >= 0) {
                // A clip within the time limit must also have a size, as returned by
                // getFileSize(path, 3), of at most 8. For example, a 12000 ms clip of size 5
                // uploads, and one of size 9 is refused.
                double size = FileUtils.getFileSize(path, 3);
                if (size > 8) {
                    LiveUIUtils.showShortToast(getContext(), getString(R.string.audio_bg_mp4_too_bigsize));
                } else {
                    // The progress dialog is shown only on this path, so the dismiss checks in
                    // FileUploadCallBack find it showing only for video uploads.
                    progressDialog.show();

                    dataWrap.upload(path, 2, new FileUploadCallBack(new WeakReference<>(this)));
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the selected item with the last flag true and the item's own user id; nothing is sent
     * when no tile is selected. The host dialog's dismiss() runs either way.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_set_background:
                AudioBackgroundBeans.AudioBackgroundBean temp = null;
                for (AudioBackgroundBeans.AudioBackgroundBean b : beanList) {
                    if (b.isSelected()) {
                        temp = b;
                        break;
                    }
                }
                if (temp != null) {
                    EventBus.getDefault().post(new EventAudioBackground(temp.getPhoto_type(), temp.getShowUrl(), temp.getUser_id(), true));
                }

                if (anchorDialog != null) {
                    anchorDialog.dismiss();
                }

                break;
        }
    }

    /**
     * parse turns the response into AudioBackgroundBeans and returns null on failure. onData casts
     * the result and passes it to handleData only while the fragment is reachable. Any exception,
     * including a null result reaching handleData, is swallowed, so the grid stays unchanged.
     */
    static class SelfDataLoad extends URLListner {

        WeakReference<FragmentSelfBg> owner;

        public SelfDataLoad(WeakReference<FragmentSelfBg> owner) {
            super();
            this.owner = owner;
        }

        @Override
        public void onData(Object data) {
            try {
                if (owner.get() != null) {
                    owner.get().handleData((AudioBackgroundBeans) data);
                }

            } catch (Exception e) {

            }
        }

        @Override
        public Object parse(String result) {
            try {
                return GsonTools.fromJson(result, AudioBackgroundBeans.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }


}

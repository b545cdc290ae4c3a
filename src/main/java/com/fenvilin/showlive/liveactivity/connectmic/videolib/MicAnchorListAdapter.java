/*
 * Binds anchor entries to list rows showing name, avatar, room title and a connect-mic button. An
 * avatar id of 1 shows a circle-cropped local placeholder loaded through Glide; any other value
 * loads a URL from BitmapUtil into the Fresco view. An anchor already linked gets a disabled
 * button with an in-link label.
 */
package com.fenvilin.showlive.liveactivity.connectmic.videolib;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.glide.GlideApp;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;

import java.util.List;

public class MicAnchorListAdapter extends BaseQuickAdapter<ZhuboInfo.AnchorInfo, BaseViewHolder> {

    public MicAnchorListAdapter(int layoutResId, @Nullable List<ZhuboInfo.AnchorInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ZhuboInfo.AnchorInfo item) {
        helper.setText(R.id.tv_user_name, item.name);//设置用户名
        SimpleDraweeView sdv_user_head = (SimpleDraweeView) helper.getView(R.id.sdv_user_head);
        // The URL is built from the anchor id and avatar id even when the placeholder branch below
        // ends up being used.
        String avatar = BitmapUtil.getAvatarUrl(item.id, item.phid);
        Uri uri = Uri.parse(avatar);
        // The placeholder goes through Glide into the SimpleDraweeView rather than through
        // Fresco's own URI loading.
        if (item.phid == 1) {
            GlideApp.with(getContext())
                    .load(R.mipmap.avatar_lose)
                    .circleCrop()
                    .into(sdv_user_head);
        } else {
            sdv_user_head.setImageURI(uri);//用户头像
        }

        helper.setText(R.id.tv_title, item.title);//直播间标题
        // The enabled state and the label come from the same isConnectMic check, so a linked
        // anchor cannot be invited again and its label says so.
        helper.getView(R.id.tv_connect_mic).setEnabled(item.isConnectMic() ? false : true);
        helper.setText(R.id.tv_connect_mic, item.isConnectMic() ? R.string.is_in_connect_mic : R.string.invite_connect_mic);
    }

}

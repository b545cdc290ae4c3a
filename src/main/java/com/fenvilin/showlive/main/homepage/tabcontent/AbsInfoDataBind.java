/*
 * Base for the binders that fill a home-page list row from one item: subclasses implement bind,
 * and the helpers here read the item as an anchor entry to fill the nickname, city, country flag,
 * title and avatar views. The adapter keeps one binder per row type and swaps absInfo before every
 * bind, so absInfo is the only per-row input, while displayMetrics is computed once and reused.
 * The avatar helper puts the row's big-image Uri on the item view as its tag. The adapter reads
 * that tag to evict the image when the row is recycled, and the async user-info callback compares
 * it to drop stale results.
 */
package com.fenvilin.showlive.main.homepage.tabcontent;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.util.UtilFlag;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.YYBControlUtil;
import com.brirovio.sina.libcommon.zhiboentity.AbsInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;

import java.net.URLDecoder;

public abstract class AbsInfoDataBind {
    /**
     * The row's data, replaced by the adapter before each bind; the anchor helpers cast it to
     * ZhuboInfo.AnchorInfo, so calling them for another item type throws ClassCastException.
     */
    protected AbsInfo absInfo;
    /**
     * Filled lazily by getScreenWidth from the first view it sees and kept for the life of the
     * binder.
     */
    protected DisplayMetrics displayMetrics;


    public AbsInfoDataBind(AbsInfo absInfo) {
        this.absInfo = absInfo;
    }

    abstract public void bind(BaseViewHolder baseViewHolder);

    /**
     * Decodes the URL-encoded name with the GB2312 charset and, outside the channel YYBControlUtil
     * checks for, strips the feng_live string; if decoding throws, the exception is printed and an
     * empty string is returned, because the result is only assigned on success.
     */
    protected String getNickName() {
        ZhuboInfo.AnchorInfo anchorInfo = (ZhuboInfo.AnchorInfo) this.absInfo;
        String nickNameStr = "";
        try {
            nickNameStr = URLDecoder.decode(anchorInfo.name, "gb2312");
            if (!YYBControlUtil.isYybChannel(MyApp.application)) {
                nickNameStr = nickNameStr.replace(MyApp.application.getString(R.string.feng_live), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nickNameStr;
    }

    /**
     * Returns the shorter display side, so the value is the same in either orientation, e.g.
     * 1080×2340 gives 1080; res only supplies a view to reach the resources on the first call.
     */
    protected int getScreenWidth(BaseViewHolder baseViewHolder, int res) {
        if (displayMetrics == null) {
            View view = baseViewHolder.getView(res);
            displayMetrics = view.getContext().getResources().getDisplayMetrics();
        }
        return Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels);
    }

    public String getUserHeadUrl() {
        return "";
    }

    /**
     * Sets the decoded position text, or the defaultId string when pos is null, then hides the
     * view in both cases.
     */
    protected void setCity(BaseViewHolder baseViewHolder, int res, int defaultId) {
        ZhuboInfo.AnchorInfo anchorInfo = (ZhuboInfo.AnchorInfo) this.absInfo;
        if (anchorInfo.pos != null) {
            //位置栏
            baseViewHolder.setText(res, URLDecoder.decode(anchorInfo.pos));
        } else {
            baseViewHolder.setText(res, defaultId);
        }
        baseViewHolder.setVisible(res, false);
    }

    /**
     * anchorCountry must be non-null. The flag is shown only when the code is not TW in any letter
     * case and UtilFlag returns a bitmap; otherwise the view is set to gone, so both "tw" and an
     * unknown code hide it.
     */
    public void setCountry(int res, BaseViewHolder baseViewHolder) {
        ZhuboInfo.AnchorInfo anchorInfo = (ZhuboInfo.AnchorInfo) this.absInfo;
        Bitmap bitmap = null;
        if (anchorInfo.anchorCountry.toUpperCase().compareTo("TW") != 0) {
            bitmap = UtilFlag.getFlag(anchorInfo.anchorCountry);
            if (bitmap != null) {
                baseViewHolder.setImageBitmap(res, bitmap);
            }
        }
        baseViewHolder.setGone(res, bitmap == null);
    }

    /**
     * Loads the small avatar with animations off and the big one as a rounded, center-cropped
     * image with default_cover as its placeholder; a zero resource id skips that view, and phid 1
     * points both at a bundled resource instead of the photo URLs.
     */
    private void setHeadImage(final long userId, final int phid, final int nResBig, final int nResSmall, final BaseViewHolder helper, final boolean small, boolean loadInfo) {
        final MyApp context = MyApp.application;
        if (nResSmall != 0) {
            Uri smallPic = Uri.parse(BitmapUtil.getSmallUrl(userId, phid));
            smallPic = phid == 1 ? Uri.parse("res://" + AppUtils.getPackageName(MyApp.application) + "/2131624012") : smallPic;
            SimpleDraweeView simpleDraweeView = helper.getView(nResSmall);
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(smallPic)
                    .setAutoPlayAnimations(false)
                    .build();
            simpleDraweeView.setController(controller);
        }
        if (nResBig != 0) {
            Uri bigUrl = Uri.parse(BitmapUtil.getBigPhotoUrl(userId, phid));
            bigUrl = phid == 1 ? Uri.parse("res://" + AppUtils.getPackageName(MyApp.application) + "/2131624012") : bigUrl;
            SimpleDraweeView simpleDraweeView = helper.getView(nResBig);
            // The adapter evicts this tag on recycle, and the callback below checks it to see
            // whether the row was rebound.
            helper.itemView.setTag(bigUrl);
            FrescoUtil.displayRoundedImage(context, bigUrl.toString(), simpleDraweeView, ScalingUtils.ScaleType.CENTER_CROP, R.mipmap.default_cover, 16.0F);
        }
        // 默认头像时拉取用户信息,取到新头像后重新加载
        if (loadInfo && (phid == 0 || phid == 32000)) {
            UserSet userSet = UserSet.instatnce();
            // Captured now, so a reply that arrives after the holder was rebound to another item
            // (which sets a new tag) is ignored.
            final Object boundTag = helper.itemView.getTag();
            UserSet.IUserlisnter listener = new UserSet.IUserlisnter() {
                @Override
                public void onSuc(UserInfo info) {
                    if (helper.itemView.getTag() != boundTag) {
                        return;
                    }
                    if (info.data.photo_num.compareToIgnoreCase("0") != 0 && info.data.photo_num.compareToIgnoreCase("32000") != 0) {
                        // Passing loadInfo false prevents a second lookup, so each bind fetches
                        // user info at most once.
                        setHeadImage(userId, Integer.valueOf(info.data.photo_num), nResBig, nResSmall, helper, small, false);
                    }
                }

                @Override
                public void onStateError(String resultStr) {
                }
            };
            userSet.loadUserInfo(context, userId, listener);
        }
    }

    /**
     * Binds the item's avatar without the user-info lookup.
     */
    protected void setHeadImage(int nResBig, int nResSmall, BaseViewHolder baseViewHolder) {
        ZhuboInfo.AnchorInfo anchorInfo = (ZhuboInfo.AnchorInfo) absInfo;
        setHeadImage(anchorInfo.id, anchorInfo.phid, nResBig, nResSmall, baseViewHolder, false, false);
    }

    /**
     * Same as above, but allows the lookup when the item still has a default photo id.
     */
    protected void setHeadImage(int nResBig, int nResSmall, BaseViewHolder baseViewHolder, boolean small) {
        ZhuboInfo.AnchorInfo anchorInfo = (ZhuboInfo.AnchorInfo) absInfo;
        setHeadImage(anchorInfo.id, anchorInfo.phid, nResBig, nResSmall, baseViewHolder, small, true);
    }

    /**
     * Strips the feng_live string from the item's title in place, so the stored title changes. It
     * then shows the title, cutting it when substring10 is set and the title is over ten
     * characters, e.g. a 15-character title becomes its first 10 plus "..."; an empty title shows
     * defaultId instead.
     */
    protected void setTitle(BaseViewHolder baseViewHolder, int res, int defaultId, boolean substring10) {
        ZhuboInfo.AnchorInfo anchorInfo = (ZhuboInfo.AnchorInfo) this.absInfo;
        //去掉标题中的 feng_live 文字
        if (!YYBControlUtil.isYybChannel(MyApp.application)) {
            anchorInfo.title = anchorInfo.title.replace(MyApp.application.getString(R.string.feng_live), "");
        }
        if (!TextUtils.isEmpty(anchorInfo.title)) {
            String title = anchorInfo.title;
            if (substring10 && title.length() > 10) {
                title = anchorInfo.title.substring(0, 10) + "...";
            }
            baseViewHolder.setText(res, title);
        } else {
            baseViewHolder.setText(res, defaultId);
        }
    }
}

/*
 * Shows chat messages in a multi-item list adapter as one styled TextView per row. bindItem passes
 * each row to bindMessageText, which picks HTML fragments by the message's type, joins them and
 * parses the result with Html.fromHtml. While parsing, Html calls imageGetter once for each img
 * tag. Image sources that contain a dot are decoded as 20 dp bitmaps and kept in LruCacheUtil.
 * Other sources are read as integers: 0 gives no image, 272 gives a transparent spacer, and any
 * other value is loaded as a drawable resource at 60% size.
 */
package com.fenvilin.showlive.videochat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.SizeUtils;
import com.fenvilin.databinding.ItemRecycleMessageBinding;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.im.adapter.MultiItemAdapter;
import com.fenvilin.showlive.im.utils.LruCacheUtil;
import com.fenvilin.showlive.videochat.model.Chat;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.BitmapUtil;

import java.util.List;

public class PublicMessageAdapter extends MultiItemAdapter<Chat> {
    private final Context context;
    /**
     * Holds bitmaps decoded by imageGetter, keyed by their source string, so a path is decoded
     * only once while it stays in the cache.
     */
    private final LruCacheUtil imageCache;
    /**
     * Zero keeps the TextView's own size; any other value is applied on each bind.
     */
    private float textSize;
    /**
     * Width in dp of the transparent spacer image drawn for source 272.
     */
    private int bubbleWidth = 40;
    private int extraOffset = 0;
    private final boolean ignoreHeader;
    /**
     * Scratch buffer shared by buildColoredSpan and buildImageTag; each call clears it first, so
     * each caller must take the returned String before building the next fragment.
     */
    private final StringBuilder htmlBuilder = new StringBuilder();
    private OnItemClickListener onItemClickListener;
    private boolean hideLeadingIcon = false;
    private final Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            Context mContext = PublicMessageAdapter.this.context;
            if (TextUtils.isEmpty(source)) {
                return null;
            }
            Drawable drawable = null;
            // A source with a dot is read as a bitmap path; any other source must parse as an
            // integer, or parseInt throws NumberFormatException.
            if (source.contains(".")) {
                int dp20 = SizeUtils.dp2px(20.0f);
                Bitmap bmBmp = PublicMessageAdapter.this.imageCache.get(source);
                if (bmBmp == null) {
                    // Decodes to fit 20x20 dp, then stores the result so later rows reuse it.
                    bmBmp = BitmapUtil.decodeBitmap(source, dp20, dp20);
                    PublicMessageAdapter.this.imageCache.put(source, bmBmp);
                }
                // Decoding can yield null; returning null leaves that img tag without a picture.
                if (bmBmp == null) {
                    return null;
                }
                drawable = new BitmapDrawable(mContext.getResources(), bmBmp);
                drawable.setBounds(0, 0, dp20, dp20);
            } else {
                int resourceId = Integer.parseInt(source);
                switch (resourceId) {
                    case 0:
                        return null;
                    case 272:
                        // 272：透明占位，宽度为 bubbleWidth
                        drawable = new ColorDrawable(Color.TRANSPARENT);
                        int paddingPx = SizeUtils.dp2px(PublicMessageAdapter.this.bubbleWidth);
                        int heightPx = SizeUtils.dp2px(15.0f);
                        drawable.setBounds(0, 0, paddingPx, heightPx);
                        break;
                    default:
                        try {
                            drawable = ContextCompat.getDrawable(mContext, resourceId);
                            if (drawable != null) {
                                // Scales the resource to 60% of its natural size, e.g. a 48x48 px
                                // icon becomes 28x28 px (28.8 truncated).
                                drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6d), (int) (drawable.getIntrinsicHeight() * 0.6d));
                                break;
                            }
                        } catch (OutOfMemoryError e) {
                            System.gc();
                            break;
                        }
                        break;
                }
            }
            return drawable;
        }
    };

    public PublicMessageAdapter(FragmentActivity context, List<Chat> data) {
        super(data);
        // Registers only item type 2, bound with item_recycle_message.
        addItemType(2, R.layout.item_recycle_message);
        this.ignoreHeader = false;
        this.context = context;
        this.imageCache = LruCacheUtil.getInstance();
    }

    private String wrapWithColor(String text, String colorHex) {
        return buildColoredSpan(text, colorHex, false, false);
    }

    /**
     * HTML-escapes the text; String.valueOf turns null into "null". Example: ("Ann", "#d7e3ff",
     * true, true) gives <font color ="#d7e3ff">Ann:&nbsp;&nbsp;</font>.
     */
    private String buildColoredSpan(String text, String colorHex, boolean addColon, boolean addSpacing) {
        this.htmlBuilder.delete(0, this.htmlBuilder.length());
        this.htmlBuilder.append("<font color =\"").append(colorHex).append("\">").append(TextUtils.htmlEncode(String.valueOf(text)));
        if (addColon) {
            this.htmlBuilder.append(":");
        }
        if (addSpacing) {
            this.htmlBuilder.append("&nbsp;&nbsp;");
        }
        this.htmlBuilder.append("</font>");
        return this.htmlBuilder.toString();
    }

    private String buildHighlightedText(String text, boolean isReference) {
        // A reference is drawn in yellow (#fdd443); any other text is drawn in white.
        return wrapWithColor(text, isReference ? "#fdd443" : "#ffffff");
    }

    private String buildImageTag(Object source) {
        this.htmlBuilder.delete(0, this.htmlBuilder.length());
        // buildImageTag(272) gives <img src = '272'/>, which imageGetter turns into the spacer;
        // the source is not escaped.
        this.htmlBuilder.append("<img src = '").append(source).append("'/>");
        return this.htmlBuilder.toString();
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isNullOrEmpty(text);
    }

    private void notifyItemClick(Chat data, int position, View view) {
        if (this.onItemClickListener != null) {
            this.onItemClickListener.onItemClick(data, position);
        }
    }
    private void bindMessageText(ViewDataBinding binding, Chat data, int position, TextView textView) {
        // One dp in pixels; the shadow uses it as the blur radius and a third of it as the x and y
        // offset, e.g. density 3 gives a 3 px blur and a 1 px offset.
        float strokeWidth = this.context.getResources().getDisplayMetrics().density * 1.0f;
        String message = data.getContent();
        int contentType = data.getType();
        data.getLinkHint();
        float radius = strokeWidth / 3.0f;
        textView.setShadowLayer(strokeWidth, radius, radius, ContextCompat.getColor(this.context, R.color.black));
        if (this.textSize != 0.0f) {
            textView.setTextSize(this.textSize);
        }
        String nickname = data.getFromUserName();
        data.getToUserName();
        StringBuilder htmlMessage = new StringBuilder();
        // Every type except 281 gets the leading spacer, unless hideLeadingIcon is set.
        if (281 != contentType && !this.hideLeadingIcon) {
            // 除 281 类型外，消息前加一个透明占位图
            htmlMessage.append(buildImageTag(272));
        }
        switch (contentType) {
            case 272:
                htmlMessage.append(buildColoredSpan(nickname, "#d7e3ff", true, true));
                // The mention branch runs only when the message is non-empty and starts with "@";
                // all other messages are shown in plain white.
                if (!isNotEmpty(message) || !"@".contentEquals(message.subSequence(0, 1))) {
                    htmlMessage.append(buildHighlightedText(message, false));
                    break;
                } else {
                    // When the message is addressed to the local user, "@" plus their own nickname
                    // is replaced with "@" plus the localized "you" string, and the text is drawn
                    // in yellow.
                    boolean isCurrentUser = AppKernelManager.localUser.getAiUserId() == data.getToUserIdx();
                    String messageText = isCurrentUser ? message.replace("@" + AppKernelManager.localUser.getApszNickName(), "@" + this.context.getString(R.string.you)) : message;
                    htmlMessage.append(buildHighlightedText(messageText, isCurrentUser));
                    break;
                }
            case 274:
                htmlMessage.append(wrapWithColor(message, "#fd6a69"));
                break;
            // These types add no text, so the row holds at most the spacer; type 281 ends up with
            // an empty string.
            case 275:
            case 277:
            case 278:
            case 279:
            case 281:
            case 290:
                break;
            case 280:
                // Nickname without a colon but with spacing, followed by the message in yellow.
                htmlMessage.append(buildColoredSpan(nickname, "#d7e3ff", false, true));
                htmlMessage.append(buildHighlightedText(message, true));
                break;
            default:
                // Default layout: nickname with colon and spacing, then the message in white.
                htmlMessage.append(buildColoredSpan(nickname, "#d7e3ff", true, true));
                htmlMessage.append(buildHighlightedText(message, false));
                break;
        }
        // imageGetter runs synchronously inside this call, so the cache and bubbleWidth are read
        // during parsing.
        Spanned parsedText = Html.fromHtml(htmlMessage.toString(), imageGetter, null);
        if (parsedText != null) {
            textView.setText(parsedText);
            // The listener is replaced on each bind, so a recycled row reports its current data
            // and position.
            binding.getRoot().setOnClickListener(view ->
                    notifyItemClick(data, position, view));
        }
    }

    @Override
    protected void bindItem(ViewDataBinding binding, Chat data, int position) {
        // Bindings of any other layout are left untouched.
        if (!(binding instanceof ItemRecycleMessageBinding)) return;
        ItemRecycleMessageBinding adapter = (ItemRecycleMessageBinding) binding;
        bindMessageText(adapter, data, position, adapter.userNameView);
    }

    /**
     * Takes effect only for rows bound after this call; rows already shown keep their spacer until
     * they are rebound.
     */
    public void setHideLeadingIcon(boolean hideLeadingIcon) {
        this.hideLeadingIcon = hideLeadingIcon;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(Chat data, int position);
    }
}

package sensetime.senseme.com.effects;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.syvavan.stmobile.STMobileEffectNative;

/**
 * The sticker panel of the beauty effects and the sticker chosen in it. The panel's view comes
 * from the caller: shown as a bottom pop-up (init with popup true) or already in place.
 */
public class StikerFilterManager {
    protected STMobileEffectNative effectHandle;
    protected Context context;
    protected View contentView;
    protected PopupWindow popupWindow;
    protected String selectedSticker;

    public StikerFilterManager(STMobileEffectNative effectHandle) {
        this.effectHandle = effectHandle;
    }

    public void init(Context context, View contentView, boolean popup) {
        this.context = context;
        this.contentView = contentView;
        if (popup) {
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
        }
    }

    public void setEffectHandle(STMobileEffectNative effectHandle) {
        this.effectHandle = effectHandle;
    }

    /**
     * Shows the pop-up panel at the bottom of the parent's window.
     */
    public void showPanel(View parent) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Puts the panel into the container, leaving the one it was in.
     */
    public void showToolPanel(ViewGroup container) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (contentView.getParent() != container) {
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            container.addView(contentView);
        }
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * Choosing the selected sticker again takes it off.
     */
    public void changeSticker(String stickerPath) {
        setSelectedSticker(TextUtils.equals(stickerPath, selectedSticker) ? null : stickerPath);
    }

    public void setSelectedSticker(String stickerPath) {
        selectedSticker = stickerPath;
    }
}

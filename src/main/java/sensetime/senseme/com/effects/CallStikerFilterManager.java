/*
 * Exposes the call's sticker panel under its own method names: initView forwards to init and show
 * forwards to showPanel. The effect handle given here goes to the base class.
 */
package sensetime.senseme.com.effects;

import android.content.Context;
import android.view.View;

import com.syvavan.stmobile.STMobileEffectNative;

/**
 * The sticker panel of a video call.
 */
public class CallStikerFilterManager extends StikerFilterManager {

    public CallStikerFilterManager(STMobileEffectNative effectHandle) {
        super(effectHandle);
    }

    public void initView(Context context, View contentView, boolean popup) {
        init(context, contentView, popup);
    }

    public void show(View parent) {
        showPanel(parent);
    }
}

/*
 * Dialog offering a new or old filter before opening the play room. Either choice starts
 * PlayRoomActivity with that filter flag and applies the enter and exit animations, and every
 * click dismisses the dialog.
 */
package com.fenvilin.showlive.liveactivity.PlayRoom;

import android.app.Activity;
import android.view.View;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.liveactivity.PlayRoomActivity;
import com.brirovio.sina.libcommon.base.BaseShowDialog;
import com.brirovio.sina.libcommon.utils.UtilWindow;

public class StartFilterChooseDilaog extends BaseShowDialog implements android.view.View.OnClickListener {
    Activity activity;


    private void openFilter(boolean isHasFilter) {

        // The first flag is always false here, and the second carries the choice.
        PlayRoomActivity.start(getContext(),false,isHasFilter);
        // The activity is looked up from the dialog's context, and the transition is skipped when
        // none is found.
        activity = UtilWindow.getActivity(getContext());
        if (activity != null) {
            activity.overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_filter_choose;
    }

    @Override
    protected void initView() {

        findViewById(R.id.filter_new).setOnClickListener(this);
        findViewById(R.id.filter_old).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filter_new:
                openFilter(true);
                break;
            case R.id.filter_old:
                openFilter(false);
                break;
            // The close button lands here and is only dismissed below.
            default:
                break;
        }
        dismiss();
    }

    protected StartFilterChooseDilaog() {
        super(null);
    }
}

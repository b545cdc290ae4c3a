/*
 * Lets the user tune three camera filter levels with seek bars. The bars start at the levels
 * FaceUnitySetting holds, and each change is pushed to cameraView on a 0 to 100 scale.
 */
package com.fenvilin.showlive.liveactivity.connectmic.videolib.ui;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.repo.BubbleSeekBar;
import com.ixnono.magicfilter.utils.FaceUnitySetting;
import com.ixnono.magicfilter.widget.MagicCameraViewEx;
import com.brirovio.sina.libcommon.base.BaseShowDialog;

public class MicFillterSettingDialog extends BaseShowDialog implements BubbleSeekBar.OnProgressChangedListener {

    /**
     * Receives every slider change; while it is null, slider moves are ignored.
     */
    MagicCameraViewEx cameraView;

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        // Each bar maps to one level: bsb_firt_bar to the first, bsb_firt_bar1 to the second and
        // bsb_firt_bar2 to the third. Progress 40 is passed as 40 out of 100.
        if(cameraView == null)return;
        switch (bubbleSeekBar.getId()){
            case R.id.bsb_firt_bar:
                cameraView.setFirstFilterLevel(progress,100);
                break;
            case R.id.bsb_firt_bar1:
                cameraView.setSecondFilterLevel(progress,100);
                break;
            case R.id.bsb_firt_bar2:
                cameraView.setThirdFilterLevel(progress,100);
                break;
        }

    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.camera_filter_setting;
    }

    @Override
    public void initViews() {
        BubbleSeekBar bsbFirt = findViewById(R.id.bsb_firt_bar);
        BubbleSeekBar bsbSecond  = findViewById(R.id.bsb_firt_bar1);
        BubbleSeekBar bsbThird = findViewById(R.id.bsb_firt_bar2);

        // FaceUnitySetting is set up with the application context before any of its levels are
        // read below.
        FaceUnitySetting.init(MyApp.application);
        int progress = FaceUnitySetting.getFirstFilterLevel();
        bsbFirt.setProgress(progress);
        bsbSecond.setProgress(FaceUnitySetting.getSecondFilterLevel());
        bsbThird.setProgress(FaceUnitySetting.getThirdFilterLevel());

        // Listeners are attached after the initial setProgress calls, so restoring the saved
        // levels does not reach onProgressChanged.
        bsbFirt.setOnProgressChangedListener(this);
        bsbSecond.setOnProgressChangedListener(this);
        bsbThird.setOnProgressChangedListener(this);

    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    protected MicFillterSettingDialog() {
        super(null);
    }
}

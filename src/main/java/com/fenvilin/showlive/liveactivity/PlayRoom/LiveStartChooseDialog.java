/*
 * Bottom-aligned, screen-wide dialog that lets the user start a video live room, an audio live
 * room or a game, or cancel. prepareView creates the view model and wires the buttons.
 * setupListeners observes the view model's game check result through LiveStartChooseObserver, and
 * initData starts that check. Both rely on prepareView having run, since viewModel is null before
 * it. Each start choice launches PlayRoomActivity and then dismisses the dialog.
 */
package com.fenvilin.showlive.liveactivity.PlayRoom;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.fenvilin.databinding.DialogLiveStartChooseBinding;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.liveactivity.PlayRoomActivity;
import com.fenvilin.showlive.viewmodel.LiveStartChooseViewModel;
import com.brirovio.sina.libcommon.mananger.BaseBindingDialogFragment;

public class LiveStartChooseDialog  extends BaseBindingDialogFragment<DialogLiveStartChooseBinding> implements View.OnClickListener {

    private LiveStartChooseViewModel viewModel;
    Context context;

    public LiveStartChooseDialog(Context context) {
        super();
        this.context = context;
        setStyle(0, R.style.MyDialog2);//自定义dialog样式
    }

    private void initViews() {
        getDialog().setCanceledOnTouchOutside(true);
        binding.llLiveVedio.setOnClickListener(this);
        binding.llLiveGame.setOnClickListener(this);
        binding.llAudioLive.setOnClickListener(this);
        binding.ivCancleLive.setOnClickListener(this);


        //====以下是dialog的形态控制(大小；位置;动画)
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);

        //======设置显示的动画
        dialogWindow.setWindowAnimations(R.style.mystyle);

        //====设置窗口的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is set to the full display width in pixels, and the gravity above keeps the dialog
        // at the bottom.
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels;

        dialogWindow.setAttributes(lp);
    }

    /**
     * true shows the game entry and false removes it from the layout. A null Boolean throws when
     * unboxed.
     */
    private void applyButtonVisibility(Boolean aBoolean) {
        binding.llLiveGame.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
    }


    private void startLive(boolean isAudioLive) {
        openRoom(isAudioLive);
        dismiss();
    }

    private void startGame() {
        PlayRoomActivity.startGame(getContext());
        dismiss();
    }

    private void openRoom(boolean isAudioLive) {
        if (isAudioLive) {
            // Audio passes the flags (true, false) and video passes (false, true). Audio launches
            // from the stored context, video from getContext().
            PlayRoomActivity.start(context,true,false);

        } else {
            PlayRoomActivity.start(getContext(),false,true);
        }
        ((Activity)context).overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
    }

    @Override
    protected @NonNull ViewBinding createBinding() {
        return DialogLiveStartChooseBinding.inflate(getLayoutInflater(), null, false);
    }

    @Override
    protected void setupListeners() {
        // The observer is bound to this fragment's lifecycle, so results are delivered only while
        // it is active.
        viewModel.getCheckGameLiveData().observe(this, new LiveStartChooseObserver(this));
    }

    @Override
    protected void prepareView() {
        viewModel = new ViewModelProvider(this).get(LiveStartChooseViewModel.class);
        initViews();
    }

    public void setButtonVisible(Boolean aBoolean) {
        applyButtonVisibility(aBoolean);
    }

    @Override
    protected void initData() {
        viewModel.checkGame();
    }

    @Override
    public void onClick(View v) {
        // The cancel icon only dismisses, and ids not listed do nothing.
        switch (v.getId()) {
            case R.id.ll_live_vedio:
                startLive(false);
                break;
            case R.id.ll_live_game:
                startGame();
                break;
            case R.id.ll_audio_live:
                startLive(true);
                break;
            case R.id.iv_cancle_live:
                dismiss();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setTransparentBackground();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}

/*
 * Recharge-failure prompt as a fragment that cannot be cancelled. Close only dismisses it, while
 * retry posts an EventChargeRetry on the default EventBus and then dismisses.
 */
package com.fenvilin.showlive.ui;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.event.EventChargeRetry;

import org.greenrobot.eventbus.EventBus;

public class RechargeFailDialogOld extends DialogFragment implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Close shares the dismiss below with retry but posts no event.
                break;
            case R.id.tv_retry:
                EventBus.getDefault().post(new EventChargeRetry());
                break;
            default:
                // Other views return without dismissing.
                return;
        }
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_recharge_fail_tip, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow()
                .setLayout(getDialog().getWindow().getAttributes().height
                        , getDialog().getWindow().getAttributes().height);
        // The transparent background lets the layout's own shape show without the dialog frame.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.tv_retry).setOnClickListener(this);
        // Back presses and outside taps cannot close it, so the two buttons are the only way out.
        setCancelable(false);
    }
}

/*
 * Shows a small centered tip telling the user how many free props were added. newInstance puts the
 * count into the arguments bundle, and onCreate reads it back into firstAddNum. onViewCreated then
 * builds the message from that count and the prop name that GiftMananger provides. onStart fixes
 * the window at 205 by 131 dp, and the receive button only dismisses the dialog.
 */
package com.brirovio.sina.libcommon.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.gift.GiftMananger;

public class DialogVipFreepropTip extends DialogFragment {
    private int firstAddNum;

    /**
     * The count goes into the arguments rather than a field so it is restored when the system
     * recreates the fragment, which reruns onCreate.
     */
    public static DialogVipFreepropTip newInstance(int firstAddNum) {
        DialogVipFreepropTip dialogVipFreepropTip = new DialogVipFreepropTip();
        Bundle bundle = new Bundle();
        bundle.putInt("FIRST_ADD_NUM",firstAddNum);
        dialogVipFreepropTip.setArguments(bundle);
        return dialogVipFreepropTip;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style supplies the dialog's look, while the code makes outside taps cancel and
        // centers the window.
        Dialog dialog = new Dialog(getActivity(), R.style.DialogShareAnchor);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as when the fragment is built without newInstance, firstAddNum stays
        // 0 and the tip reads "name×0".
        if(getArguments() !=null )
            firstAddNum = getArguments().getInt("FIRST_ADD_NUM",0);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_vip_freeprop_tip, container);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        final DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // This runs after super.onStart, once the dialog window exists, and the dp sizes become
        // pixels, e.g. 205 dp at density 2 gives 410 px wide.
        getDialog().getWindow().setLayout(LiveUIUtils.dipToPx(getContext(), 205)
                , LiveUIUtils.dipToPx(getContext(), 131));

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ZhiboGift propGift = GiftMananger.getInstance().getProperty63Gift();
        // This fixed fallback name is used when getProperty63Gift returns null.
        String propName = "礼物道具";
        // The chosen name is joined to the count with "×", e.g. "Rose×3", and passed as the format
        // argument of free_gift_vip_tip.
        if (propGift != null)
            propName = propGift.getGift_name();
        ((TextView) view.findViewById(R.id.tv_freeprop_tip)).setText(getString(R.string.free_gift_vip_tip
                , propName + "×" + firstAddNum));
        view.findViewById(R.id.cv_receive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
}

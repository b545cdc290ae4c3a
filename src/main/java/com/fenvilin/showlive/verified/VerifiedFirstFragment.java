/*
 * Intro screen of the verification flow. The confirm button pushes the form fragment onto the
 * activity's back stack, and the agreement text opens ServiceTermsActivity only when the network
 * is available.
 */
package com.fenvilin.showlive.verified;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.fragment.ServiceTermsActivity;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.UtilNet;

public class VerifiedFirstFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    private VerifiedActivity activity;
    private VerifiedFragment certFragment;

    private TextView agreementText;
    private Button okButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.verified_first_frag, container, false);
        // The cast assumes the host is VerifiedActivity; any other host throws ClassCastException
        // here.
        activity=(VerifiedActivity)getActivity();
        initViews();
        return rootView;
    }

    private void initViews() {
        okButton=rootView.findViewById(R.id.btn_ok);
        agreementText=rootView.findViewById(R.id.tv_xieyi);
        // Created once per fragment instance and kept when the view is recreated, so each confirm
        // pushes the same form fragment.
        if (certFragment==null) {
            certFragment = new VerifiedFragment();
        }
        okButton.setOnClickListener(this);
        agreementText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.btn_ok://确认
                activity.initFragmentAddback(certFragment);
                break;
            case R.id.tv_xieyi: //服务协议
                // When offline, a short toast is shown through the application context and the
                // terms screen is not opened.
                if (!UtilNet.isNetworkAvailable(getActivity())) {
                    LiveUIUtils.showShortToast(MyApp.application, getResources().getString(R.string.netword_error));
                    return;
                }
                Intent intent = new Intent(getActivity(), ServiceTermsActivity.class);
                startActivity(intent);
                break;
        }
    }
}

/*
 * Wires agreement links to clicks: the tv_user_protecal id opens the user agreement and
 * tv_user_protecal2 opens the privacy policy, both through the stored view's context.
 */
package com.fenvilin.showlive.util;

import android.view.View;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.setting.UserAgreenmentWrap;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;

public class ProtecalWrap implements View.OnClickListener {

    private View view;

    public ProtecalWrap(View v) {
        view = v;
        // Links are shown and wired only when the app language is Chinese; otherwise a non-null
        // view is hidden and a null one is left alone.
        if (MultiLanguageUtil.getInstance().isChinese() && v != null) {
            view.setVisibility(View.VISIBLE);
            View link = view.findViewById(R.id.tv_user_protecal);
            View link2 = view.findViewById(R.id.tv_user_protecal2);
            if (link != null)
                link.setOnClickListener(this);
            if (link2 != null) {
                link2.setOnClickListener(this);
            }
        } else if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public ProtecalWrap(View v, View v2) {
        view = v;
        // Both views must be non-null, and a click acts only if the view has one of the two link
        // ids.
        view.setOnClickListener(this);
        v2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_user_protecal:
                UserAgreenmentWrap.openUserAgreement(view.getContext());
                break;
            case R.id.tv_user_protecal2:
                UserAgreenmentWrap.openPrivacyPolicy(view.getContext());
                break;
        }
    }
}

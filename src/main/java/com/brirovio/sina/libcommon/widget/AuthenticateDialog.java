package com.brirovio.sina.libcommon.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.utils.WebViewUtils;
import com.brirovio.sina.libcommon.zhiboentity.Contants;

/**
 * The real-name verification page (URL_AUTHENTICATION) shown before going live.
 */
public class AuthenticateDialog extends DialogFragment {

    public static AuthenticateDialog newInstance() {
        return new AuthenticateDialog();
    }

    public void showDialog(FragmentManager manager, String tag) {
        if (!isAdded()) show(manager, tag);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        webView.setWebViewClient(new WebViewClient());
        WebViewUtils.addExternalInterface(webView, requireContext());
        webView.loadUrl(DomainCheck.replaceDomain(Contants.URL_AUTHENTICATION + "?user_id="
                + AppKernelManager.localUser.getAiUserId() + "&token=" + AppKernelManager.localUser.getToken()));
        return webView;
    }
}

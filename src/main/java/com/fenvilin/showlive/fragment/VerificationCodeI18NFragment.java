/*
 * Builds its view in code: a vertical layout with the phone number above a VerificationCodeInput.
 * When the input reports a complete code, the fragment moves on to the password step. Everything
 * it uses comes from the arguments Bundle that newInstance sets, and it keeps nothing in fields.
 */
package com.fenvilin.showlive.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brirovio.sina.libcommon.widget.VerificationCodeInput;
import com.fenvilin.showlive.R;

/**
 * The SMS-code step between the phone screen and the password screen. Once the code is typed in,
 * the password screen opens with the same arguments plus the code under PARAMS_PHONE_CODE.
 */
public class VerificationCodeI18NFragment extends BaseFragment {

    /**
     * The Bundle becomes the fragment's arguments. It is read when the view is built and again
     * when the code is complete.
     */
    public static VerificationCodeI18NFragment newInstance(Bundle args) {
        VerificationCodeI18NFragment fragment = new VerificationCodeI18NFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView phoneText = new TextView(inflater.getContext());
        // Without arguments, or without a PARAMS_PHONE entry, the text is empty.
        phoneText.setText(getArguments() != null ? getArguments().getString("PARAMS_PHONE") : "");
        root.addView(phoneText);
        VerificationCodeInput codeInput = new VerificationCodeInput(inflater.getContext(), null);
        codeInput.setOnCompleteListener(this::openPasswordInput);
        root.addView(codeInput);
        return root;
    }

    private void openPasswordInput(String code) {
        // Copying the arguments means that adding the code leaves this fragment's own Bundle
        // unchanged.
        Bundle args = getArguments() != null ? new Bundle(getArguments()) : new Bundle();
        args.putString("PARAMS_PHONE_CODE", code);
        // The password fragment replaces whatever is in R.id.cly_root and this step goes on the
        // back stack, so Back pops the password screen and shows this step again.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.cly_root, InputPswI18NFragment.newInstance(args), "InputPswI18NFragment")
                .addToBackStack("InputPswI18NFragment")
                .commit();
    }
}

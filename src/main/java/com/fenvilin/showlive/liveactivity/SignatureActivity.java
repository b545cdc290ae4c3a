/*
 * Loads the current signature into a text field. On save, it sends the whole profile through
 * UserSet.editUserInfo, with the field's text and the other values taken from
 * AppKernelManager.localUser. On the success callback the local user gets the same signature and
 * the screen closes.
 */
package com.fenvilin.showlive.liveactivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.brirovio.sina.libcommon.zhiboentity.ShowLoginInfo;

/**
 * Edits the local user's signature; gender, nickname and birthday are sent unchanged.
 */
public class SignatureActivity extends FragmentActivityEx {
    private EditText signatureEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signature;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        signatureEdit = findViewById(R.id.et_signature);
        signatureEdit.setText(AppKernelManager.localUser.getQianMing());
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a signature of spaces alone counts as empty.
                String signature = signatureEdit.getText().toString().trim();
                // An empty signature is sent as the default text, as the profile page does.
                if (TextUtils.isEmpty(signature)) signature = getString(R.string.defualt_signature);
                // Gender goes back as UserSet.getGender of the stored sex flag, with the token
                // last.
                UserSet.editUserInfo(UserSet.getGender(AppKernelManager.localUser.isMbSex()),
                        AppKernelManager.localUser.getApszNickName(), AppKernelManager.localUser.getBirthdayDay(),
                        signature, SignatureActivity.this, new SignatureEditSucListener(SignatureActivity.this),
                        AppKernelManager.localUser.getToken());
            }
        });
    }

    /** UserSet calls back only on success (code 1) and shows the toasts itself. */
    public void onUpdateResult(int code, String message, ShowLoginInfo loginInfo) {
        // The field is read again and the same default applied. The local value therefore matches
        // what was sent, as long as the text is unchanged since the tap.
        String signature = signatureEdit.getText().toString().trim();
        if (TextUtils.isEmpty(signature)) signature = getString(R.string.defualt_signature);
        AppKernelManager.localUser.setQianMing(signature);
        finish();
    }
}

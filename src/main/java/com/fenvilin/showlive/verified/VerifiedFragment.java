/*
 * Real-name verification form. submit requires a non-empty name and identity number, encrypts both
 * with UtilSina.encrypt, URL-encodes them, and sends them through IHttpClient together with the
 * local user's id, token and the Contants.getMac value. The JSON reply is parsed into ZMinfo. Code
 * 100 passes its biz_no to ZMCertificationCompat.verify with this fragment as the listener, and
 * other codes show specific or generic failure toasts. The certification listener is cleared in
 * onDestroy.
 */
package com.fenvilin.showlive.verified;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.util.RedPacketUtil;
import com.brirovio.compatlibrary.ZMCertification.ZMCertificationCompat;
import com.brirovio.compatlibrary.ZMCertification.ZMCertificationListenerCompat;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilSina;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.ZMinfo;

import java.net.URLEncoder;

public class VerifiedFragment extends Fragment implements View.OnClickListener, ZMCertificationListenerCompat {
    private View rootView;
    private Button authSubmitButton;
    private EditText nameEditText;
    private EditText identityEditText;
    private ZMCertificationCompat zmCertification;
    private Gson gson;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.verified_content_frag, container, false);
        gson = new Gson();
        initViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the listener so certification results no longer reach this fragment once it is
        // destroyed.
        zmCertification.setListener(null);
    }

    /**
     * The listener is attached just before verify so results come back to this fragment.
     */
    private void startCertification(String bizNo) {
        zmCertification.setListener(this);
        zmCertification.verify(getActivity(), bizNo);
    }

    private void initViews() {
        authSubmitButton = (Button) rootView.findViewById(R.id.btn_tijiao);
        nameEditText = (EditText) rootView.findViewById(R.id.et_rz_name);
        identityEditText = (EditText) rootView.findViewById(R.id.et_rz_card);

        // One certification helper per view creation, shared by startCertification and onDestroy.
        zmCertification = new ZMCertificationCompat();
        authSubmitButton.setOnClickListener(this);
    }

    private void submit() {
        String name = nameEditText.getText().toString();
        String identity = identityEditText.getText().toString();
        // Empty input shows a toast and stops the submission; whitespace-only text is not treated
        // as empty.
        if ("".equals(name) || name == null) {
            RedPacketUtil.showToast(getString(R.string.please_intput_real_name), getActivity());
            return;
        }
        if ("".equals(identity) || identity == null) {
            RedPacketUtil.showToast(getString(R.string.please_input_real_identity), getActivity());
            return;
        }
        try {
            // The name is URL-encoded before encryption, but the identity number is not. Both
            // ciphertexts are URL-encoded again so they fit in the query string.
            String nameUS = UtilSina.encrypt(MyApp.application, URLEncoder.encode(name));
            String cardidUS = UtilSina.encrypt(MyApp.application, identity);
            String nameUS_URL = URLEncoder.encode(nameUS);
            String cardidUS_URL = URLEncoder.encode(cardidUS);
            // Query parameters are filled in this order: user id, token, the getMac value, the
            // encrypted name and the encrypted identity number.
            String startURL = String.format("https://api.streaming.example/userinfo/zmop/enter.html?user_id=%s&token=%s&reg_mac=%s&name=%s&cardid=%s", AppKernelManager.localUser.getAiUserId(), AppKernelManager.localUser.getToken(), Contants.getMac(), nameUS_URL, cardidUS_URL);
            UtilLog.e("zm", nameUS_URL);
            UtilLog.e("zm", cardidUS_URL);
            IHttpClient.create()
               .setUrl(startURL)
               .setListener(new URLListner<ZMinfo>() {
                   @Override
                   public void onData(ZMinfo zMinfo) {
                       // A null result, which parse returns on bad JSON, ends the request without
                       // any toast.
                       if (zMinfo == null) {
                           return;
                       }
                       final String code = zMinfo.code;

                       // Code "100" starts certification with biz_no, and "-101" and "-103" show
                       // their own toasts. Any other code is logged with error_message and shows
                       // the generic failure toast.
                       if ("100".equals(code) == true) {
                           startCertification(zMinfo.biz_no);

                       } else if ("-101".equals(code) == true) {
                           RedPacketUtil.showToast(getString(R.string.identify_illegal), getActivity());

                       } else if ("-103".equals(code) == true) {
                           RedPacketUtil.showToast(getString(R.string.identity_had_be_check), getActivity());

                       } else {
                           UtilLog.e("zm", "" + zMinfo.code + zMinfo.error_message);
                           RedPacketUtil.showToast(getString(R.string.chekc_failed), getActivity());
                       }
                   }

                   @Override
                   public ZMinfo parse(String s) {
                       try {
                           return GsonTools.fromJson(s, ZMinfo.class);
                       } catch (Exception e) {
                           e.printStackTrace();
                       }


                       return null;
                   }
               })
               .execute2();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_tijiao:
                submit();
                break;
        }
    }
}

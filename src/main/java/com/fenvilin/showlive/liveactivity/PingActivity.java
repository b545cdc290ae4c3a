/*
 * Runs network diagnostics: shows the local user's id with a public IP fetched over HTTP, and
 * pings either a typed host or a host list downloaded by the self-test button. toPing pings one
 * host, appends each output line to resultLayout as a TextView, and on stop calls itself for the
 * next index, so hosts are pinged strictly one after another with the controls disabled until the
 * chain ends. Hosts from a self-test are kept in pingHosts so maskHosts hides parts of them in all
 * later output. A global-layout listener keeps the log scrolled to its bottom.
 */
package com.fenvilin.showlive.liveactivity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.ActivityEx;
import com.fenvilin.showlive.fragment.pk.PingNet;
import com.fenvilin.showlive.fragment.pk.PingNetEntity;
import com.brirovio.compatlibrary.utils.ToastUtil;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.KeyboardUtils2;
import com.brirovio.sina.libcommon.zhiboentity.Contants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for the start, clear and self-test buttons registered in initViews.
 */
public class PingActivity extends ActivityEx implements View.OnClickListener {

    private LinearLayout resultLayout;
    private EditText addressInput;
    private Button startButton;
    private Button clearButton;
    private Button selfTestButton;
    private TextView userInfoView;
    private ScrollView resultScroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * 初始化视图控件
     */
    private void initViews() {
        selfTestButton = (Button) findViewById(R.id.self_test);
        selfTestButton.setOnClickListener(this);
        startButton = (Button) findViewById(R.id.bt_start);
        startButton.setOnClickListener(this);
        clearButton = (Button) findViewById(R.id.clearPing);
        clearButton.setOnClickListener(this);
        addressInput = (EditText) findViewById(R.id.tv_address);
        resultLayout = (LinearLayout) findViewById(R.id.showLayout);
        resultScroll = (ScrollView) findViewById(R.id.pingScroll);
        userInfoView = (TextView) findViewById(R.id.currUserInfo);

        // Reads AppKernelManager.localUser without a null check, so it must be set before this
        // screen opens.
        String userInfo = "User ID: " + AppKernelManager.localUser.getAiUserId();
        userInfoView.setText(userInfo);

        // Each layout pass, including those caused by appended result lines, posts a scroll to the
        // bottom; posting lets the new layout finish before scrolling.
        resultScroll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                resultScroll.post(new Runnable() {
                    public void run() {
                        resultScroll.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });

            }
        });
        // Requests the caller's public IP; success and failure both end in appendUserIp, with a
        // localized unknown-IP text when the request or parsing fails.
        Contants.request(this.getBaseContext(),
                "http://pv.sohu.com/cityjson?ie=utf-8", null, false,
                new Contants.ISUrlLisnter() {

                    @Override
                    public void onSuc(boolean isadd, String utf8ed,
                                      String params) {

                        try {
                            // Takes the text from the first { to the first } inclusive, so an
                            // object wrapped in other text still parses. A missing brace makes
                            // indexOf return -1 and substring throw, which is handled like a JSON
                            // error.
                            String json = utf8ed.substring(utf8ed.indexOf("{"),
                                    utf8ed.indexOf("}") + 1);
                            JSONObject object = new JSONObject(json);
                            String ip = object.optString("cip");
                            appendUserIp(ip);
                        } catch (JSONException | StringIndexOutOfBoundsException e) {
                            e.printStackTrace();
                            ToastUtil.showShortToast(getBaseContext(), getString(R.string.net_getmyip_error));
                            appendUserIp(getBaseContext().getString(R.string.net_unknown_ip));
                        }

                    }

                    @Override
                    public void onFailed(String errMssage) {
                        ToastUtil.showShortToast(getBaseContext(), getString(R.string.net_getmyip_error));
                        appendUserIp(getBaseContext().getString(R.string.net_unknown_ip));
                    }
                });
    }

    /**
     * Appends to whatever the view already shows, so the IP follows the User ID text set in
     * initViews.
     */
    private void appendUserIp(String ip) {
        CharSequence ic = userInfoView.getText();
        String info = ic + "  User IP: " + ip;
        userInfoView.setText(info);
    }

    /**
     * 将域名中的IP部分隐藏
     */
    private String maskHosts(String indent) {
        if (pingHosts != null) {
            for (int i = 0; i < pingHosts.length; i++) {
                if (indent.contains(pingHosts[i])) {
                    String hostArr[] = pingHosts[i].split("\\.");
                    indent = indent.replace(hostArr[0], "***").replace(hostArr[1], "***");
                }
            }
        }
        return indent;
    }

    /**
     * 设置按钮是否可用
     *
     * @param clickable
     */
    private void setButtonsEnabled(boolean clickable) {
        selfTestButton.setEnabled(clickable);
        startButton.setEnabled(clickable);
        clearButton.setEnabled(clickable);
        addressInput.setEnabled(clickable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_start:
                String ips = addressInput.getText().toString().trim();
                // "".endsWith(ips) is true only when ips is empty, so blank or whitespace-only
                // input shows a tip and stops here.
                if ("".endsWith(ips)) {
                    ToastUtil.showShortToast(getBaseContext(), getString(R.string.net_inputed_tip));
                    return;
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(addressInput.getWindowToken(),0);
                // The typed address becomes a one-element varargs array, so the chain ends after
                // one host and pingHosts is left as it was.
                toPing(0, ips);
                break;
            case R.id.clearPing:
                // Clears only the output; pingHosts is kept and still masks later runs.
                resultLayout.removeAllViews();
                break;
            case R.id.self_test:
                // Buttons stay disabled until the host list fails or the last host's ping stops.
                setButtonsEnabled(false);

                // The response must be a JSON object whose ping array holds host strings.
                Contants.request(this.getBaseContext(),
                        "https://api.pingtest.example/test/network.json", null, false,
                        new Contants.ISUrlLisnter() {

                            @Override
                            public void onSuc(boolean isadd, String utf8ed,
                                              String params) {

                                String json = utf8ed;

                                try {
                                    JSONObject object = new JSONObject(json);
                                    String hosts[];
                                    JSONArray jArr;
                                    int i;
                                    jArr = object.optJSONArray("ping");
                                    if (jArr == null || jArr.length() == 0) {
                                        // A missing or empty array is turned into JSONException so
                                        // it shares the catch path that re-enables the controls.
                                        throw new JSONException("ping");
                                    }
                                    hosts = new String[jArr.length()];
                                    for (i = 0; i < jArr.length(); i++) {
                                        hosts[i] = (String) jArr.get(i);
                                    }
                                    // Stored before pinging so maskHosts already hides these hosts
                                    // in the first printed line.
                                    pingHosts = hosts;
                                    toPing(0, hosts);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ToastUtil.showShortToast(getBaseContext(), getString(R.string.net_getip_error));
                                    setButtonsEnabled(true);
                                }
                            }

                            @Override
                            public void onFailed(String errMssage) {
                                setButtonsEnabled(true);
                                ToastUtil.showShortToast(getBaseContext(), getString(R.string.net_getip_error));
                            }
                        });
                break;


            default:
                break;
        }


    }

    @Override
    public void toggleSoftInput(View view) {
        KeyboardUtils2.toggleSoftInput(this, view);

    }

    /**
     * Last self-test host list; null until one succeeds, and read by maskHosts for every output
     * line.
     */
    private String pingHosts[];

    @Override
    public void hideKeyboard(View view) {
        KeyboardUtils2.hideKeyboard(this, view);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhibo_ping;
    }

    @Override
    public void showKeyboard(View view) {
        KeyboardUtils2.showKeyboard(this, view);

    }

    /**
     * Pings hosts[index]; index must lie within hosts. Controls are disabled at each step and come
     * back only when the last host stops.
     */
    public void toPing(final int index, final String... hosts) {
        setButtonsEnabled(false);
        PingNetEntity kk = new PingNetEntity(hosts[index], 5, 500,
                new StringBuffer());
        new PingNet().setProcessCallback(new PingNet.PingProcessCallback() {

            @Override
            public void onPingStart() {
                // Header and footer lines pass through maskHosts like every ping line.
                TextView tv = new TextView(getBaseContext());
                tv.setText(maskHosts(getResources().getString(R.string.net_start_urltest) + "\r" + hosts[index]
                        + "\n"));
                resultLayout.addView(tv);

            }

            @Override
            public void onPingLine(String li) {
                TextView tv = new TextView(getBaseContext());
                tv.setText(maskHosts(li));
                resultLayout.addView(tv);
                try {
                    // Parses the number between time= and ms: time=123.4 ms gives 123.4, which is
                    // blue. Up to 100 is green, up to 300 blue, up to 500 yellow, anything above
                    // red. Lines without time= keep the default color, and parse errors are
                    // ignored.
                    if (li.contains("time=")) {
                        Float time = new Float(li.substring(
                                li.indexOf("time=") + 5, li.indexOf("ms")));
                        if (time <= 100) { // 绿色
                            tv.setTextColor(Color.GREEN);
                        } else if (time > 100 && time <= 300) { // 蓝色
                            tv.setTextColor(Color.BLUE);
                        } else if (time > 300 && time <= 500) { // 黄色
                            tv.setTextColor(Color.YELLOW);
                        } else { // 红色
                            tv.setTextColor(Color.RED);
                        }
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onPingStop(boolean isNext, PingNetEntity ent) {
                TextView tv = new TextView(getBaseContext());
                tv.setText(maskHosts("\n" + getResources().getString(R.string.net_stop_urltest) + "\r" + hosts[index]
                        + "\n"));
                resultLayout.addView(tv);
                // Recursing from the stop callback keeps the pings sequential; after the last
                // index the controls are re-enabled.
                if (index < hosts.length - 1) {
                    toPing(index + 1, hosts);
                } else {
                    setButtonsEnabled(true);
                }
            }
        }).ping(kk);
    }


}

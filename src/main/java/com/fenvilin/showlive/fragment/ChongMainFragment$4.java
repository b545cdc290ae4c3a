package com.fenvilin.showlive.fragment;

import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.zhiboentity.Contants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies the remote config: the entry whose pid equals Constant.PID sets betaEnabled, where beta
 * 1 means on. onFailed leaves the game row hidden.
 */
class ChongMainFragment$4 implements Contants.ISUrlLisnter {
    ChongMainFragment fragment;

    @Override
    public void onFailed(String msg) {
        ;
    }

    @Override
    public void onSuc(boolean state, String remoteLink, String filePath) {
        try {
            JSONArray array = new JSONArray(remoteLink);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                if (obj.optInt("pid") == Constant.PID) {
                    boolean betaEnabled;
                    ChongMainFragment chongmainfragment = this.fragment;
                    if (obj.optInt("beta") == 1) {
                        betaEnabled = true;
                    } else {
                        betaEnabled = false;
                    }
                    ChongMainFragment.setBetaEnabled(chongmainfragment, betaEnabled);
                    // 0 and 4 are VISIBLE and INVISIBLE, as in initViews. This needs the
                    // fragment's view to exist, and when several entries match, the last one wins.
                    ChongMainFragment.getRootView(this.fragment).findViewById(R.id.rl_game_root).setVisibility(ChongMainFragment.isBetaEnabled(this.fragment) ? 0 : 4);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

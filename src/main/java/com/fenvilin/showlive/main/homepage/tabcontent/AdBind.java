/*
 * Binds an advertisement row: a square card half as wide as the shorter screen side, the ad
 * picture loaded after DomainCheck rewrites its domain, the trimmed name and description, and a
 * click handler on the picture. A click dispatches on the ad's numeric type to open a browser, an
 * in-app web page, a live room through MainActivity, or a game-center broadcast.
 */
package com.fenvilin.showlive.main.homepage.tabcontent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.liveactivity.WebActivity;
import com.fenvilin.showlive.main.MainActivity;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.zhiboentity.ADSplassEntity;
import com.brirovio.sina.libcommon.zhiboentity.AbsInfo;

public class AdBind extends AbsInfoDataBind {


    /**
     * Created on the first bind from the picture's context and used by the type 4 click to store
     * the target address.
     */
    private ACache mACacheNoClear;

    public AdBind(AbsInfo absInfo) {
        super(absInfo);
    }

    @Override
    public void bind(BaseViewHolder helper) {
        ADSplassEntity.ADBean adBean = (ADSplassEntity.ADBean) absInfo;

        SimpleDraweeView adView = helper.getView(R.id.iv_adpic);
        RelativeLayout mainLayout = helper.getView(R.id.rl_main);

        // Half the shorter side, e.g. 1080 gives 540, used for both the height and the width of
        // the card.
        int width = getScreenWidth(helper, R.id.iv_adpic) / 2;

        if (mACacheNoClear == null){
            mACacheNoClear = ACache.get(adView.getContext());
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        layoutParams.height = layoutParams.width = width;
        mainLayout.setLayoutParams(layoutParams);

        Uri uri = Uri.parse(DomainCheck.replaceDomain(adBean.getUrl()));
        adView.setImageURI(uri);

        // Because of trim, the name and description getters must not return null.
        String name = adBean.getAd_name().trim();
        helper.setText(R.id.tv_adname,name);

        String des = adBean.getDesciption().trim();
        helper.setText(R.id.tv_addes,des);

        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdBind.this.onClick(v.getContext(),adBean);
            }
        });
    }

    /**
     * Types other than 2, 3, 4, 6 and 8 do nothing; a non-numeric type, or any exception while
     * launching, is printed and swallowed rather than thrown out of the click.
     */
    private void onClick(Context context,ADSplassEntity.ADBean adBean){
        try {
            int type = Integer.parseInt(adBean.getType());
            Intent intent = null;
            switch (type){
                case 2:
                case 8:
                    // Types 2 and 8 open to_address with a VIEW intent and prefer the stock
                    // browser component.
                    intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(adBean.getTo_address());
                    intent.setData(content_url);
                    // Pinning the browser component makes startActivity throw when that component
                    // is absent, so the pin is dropped when it does not resolve.
                    intent.setClassName("com.android.browser","com.android.browser.BrowserActivity");
                    if (intent.resolveActivity(context.getPackageManager()) == null) {
                        intent.setComponent(null);
                    }
                    context.startActivity(intent);
                    break;
                case 3:
                    // Type 3 opens the address in WebActivity under the href extra.
                    intent = new Intent(context, WebActivity.class);
                    intent.putExtra("href", adBean.getTo_address());
                    context.startActivity(intent);
                    break;

                case 4:
                 // Type 4 stores the address under JUMP_ANCHOR_CACHE, then asks MainActivity to
                 // act on it when the context is one; any other context only gets the cached
                 // value.
                 mACacheNoClear.put("JUMP_ANCHOR_CACHE", adBean.getTo_address());
                    if(context instanceof MainActivity)
                        ((MainActivity)context).checkFromAdToLookroom(1);

                    break;
                case 6:
                    // Type 6 treats the address as a package name and broadcasts it as
                    // jumpto=<pkg>; an empty address sends nothing.
                    String pkg = adBean.getTo_address();
                    if (!TextUtils.isEmpty(pkg)){
                        Intent gamejumpintent = new Intent();
                        gamejumpintent.setAction("game.center.jump");
                        gamejumpintent.putExtra("jump","jumpto="+pkg);
                        context.sendBroadcast(gamejumpintent);
                    }
                    break;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}

/*
 * Runs the bag panel inflated from a ViewStub: a ViewPager with a gift, a card and an effect page,
 * two tab strips, a receiver label and a send/use button that acts on the current page. The
 * constructor registers with the default EventBus so posted JSONArray updates reload the current
 * page, and onDestroy unregisters and hides the pages. show3 inflates and wires the views on first
 * use. Closing calls into the gift dialog, so setGiftDialog must come first.
 */
package com.brirovio.sina.libcommon.beibao;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.beibao.adapter.BeibaoPagerAdapter;
import com.brirovio.sina.libcommon.shopping.help.ExperienceCardHelpDialog;
import com.brirovio.sina.libcommon.widget.GiftDialog;

import java.util.ArrayList;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class BeibaoWrap implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private ConstraintLayout layout;
    private TextView sendBtnText;
    private TextView desText;
    private FrameLayout sendGiftLayout;
    private TextView validityText;
    private ViewPager viewPager;
    private TextView sendToText;
    /**
     * Pages in pager order: gift at 0, card at 1, effect at 2; pager positions index straight into
     * it.
     */
    private ArrayList<Beibao> beibaoList;
    private SlidingTabLayout tabLayout;
    private SlidingTabLayout upperTabLayout;


    private ViewStub stub;
    private GiftDialog giftDialog;

    private BeibaoCard cardPage;
    private BeibaoGift giftPage;
    private RadioButton giftRadio;
    private RadioButton beibaoRadio;
    private long receiverId;
    private String receiverName;
    private TextView receiverText;
    private int userType;
    private int effectId;
    private String effectDesc;

    public BeibaoWrap(ViewStub stub) {
        this.stub = stub;
        EventBus.getDefault().register(this);
    }

    /**
     * Hides the panel, then switches the gift dialog back to its gift tab; giftDialog must already
     * be set.
     */
    private void hideAndDismiss(View v) {
        hide();
        giftDialog.showGiftTab();
    }

    public void onCloseClicked(View v) {
        hideAndDismiss(v);
    }

    /**
     * Before show3 has run, only the unregister happens, because the pages are still null.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (cardPage != null) {
            cardPage.onHide();
            cardPage = null;
        }
        if (beibaoList == null) {
            return;
        }
        ListIterator<Beibao> iterator = beibaoList.listIterator();
        while (iterator.hasNext()) {
            Beibao next = iterator.next();
            next.onHide();
        }
    }

    /**
     * The first call inflates the stub and builds the pages; later calls reuse the same layout,
     * but each call asks BeibaoManger for a fresh bag list and rebinds the radio listeners.
     */
    public void show3() {
        if (layout == null) {
            layout = (ConstraintLayout) stub.inflate();
            _initView(layout);
        }
        layout.setVisibility(View.VISIBLE);
        receiverText.setText(receiverName);

        BeibaoManger.getInstance().requestBagList(layout.getContext());

        RadioGroup radioGroup = layout.findViewById(R.id.rg_big_sort);
        radioGroup.setOnCheckedChangeListener(this);
        giftRadio = layout.findViewById(R.id.rdobtn_gift);
        beibaoRadio = layout.findViewById(R.id.rdobtn_beibao);
        // Clicking the gift radio closes the bag panel through onCloseClicked.
        giftRadio.setOnClickListener(new BeibaoWrapClickListener(this));
    }

    /**
     * Does nothing until show3 has inflated the layout.
     */
    public void hide() {
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }

    }

    private void _initView(ConstraintLayout layout) {
        tabLayout = layout.findViewById(R.id.slidingTabLayout);
        upperTabLayout = layout.findViewById(R.id.slidingTabLayout_upper);
        upperTabLayout.bringToFront();
        desText = layout.findViewById(R.id.tv_beibao_des);
        desText.setOnClickListener(this);

        viewPager = layout.findViewById(R.id.vp_out);
        validityText = layout.findViewById(R.id.tv_beibao_validity);
        sendBtnText = layout.findViewById(R.id.tv_gift_send_btn);
        receiverText = layout.findViewById(R.id.tv_gift_receiver);
        sendToText = layout.findViewById(R.id.tv_send_to);
        sendGiftLayout = layout.findViewById(R.id.fly_send_gift);
        sendGiftLayout.setOnClickListener(this);

        // Insertion order fixes page positions, and the adapter, click routing and event reload
        // all index this list by the pager's current item.
        beibaoList = new ArrayList<>();
        cardPage = new BeibaoCard(layout.getContext(), layout);
        giftPage = new BeibaoGift(layout.getContext(), layout);
        beibaoList.add(giftPage);
        beibaoList.add(cardPage);
        beibaoList.add(new BeibaoEffect(layout.getContext(), layout));
        BeibaoPagerAdapter adapter = new BeibaoPagerAdapter(beibaoList);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Each selection reloads the chosen page's data and pauses every other page, e.g.
            // moving to position 2 loads the effect page and pauses gift and card.
            @Override
            public void onPageSelected(int position) {
                Beibao beibao = beibaoList.get(position);
                beibao.loadData();
                // type 1 is the gift page, the other pages use their item
                sendBtnText.setText(beibao.getType() == 1 ? layout.getContext().getString(R.string.gift_send_btn) : layout.getContext().getString(R.string.beibao_use));
                for (int i = 0; i < beibaoList.size(); i++) {
                    if (i != position) {
                        beibaoList.get(i).onPause();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
        viewPager.setCurrentItem(0);
        // Both tab strips follow the same pager, so either one switches pages.
        tabLayout.setViewPager(viewPager);
        upperTabLayout.setViewPager(viewPager);
    }


    /**
     * The break ends the loop after the first element, so only the gift page at index 0 receives
     * onShow; before show3, beibaoList is null and nothing happens.
     */
    public void activateFirstPage() {
        if (beibaoList != null) {
            for (Beibao beibao : beibaoList) {
                beibao.onShow();
                break;
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_beibao_des) {
            ExperienceCardHelpDialog dialog = new ExperienceCardHelpDialog(layout.getContext());
            dialog.show();
        }else if(v.getId()==R.id.fly_send_gift){
          // The pager position indexes beibaoList directly because the adapter was built from that
          // same list.
          beibaoList.get(viewPager.getCurrentItem()).applyEffect();
        }
    }

    /**
     * Runs on the main thread for any JSONArray posted to the default bus; the contents are
     * ignored, and a non-null event only reloads the page currently shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateBeibao(JSONArray array) {
        if (array == null) {
            return;
        }
        Beibao beibao = beibaoList.get(viewPager.getCurrentItem());
        beibao.loadData();
    }


    public void setEffectInfo(int effectId, String effectDesc) {
        this.effectId = effectId;
        this.effectDesc = TextUtils.isEmpty(effectDesc) ? "" : effectDesc;
    }

    public void setGiftDialog(GiftDialog giftDialog) {
        this.giftDialog = giftDialog;
    }

    /**
     * Before show3 has built the views, only the fields are stored, and show3 later copies
     * receiverName into the label.
     */
    public void setReceiver(long receiverId, String receiverName, int userType) {
        this.receiverId = receiverId;
        this.receiverName = receiverName;
        this.userType = userType;
        if (receiverText != null) {
            receiverText.setText(receiverName);
        }
    }
}

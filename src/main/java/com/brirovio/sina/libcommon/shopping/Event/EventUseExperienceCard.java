package com.brirovio.sina.libcommon.shopping.Event;

import com.brirovio.sina.libcommon.zhiboentity.GiftCardBean;

public class EventUseExperienceCard {
    private int cardBean;
    private long toUserId;
    private GiftCardBean giftCard;
    private long userID;

    public EventUseExperienceCard(GiftCardBean giftCard, long userID) {
        this.giftCard = giftCard;
        this.userID = userID;
    }

    public int getCardBean() {
        return cardBean;
    }

    public long getToUserId() {
        return toUserId;
    }
}

package com.brirovio.sina.libcommon.shopping.Event;

import com.brirovio.sina.libcommon.zhiboentity.GiftCardBean;

/**
 * Posted when the user chose to use an experience card on a user (toUserId).
 */
public class EventUseExperienceCard {
    private GiftCardBean giftCard;
    private long userID;

    public EventUseExperienceCard(GiftCardBean giftCard, long userID) {
        this.giftCard = giftCard;
        this.userID = userID;
    }

    public GiftCardBean getCardBean() {
        return giftCard;
    }

    public long getToUserId() {
        return userID;
    }
}

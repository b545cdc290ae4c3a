package com.brirovio.sina.libcommon.info;

import java.util.List;

/**
 * The award texts of gifts, by gift and language.
 */
public class GiftAwardBeans {
    private List<GiftAwardBean> giftAwardBeans;

    public GiftAwardBeans() {
    }

    public GiftAwardBeans(List<GiftAwardBean> giftAwardBeans) {
        this.giftAwardBeans = giftAwardBeans;
    }

    /**
     * The award text of one gift in one language and country, with its speakers (gift id and
     * award text).
     */
    public static class GiftAwardBean {
        private int gift_id;
        private String language_code;
        private String county;
        private List<SpeakerBean> speaker;

        public int getGift_id() {
            return gift_id;
        }

        public String getLanguage_code() {
            return language_code;
        }

        public String getCounty() {
            return county;
        }

        public List<SpeakerBean> getSpeaker() {
            return speaker;
        }

        public static class SpeakerBean {
            private int id;
            private String content;

            public int getId() {
                return id;
            }

            public String getContent() {
                return content;
            }
        }
    }

    public List<GiftAwardBean> getGiftAwardBeans() {
        return giftAwardBeans;
    }
}

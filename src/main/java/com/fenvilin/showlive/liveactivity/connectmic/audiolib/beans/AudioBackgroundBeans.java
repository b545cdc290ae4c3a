package com.fenvilin.showlive.liveactivity.connectmic.audiolib.beans;

import java.util.List;

/**
 * The audio-room background list; code 0 is a good reply.
 */
public class AudioBackgroundBeans {
    private int code;
    private List<AudioBackgroundBean> data;

    public int getCode() {
        return code;
    }

    public List<AudioBackgroundBean> getData() {
        return data;
    }

    /**
     * One background. photo_type 1 is a picture, 2 a video, 0 the "add" tile; state is the review
     * state (0 in review). show_url is what the room shows, thunder_url the thumbnail.
     */
    public static class AudioBackgroundBean {
        private int photo_id;
        private int photo_type;
        private String show_url;
        private String thunder_url;
        private long user_id;
        private int state;
        private transient boolean selected;

        public AudioBackgroundBean(int photo_type) {
            this.photo_type = photo_type;
        }

        public int getPhoto_id() {
            return photo_id;
        }

        public int getPhoto_type() {
            return photo_type;
        }

        public String getShowUrl() {
            return show_url;
        }

        public String getThunderUrl() {
            return thunder_url;
        }

        public long getUser_id() {
            return user_id;
        }

        public int getState() {
            return state;
        }

        public boolean isDynamic() {
            return photo_type == 2;
        }

        public boolean isSelected() {
            return selected;
        }

        public boolean isChecked() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}

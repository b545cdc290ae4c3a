/*
 * Immutable-style bus event describing an RTC notification: type, user id, state, code and
 * video/enabled flags. Instances are made only through the nested Builder, which copies its fields
 * into the event once build is called.
 */
package com.fenvilin.showlive.liveactivity.connectmic.videolib;

public class EventRtcNotify {
    int type;
    String info;
    int uid;
    int state;
    boolean video;
    boolean enabled;
    int code;

    /**
     * Private, so the Builder is the only way to create an event; each field is copied from the
     * builder as it stands at build time.
     */
    private EventRtcNotify(Builder builder) {
        type = builder.type;
        info = builder.info;
        uid = builder.uid;
        state = builder.state;
        enabled = builder.enabled;
        code = builder.code;
        video = builder.video;
    }

    public int getCode() {
        return code;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    public int getState() {
        return state;
    }

    public boolean isVideo() {
        return video;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Any field that is never set keeps its Java default, so an event built with only setType(2)
     * has uid 0, state 0, code 0, both flags false and info null.
     */
    public static final class Builder {
        private int type;
        private String info;
        private int uid;
        private int state;
        private boolean video;
        private boolean enabled;
        private int code;

        public Builder() {
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setUid(int uid) {
            this.uid = uid;
            return this;
        }

        public Builder setState(int state) {
            this.state = state;
            return this;
        }

        public Builder setVideo(boolean video) {
            this.video = video;
            return this;
        }

        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * Every call makes a new event from the builder's current values, so one builder can
         * produce several events.
         */
        public EventRtcNotify build() {
            return new EventRtcNotify(this);
        }
    }
}

// Stand-in for Agora RTC SDK v3 (io.agora.rtc:full-sdk 3.x; native, cannot load here) LiveTranscoding: the layout of a
// mixed CDN stream.
package io.agora.rtc.live;

import java.util.ArrayList;

public class LiveTranscoding {
    public int width = 360;
    public int height = 640;
    public int videoBitrate = 400;
    public int videoFramerate = 15;
    public int userCount;
    private ArrayList<TranscodingUser> transcodingUsers = new ArrayList<>();

    public void setUsers(ArrayList<TranscodingUser> users) {
        transcodingUsers = new ArrayList<>(users);
        userCount = transcodingUsers.size();
    }

    public ArrayList<TranscodingUser> getUsers() {
        return transcodingUsers;
    }

    public static class TranscodingUser {
        public int uid;
        public int x;
        public int y;
        public int width;
        public int height;
        public int zOrder;
        public float alpha = 1.0f;
        public int audioChannel;
    }
}

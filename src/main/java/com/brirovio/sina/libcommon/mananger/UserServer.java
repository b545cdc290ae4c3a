package com.brirovio.sina.libcommon.mananger;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the native user client (AppKernelManager.userServer): hands the user's identity to
 * the room server stand-in over RoomLink before a room login.
 */
public class UserServer {

    public boolean initUserInfo(int clientType, int userId, int userType, long uid, byte[] nick, String password, short photo,
                                String version, boolean hide, short pid, String clientVersion, int consume, int consumeLevel,
                                int income, int incomeLevel) {
        return RoomLink.send("initUser", RoomServer.body("clientType", clientType, "userId", userId, "userType", userType,
                "uid", uid, "nick", new String(nick, StandardCharsets.UTF_8), "password", password, "photo", photo,
                "version", version, "hide", hide, "pid", pid, "clientVersion", clientVersion, "consume", consume,
                "consumeLevel", consumeLevel, "income", income, "incomeLevel", incomeLevel));
    }
}

package com.brirovio.sina.libcommon.mananger;

import com.brirovio.sina.libcommon.info.InfoLocalUser;

/**
 * Holds the signed-in user and the room kernel's clients. In the original the clients are native;
 * here they are the plain Java clients of this package (see RoomLink), which talk to the room
 * server stand-in.
 */
public class AppKernelManager {
    /**
     * Set by sign-in (LogicCenter.completeLogin) or restored from the local user table; null before.
     */
    public static InfoLocalUser localUser;

    public static final RoomKernel roomKernel = new RoomKernel();
    public static final RoomServer roomServer = new RoomServer();
    public static final UserServer userServer = new UserServer();
    public static final MicServer micServer = new MicServer();
    public static final GiftServer giftServer = new GiftServer();
    public static final AvsServer avsServer = new AvsServer();
    public static final AvsContext avsContext = new AvsContext();
    public static final SpeakManager speakManager = new SpeakManager();
    public static final WordFilter wordFilter = new WordFilter();
}

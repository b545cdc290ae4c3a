/*
 * Queues room, user, mic and chat requests onto one background HandlerThread so the native server
 * calls behind AppKernelManager run off the caller's thread. Most public methods wrap their work
 * in a CurRun and pass it to runAsync, which posts it to workHandler and then posts the listener
 * callback to mainHandler. login saves session and media settings in fields so relogin can repeat
 * the same login later. proxyMode, set by login, chooses between ProxyOp calls and direct
 * room-server calls. release stops the thread and sets stopped, and runAsync then drops requests
 * until resume is called.
 */
package com.brirovio.sina.libcommon.logic;

import android.os.Handler;
import android.os.HandlerThread;

import com.google.gson.Gson;
import com.brirovio.sina.libcommon.bin.BinManager;
import com.brirovio.sina.libcommon.crs.CRSBase;
import com.brirovio.sina.libcommon.crs.req.CrsChatRQRS;
import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.info.InfoLocalUser;
import com.brirovio.sina.libcommon.info.InfoRoomLocal;
import com.brirovio.sina.libcommon.info.UserLevelInfo;
import com.brirovio.sina.libcommon.internatianal.ProxyOp;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.ActivityManagerEx;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.NetLoggerUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.zhiboentity.Contants;

import java.net.URLEncoder;

//Jni的适配器，用于为jni适配代理
public class JNIAdapter {
    /**
     * Created on the first sendChatCrs call and reused after that.
     */
    private Gson gson;

    /**
     * One queued unit of work: subclasses override run and may set success and result, which
     * runAsync reads after run returns and passes to the listener. The default run does nothing,
     * so success stays false and result stays null.
     */
    static class CurRun implements Runnable {

        public Object getResult() {
            return result;
        }

        public boolean isSuccess() {
            return success;
        }

        public void run() {

        }

        protected boolean success;

        protected Object result;
    }

    /**
     * Called on mainHandler's thread once the matching CurRun has finished on the worker thread.
     */
    public interface IListner {
        void onResult(boolean success, Object result);
    }

    /**
     * Created with workHandler in initWorkThread and cleared with it in release.
     */
    private HandlerThread handlerThread;

    private Handler workHandler = null;

    /**
     * Used by the start and stop speaking runs through their adapter field.
     */
    MediaCtrlCenter mediaCtrlCenter = null;

    /**
     * new Handler() binds to the Looper of the calling thread, so the first getInstance call must
     * come from a thread that has a Looper, and every listener callback runs on that thread.
     */
    private JNIAdapter() {
        initWorkThread();
        mainHandler = new Handler();
        mediaCtrlCenter = new MediaCtrlCenter();
    }


    /**
     * Drops the request when stopped is set, and the listener is then never called. If release
     * cleared the worker, a new thread is started. Tasks share one Looper, so they run one at a
     * time in the order they were posted. The callback is posted only after run returns, so the
     * listener sees the final success and result.
     */
    private void runAsync(final CurRun run, final IListner listner) {
        if (stopped)
            return;
        if (workHandler == null) {
            initWorkThread();
        }
        workHandler.post(new Runnable() {
            CurRun cur = run;
            @Override
            public void run() {
                cur.run();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listner != null) {
                            listner.onResult(cur.isSuccess(), cur.getResult());
                        }
                    }
                });
            }
        });
    }

    public void notifyLoginReady() {
        runAsync(new CurRun() {
            @Override
            public void run() {
                AppKernelManager.roomServer.LiveShowOwnerLoginReady();
            }
        }, null);
    }

    /**
     * Set by each login call and read by relogin and closeConnection.
     */
    boolean proxyMode;

    /**
     * Set by release and cleared by resume; while it is true, runAsync ignores every request.
     */
    boolean stopped;

    /**
     * Only clears the flag; the next runAsync call starts the worker thread again.
     */
    public void resume() {
        stopped = false;
    }

    //用已保存的参数重新登录房间
    public void relogin() {
        // In proxy mode only a visitor logs in again through ProxyOp, and an owner gets a task
        // that does nothing. Otherwise initUserInfo runs again, followed by loginRoom or
        // LiveShowOwnerLogin, using the values saved by login. Because the task runs on the same
        // worker queue, it sees the userId and userType written by an earlier login task.
        runAsync(proxyMode ? new CurRun() {
            @Override
            public void run() {
                if (AppKernelManager.localUser.isVistor()) {
                    ProxyOp.visitorLogin(userId, userType);
                }
            }
        } : new CurRun() {
            @Override
            public void run() {
                final InfoLocalUser infoLocalUser = AppKernelManager.localUser;
                final UserLevelInfo userLevelInfo = infoLocalUser.getUserLevelInfo();
                // With no level info, all four level values are sent as 0.
                final int consume = userLevelInfo != null ? userLevelInfo.consumebase : 0;
                final int consumelevel = userLevelInfo != null ? userLevelInfo.consumelevle : 0;
                final int income = userLevelInfo != null ? userLevelInfo.incomebase : 0;
                final int incomelevel = userLevelInfo != null ? userLevelInfo.incomelevle : 0;
                String city = infoLocalUser.getMacCity();
                AppKernelManager.userServer.initUserInfo(223, userId, userType,
                        infoLocalUser.getAiUserId(), infoLocalUser.getApszNickName().getBytes(),
                        infoLocalUser.getPassword(),
                        (short) infoLocalUser.getAusPhotoNumber(), "2.5.000", false, (short) Constant.PID, Constant.clientVirsionCode, consume, consumelevel,
                        income, incomelevel);
                InfoRoomLocal infoRoom = infoLocalUser.getInfoRoom();
                // The visitor flag is the one written by login's setVistor.
                if (infoLocalUser.isVistor()) {
                    AppKernelManager.roomServer.loginRoom((int) infoRoom.getId(), infoRoom.getIp(),
                            infoRoom.getPort(), infoRoom.getPassword(), Contants.getMac(), infoLocalUser.getToken(), infoRoom.getAnchorId(), roomLevel);
                } else {
                    AppKernelManager.roomServer.LiveShowOwnerLogin((int) infoRoom.getId(), infoRoom.getIp(),
                            infoRoom.getPort(), infoRoom.getPassword(), Contants.getMac(), infoLocalUser.getToken(),
                            loginEnv, bangFlag, city, mediaWidth, mediaHeight, mediaCodec, frameRate, 1, mediaLevel,
                            sampleRate);
                }
            }
        }, null);
    }


    public void disconnect() {
        closeConnection(false);
    }

    /**
     * Does not use runAsync, so it works even after release. In proxy mode it resets power to 0,
     * clears the cached room, closes the proxy link and dispatches callback 204 after 50 ms.
     * Otherwise it logs out of the room directly.
     */
    public void closeConnection(final boolean networkAlive) {
        if (proxyMode) {
            InfoLocalUser user = AppKernelManager.localUser;
            user.setMbyPower((short) 0);
            InfoRoomLocal infoRoomLocal = user.getInfoRoom();//删缓存
            if (user.getInfoRoom() != null) {
                infoRoomLocal.clear();
            }
            NetLoggerUtil.logMessage("close Connect :" + networkAlive);
            ProxyOp.closeConnect(networkAlive);
            LogicCenter.getInstance().getCallBackManager().dispatchDelayed(204, "", true, 50L);
        } else {
            logoutRoom();
        }
    }

    /**
     * Runs on a new thread rather than the worker queue, so it does not wait behind pending tasks.
     * Exceptions are logged and not rethrown.
     */
    private void logoutRoom() {
        //关闭网络链接
        new Thread() {
            @Override
            public void run() {
                try {
                    BinManager.getInstance()._roomBin.logoutRoom(mainHandler);
                } catch (Exception e) {
                    UtilLog.e("logout", e.toString());
                }
            }
        }.start();
    }

    /**
     * The session id is cast to short, so values above 32767 wrap: 70000 becomes 70000 - 65536 =
     * 4464.
     */
    public void resetSession() {
        runAsync(new CurRun() {
            @Override
            public void run() {
                AppKernelManager.micServer
                        .resetChannels((short) AppKernelManager.localUser.getSessionId());
            }
        }, null);
    }

    public void applyMic() {
        runAsync(new CurRun() {
            @Override
            public void run() {
                AppKernelManager.micServer.applyMic();
            }
        }, null);
    }

    public void manageMic(final long userId, final byte micIndex, final byte op) {
        runAsync(new CurRun() {
            @Override
            public void run() {
                AppKernelManager.micServer.manageMic(userId, micIndex, op);
            }
        }, null);
    }

    public void insertMic(final long userId, final byte micIndex) {
        runAsync(new CurRun() {
            @Override
            public void run() {
                AppKernelManager.micServer.insertMic(userId, micIndex);
            }
        }, null);
    }


    /**
     * quitSafely still runs tasks already posted, and their callbacks still reach mainHandler.
     * Nothing happens, and stopped stays unchanged, if no thread is running.
     */
    public void release() {
        if (handlerThread != null) {
            handlerThread.quitSafely();
            handlerThread = null;
            workHandler = null;
            stopped = true;
        }
    }

    /**
     * Creates the single instance on the first call.
     */
    public static JNIAdapter getInstance() {
        if (instance == null)
            instance = new JNIAdapter();
        return instance;
    }

    /**
     * Does nothing while a thread exists. After release clears handlerThread, the next call builds
     * a new thread and a new handler.
     */
    private void initWorkThread() {
        if (handlerThread != null) {
            return;
        }
        handlerThread = new HandlerThread("avsadapter");
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper());
    }


    static JNIAdapter instance;

    /**
     * The request is serialised on the caller's thread, so later changes to rq do not alter what
     * is sent. The bytes use the platform default charset.
     */
    public void sendCrsRequest(final int typeId, CRSBase rq) {
        final String gson = GsonTools.toJson(rq);
        UtilLog.log("crs rq", "id: "+typeId + "   json:" + gson);
        runAsync(new CurRun() {
            @Override
            public void run() {
                AppKernelManager.roomServer.sendCommonReq(typeId, gson.getBytes());
            }
        }, null);
    }

    /**
     * Sends the JSON text unchanged under dealId, and logs it first.
     */
    public void sendCrsJson(final int dealId, final String json) {
        UtilLog.log("crs rq", "id: "+dealId + "   json:" + json);
        runAsync(new CurRun() {
            @Override
            public void run() {
                AppKernelManager.roomServer.sendCommonReq(dealId, json.getBytes());
            }
        }, null);
    }

    /**
     * Same as sendCrsRequest, but the message id comes from rq.getMsg().
     */
    public void sendCrs(CRSBase rq) {
        final String gson = GsonTools.toJson(rq);
        final int rqid = rq.getMsg();
        UtilLog.log("crs rq", "id: "+rq.getMsg() + "   json:" + gson);
        runAsync(new CurRun() {
            @Override
            public void run() {
                AppKernelManager.roomServer.sendCommonReq(rqid, gson.getBytes());
            }
        }, null);
    }

    Handler mainHandler;

    /**
     * Saves the media settings for relogin before queuing the task. initWorkThread does not clear
     * stopped, so after release this login is dropped until resume is called.
     */
    public void login(final boolean proxy, final int userId, final int userType, final String logToken, final String kEnv, final boolean visitor, final int mediaWidth, final int mediaHeight, final String codecName, final int fps, final int sampleRate, final int level, final int avg_bitrate, final int gop, final int audioChannels, final int audioBitrate) {
        initWorkThread();
        this.proxyMode = proxy;
        final int videoWidth = mediaWidth;
        final int videoHeight = mediaHeight;
        this.mediaWidth = videoWidth;
        this.mediaHeight = videoHeight;
        this.mediaCodec = codecName;
        this.frameRate = fps;
        this.sampleRate = sampleRate;
        this.roomLevel = level;
        this.loginEnv = kEnv;
        runAsync(new CurRun() {
            @Override
            public void run() {
                final InfoLocalUser infoLocalUser = AppKernelManager.localUser;
                final UserLevelInfo userLevelInfo = infoLocalUser.getUserLevelInfo();
                final int consume = userLevelInfo != null ? userLevelInfo.consumebase : 0;
                final int consumelevel = userLevelInfo != null ? userLevelInfo.consumelevle : 0;
                final int income = userLevelInfo != null ? userLevelInfo.incomebase : 0;
                final int incomelevel = userLevelInfo != null ? userLevelInfo.incomelevle : 0;
                URLEncoder.encode(infoLocalUser.getApszNickName());
                boolean bang = infoLocalUser.isBang();
                String city = infoLocalUser.getMacCity();
                // bangFlag, userId and userType are written inside the task on the worker thread,
                // where relogin's later task reads them.
                bangFlag = bang ? 1 : 0;
                JNIAdapter.this.userId = userId;
                JNIAdapter.this.userType = userType;
                String version = "2.5.000";
                AppKernelManager.userServer.initUserInfo(223, JNIAdapter.this.userId, JNIAdapter.this.userType,
                        infoLocalUser.getAiUserId(), infoLocalUser.getApszNickName().getBytes(),
                        infoLocalUser.getPassword(),
                        (short) infoLocalUser.getAusPhotoNumber(), version, false, (short) Constant.PID, Constant.clientVirsionCode, consume, consumelevel,
                        income, incomelevel);
                // Must be set before relogin, which uses isVistor to choose its branch.
                infoLocalUser.setVistor(visitor);
                InfoRoomLocal infoRoom = infoLocalUser.getInfoRoom();
                // Only the proxy owner path passes bitrate, gop and audio settings. The direct
                // owner path passes 1 and 0L in their place, plus sampleRate.
                if (proxyMode) {
                    if (visitor) {
                        ProxyOp.visitorLogin(userId, userType);
                    } else {
                        ProxyOp.ownerLogin(mediaWidth, mediaHeight, codecName, fps, avg_bitrate, gop, audioChannels, audioBitrate);
                    }
                } else {
                    if (visitor) {
                        UtilLog.e("Login", "loginRoom ********************");
                        AppKernelManager.roomServer.loginRoom((int) infoRoom.getId(), infoRoom.getIp(),
                                infoRoom.getPort(), infoRoom.getPassword(), Contants.getMac(), logToken, infoRoom.getAnchorId(), level);
                    } else {
                        // Only the direct owner login falls back to the default city.
                        if (city == null) {
                            city = ActivityManagerEx.defaultCity;
                        }
                        UtilLog.e("Login", "LiveShowOwnerLogin ********************");
                        AppKernelManager.roomServer.LiveShowOwnerLogin((int) infoRoom.getId()//房间ID
                                , infoRoom.getIp(),
                                infoRoom.getPort(),

                                infoRoom.getPassword(),//房间密码
                                Contants.getMac(),
                                logToken,
                                kEnv,
                                bangFlag,
                                city,
                                JNIAdapter.this.mediaWidth,
                                JNIAdapter.this.mediaHeight,
                                JNIAdapter.this.mediaCodec,
                                JNIAdapter.this.frameRate,
                                1,
                                0L,
                                sampleRate
                        );
                    }
                }
            }
        }, null);
    }

    /**
     * Builds the chat request from the local user, sending consume values of 0 when level info is
     * missing. It serialises the request with Gson on the caller's thread and sends it as id 5555
     * through sendCrsJson.
     */
    public void sendChatCrs(byte type, String chat, long toId, String toName, String toPhototId) {
        if (gson == null) {
            gson = new Gson();
        }
        CrsChatRQRS rqrs;
        InfoLocalUser user = AppKernelManager.localUser;
        UserLevelInfo userLevelInfo = user.getUserLevelInfo();
        int consume = userLevelInfo != null ? userLevelInfo.consumebase : 0;
        int consumelevel = userLevelInfo != null ? userLevelInfo.consumelevle : 0;
        rqrs = new CrsChatRQRS(user.getAiUserId(), user.getAusPhotoNumber(), user.getApszNickName(),
                consume, consumelevel
                , user.getIdentity(), toId, chat,
                toName, toPhototId, type, GuizuUtil.getUserGuizuLevel(user));
        sendCrsJson(5555, gson.toJson(rqrs));
    }

    /**
     * The JSON is built by string joining: the uid is inserted as a raw number, and the nickname
     * goes through GsonTools.toJson.
     */
    public void sendLike() {
        InfoLocalUser user = AppKernelManager.localUser;
        sendCrsJson(5645, "{\"uid\":" + user.getAiUserId() + ",\"name\":" + GsonTools.toJson(user.getApszNickName()) + "}");
    }

    /**
     * Always sends chat type 2. toPhototId becomes bytes in the default charset.
     */
    public void sendChat(final long toId, final String nickName, final String chat, final String toPhototId) {
        runAsync(new CurRun() {
            @Override
            public void run() {
                AppKernelManager.roomServer.sendChat(
                        (byte) 2, toId, nickName,
                        chat.toString(), toPhototId.getBytes());
            }
        }, null);
    }

    /**
     * Queues the same manageUser call as manageUser and manageUserSecondary.
     */
    public void manageUserAsync(final long userId, final byte op, final int duration, final String msg) {
        runAsync(new CurRun() {
            @Override
            public void run() {
                AppKernelManager.roomServer.manageUser(userId, op, duration, msg);
            }
        }, null);
    }

    public void manageUser(final long userId, final byte op, final int duration, final String msg) {
        runAsync(new CurRun() {
            @Override
            public void run() {
                AppKernelManager.roomServer.manageUser(userId, op, duration, msg);
            }
        }, null);
    }

    public void manageUserSecondary(final long userId, final byte op, final int duration, final String msg) {
        runAsync(new CurRun() {
            @Override
            public void run() {
                AppKernelManager.roomServer.manageUser(userId, op, duration, msg);
            }
        }, null);
    }

    /**
     * Passes the inverse of the flag, so isHermit true sends false to changeHermitState.
     */
    public void setHermitState(final boolean isHermit) {
        runAsync(new CurRun() {
            @Override
            public void run() {
                AppKernelManager.roomServer.changeHermitState(!isHermit);
            }
        }, null);
    }

    /**
     * Ensures the worker exists, then connects to ip and port on it.
     */
    public void connect(final String ip, final int port, long updateTime) {
        initWorkThread();
        runAsync(new CurRun() {
            @Override
            public void run() {
                AppKernelManager.roomServer.Connect(ip, port);
            }
        }, null);
    }

    /**
     * 1 when isBang was true at the last login and 0 otherwise; relogin sends it again.
     */
    int bangFlag;

    /**
     * Saved by login() and reused by relogin() for owner room login.
     */
    String loginEnv = "rainbow";

    /**
     * The level from the last login, reused by a visitor relogin.
     */
    int roomLevel;

    /**
     * userId and userType are set inside login's task and reused by relogin.
     */
    int userId;

    int userType;

    /**
     * The video and audio fields below hold the last login's settings, which relogin's owner login
     * sends again.
     */
    int mediaWidth;

    int mediaHeight;

    String mediaCodec;

    int frameRate;

    int mediaLevel;

    int sampleRate;
}

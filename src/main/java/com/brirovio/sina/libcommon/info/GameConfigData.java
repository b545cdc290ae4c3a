package com.brirovio.sina.libcommon.info;

/**
 * Defaults are empty strings or fixed numbers rather than null, so every field has a value even
 * when nothing was assigned.
 */
public class GameConfigData {
    /**
     * 渠道
     */
    public String appChannel = "";
    /**
     * 游戏编号
     */
    public long appId = 0;
    /**
     * 用户id
     */
    public String userId = "";
    /**
     * 收看编号
     */
    public String code = "";
    /**
     * 房间ID
     */
    public String roomId = "";
    /**
     * 游戏模式
     * 1 主播
     * 2 观众
     * 3 编辑模式
     * 4 参数回显
     */
    public String gameMode = "";
    /**
     * 语言
     */
    public String language = "2";
    /**
     * 游戏配置数据
     */
    public GameConfig gameConfig = new GameConfig();
    /**
     * 游戏服务端口
     */
    public int gsp = 101;

    /**
     * gameConfig prints through Object.toString, since GameConfig defines none, showing only class
     * and hash.
     */
    @Override
    public String toString() {
        return "GameConfigData{" +
                "appChannel='" + appChannel + '\'' +
                ", appId=" + appId +
                ", userId='" + userId + '\'' +
                ", code='" + code + '\'' +
                ", roomId='" + roomId + '\'' +
                ", gameMode='" + gameMode + '\'' +
                ", language='" + language + '\'' +
                ", gameConfig=" + gameConfig +
                ", gsp=" + gsp +
                '}';
    }
}

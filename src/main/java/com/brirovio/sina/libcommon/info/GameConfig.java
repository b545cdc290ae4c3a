package com.brirovio.sina.libcommon.info;

/**
 * Package-private, so outside this package it is only reachable through GameConfigData.gameConfig.
 */
class GameConfig {
    /**
     * 场景模式
     * 0 竖屏
     * 1 横屏
     */
    public int sceneMode = 0;
    /**
     * 货币ICON
     */
    public String currencyIcon = "";
}

package com.brirovio.sina.libcommon.event;

/**
 * 启动游戏时用户余额不足的提示消息
 */

public class EventGameNeedRecharge {
}

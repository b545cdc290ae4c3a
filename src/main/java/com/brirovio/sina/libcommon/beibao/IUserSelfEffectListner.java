package com.brirovio.sina.libcommon.beibao;

public interface IUserSelfEffectListner {
}

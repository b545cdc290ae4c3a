package com.brirovio.sina.libcommon.beibao;

public class Beibao {
}

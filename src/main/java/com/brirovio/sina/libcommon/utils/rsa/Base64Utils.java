package com.brirovio.sina.libcommon.utils.rsa;

public class Base64Utils {
}

package com.brirovio.sina.libcommon.utils.layout;

public class WrapLinearLayoutManager {
}

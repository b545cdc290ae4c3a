package com.brirovio.sina.libcommon.zhiboentity;

public class FamilyAnchorList {
}

package com.brirovio.sina.libcommon.dao;

public class SystemMessageDao {
}

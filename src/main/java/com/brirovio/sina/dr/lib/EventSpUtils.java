package com.brirovio.sina.dr.lib;

public class EventSpUtils {
}

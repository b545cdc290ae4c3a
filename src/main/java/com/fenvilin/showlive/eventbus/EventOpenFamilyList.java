package com.fenvilin.showlive.eventbus;

//打开家族列表
public class EventOpenFamilyList {
}

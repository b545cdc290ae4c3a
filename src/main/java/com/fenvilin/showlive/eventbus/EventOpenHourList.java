package com.fenvilin.showlive.eventbus;

//打开小时榜
public class EventOpenHourList {
}

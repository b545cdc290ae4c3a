package com.fenvilin.showlive.eventbus;

//状态变化
public class StateChangeEvent {
}

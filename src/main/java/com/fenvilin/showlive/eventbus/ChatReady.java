/*
 * Carries no fields; posting an instance is the whole message.
 */
package com.fenvilin.showlive.eventbus;

/**
 * 聊天服已经就绪
 */
public class ChatReady {

    public ChatReady() {

    }
}

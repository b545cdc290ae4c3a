package com.fenvilin.showlive.util;

/**
 * Image loader of the favourite-room list; the list's avatars load through their own views, so it
 * holds no state of its own.
 */
public class AsyncImageLoader {
}

package com.fenvilin.showlive.util;

/**
 * Declares no members; the listener classes below carry the hide logic.
 */
public class PhotoAnimations
{
}

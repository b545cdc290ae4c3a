/*
 * Declares an empty public class with no fields or methods.
 */
package com.fenvilin.showlive.ui;

public class GiftEffectUI {
}

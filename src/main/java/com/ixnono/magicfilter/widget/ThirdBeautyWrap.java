/*
 * Chooses the beauty implementation for the camera view: it ignores the context and returns
 * ShangTangWrap's shared instance.
 */
package com.ixnono.magicfilter.widget;

import android.content.Context;

import sensetime.senseme.com.effects.IThirdBeautyInterface;
import sensetime.senseme.com.effects.ShangTangWrap;

public class ThirdBeautyWrap {
    static public IThirdBeautyInterface getInstance(Context context) {
        return ShangTangWrap.getInstance();
    }
}

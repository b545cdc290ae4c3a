/*
 * Holds a drawable resource id, a spannableStringBuilder value and an ic_gift_sign_lucky value.
 * The constructor takes the last of these first, followed by three strings.
 */
package com.brirovio.sina.libcommon.info;

public class GiftSignDes {
    private int drawableRes;
    private int spannableStringBuilder;
    private int ic_gift_sign_lucky;

    public GiftSignDes(int ic_gift_sign_lucky, String arg1, String arg2, String arg3) {
        this.ic_gift_sign_lucky = ic_gift_sign_lucky;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public int getSpannableStringBuilder() {
        return spannableStringBuilder;
    }
}

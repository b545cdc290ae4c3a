// Stand-in for EasyFloat (com.lzf.easyfloat, not served) ShowPattern: when a float is shown.
package com.lzf.easyfloat.enums;

public enum ShowPattern {
    /** Only while the app is in the foreground. */
    FOREGROUND
}

package com.brirovio.sina.libcommon.widget.ownerdraw.ui;

public class TestIneratator {
}

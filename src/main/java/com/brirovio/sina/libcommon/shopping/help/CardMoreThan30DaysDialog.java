package com.brirovio.sina.libcommon.shopping.help;

public class CardMoreThan30DaysDialog {
}

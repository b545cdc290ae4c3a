package com.brirovio.sina.libcommon.shopping.help;

public class ExperienceCardHelpDialog {
}

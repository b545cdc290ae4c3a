/*
 * Empty public class in the statusBar package that declares no members.
 */
package com.brirovio.sina.dr.statusBar;

public class ImmerseStatusBar {
}

package com.brirovio.sina.dr.lib.permission;

/**
 * Declares a public class that has no fields or methods.
 */
public class JumpCode {
}

package com.brirovio.compatlibrary.utils;

/**
 * Declares no fields or methods, so it adds no behaviour.
 */
public class UtilPhone {
}

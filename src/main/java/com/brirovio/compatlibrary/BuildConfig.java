package com.brirovio.compatlibrary;

public final class BuildConfig {
}

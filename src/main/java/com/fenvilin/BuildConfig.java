package com.fenvilin;

public final class BuildConfig {

}

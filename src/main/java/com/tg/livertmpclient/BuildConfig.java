package com.tg.livertmpclient;

public final class BuildConfig {
}

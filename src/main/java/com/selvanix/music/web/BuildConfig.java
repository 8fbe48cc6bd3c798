package com.selvanix.music.web;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}

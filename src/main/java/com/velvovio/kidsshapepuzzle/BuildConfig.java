package com.velvovio.kidsshapepuzzle;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

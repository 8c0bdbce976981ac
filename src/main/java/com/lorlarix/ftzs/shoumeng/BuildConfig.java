package com.lorlarix.ftzs.shoumeng;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}

package com.valribex.boostOUYA;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

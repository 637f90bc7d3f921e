package com.galrozo.foodadventure.egame;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("false");
}

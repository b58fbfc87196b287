package com.game.marinefighter;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

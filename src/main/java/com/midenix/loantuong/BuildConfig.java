package com.midenix.loantuong;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

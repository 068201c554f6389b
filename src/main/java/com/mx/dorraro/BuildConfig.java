package com.mx.dorraro;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

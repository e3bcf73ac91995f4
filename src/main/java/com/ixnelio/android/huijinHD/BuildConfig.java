package com.ixnelio.android.huijinHD;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

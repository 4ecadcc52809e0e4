package com.google.android.talk.overlay.pitchblack;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

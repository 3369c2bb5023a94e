package rbak.dtv.android.feature.splash.impl;

public final class R {
}

package rbak.dtv.android.feature.splash.api;

public final class R {
}

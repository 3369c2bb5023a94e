package rbak.dtv.android.feature.splash.injection;

public final class R {
}

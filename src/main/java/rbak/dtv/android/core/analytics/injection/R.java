package rbak.dtv.android.core.analytics.injection;

public final class R {
}

package rbak.dtv.android.core.analytics.api;

public final class R {
}

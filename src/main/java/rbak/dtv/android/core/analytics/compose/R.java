package rbak.dtv.android.core.analytics.compose;

public final class R {
}

package rbak.dtv.android.core.analytics.impl;

public final class R {
}

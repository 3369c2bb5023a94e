package rbak.dtv.android.core.contentrestrictions.api;

public final class R {
}

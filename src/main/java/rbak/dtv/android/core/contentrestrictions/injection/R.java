package rbak.dtv.android.core.contentrestrictions.injection;

public final class R {
}

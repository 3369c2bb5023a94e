package rbak.dtv.android.core.contentrestrictions.impl;

public final class R {
}

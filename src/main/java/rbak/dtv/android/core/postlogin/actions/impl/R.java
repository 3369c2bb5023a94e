package rbak.dtv.android.core.postlogin.actions.impl;

public final class R {
}

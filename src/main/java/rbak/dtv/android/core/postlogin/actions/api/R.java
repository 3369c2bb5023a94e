package rbak.dtv.android.core.postlogin.actions.api;

public final class R {
}

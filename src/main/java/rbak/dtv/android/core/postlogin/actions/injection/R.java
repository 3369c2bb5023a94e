package rbak.dtv.android.core.postlogin.actions.injection;

public final class R {
}

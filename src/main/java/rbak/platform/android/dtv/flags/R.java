package rbak.platform.android.dtv.flags;

public final class R {
}

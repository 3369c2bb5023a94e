package rbak.dtv.android.core.moduletracking.android;

public final class R {
}

package rbak.dtv.android.core.moduletracking.injection;

public final class R {
}

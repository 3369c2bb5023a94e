package rbak.dtv.android.core.moduletracking.api;

public final class R {
}

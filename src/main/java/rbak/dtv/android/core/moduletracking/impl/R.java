package rbak.dtv.android.core.moduletracking.impl;

public final class R {
}

package rbak.dtv.android.core.database;

public final class R {
}

package rbak.dtv.android.feature.downloads.api;

public final class R {
}

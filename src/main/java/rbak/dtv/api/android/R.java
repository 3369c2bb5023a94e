package rbak.dtv.api.android;

public final class R {
}

package rbak.network.android;

public final class R {
}

package rbak.network.android.okhttp;

public final class R {
}

package rbak.network.android.websocket;

public final class R {
}

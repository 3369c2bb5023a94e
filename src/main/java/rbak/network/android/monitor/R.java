package rbak.network.android.monitor;

public final class R {
}

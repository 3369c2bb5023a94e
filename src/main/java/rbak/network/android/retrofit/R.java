package rbak.network.android.retrofit;

public final class R {
}

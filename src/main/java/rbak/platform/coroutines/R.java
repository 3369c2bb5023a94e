package rbak.platform.coroutines;

public final class R {
}

package rbak.platform.mvi;

public final class R {
}

package rbak.platform;

public final class R {
}

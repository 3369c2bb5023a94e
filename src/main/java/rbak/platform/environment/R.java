package rbak.platform.environment;

public final class R {
}

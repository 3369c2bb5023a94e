package rbak.platform.app.lifecycle;

public final class R {
}

package rbak.platform.app.rebirth;

public final class R {
}

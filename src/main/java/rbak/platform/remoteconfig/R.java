package rbak.platform.remoteconfig;

public final class R {
}

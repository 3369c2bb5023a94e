package rbak.platform.domain;

public final class R {
}

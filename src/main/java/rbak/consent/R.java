package rbak.consent;

public final class R {
}

package rbak.platform.datastore;

public final class R {
}

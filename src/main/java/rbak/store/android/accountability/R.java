package rbak.store.android.accountability;

public final class R {
    public static final class string {
        public static int test_amazon_content_provider = 2131952922;
    }
}

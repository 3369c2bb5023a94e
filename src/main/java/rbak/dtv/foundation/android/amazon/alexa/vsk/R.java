package rbak.dtv.foundation.android.amazon.alexa.vsk;

public final class R {

    public static final class raw {
        public static int vsk_capabilities = 2131886111;

        private raw() {
        }
    }

    public static final class string {
        public static int deeplink_scheme = 2131952022;
        public static int is_alexa_vsk_enabled = 2131952221;

        private string() {
        }
    }

    private R() {
    }
}

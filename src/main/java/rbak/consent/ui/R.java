package rbak.consent.ui;

public final class R {

    public static final class string {
        public static int button_accept_all = 2131951813;
        public static int button_manage = 2131951815;
        public static int cancel = 2131951824;
        public static int change_settings = 2131951874;
        public static int cookie_settings = 2131952011;
        public static int feature_disabled_message = 2131952178;
        public static int feature_disabled_title = 2131952179;
        public static int marketing_cookies = 2131952373;
        public static int marketing_cookies_details = 2131952374;
        public static int ok = 2131952614;
        public static int restart_later_title = 2131952751;
        public static int restart_now_title = 2131952752;
        public static int restart_required_message = 2131952753;
        public static int restart_required_title = 2131952754;
        public static int your_privacy = 2131952955;
        public static int your_privacy_details = 2131952956;
    }
}

package rbak.account;

public final class R {

    public static final class drawable {
        public static int cosmos_icon_checkmark = 2131231033;
        public static int cosmos_icon_chevron_left = 2131231034;
        public static int cosmos_icon_chevron_right = 2131231035;
        public static int cosmos_icon_close_small = 2131231037;
        public static int cosmos_icon_sign_out = 2131231042;
        public static int cosmos_icon_user_filled = 2131231044;
        public static int ic_refresh = 2131231436;
        public static int ic_tv_main_background_gradient = 2131231460;
        public static int tv_screen_bg = 2131231854;
    }

    public static final class font {
        public static int bull_bold = 2131296256;
        public static int bull_bold_mono = 2131296257;
        public static int bull_heavy = 2131296258;
        public static int bull_heavy_mono = 2131296259;
        public static int bull_medium = 2131296260;
        public static int bull_regular = 2131296261;
        public static int bull_regular_mono = 2131296262;
    }

    public static final class integer {
        public static int tv_nav_icon_height_dp = 2131492985;
        public static int tv_nav_icon_width_dp = 2131492986;
    }

    public static final class string {
        public static int accessibility_back_button = 2131951651;
        public static int account_error_message = 2131951717;
        public static int account_error_title = 2131951718;
        public static int account_settings_title = 2131951720;
        public static int account_settings_title_inline = 2131951721;
        public static int agree = 2131951740;
        public static int agree_title = 2131951741;
        public static int auth0_client_id_prod = 2131951787;
        public static int auth0_client_id_qa = 2131951788;
        public static int auth0_client_id_staging = 2131951789;
        public static int auth0_domain_prod = 2131951790;
        public static int auth0_domain_qa = 2131951791;
        public static int auth0_domain_staging = 2131951792;
        public static int auth0_scheme_fallback_prod = 2131951793;
        public static int auth0_scheme_fallback_qa = 2131951794;
        public static int auth0_scheme_fallback_staging = 2131951795;
        public static int auth0_scheme_prod = 2131951796;
        public static int auth0_scheme_qa = 2131951797;
        public static int auth0_scheme_staging = 2131951798;
        public static int by_selecting_title = 2131951816;
        public static int cancel = 2131951824;
        public static int change_password_title = 2131951873;
        public static int check_your_email_message = 2131951880;
        public static int check_your_email_title = 2131951881;
        public static int ciam_url_prod = 2131951895;
        public static int ciam_url_qa = 2131951896;
        public static int ciam_url_staging = 2131951897;
        public static int close = 2131951900;
        public static int content_restriction_unavailable_in_region = 2131951999;
        public static int content_restrictions_demographic_band_adults = 2131952004;
        public static int content_restrictions_demographic_band_kids = 2131952005;
        public static int content_restrictions_demographic_band_older_kids = 2131952006;
        public static int content_restrictions_demographic_band_teens = 2131952007;
        public static int content_restrictions_demographic_band_young_adults = 2131952008;
        public static int country_of_residence_title = 2131952014;
        public static int country_residence_updated_toast = 2131952015;
        public static int direct_marketing_consent_title = 2131952029;
        public static int done = 2131952031;
        public static int edit = 2131952042;
        public static int go_back_action_title = 2131952197;
        public static int keep_account_title = 2131952225;
        public static int limit_reached_change_country_message = 2131952277;
        public static int limit_reached_change_country_title = 2131952278;
        public static int manage_account_title = 2131952368;
        public static int manage_password_message = 2131952369;
        public static int manage_password_title = 2131952370;
        public static int off = 2131952588;
        public static int ok = 2131952614;
        public static int on = 2131952615;
        public static int password_title = 2131952668;
        public static int sign_in_app_title = 2131952797;
        public static int sign_in_caption = 2131952798;
        public static int sign_in_continue = 2131952799;
        public static int sign_in_learn_more_three_dots = 2131952801;
        public static int sign_in_mobile_description = 2131952802;
        public static int sign_in_title = 2131952803;
        public static int sign_in_unsupported_browser = 2131952804;
        public static int sign_out_confirmation_title = 2131952805;
        public static int sign_out_title = 2131952806;
        public static int sign_out_yes_title = 2131952807;
        public static int signed_out_title = 2131952808;
        public static int terminate_account_caption = 2131952913;
        public static int terminate_account_confirmation_message = 2131952914;
        public static int terminate_account_confirmation_title = 2131952915;
        public static int terminate_account_subscription_message = 2131952916;
        public static int terminate_account_subscription_title = 2131952917;
        public static int terminate_account_success_title = 2131952918;
        public static int terminate_account_title = 2131952919;
        public static int terminate_account_yes_title = 2131952920;
        public static int terms_conditions_title = 2131952921;
        public static int toast_signout_message = 2131952934;
        public static int toast_signout_message_format = 2131952935;
        public static int tv_background_url = 2131952941;
        public static int tv_nav_icon_url = 2131952943;
    }
}

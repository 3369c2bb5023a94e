package rbak.store.android.inapppurchase;

public final class R {
    public static final class drawable {
        public static int cosmos_icon_calendar = 2131231032;
        public static int cosmos_icon_chevron_right = 2131231035;
        public static int cosmos_icon_chevron_up = 2131231036;
        public static int cosmos_icon_error_filled = 2131231038;
        public static int cosmos_icon_payment = 2131231041;
        public static int cosmos_icon_submit = 2131231043;
        public static int error_loading = 2131231051;
        public static int ic_tv_settings_gradient = 2131231463;
    }

    public static final class string {
        public static int entitlements_account_required_subtitle = 2131952044;
        public static int entitlements_subscription_required_title = 2131952047;
        public static int in_app_google_play_store_deeplink_url = 2131951654;
        public static int settings_menu_data_privacy = 2131952785;
        public static int settings_menu_feedback = 2131952787;
        public static int settings_menu_rate_app = 2131952791;
        public static int subscription_and_purchases = 2131952835;
        public static int subscription_available_purchase = 2131952836;
        public static int subscription_blocked_by_store = 2131952837;
        public static int subscription_canceled = 2131952838;
        public static int subscription_dismiss = 2131952839;
        public static int subscription_done_message = 2131952840;
        public static int subscription_done_title = 2131952841;
        public static int subscription_entitlements_content_message = 2131952842;
        public static int subscription_error_title = 2131952843;
        public static int subscription_expires = 2131952844;
        public static int subscription_expires_detail = 2131952845;
        public static int subscription_failed_transaction_message = 2131952846;
        public static int subscription_failed_transaction_title = 2131952847;
        public static int subscription_footer_manage_subscription_platform = 2131952848;
        public static int subscription_get = 2131952849;
        public static int subscription_grace_period_message = 2131952850;
        public static int subscription_grace_period_cta = 2131952884;
        public static int subscription_grace_period_title = 2131952851;
        public static int subscription_having_issues = 2131951653;
        public static int subscription_installments_then = 2131952852;
        public static int subscription_intro_duration = 2131952853;
        public static int subscription_manage_subscription = 2131952854;
        public static int subscription_more_plans = 2131952855;
        public static int subscription_no_active_subscriptions = 2131952856;
        public static int subscription_no_offers_message = 2131952857;
        public static int subscription_no_offers_title = 2131952858;
        public static int subscription_plans_title = 2131952859;
        public static int subscription_processing_message = 2131952860;
        public static int subscription_processing_title = 2131952861;
        public static int subscription_prompt_message = 2131952862;
        public static int subscription_prompt_title = 2131952863;
        public static int subscription_renews = 2131952864;
        public static int subscription_see_all_plans = 2131952866;
        public static int subscription_sign_in_prompt = 2131952867;
        public static int subscription_sign_in_prompt_go_back = 2131952868;
        public static int subscription_sign_in_prompt_message = 2131952869;
        public static int subscription_sign_up_prompt = 2131952870;
        public static int subscription_signed_out_user_message = 2131952871;
        public static int subscription_subscribe = 2131952872;
        public static int subscription_subtitle_canceled = 2131952873;
        public static int subscription_switch_play_store_account = 2131952874;
        public static int subscription_title = 2131952875;
        public static int subscription_unit_monthly = 2131952876;
        public static int subscription_unit_yearly = 2131952877;
        public static int subscription_update_payment = 2131952878;
        public static int subscription_upgrade = 2131952879;
        public static int subscription_upgrade_message = 2131952880;
        public static int subscription_visit_other_platform = 2131952881;
        public static int subscription_your_current_plan = 2131952882;
        public static int subscriptions_terms_conditions_title = 2131952883;
    }
}

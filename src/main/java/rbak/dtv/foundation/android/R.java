package rbak.dtv.foundation.android;

public final class R {

    private R() {
    }

    public static final class anim {

        private anim() {
        }

        public static int slide_in = 2130772019;
        public static int slide_out = 2130772022;
    }

    public static final class array {

        private array() {
        }

        public static int channels = 2130903043;
    }

    public static final class color {

        private color() {
        }

        public static int black = 2131099684;
        public static int purple_200 = 2131100771;
        public static int purple_500 = 2131100772;
        public static int purple_700 = 2131100773;
        public static int teal_200 = 2131100788;
        public static int teal_700 = 2131100789;
        public static int white = 2131100804;
    }

    public static final class drawable {

        private drawable() {
        }

        public static int cosmos_icon_eye_off_filled = 2131231039;
        public static int cosmos_icon_lock_filled = 2131231040;
        public static int ic_add_favorite = 2131231137;
        public static int ic_audio_icon = 2131231142;
        public static int ic_back_arrow = 2131231146;
        public static int ic_backward_10 = 2131231147;
        public static int ic_badge_3d = 2131231148;
        public static int ic_badge_4k = 2131231149;
        public static int ic_badge_ad = 2131231150;
        public static int ic_badge_cc = 2131231151;
        public static int ic_badge_dolby = 2131231152;
        public static int ic_badge_dolby_atmos = 2131231153;
        public static int ic_badge_dolby_surround = 2131231154;
        public static int ic_badge_dolby_vision = 2131231155;
        public static int ic_badge_hd = 2131231156;
        public static int ic_badge_hdr10 = 2131231157;
        public static int ic_badge_hlg = 2131231158;
        public static int ic_badge_sdh = 2131231159;
        public static int ic_banner_background = 2131231160;
        public static int ic_banner_foreground = 2131231161;
        public static int ic_caption_icon = 2131231168;
        public static int ic_captions = 2131231169;
        public static int ic_caret_left = 2131231170;
        public static int ic_caret_right = 2131231171;
        public static int ic_cast_10s_backward = 2131231172;
        public static int ic_cast_10s_forward = 2131231173;
        public static int ic_cast_audio = 2131231174;
        public static int ic_cast_connecting_1 = 2131231175;
        public static int ic_cast_connecting_2 = 2131231176;
        public static int ic_cast_connecting_3 = 2131231177;
        public static int ic_cast_pause = 2131231178;
        public static int ic_cast_subtitle = 2131231179;
        public static int ic_cast_volume = 2131231180;
        public static int ic_casting = 2131231181;
        public static int ic_channel_card_gradient = 2131231182;
        public static int ic_check = 2131231183;
        public static int ic_chevron_compact_left = 2131231185;
        public static int ic_chevron_down = 2131231186;
        public static int ic_chevron_right = 2131231187;
        public static int ic_chrome_cast = 2131231188;
        public static int ic_chromecast = 2131231189;
        public static int ic_chromecast_connected = 2131231190;
        public static int ic_clock = 2131231192;
        public static int ic_color_corner_bug = 2131231195;
        public static int ic_cross_player = 2131231196;
        public static int ic_demo_flag = 2131231197;
        public static int ic_external_link = 2131231202;
        public static int ic_forward_10 = 2131231204;
        public static int ic_hide_image_24 = 2131231238;
        public static int ic_info = 2131231239;
        public static int ic_is_favorite = 2131231240;
        public static int ic_keypad_back = 2131231242;
        public static int ic_launcher_background = 2131231243;
        public static int ic_launcher_foreground = 2131231244;
        public static int ic_leading_button = 2131231245;
        public static int ic_loading_background = 2131231248;
        public static int ic_loading_logo = 2131231249;
        public static int ic_loading_logo_tv = 2131231250;
        public static int ic_mobile_card_gradient = 2131231261;
        public static int ic_mobile_download = 2131231262;
        public static int ic_mobile_favorite = 2131231263;
        public static int ic_mobile_player_gradient_background = 2131231264;
        public static int ic_mobile_promo_card_gradient = 2131231265;
        public static int ic_mobile_share = 2131231266;
        public static int ic_monochromatic_corner_bug = 2131231267;
        public static int ic_more = 2131231268;
        public static int ic_mute = 2131231405;
        public static int ic_nav_account = 2131231406;
        public static int ic_nav_channel_drift_masters = 2131231407;
        public static int ic_nav_channel_nst = 2131231408;
        public static int ic_nav_channel_padel = 2131231409;
        public static int ic_nav_channel_world_cup = 2131231410;
        public static int ic_nav_epg = 2131231411;
        public static int ic_nav_events = 2131231412;
        public static int ic_nav_home = 2131231413;
        public static int ic_nav_interactive = 2131231414;
        public static int ic_nav_logo = 2131231415;
        public static int ic_nav_onboards = 2131231416;
        public static int ic_nav_search = 2131231417;
        public static int ic_nav_settings = 2131231419;
        public static int ic_no_connection = 2131231421;
        public static int ic_pause = 2131231427;
        public static int ic_pip = 2131231428;
        public static int ic_play_arrow = 2131231430;
        public static int ic_play_button = 2131231431;
        public static int ic_portrait_control_list = 2131231433;
        public static int ic_profile_icon = 2131231434;
        public static int ic_promo_card_chevron = 2131231435;
        public static int ic_refresh = 2131231436;
        public static int ic_removed_from_favorites = 2131231437;
        public static int ic_round_closed = 2131231439;
        public static int ic_search = 2131231440;
        public static int ic_setting = 2131231442;
        public static int ic_share = 2131231443;
        public static int ic_skip_next = 2131231445;
        public static int ic_slider_pause = 2131231446;
        public static int ic_snackbar_checkmark = 2131231447;
        public static int ic_snackbar_error = 2131231448;
        public static int ic_snackbar_removed = 2131231449;
        public static int ic_splash_logo = 2131231450;
        public static int ic_suggestion = 2131231452;
        public static int ic_tablet_landscape_card_gradient = 2131231453;
        public static int ic_tablet_landscape_promo_card_gradient = 2131231454;
        public static int ic_tablet_player_gradient_background = 2131231455;
        public static int ic_tablet_portrait_card_gradient = 2131231456;
        public static int ic_tablet_portrait_promo_card_gradient = 2131231457;
        public static int ic_talent_fallback_avatar = 2131231458;
        public static int ic_trailer = 2131231459;
        public static int ic_tv_main_background_gradient = 2131231460;
        public static int ic_tv_nav_logo = 2131231461;
        public static int ic_tv_player_gradient_background = 2131231462;
        public static int ic_tv_settings_gradient = 2131231463;
        public static int ic_video_speed_icon = 2131231465;
        public static int ic_volume_player = 2131231477;
        public static int ic_waveform_circle = 2131231478;
        public static int img_default_background = 2131231484;
        public static int img_fantasy_default_background = 2131231485;
        public static int img_onboards_default_background = 2131231486;
        public static int tv_nav_menu_background = 2131231853;
    }

    public static final class font {

        private font() {
        }

        public static int bull_bold = 2131296256;
        public static int bull_bold_mono = 2131296257;
        public static int bull_heavy = 2131296258;
        public static int bull_heavy_mono = 2131296259;
        public static int bull_medium = 2131296260;
        public static int bull_regular = 2131296261;
        public static int bull_regular_mono = 2131296262;
    }

    public static final class mipmap {

        private mipmap() {
        }

        public static int ic_banner = 2131755008;
        public static int ic_launcher = 2131755009;
        public static int ic_launcher_round = 2131755010;
    }

    public static final class plurals {

        private plurals() {
        }

        public static int accessibility_days = 2131820544;
        public static int accessibility_hours = 2131820545;
        public static int accessibility_minutes = 2131820546;
        public static int accessibility_seconds = 2131820547;
        public static int show_detail_seasons_count = 2131820551;
    }

    public static final class raw {

        private raw() {
        }

        public static int keep = 2131886101;
    }

    public static final class string {

        private string() {
        }

        public static int accessibility_account = 2131951643;
        public static int accessibility_add_to_my_list = 2131951644;
        public static int accessibility_age_band_included = 2131951645;
        public static int accessibility_age_band_not_selected = 2131951646;
        public static int accessibility_age_band_selected = 2131951647;
        public static int accessibility_app_logo = 2131951648;
        public static int accessibility_back_button = 2131951651;
        public static int accessibility_brand_icon = 2131951658;
        public static int accessibility_carousel_item_position = 2131951659;
        public static int accessibility_carousel_slide = 2131951660;
        public static int accessibility_carousel_swipe_hint = 2131951661;
        public static int accessibility_chromecast_icon = 2131951664;
        public static int accessibility_close = 2131951665;
        public static int accessibility_content_restrictions_age_band_hint = 2131951669;
        public static int accessibility_content_restrictions_age_band_not_selected = 2131951670;
        public static int accessibility_content_restrictions_age_band_selected = 2131951671;
        public static int accessibility_delete = 2131951673;
        public static int accessibility_event_starts_in = 2131951677;
        public static int accessibility_loading = 2131951683;
        public static int accessibility_more = 2131951684;
        public static int accessibility_more_for = 2131951685;
        public static int accessibility_partner_logo = 2131951686;
        public static int accessibility_play = 2131951689;
        public static int accessibility_poster_for = 2131951697;
        public static int accessibility_remove_from_my_list = 2131951699;
        public static int accessibility_scroll_carousel_left = 2131951701;
        public static int accessibility_scroll_carousel_right = 2131951702;
        public static int accessibility_scroll_list_left = 2131951703;
        public static int accessibility_scroll_list_right = 2131951704;
        public static int accessibility_search_suggestions_loaded = 2131951705;
        public static int accessibility_share = 2131951707;
        public static int accessibility_skip_to_content = 2131951708;
        public static int accessibility_skip_to_footer = 2131951709;
        public static int accessibility_skip_to_menu = 2131951710;
        public static int accessibility_view_details_for = 2131951712;
        public static int account_required_title = 2131951719;
        public static int account_sign_in_close = 2131951722;
        public static int account_sign_in_continue = 2131951723;
        public static int account_sign_in_remote = 2131951724;
        public static int accountability_not_granted_message = 2131951725;
        public static int accountability_not_granted_title = 2131951726;
        public static int accountability_pending_message = 2131951727;
        public static int accountability_pending_title = 2131951728;
        public static int action_delete = 2131951729;
        public static int action_edit = 2131951730;
        public static int action_more_info = 2131951731;
        public static int ad = 2131951732;
        public static int ad_block_button_user_has_disabled_blocker = 2131951734;
        public static int ad_block_disable_blocker = 2131951735;
        public static int ad_block_disable_blocker_instructions = 2131951736;
        public static int ad_count = 2131951737;
        public static int adventure_rails = 2131951738;
        public static int age_verification_required = 2131951739;
        public static int alert_button_close_app = 2131951742;
        public static int alert_button_go_back = 2131951743;
        public static int alert_button_retry = 2131951744;
        public static int alert_button_title_go_settings = 2131951745;
        public static int alert_button_try_again = 2131951746;
        public static int alert_error_title = 2131951747;
        public static int alert_go_to_store = 2131951748;
        public static int alert_message_generic_error = 2131951749;
        public static int alert_message_generic_error_code = 2131951750;
        public static int alert_offline_description = 2131951751;
        public static int alert_offline_title = 2131951752;
        public static int alert_playback_error_message = 2131951753;
        public static int alert_playback_error_title = 2131951754;
        public static int alert_update_app_button_title_store = 2131951755;
        public static int alert_update_app_button_title_store_amazon = 2131951756;
        public static int alert_update_app_button_title_store_horizon = 2131951757;
        public static int alert_update_app_message = 2131951758;
        public static int alert_update_app_message_generic = 2131951759;
        public static int alert_update_app_title = 2131951760;
        public static int alert_update_os_message = 2131951761;
        public static int alert_update_os_message_generic = 2131951762;
        public static int all_adventure_films = 2131951763;
        public static int all_adventure_shows = 2131951764;
        public static int all_bike_films = 2131951765;
        public static int all_bike_shows = 2131951766;
        public static int all_channels = 2131951767;
        public static int all_dance_events = 2131951768;
        public static int all_gaming_films_and_shows = 2131951769;
        public static int all_motor_films = 2131951770;
        public static int all_motor_shows = 2131951771;
        public static int all_skate_films = 2131951772;
        public static int all_skate_shows = 2131951773;
        public static int all_snow_films = 2131951774;
        public static int all_snow_shows = 2131951775;
        public static int all_surf_films = 2131951776;
        public static int all_surf_shows = 2131951777;
        public static int already_have_an_account_question = 2131951778;
        public static int app_name = 2131951784;
        public static int app_version = 2131951785;
        public static int badge_live_text = 2131951799;
        public static int bike_rails = 2131951800;
        public static int browse_by_interest = 2131951812;
        public static int button_exit = 2131951814;
        public static int cancel = 2131951824;
        public static int card_episode_label = 2131951825;
        public static int carousel_accessibility_item_of = 2131951826;
        public static int channels_epg = 2131951876;
        public static int chromecast_ad = 2131951882;
        public static int chromecast_connect_device = 2131951883;
        public static int chromecast_connect_local_network = 2131951884;
        public static int chromecast_connecting = 2131951885;
        public static int chromecast_custom_namespace = 2131951886;
        public static int chromecast_device_selector = 2131951887;
        public static int chromecast_live = 2131951888;
        public static int chromecast_no_device_found = 2131951889;
        public static int chromecast_now_playing = 2131951890;
        public static int chromecast_playing_on_device = 2131951891;
        public static int chromecast_receiver_id = 2131951892;
        public static int chromecast_searching = 2131951893;
        public static int chromecast_stop_casting = 2131951894;
        public static int clips = 2131951899;
        public static int content_restriction_above_restriction_level = 2131951942;
        public static int content_restriction_active_notice = 2131951943;
        public static int content_restriction_age_define = 2131951944;
        public static int content_restriction_age_rating = 2131951945;
        public static int content_restriction_age_restricted_account = 2131951946;
        public static int content_restriction_age_restricted_account_amazon = 2131951947;
        public static int content_restriction_age_restricted_account_google_play = 2131951948;
        public static int content_restriction_change_passcode = 2131951949;
        public static int content_restriction_check_email = 2131951950;
        public static int content_restriction_could_not_save_passcode = 2131951951;
        public static int content_restriction_create_passcode_title = 2131951952;
        public static int content_restriction_dialog_title = 2131951953;
        public static int content_restriction_digits_only = 2131951954;
        public static int content_restriction_enabled = 2131951955;
        public static int content_restriction_enter_passcode = 2131951956;
        public static int content_restriction_explain = 2131951957;
        public static int content_restriction_explain_learn_more = 2131951958;
        public static int content_restriction_explain_only = 2131951959;
        public static int content_restriction_family_sharing_restricted = 2131951960;
        public static int content_restriction_forgot_passcode = 2131951961;
        public static int content_restriction_forgotten_passcode = 2131951962;
        public static int content_restriction_geo_location = 2131951963;
        public static int content_restriction_hide_passcode = 2131951964;
        public static int content_restriction_incorrect_passcode = 2131951965;
        public static int content_restriction_learn_more = 2131951966;
        public static int content_restriction_login_to_reset_passcode = 2131951967;
        public static int content_restriction_looks_like_youre_travelling = 2131951968;
        public static int content_restriction_main_title = 2131951969;
        public static int content_restriction_manage = 2131951970;
        public static int content_restriction_maturity_bands_unavailable = 2131951971;
        public static int content_restriction_must_be_four_digits = 2131951972;
        public static int content_restriction_new_passcode_saved = 2131951973;
        public static int content_restriction_off = 2131951974;
        public static int content_restriction_on = 2131951975;
        public static int content_restriction_parental_consent_pending = 2131951976;
        public static int content_restriction_parental_consent_required = 2131951977;
        public static int content_restriction_passcode_explanation = 2131951978;
        public static int content_restriction_passcode_title = 2131951979;
        public static int content_restriction_passcodes_do_not_match = 2131951980;
        public static int content_restriction_pin_verify_incorrect = 2131951981;
        public static int content_restriction_pin_verify_title = 2131951982;
        public static int content_restriction_requested_parental_consent = 2131951983;
        public static int content_restriction_reset_instructions = 2131951984;
        public static int content_restriction_reset_passcode = 2131951985;
        public static int content_restriction_restricted_content = 2131951986;
        public static int content_restriction_restricted_content_with_link = 2131951987;
        public static int content_restriction_restriction_active = 2131951988;
        public static int content_restriction_restrictions_title = 2131951989;
        public static int content_restriction_save_changes = 2131951990;
        public static int content_restriction_scan_code = 2131951991;
        public static int content_restriction_scan_qr = 2131951992;
        public static int content_restriction_set_new_passcode = 2131951993;
        public static int content_restriction_set_passcode = 2131951994;
        public static int content_restriction_show_passcode = 2131951995;
        public static int content_restriction_toast_error_restrictions_active = 2131951996;
        public static int content_restriction_travel_use_case = 2131951997;
        public static int content_restriction_unavailable = 2131951998;
        public static int content_restriction_unavailable_location = 2131952000;
        public static int content_restriction_verify_new_passcode = 2131952001;
        public static int content_restriction_verify_passcode = 2131952002;
        public static int content_restriction_web_description = 2131952003;
        public static int continue_watching = 2131952009;
        public static int control_option_off = 2131952010;
        public static int dance_films = 2131952016;
        public static int dance_shows = 2131952017;
        public static int debug_playback_stats = 2131952018;
        public static int deep_linking_push_scheme = 2131952019;
        public static int deep_linking_share_host = 2131952020;
        public static int deep_linking_share_host_legacy = 2131952021;
        public static int description_more_button = 2131952027;
        public static int dismiss_button = 2131952030;
        public static int done_button = 2131952032;
        public static int duration_days = 2131952034;
        public static int duration_hour_abbreviated = 2131952035;
        public static int duration_hour_minute_abbreviated = 2131952036;
        public static int duration_hours = 2131952037;
        public static int duration_minute_abbreviated = 2131952038;
        public static int duration_minutes = 2131952039;
        public static int duration_second_abbreviated = 2131952040;
        public static int duration_seconds = 2131952041;
        public static int entitlements_content_message = 2131952045;
        public static int entitlements_sign_in_continue = 2131952046;
        public static int epg_accessibility_back_to_calendar = 2131952048;
        public static int epg_accessibility_back_to_now = 2131952049;
        public static int epg_accessibility_channel_position = 2131952050;
        public static int epg_accessibility_next_channel = 2131952051;
        public static int epg_accessibility_next_month = 2131952052;
        public static int epg_accessibility_open_date_picker = 2131952053;
        public static int epg_accessibility_previous_channel = 2131952054;
        public static int epg_accessibility_previous_month = 2131952055;
        public static int epg_accessibility_prime_time = 2131952056;
        public static int epg_accessibility_time_hours = 2131952057;
        public static int epg_accessibility_time_minutes = 2131952058;
        public static int epg_accessibility_today_marker = 2131952059;
        public static int epg_content_not_available = 2131952060;
        public static int epg_date_picker_title = 2131952061;
        public static int epg_live_events_all_sports = 2131952062;
        public static int epg_live_events_tab = 2131952063;
        public static int epg_live_schedule = 2131952064;
        public static int epg_mini_rail_channel_watching_title = 2131952065;
        public static int epg_mini_rail_title = 2131952066;
        public static int epg_on_now = 2131952067;
        public static int epg_prime_time_cta = 2131952068;
        public static int epg_prime_time_label = 2131952069;
        public static int epg_program_guide_unavailable = 2131952070;
        public static int epg_program_guide_unavailable_date = 2131952071;
        public static int epg_schedule_empty = 2131952072;
        public static int epg_schedule_error = 2131952073;
        public static int epg_select_month = 2131952074;
        public static int epg_show_schedule_cta = 2131952075;
        public static int epg_time_label = 2131952076;
        public static int epg_title = 2131952077;
        public static int epg_tv_guide = 2131952078;
        public static int episode_abbreviation = 2131952079;
        public static int error_message_geoblocked = 2131952094;
        public static int error_message_player_casting_chromcast = 2131952102;
        public static int error_message_unavailable = 2131952106;
        public static int error_message_unavailable_app = 2131952107;
        public static int events = 2131952108;
        public static int events_button_view_series = 2131952109;
        public static int exit_confirmation_message = 2131952110;
        public static int experience_onboards_description = 2131952164;
        public static int experience_onboards_title = 2131952165;
        public static int experience_predictor_description = 2131952166;
        public static int experience_predictor_title = 2131952167;
        public static int extras = 2131952169;
        public static int favorites = 2131952175;
        public static int favorites_account_required_title = 2131952176;
        public static int films = 2131952180;
        public static int films_and_documentaries = 2131952181;
        public static int foreground_notification_startup_channel_name = 2131952189;
        public static int foreground_notification_startup_title = 2131952190;
        public static int formats = 2131952191;
        public static int get_the_app = 2131952196;
        public static int go_to_account = 2131952198;
        public static int horizon_store_item_id = 2131952205;
        public static int is_alexa_vsk_enabled = 2131952221;
        public static int landing_page_caption = 2131952226;
        public static int landing_page_caption_onboards = 2131952227;
        public static int landing_page_caption_onboards_tv = 2131952228;
        public static int landing_page_label_signed_in = 2131952229;
        public static int landing_page_label_start_watching = 2131952230;
        public static int landing_page_label_view_plans = 2131952231;
        public static int landing_page_title_events = 2131952232;
        public static int landing_page_title_onboards = 2131952233;
        public static int landing_page_title_onboards_not_entitled = 2131952234;
        public static int latest_clips = 2131952235;
        public static int learn_more = 2131952274;
        public static int legal_title = 2131952275;
        public static int less = 2131952276;
        public static int loading_page = 2131952281;
        public static int login_required = 2131952282;
        public static int menu_download = 2131952410;
        public static int menu_fav = 2131952411;
        public static int menu_go_to_details = 2131952412;
        public static int menu_remove_fav = 2131952413;
        public static int menu_share = 2131952414;
        public static int message_could_not_be_loaded = 2131952415;
        public static int message_favorite_added = 2131952416;
        public static int message_favorite_adding = 2131952417;
        public static int message_favorite_removed = 2131952418;
        public static int message_favorite_removing = 2131952419;
        public static int more = 2131952420;
        public static int most_popular_videos = 2131952421;
        public static int motor_rails = 2131952422;
        public static int my_list = 2131952533;
        public static int navigation_account = 2131952541;
        public static int navigation_bar_back_button = 2131952542;
        public static int navigation_close_menu = 2131952543;
        public static int navigation_drift_masters = 2131952544;
        public static int navigation_epg = 2131952545;
        public static int navigation_events = 2131952546;
        public static int navigation_expand_submenu = 2131952547;
        public static int navigation_home = 2131952548;
        public static int navigation_menu = 2131952550;
        public static int navigation_nachrichten = 2131952551;
        public static int navigation_nst = 2131952552;
        public static int navigation_nst_short = 2131952553;
        public static int navigation_open_menu = 2131952555;
        public static int navigation_padel = 2131952556;
        public static int navigation_player_testing = 2131952557;
        public static int navigation_rampage = 2131952559;
        public static int navigation_search = 2131952560;
        public static int navigation_section_channels = 2131952561;
        public static int navigation_settings = 2131952562;
        public static int navigation_subscribe = 2131952563;
        public static int navigation_unknown = 2131952564;
        public static int navigation_user_account = 2131952565;
        public static int navigation_wsl = 2131952566;
        public static int news_unavailable = 2131952567;
        public static int newsletter_country_austria = 2131952568;
        public static int newsletter_country_germany = 2131952569;
        public static int newsletter_country_label = 2131952570;
        public static int newsletter_country_switzerland = 2131952571;
        public static int newsletter_email_label = 2131952572;
        public static int newsletter_first_name_label = 2131952574;
        public static int newsletter_last_name_label = 2131952575;
        public static int newsletter_select_placeholder = 2131952579;
        public static int newsletter_sign_up = 2131952580;
        public static int now_watching_linear_stream = 2131952587;
        public static int offline_viewing_delete_confirm_message = 2131952597;
        public static int offline_viewing_delete_season_confirm_message = 2131952598;
        public static int offline_viewing_empty_message = 2131952599;
        public static int offline_viewing_empty_title = 2131952600;
        public static int offline_viewing_error_generic_message = 2131952601;
        public static int offline_viewing_error_storage_message = 2131952602;
        public static int offline_viewing_error_title = 2131952603;
        public static int offline_viewing_expired_alert_message = 2131952604;
        public static int offline_viewing_expired_alert_title = 2131952605;
        public static int offline_viewing_expired_renew_button = 2131952606;
        public static int offline_viewing_no_connection = 2131952607;
        public static int offline_viewing_screen_title = 2131952608;
        public static int offline_viewing_season = 2131952609;
        public static int offline_viewing_size = 2131952610;
        public static int offline_viewing_status_expired = 2131952611;
        public static int offline_viewing_subscription_alert_message = 2131952612;
        public static int offline_viewing_upsell_title = 2131952613;
        public static int ok = 2131952614;
        public static int onboarding_skip = 2131952616;
        public static int onboards_base_url = 2131952617;
        public static int onboards_entitlements = 2131952618;
        public static int onboards_fallback_url = 2131952619;
        public static int onboards_query_params = 2131952620;
        public static int page_not_found = 2131952667;
        public static int past_live_events = 2131952670;
        public static int player_ad_short_description = 2131952691;
        public static int player_alert_button_2d = 2131952692;
        public static int player_alert_button_3d = 2131952693;
        public static int player_alert_how_watch = 2131952694;
        public static int player_audio = 2131952695;
        public static int player_caption = 2131952696;
        public static int player_error_device = 2131952697;
        public static int player_error_generic = 2131952699;
        public static int player_error_http = 2131952700;
        public static int player_error_network = 2131952701;
        public static int player_error_resources = 2131952702;
        public static int player_from_beginning = 2131952703;
        public static int player_info = 2131952704;
        public static int player_jump_to_live = 2131952705;
        public static int player_label_live = 2131952706;
        public static int player_label_next = 2131952707;
        public static int player_menu_subtitles = 2131952710;
        public static int player_more_details = 2131952711;
        public static int player_more_info = 2131952712;
        public static int player_playback_speed = 2131952714;
        public static int player_start_over = 2131952715;
        public static int player_tab_info = 2131952716;
        public static int recaps_and_replays = 2131952722;
        public static int red_bull_tv_in_360_degree = 2131952723;
        public static int related_channels = 2131952724;
        public static int related_events = 2131952725;
        public static int related_films = 2131952726;
        public static int related_shows = 2131952727;
        public static int related_to_your_interests = 2131952728;
        public static int related_videos = 2131952729;
        public static int remove_ads_button_aria = 2131952747;
        public static int remove_ads_button_label = 2131952748;
        public static int remove_ads_button_text = 2131952749;
        public static int replays = 2131952750;
        public static int restrictions = 2131952755;
        public static int return_home = 2131952756;
        public static int scan_code_caption = 2131952764;
        public static int schedule = 2131952765;
        public static int search_browse_section_title = 2131952766;
        public static int search_category_events = 2131952767;
        public static int search_category_films = 2131952768;
        public static int search_category_shows = 2131952769;
        public static int search_category_talents = 2131952770;
        public static int search_category_videos = 2131952771;
        public static int search_empty_results = 2131952772;
        public static int search_input_placeholder = 2131952773;
        public static int search_top_results_title = 2131952775;
        public static int season_abbreviation = 2131952779;
        public static int season_count = 2131952780;
        public static int send_feedback = 2131952782;
        public static int settings_menu_accessibility_info = 2131952783;
        public static int settings_menu_code_of_conduct = 2131952784;
        public static int settings_menu_data_privacy = 2131952785;
        public static int settings_menu_do_not_sell = 2131952786;
        public static int settings_menu_feedback = 2131952787;
        public static int settings_menu_imprint = 2131952788;
        public static int settings_menu_limit_use = 2131952789;
        public static int settings_menu_privacy_policy = 2131952790;
        public static int settings_menu_rate_app = 2131952791;
        public static int settings_menu_supplier_code_of_conduct = 2131952792;
        public static int settings_menu_terms_of_use = 2131952793;
        public static int shows = 2131952794;
        public static int sign_in_label = 2131952800;
        public static int skateboarding_rails = 2131952809;
        public static int streaming_now = 2131952834;
        public static int subscription_required = 2131952865;
        public static int supported_apps_subtitle = 2131952885;
        public static int supported_apps_title = 2131952886;
        public static int surfing_rails = 2131952887;
        public static int talent_action_follow = 2131952890;
        public static int talent_action_following = 2131952891;
        public static int talent_action_go_to_details = 2131952892;
        public static int talent_action_learn_more = 2131952893;
        public static int talent_action_profile = 2131952894;
        public static int talent_action_unfollow = 2131952895;
        public static int talent_profile_see_full = 2131952896;
        public static int talent_profile_social_links = 2131952897;
        public static int talent_qr_and_link_caption = 2131952898;
        public static int talent_qr_caption = 2131952899;
        public static int talent_rail_best_of = 2131952900;
        public static int talent_rail_featured_events = 2131952901;
        public static int talent_rail_featured_in = 2131952902;
        public static int talent_rail_featured_singular = 2131952903;
        public static int talent_rail_featured_title = 2131952904;
        public static int talent_rail_followed_title = 2131952905;
        public static int talent_rail_latest_from = 2131952906;
        public static int talent_search_filter_chip = 2131952907;
        public static int talent_search_section_title = 2131952908;
        public static int talent_term = 2131952909;
        public static int talent_toast_followed = 2131952910;
        public static int talent_toast_unfollowed = 2131952911;
        public static int time_remaining_hour_abbreviated = 2131952930;
        public static int time_remaining_hour_minute_abbreviated = 2131952931;
        public static int time_remaining_minute_abbreviated = 2131952932;
        public static int title_debug = 2131952933;
        public static int toast_welcome = 2131952936;
        public static int today = 2131952937;
        public static int top_results = 2131952940;
        public static int tv_nav_icon_logo = 2131952942;
        public static int upcoming_live_events = 2131952944;
        public static int update_device_title = 2131952946;
        public static int videos = 2131952949;
        public static int website_visit = 2131952953;
        public static int winter_rails = 2131952954;
        public static int your_privacy = 2131952955;
    }

    public static final class style {

        private style() {
        }

        public static int Theme_RBTV = 2132018345;
        public static int Theme_RBTV_Player = 2132018346;
        public static int Theme_RBTV_Splash = 2132018347;
    }

    public static final class xml {

        private xml() {
        }

        public static int backup_rules = 2132213760;
        public static int data_extraction_rules = 2132213762;
        public static int network_security_config = 2132213769;
    }
}

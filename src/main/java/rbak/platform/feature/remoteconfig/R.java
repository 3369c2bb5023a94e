package rbak.platform.feature.remoteconfig;

public final class R {
    public static final class drawable {
        public static int ic_arrow_back_24 = 2131231139;
    }

    public static final class string {
        public static int remote_config_back = 2131952730;
        public static int remote_config_config_properties = 2131952731;
        public static int remote_config_config_property_default_value = 2131952732;
        public static int remote_config_config_property_local_override = 2131952733;
        public static int remote_config_config_property_no_override = 2131952734;
        public static int remote_config_config_property_remote_override = 2131952735;
        public static int remote_config_config_property_save = 2131952736;
        public static int remote_config_config_property_value_label = 2131952737;
        public static int remote_config_failed_to_override = 2131952738;
        public static int remote_config_feature_flag_disabled = 2131952739;
        public static int remote_config_feature_flag_enabled = 2131952740;
        public static int remote_config_feature_flag_local_override = 2131952741;
        public static int remote_config_feature_flag_no_override = 2131952742;
        public static int remote_config_feature_flag_remote_override = 2131952743;
        public static int remote_config_feature_flags = 2131952744;
        public static int remote_config_remove_override = 2131952745;
        public static int remote_config_title = 2131952746;
    }
}

package com.dorrilix.analytics.shared;

public final class R {
    public static final class color {
        public static int dark1 = 2131099781;
        public static int dark2 = 2131099782;
        public static int dark3 = 2131099783;
        public static int dark4 = 2131099784;
    }

    public static final class drawable {
        public static int ic_back_arrow = 2131231146;
    }
}

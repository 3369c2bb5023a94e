package com.dorrilix.player.ads.googleadmanager;

public final class R {
    public static final class string {
        public static int ad_app_id = 2131951733;
    }
}

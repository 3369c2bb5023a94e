package com.dorrilix.analytics.android.hilt;

public final class R {
}

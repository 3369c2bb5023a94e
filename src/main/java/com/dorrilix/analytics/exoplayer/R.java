package com.dorrilix.analytics.exoplayer;

public final class R {
}

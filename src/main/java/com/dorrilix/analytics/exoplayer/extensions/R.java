package com.dorrilix.analytics.exoplayer.extensions;

public final class R {
}

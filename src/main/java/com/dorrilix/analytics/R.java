package com.dorrilix.analytics;

public final class R {
}

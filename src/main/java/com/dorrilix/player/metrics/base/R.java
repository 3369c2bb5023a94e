package com.dorrilix.player.metrics.base;

public final class R {
}

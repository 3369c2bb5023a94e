package com.dorrilix.player.metrics.datazoom;

public final class R {
}

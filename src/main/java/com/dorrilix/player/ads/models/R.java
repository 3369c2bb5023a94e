package com.dorrilix.player.ads.models;

public final class R {
}

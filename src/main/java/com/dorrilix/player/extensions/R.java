package com.dorrilix.player.extensions;

public final class R {
}

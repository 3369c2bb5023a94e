/*
 * A callback interface with two notifications: a connection was made, and the media with a given
 * id was loaded.
 */
package com.syrabex.create.player.chromecast;

public interface CastStatusListener {
    public void onConnected();
    public void onMediaLoaded(String mediaId);
}

/*
 * Stand-in for com.mux.stats.sdk.muxstats.MuxErrorException (Mux Data SDK for ExoPlayer, not served by any registry here). Mux is a video-analytics
 * service; this carries an error the app reports by hand: its code and message.
 */
package com.mux.stats.sdk.muxstats;

public class MuxErrorException extends Exception {
    private final int code;

    public MuxErrorException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

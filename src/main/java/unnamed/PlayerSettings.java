/*
 * Mutable holder with public fields and no methods: strings and object fields start null and
 * booleans false until callers set them.
 */
package unnamed;

public final class PlayerSettings {

    public String title;
    public String subtitle;
    public boolean fullscreen;
    public boolean muted;
    public boolean buffering;
    public boolean looping;
    public boolean captionsEnabled;
    public boolean seeking;
    public boolean hasAutoPlay;
    public boolean paused;
    public boolean hdr;
    public ThemeType audioTrack;
    public ImageSource2 quality;
}

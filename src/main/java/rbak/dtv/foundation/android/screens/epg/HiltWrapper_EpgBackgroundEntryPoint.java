package rbak.dtv.foundation.android.screens.epg;

/**
 * Wrapper interface generated as an entry point to Hilt dependencies.
 */
public interface HiltWrapper_EpgBackgroundEntryPoint extends EpgBackgroundEntryPoint {
}

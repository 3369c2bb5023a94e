/*
 * Holds mutable track filter settings that start unrestricted and can be loaded from a
 * FilterParameters snapshot. The no-argument constructor sets every numeric limit to
 * Integer.MAX_VALUE, allows both orientations, uses empty preference lists and the default
 * override, and creates fresh collections; copyFrom then overwrites every field.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;

public class FilterState {
   public int minWidth;
   public int minHeight;
   public int maxWidth;
   public int maxHeight;
   public int maxBitrate;
   public int maxFrameRate;
   public boolean allowLandscape;
   public boolean allowPortrait;
   public ValueList preferredVideo;
   public ValueList preferredAudio;
   public ValueList preferredText;
   public int maxChannels;
   public int maxSampleRate;
   public ValueList preferredSubtitle;
   public SelectionOverride selectionOverride;
   public ValueList preferredTrack;
   public boolean forceLowest;
   public HashMap overrides;
   public HashSet disabledTypes;

   public FilterState() {
      this.minWidth = Integer.MAX_VALUE;
      this.minHeight = Integer.MAX_VALUE;
      this.maxWidth = Integer.MAX_VALUE;
      this.maxHeight = Integer.MAX_VALUE;
      this.maxBitrate = Integer.MAX_VALUE;
      this.maxFrameRate = Integer.MAX_VALUE;
      this.allowLandscape = true;
      this.allowPortrait = true;
      final ValueListCursor cursor = ValueList.EMPTY_CURSOR;
      final ArrayValueList emptyList = ArrayValueList.EMPTY;
      this.preferredVideo = emptyList;
      this.preferredAudio = emptyList;
      this.preferredText = emptyList;
      this.maxChannels = Integer.MAX_VALUE;
      this.maxSampleRate = Integer.MAX_VALUE;
      this.preferredSubtitle = emptyList;
      this.selectionOverride = SelectionOverride.DEFAULT;
      this.preferredTrack = emptyList;
      this.forceLowest = true;
      // Each instance gets its own empty map and set, so edits never leak between FilterState
      // objects built this way.
      this.overrides = new HashMap<>();
      this.disabledTypes = new HashSet<>();
   }

   /**
    * Replaces every field, so it also completes an instance made with the int constructor, whose
    * collections start null.
    */
   public final void copyFrom(final FilterParameters parameters) {
      this.minWidth = parameters.minWidth;
      this.minHeight = parameters.minHeight;
      this.maxWidth = parameters.maxWidth;
      this.maxHeight = parameters.maxHeight;
      this.maxBitrate = parameters.maxBitrate;
      this.maxFrameRate = parameters.maxFrameRate;
      this.allowLandscape = parameters.allowLandscape;
      this.allowPortrait = parameters.allowPortrait;
      // The preference lists and selectionOverride are shared with parameters by reference, not
      // copied.
      this.preferredVideo = parameters.preferredVideo;
      this.preferredAudio = parameters.preferredAudio;
      this.preferredText = parameters.preferredText;
      this.maxChannels = parameters.maxChannels;
      this.maxSampleRate = parameters.maxSampleRate;
      this.preferredSubtitle = parameters.preferredSubtitle;
      this.selectionOverride = parameters.selectionOverride;
      this.preferredTrack = parameters.preferredTrack;
      this.forceLowest = parameters.forceLowest;
      // The set and map are copied into new collections, so adding overrides or disabled types
      // here leaves parameters unchanged.
      this.disabledTypes = new HashSet(parameters.disabledTypes);
      this.overrides = new HashMap(parameters.overrides);
   }

   // Leaves every field at its default value.
   public FilterState(final int unused) {
   }
}

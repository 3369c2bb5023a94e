/*
 * Holds mutable metadata for one window of a media timeline. setMediaItem rewrites every field
 * that equals compares, so one instance can be refilled for a new item, while the constructor sets
 * only tag and mediaItem. Both paths leave mediaItem pointing at a real item or at the shared
 * placeholder built once in the static initializer. equals and hashCode read the same twelve
 * fields, which keeps them consistent.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/** Metadata for a timeline window. */
public final class TimelineWindow {

  public long positionInFirstPeriodUs;
  /** The media item for this window. */
  public MediaEntry mediaItem;

  public long presentationStartTimeMs;
  public long windowStartTimeMs;
  public boolean isSeekable;
  public boolean isDynamic;
  public boolean isLive;
  public long defaultPositionUs;
  public int firstPeriodIndex;
  public int lastPeriodIndex;
  /**
   * A shared marker assigned as tag by both the constructor and setMediaItem; equality on it is by
   * identity.
   */
  public static final Object placeholderTag = new Object();
  public static final MediaEntry placeholderWindow;

  /**
   * The manifest of the window.
   */
  public EntryConfig manifest;
  public Object tag;

  /**
   * Long and int fields stay 0 here, unlike the sentinel times set by setMediaItem, so a fresh
   * window does not equal one that was just reset.
   */
  public TimelineWindow() {
    this.tag = placeholderTag;
    this.mediaItem = placeholderWindow;
  }

  /** Sets the data held by this window. */
  public void setMediaItem(
      MediaEntry mediaItem,
      boolean isSeekable,
      boolean isDynamic,
      EntryConfig manifest,
      long defaultPositionUs) {
    // Tag is forced back to the shared marker even if it was changed earlier.
    this.tag = TimelineWindow.placeholderTag;
    // A null item falls back to the placeholder, which keeps hashCode from dereferencing null.
    this.mediaItem = mediaItem != null ? mediaItem : placeholderWindow;
    // All three times get the same sentinel, so nothing carries over from earlier content.
    this.presentationStartTimeMs = -9223372036854775807L;
    this.windowStartTimeMs = -9223372036854775807L;
    this.positionInFirstPeriodUs = -9223372036854775807L;
    this.isSeekable = isSeekable;
    this.isDynamic = isDynamic;
    this.manifest = manifest;
    this.defaultPositionUs = defaultPositionUs;
    // Period indexes restart at 0 and isLive at false, since this method takes no values for them.
    this.firstPeriodIndex = 0;
    this.lastPeriodIndex = 0;
    this.isLive = false;
  }

  public boolean hasManifest() {
    return manifest != null;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || !TimelineWindow.class.equals(obj.getClass())) {
      return false;
    }
    TimelineWindow that = (TimelineWindow) obj;
    return Objects.equals(tag, that.tag)
        && Objects.equals(mediaItem, that.mediaItem)
        && Objects.equals(manifest, that.manifest)
        && presentationStartTimeMs == that.presentationStartTimeMs
        && windowStartTimeMs == that.windowStartTimeMs
        && positionInFirstPeriodUs == that.positionInFirstPeriodUs
        && isSeekable == that.isSeekable
        && isDynamic == that.isDynamic
        && isLive == that.isLive
        && defaultPositionUs == that.defaultPositionUs
        && firstPeriodIndex == that.firstPeriodIndex
        && lastPeriodIndex == that.lastPeriodIndex;
  }

  @Override
  public int hashCode() {
    int result = 7;
    // tag and mediaItem are dereferenced directly, while manifest may be null and then hashes to
    // 0.
    result = 31 * result + tag.hashCode();
    result = 31 * result + mediaItem.hashCode();
    result = 31 * 31 * result + (manifest == null ? 0 : manifest.hashCode());
    // Each long is folded to an int by XOR of its high and low halves, as Long.hashCode does.
    result =
        31 * result
            + (int)
                (presentationStartTimeMs ^ (presentationStartTimeMs >>> 32));
    result =
        31 * result + (int) (windowStartTimeMs ^ (windowStartTimeMs >>> 32));
    result =
        31 * result
            + (int) (positionInFirstPeriodUs ^ (positionInFirstPeriodUs >>> 32));
    result = 31 * result + (isSeekable ? 1 : 0);
    result = 31 * result + (isDynamic ? 1 : 0);
    result = 31 * result + (isLive ? 1 : 0);
    result =
        31 * 31 * result + (int) (defaultPositionUs ^ (defaultPositionUs >>> 32));
    result = 31 * result + firstPeriodIndex;
    result = 31 * result + lastPeriodIndex;
    return 31 * result;
  }

  static {
    // Builds the placeholder item from empty defaults once, when the class is first initialized.
    ListCursor cursor = ListCursors.EMPTY;
    ItemList emptyItems = ItemList.EMPTY;
    List emptyList = Collections.EMPTY_LIST;
    ItemList emptyItems2 = ItemList.EMPTY;
    EntryDefaults defaults = EntryDefaults.DEFAULT;
    Uri uri = Uri.EMPTY;
    EntrySource source = uri != null ? new EntrySource(uri, emptyItems2) : null;
    placeholderWindow = new MediaEntry(
        "androidx.media3.common.Timeline",
        new ProcessBootstrap(),
        source,
        new EntryConfig(),
        EntryMetadata.EMPTY);

    String stringValue = Arrays2.value;

    Integer.toString(1, 36);
    Integer.toString(2, 36);
    Integer.toString(3, 36);
    Integer.toString(4, 36);
    Integer.toString(5, 36);
    Integer.toString(6, 36);
    Integer.toString(7, 36);
    Integer.toString(8, 36);
    Integer.toString(9, 36);
    Integer.toString(10, 36);
    Integer.toString(11, 36);
    Integer.toString(12, 36);
    Integer.toString(13, 36);
  }
}

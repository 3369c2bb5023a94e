/*
 * Sets up a player core from a TimedConnectionHolder. It copies the context, event sink, seek
 * flag, load control and clock from the holder. It then builds a bandwidth meter from the holder's
 * config together with the clock and load control already assigned. Playback starts with no known
 * position, window -1 and state 0.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;
import android.util.SparseArray;

import java.util.concurrent.CopyOnWriteArraySet;

public final class MediaPlayerCore {

  public static final Sentinel DEFAULT = new Sentinel((byte) 1);

  public final CopyOnWriteArraySet listeners;
  public final Clock clock;
  public final EventSink eventSink;

  public SessionState sessionState;
  public Renderer renderer;
  public final long startOffsetUs;
  public long lastPositionUs;
  public byte playbackState;
  public int pendingIndex;
  public int currentWindow;
  public final Context context;
  public final SparseArray trackSlots;
  public final boolean seekEnabled;
  public final LoadControl loadControl;
  public Pair pendingSize;
  public final BandwidthMeter bandwidthMeter;

  public MediaPlayerCore(final TimedConnectionHolder holder) {
    this.context = holder.context;
    this.sessionState = new SessionState((byte) 0);
    final EventSink connection = holder.connection;
    // Throws NullPointerException when the holder has no connection, before anything is assigned
    // to eventSink.
    connection.getClass();
    this.eventSink = connection;
    this.trackSlots = new SparseArray<>();
    final TriggerState triggerState = LiveActivityTriggers.STATE;
    final ImmutableCollection emptyCollection = ImmutableCollection.EMPTY;
    this.seekEnabled = holder.connected;
    this.loadControl = holder.policy;
    final long timeoutMillis = holder.timeoutMillis;
    // The offset is the negated timeout unless the timeout is unset.
    this.startOffsetUs = timeoutMillis != -9223372036854775807L ? -timeoutMillis : -9223372036854775807L;
    this.clock = holder.retryPolicy;
    // Must come after clock and loadControl are assigned, because the meter reads both fields.
    this.bandwidthMeter = new BandwidthMeter(holder.config, this.clock, this.loadControl);
    this.listeners = new CopyOnWriteArraySet<>();
    new AudioFormat2(new FormatBuilder());
    // Uses the same unset value as the timeout until a real position is known.
    this.lastPositionUs = -9223372036854775807L;
    this.currentWindow = -1;
    this.playbackState = 0;
  }
}

/*
 * Tracks audio focus for playback through an AudioManager that is looked up lazily, and tells the
 * caller whether to play: 1 to go ahead, 0 to wait (mode 3) or -1 when focus was refused (mode 1).
 * focusMode holds the current state, and every change passes through setFocusMode or
 * applyFocusMode. Those two methods also set duckVolume to 0.2 for mode 4 and 1.0 otherwise, and
 * post message 34 to the listener's handler only when that volume changes. Each constructor pairs
 * with one group of methods: the first with requestFocus, abandonFocus and setFocusMode, the
 * second with the Compat methods, applyFocusMode and release. Each group casts listener, request
 * and the manager holder to its own types, so calls should stay within the group that matches the
 * constructor used. requestState becomes 1 only once setAttributes stores non-null attributes.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

public final class AudioFocusController {
    /**
     * Volume multiplier for playback: 0.2 while focusMode is 4 and 1.0 in every other mode.
     */
    public float duckVolume = 1.0f;
    /**
     * Lazy holder for the AudioManager, so the system service is fetched only on the first request
     * or abandon; the first group reads it via Supplier2.get and the Compat group via
     * LazySupplier.getValue.
     */
    public final Object audioManagerHolder;
    /**
     * Receives message 34 whenever duckVolume changes; release sets it to null so that later mode
     * changes post nothing.
     */
    public Handler.Callback listener;
    public final Handler handler;
    /**
     * Mode 0 is set when focus is dropped, 1 after a refused request and 2 after a granted one; 3
     * makes a query without a play intent return 0, and 4 lowers duckVolume.
     */
    public byte focusMode;

    public AudioFocusController(Context context, Looper looper, AudioFocusCallback audioFocusCallback) {
        this.audioManagerHolder = CommonUtils.lazyOf(new AudioManagerSupplier(context, (byte) 0));
        this.listener = audioFocusCallback;
        this.handler = new Handler(looper);
        this.focusMode = (byte) 0;
    }

    /**
     * request is built on the first play attempt and then reused for later requests and for
     * abandoning; attributes is whatever setAttributes last stored.
     */
    public Object request, attributes;
    /**
     * Any value other than 1 makes both request methods drop focus and return 1, so playback runs
     * without holding focus.
     */
    public int requestState;

    public AudioFocusController(Context context, Looper looper, AudioFocusListenerHost audioFocusListenerHost) {
        this.audioManagerHolder = IndexOverflowHelper.memoize(new AudioServiceSupplier(context, (byte) 10));
        this.listener = audioFocusListenerHost;
        this.handler = new Handler(looper);
        this.focusMode = (byte) 0;
    }

    public final void setAttributes(AudioAttributes3 audioAttributes3) {
        // Passing the same attributes again leaves requestState untouched.
        if (!Objects.equals((AudioAttributes3) this.attributes, audioAttributes3)) {
            this.attributes = audioAttributes3;
            this.requestState = audioAttributes3 == null ? 0 : 1;
        }
    }

    /**
     * Example: a change from 2 to 4 sets duckVolume to 0.2 and posts 34, a change from 4 back to 0
     * posts again, and a change from 1 to 2 posts nothing because the volume stays 1.0.
     */
    public final void setFocusMode(int i) {
        if (this.focusMode != i) {
            this.focusMode = (byte) i;
            // Mode 4 ducks the volume.
            float f = (i == 4) ? 0.2f : 1.0f;
            if (this.duckVolume != f) {
                this.duckVolume = f;
                AudioFocusCallback audioFocusCallback = (AudioFocusCallback) this.listener;
                if (audioFocusCallback != null) {
                    audioFocusCallback.handler.sendEmptyMessage(34);
                }
            }
        }
    }

    /**
     * With i equal to 1, or with no attributes set, focus is released and 1 is returned. Otherwise
     * z asks for focus so that playback can start, and a z of false only reports the current mode
     * without calling the AudioManager.
     */
    public final int requestFocus(int i, boolean z) {
        if (i == 1 || this.requestState != 1) {
            abandonFocus();
            setFocusMode(0);
            return 1;
        }
        byte b = this.focusMode;
        if (z) {
            if (b == 2) {
                return 1;
            }
            if (((FocusRequest) this.request) == null) {
                FocusRequestBuilder builder;
                if (((FocusRequest) this.request) == null) {
                    builder = new FocusRequestBuilder((byte) 1);
                    AudioAttributesHolder defaultAttributes = AudioAttributesHolder.DEFAULT;
                    // The earlier check passed, so requestState is 1 here and the gain requested
                    // is 1.
                    builder.focusGain = this.requestState;
                } else {
                    builder = new FocusRequestBuilder((byte) 1);
                    builder.focusGain = ((FocusRequest) this.request).focusGain;
                }
                AudioAttributesHolder audioAttributesHolder = (AudioAttributesHolder) this.attributes;
                // z2 is true only for content type 1 and is passed to the request along with the
                // attributes.
                boolean z2 = audioAttributesHolder != null && audioAttributesHolder.contentType == 1;
                Objects.requireNonNull(audioAttributesHolder);
                FocusChangeHandler changeHandler = new FocusChangeHandler(this);
                this.request = new FocusRequest(builder.focusGain, changeHandler, this.handler, audioAttributesHolder, z2, true);
            }
            // Results 1 and 2 both count as granted and lead to mode 2 with a return of 1; any
            // other result, such as 0, sets mode 1 and returns -1.
            int f = AudioManagerProvider.requestAudioFocus((AudioManager) ((Supplier2) this.audioManagerHolder).get(), (FocusRequest) this.request);
            if (f == 1 || f == 2) {
                setFocusMode(2);
                return 1;
            }
            setFocusMode(1);
            return -1;
        }
        // Example of a query without play intent: mode 1 gives -1, mode 3 gives 0, and modes 0, 2
        // and 4 give 1.
        if (b == 1) {
            return -1;
        }
        if (b == 3) {
            return 0;
        }
        return 1;
    }

    /**
     * Modes 0 and 1 hold no granted focus, so nothing is returned to the AudioManager. focusMode
     * is not changed here; each caller sets the mode afterwards.
     */
    public final void abandonFocus() {
        byte b = this.focusMode;
        if (b == 1 || b == 0) {
            return;
        }
        Object obj = this.request;
        if (((FocusRequest) obj) != null) {
            AudioManagerProvider.abandonAudioFocusRequest((AudioManager) ((Supplier2) this.audioManagerHolder).get(), (FocusRequest) obj);
        }
    }

    /**
     * Follows the same flow as requestFocus, but builds a CompatFocusRequest, and only a result of
     * exactly 1 counts as granted.
     */
    public final int requestFocusCompat(int i, boolean z) {
        if (i == 1 || this.requestState != 1) {
            abandonFocusCompat();
            applyFocusMode(0);
            return 1;
        }
        byte b = this.focusMode;
        if (z) {
            if (b == 2) {
                return 1;
            }
            if (((CompatFocusRequest) this.request) == null) {
                AudioAttributes3 audioAttributes3 = AudioAttributes3.DEFAULT;
                AudioAttributes3 audioAttributes32 = (AudioAttributes3) this.attributes;
                Objects.requireNonNull(audioAttributes32);
                CompatFocusChangeHandler changeHandler = new CompatFocusChangeHandler(this);
                this.request = new CompatFocusRequest(changeHandler, this.handler, audioAttributes32);
            }
            if (BoolUtils.requestAudioFocus((AudioManager) ((LazySupplier) this.audioManagerHolder).getValue(), (CompatFocusRequest) this.request) == 1) {
                applyFocusMode(2);
                return 1;
            }
            applyFocusMode(1);
            return -1;
        }
        if (b == 1) {
            return -1;
        }
        if (b == 3) {
            return 0;
        }
        return 1;
    }

    public final void applyFocusMode(int i) {
        if (this.focusMode != i) {
            this.focusMode = (byte) i;
            // Mode 4 ducks the volume.
            float f = (i == 4) ? 0.2f : 1.0f;
            if (this.duckVolume != f) {
                this.duckVolume = f;
                AudioFocusListenerHost audioFocusListenerHost = (AudioFocusListenerHost) this.listener;
                if (audioFocusListenerHost != null) {
                    audioFocusListenerHost.playbackHandler.sendEmptyMessage(34);
                }
            }
        }
    }

    public final void abandonFocusCompat() {
        byte b = this.focusMode;
        if (b == 1 || b == 0) {
            return;
        }
        Object obj = this.request;
        if (((CompatFocusRequest) obj) != null) {
            BoolUtils.abandonAudioFocusRequest((AudioManager) ((LazySupplier) this.audioManagerHolder).getValue(), (CompatFocusRequest) obj);
        }
    }
    /**
     * listener is cleared first, so the final reset to mode 0 posts no volume message; any focus
     * held is then returned.
     */
    public final void release() {
        this.listener = null;
        abandonFocusCompat();
        applyFocusMode(0);
    }
}

/*
 * Implements many unrelated callback interfaces. Most methods read payload as the one type they
 * need, so an instance works only for interfaces matching what it was built with; a mismatch fails
 * with ClassCastException. The tag chooses the behaviour in zza(Throwable), zza(Object) and
 * zzb(Object). The factories build tag 11 instances around byte arrays. encapsulate uses payload
 * as an HMAC key derivation function to derive a shared secret.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.internal.ads.zzegx;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import javax.crypto.Mac;

/** Implements several callbacks at once; the tag selects the behaviour of the shared ones. */
public final class TaggedDispatcher
    implements ResultMapper,
        ConfigValueSource,
        VideoEventListener,
        EventListener2,
        ResultCallback6,
        BitmapCallback,
        ApiCallback,
        SplitStrategy,
        ActionHandler,
        EventListener3,
        ValueSupplier,
        TrackFactory,
        LoadListener {

  public static TaggedDispatcher ofBytes(byte[] bytes) {
    return new TaggedDispatcher(ImmutableBytes.copyFrom(bytes), (byte) 11);
  }

  /**
   * Fills len bytes from the thread-local SecureRandom and wraps them with tag 11; a negative len
   * throws NegativeArraySizeException.
   */
  public static TaggedDispatcher randomKey(int len) {
    RandomThreadLocal source = SecureRandomSource.THREAD_RANDOM;
    byte[] keyBytes = new byte[len];
    ((SecureRandom) SecureRandomSource.THREAD_RANDOM.get()).nextBytes(keyBytes);
    return new TaggedDispatcher(ImmutableBytes.copyFrom(keyBytes), (byte) 11);
  }

  @Override
  public TaggedPair encapsulate(byte[] receiverKey) throws
      InvalidKeyException,
      NoSuchAlgorithmException {
    byte[][] first = new byte[5][];
    byte[][] result = new byte[4][];
    byte[][] second = new byte[2][];
    // Each call makes a fresh ephemeral private key; only its public half, enc, leaves the method,
    // inside the returned pair.
    byte[] skE = CoroutineUtils.generatePrivateKey();
    byte[] shared = CoroutineUtils.computeSharedSecret(skE, receiverKey);
    byte[] enc = second[0] = CoroutineUtils.publicFromPrivate(skE);
    second[1] = receiverKey;
    byte[] kemContext = IndexChecks.concat(second);
    byte[][] suiteParts = new byte[2][];
    byte[] kemId = HpkeConstants.KEM_ID;
    suiteParts[0] = HpkeConstants.KEM_LABEL;
    suiteParts[1] = kemId;
    byte[] suiteId = IndexChecks.concat(suiteParts);
    HmacKeyDerivationFunc kdf = (HmacKeyDerivationFunc) payload;
    // The derived secret is as long as the MAC output, for example 32 bytes when the algorithm is
    // HmacSHA256.
    int macLength = Mac.getInstance(kdf.macAlgorithm).getMacLength();
    byte[] version = result[0] = HpkeConstants.VERSION_LABEL;
    result[1] = suiteId;
    Charset charset = StandardCharsets.UTF_8;
    result[2] = "eae_prk".getBytes(charset);
    result[3] = shared;
    // The extract input concatenates VERSION_LABEL, suiteId (KEM_LABEL then KEM_ID), the label
    // eae_prk and the raw shared secret in that order, with a null salt.
    byte[] eae_prk = kdf.extract(IndexChecks.concat(result), null);
    first[0] = HpkeConstants.toBigEndian(2, macLength);
    first[1] = version;
    first[2] = suiteId;
    first[3] = "shared_secret".getBytes(charset);
    first[4] = kemContext;
    // The expand info concatenates toBigEndian(2, macLength), the version label, suiteId, the
    // label shared_secret and kemContext (enc then receiverKey).
    byte[] sharedSecret = kdf.expand(macLength, eae_prk, IndexChecks.concat(first));
    TaggedPair encapsulatedSecret = new TaggedPair(sharedSecret, enc, false, (byte) 5);

    return encapsulatedSecret;
  }

  public final byte tag;
  public final Object payload;

  public TaggedDispatcher(Object delegate, byte tag) {
    this.tag = tag;
    this.payload = delegate;
  }

  /**
   * Builds a tag 1 instance whose payload is an empty ConcurrentHashMap.
   */
  public TaggedDispatcher() {
    tag = 1;
    payload = new ConcurrentHashMap();
    new AtomicInteger(0);
  }

  // Failures passed here are ignored.
  private void ignoreFailure(Throwable error) {}

  /**
   * Forwards an external offer flow's outcome to the proxy billing activity's receiver, then
   * always finishes that activity, even when the receiver is missing.
   */
  @Override
  public void onResult(Object obj) {
    ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.payload;
    android.content.Intent intent = ((ActivityOutcome) obj).data;
    int i = ((ActivityOutcome) obj).resultCode;
    Bundle extras = intent == null ? null : intent.getExtras();
    // -1 is Activity.RESULT_OK; any other result code adds an error reason and details to the
    // extras, and a new Bundle is created when the intent carried none.
    if (i != -1) {
      Bundle bundle = extras != null ? extras : new Bundle();
      BillingLogHelper.logWarning("ProxyBillingActivityV2", "External offer flow finished with resultCode: " + i);
      bundle.putInt(
          "INTERNAL_LOG_ERROR_REASON", BillingErrorReason.ERROR_IN_ACTIVITY_RESULT.zza());
      bundle.putString(
          "INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS",
          "External offer flow finished with error resultCode: " + i);

      extras = bundle;
    }
    // The code sent on is the billing response code read from the intent, not the activity result
    // code; a value of 0 skips the warning below.
    int i2 = BillingLogHelper.resultFromIntent(intent, "ProxyBillingActivityV2").responseCode;
    ResultReceiver resultReceiver = proxyBillingActivityV2.g;
    if (resultReceiver != null) {
      resultReceiver.send(i2, extras);
    } else {
      BillingLogHelper.logWarning("ProxyBillingActivityV2", "External offer flow result receiver is null");
    }

    if (i2 != 0) {
      BillingLogHelper.logWarning(
          "ProxyBillingActivityV2",
          "External offer flow finished with billing responseCode: " + i2);
    }
    proxyBillingActivityV2.finish();
  }

  /**
   * Builds one TrackCandidate per index of group in a growable array, so loci must hold at least
   * group.length entries.
   */
  @Override
  public ReadOnlyList createTracks(int i, TrackGroupInfo group, int[] loci) {
    ListCursor builder = ArrayBackedList.EMPTY_CURSOR;
    int capacity = 4;
    ItemMapper.checkNonNegative(capacity, "initialCapacity");
    Object[] entries = new Object[capacity];
    int posits = 0;
    for (int i2 = 0; i2 < group.length; i2 = (i2 + 1)) {
      Object o = new TrackCandidate(i, group, i2, (TrackSelectionParams) payload, loci[i2]);
      int entriesLength = entries.length;
      int i5 = posits;
      posits = ((posits) + 1);
      // posits already counts this item, and the array is copied only when expandedCapacity asks
      // for more than the current length; with capacity 4, the fifth item is the first that can
      // trigger growth.
      int value = FailureBase.expandedCapacity(entriesLength, posits);
      if ((value > entriesLength)) {
        entries = Arrays.copyOf(entries, value);
      }
      entries[i5] = o;
    }
    return ArrayBackedList.fromArray(posits, ((Object[]) entries));
  }

  /**
   * Uses the Pattern from the RegexPattern payload and gives the SplitIterator a fresh matcher
   * over charSequence on each call.
   */
  @Override
  public Iterator split(TextSplitter splitter, CharSequence charSequence) {
    Pattern pattern = ((RegexPattern) payload).pattern;
    RegexMatcher matcher = new RegexMatcher(pattern.matcher(charSequence));
    return new SplitIterator(charSequence, matcher, (byte) 1);
  }

  /**
   * Draws the bitmap onto a canvas that keeps its width, has a 16:9 width-to-height ratio and
   * centres the image vertically, then passes the result to the ImageTarget payload; a null bitmap
   * passes null.
   */
  @Override
  public void onBitmap(final Bitmap bitmap) {
    ImageStyle style = ImageTarget.DEFAULT_STYLE;
    Bitmap inMemoryBitmap = null;
    if (bitmap != null) {
      final Bitmap oldBitmap = bitmap;
      int oldWidth = oldBitmap.getWidth();
      int oldHeight = oldBitmap.getHeight();
      // For example, a width of 100 gives 56.25 + 0.5 = 56.75, which the cast truncates to 56.
      int newHeight = (int) ((float) oldWidth * 9f / 16f + .5f);
      // A 1280x600 source gets 720 - 600 = 120, so a 60-pixel band above and below; a source
      // taller than 16:9 gets a negative offset and is cropped at the top and bottom.
      float yTranslation = (newHeight - oldHeight) / 2.0f;
      RectF inMemoryDestRect =
          new RectF(
              0,
              yTranslation,
              (float) oldWidth,
              yTranslation + oldHeight);
      android.graphics.Bitmap.Config config = oldBitmap.getConfig();
      // getConfig can return null, so ARGB_8888 is used as the fallback for the new bitmap.
      if (config == null) {
        config = android.graphics.Bitmap.Config.ARGB_8888;
      }
      inMemoryBitmap = Bitmap.createBitmap(oldWidth, newHeight, config);
      Canvas canvas = new Canvas(inMemoryBitmap);
      canvas.drawBitmap(
          oldBitmap,
          null,
          inMemoryDestRect,
          null);
    }
    ((ImageTarget) payload).setImage(inMemoryBitmap, 0);
  }

  @Override
  public void perform(boolean intProto, Context context, ActionRequest target) {}

  /**
   * Reports to the LoadResultCallback payload: success calls onLoaded, and failure calls onFailed
   * with a zzegx built from 1 and a message holding slug, title and thumbnailUrl.
   */
  @Override
  public void onLoadFinished(
      String title,
      int slug,
      String thumbnailUrl,
      boolean success) {
    LoadResultCallback resourceWriter = (LoadResultCallback) payload;
    if (success) {
      resourceWriter.onLoaded();
    } else {
      resourceWriter.onFailed(
          new zzegx(
              1,
              MessageBuilders.buildMessage(
                  "Image Web View failed to load. Error code: ",
                  ", Description: ",
                  slug,
                  title,
                  ", Failing URL: ")
                  .append(thumbnailUrl)
                  .toString()));
    }
  }

  @Override
  public void zza_5() {
    AdsLogger.logVerbose("Rejecting reference for JS Engine.");
    boolean failWithError =
        ((Boolean) RemoteConfigHolder.INSTANCE.flags.get(ConfigKeys.JS_ENGINE_FAILURE_AS_ERROR)).booleanValue();
    JsReferenceFuture future = (JsReferenceFuture) payload;
    // With the flag on, the future fails with an IllegalStateException under the factory callback
    // name; otherwise it is abandoned without an error.
    if (failWithError) {
      future.failWith(
          "SdkJavascriptFactory.createNewReference.FailureCallback",
          new IllegalStateException("Unable to create JS engine reference."));
    } else {
      future.abandon();
    }
  }

  @Override
  public Object zza_3() {
    return ((ValueHolder) payload).value;
  }

  /**
   * Returns obj unchanged; the SIGNAL_REFRESH flag only decides whether zzi is called on the
   * builder payload first.
   */
  @Override
  public Object zza_7(Object obj) {
    if (((Boolean) AdsFlags.SIGNAL_REFRESH.value()).booleanValue()) {
      ((ProtoBuilder3) payload).zzi();
    }
    return obj;
  }

  @Override
  public AdConfiguration zza() {
    return (AdConfiguration) payload;
  }

  /**
   * Tag 3 ignores the failure; every other tag logs it, and a null message is logged as the text
   * null by String.valueOf.
   */
  @Override
  public void zza(Throwable th) {
    switch (tag) {
      case 3:
        break;
      default:
        AdsLogger.logError("Failed to get offline signal database: ".concat(String.valueOf(th.getMessage())));
    }
  }

  /**
   * Returns KEM_ID only when the payload's KDF id equals SUPPORTED_KDF_ID; any other KDF logs a
   * warning and returns null.
   */
  @Override
  public byte[] zzb() {
    if (Arrays.equals(((HmacKeyDerivationFunc) payload).kdfId(), HpkeConstants.SUPPORTED_KDF_ID)) {
      return HpkeConstants.KEM_ID;
    }

    Logger3.warn("Could not determine HPKE KEM ID");
    return null;
  }

  @Override
  public void zza(Object value) {
    byte b = tag;
    Object obj = payload;
    // Tag 4 hands the payload, as a VideoStartEvent, to the listener; any other tag sends an
    // analytics event at the current event time with -1 and a tag 1 PlaybackEventAction.
    switch (b) {
      case 4:
        VideoStartListener videoStartListener = (VideoStartListener) value;
        videoStartListener.onStart((VideoStartEvent) obj);
        break;
      default:
        PlaybackAnalytics analytics = (PlaybackAnalytics) value;
        // These reads are kept although their values are not used.
        int flags = PlayerCore.DEFAULT_FLAGS;
        boolean active = ((PlaybackSnapshot) obj).active;
        analytics.sendEvent(analytics.currentEventTime(), -1, new PlaybackEventAction((byte) 1));
    }
  }

  @Override
  public void zzb(Object value) {
    byte b = tag;
    Object obj = payload;
    // Tag 3 dispatches the ping URL built from the request's ad data and the given string, with 2
    // when the device state is enabled for the request's context and 1 otherwise. Any other tag
    // runs the payload's zza_7 on the database.
    switch (b) {
      case 3:
        OfflinePingRequest request = (OfflinePingRequest) obj;
        String str = (String) value;
        request.dispatcher.dispatch(
            request.urlBuilder.build(
                request.adResponse,
                request.adConfig,
                false,
                "",
                str,
                request.adConfig.responseId),
            true == Config.INSTANCE.deviceState.isEnabledFor(request.context) ? 2 : 1);
        break;
      default:
        // Any Exception from the database call is logged and not rethrown.
        SQLiteDatabase database = (SQLiteDatabase) value;
        try {
          ((ApiCallback) payload).zza_7(database);
        } catch (Exception e) {
          AdsLogger.logError("Error executing function on offline signal database: ".concat(String.valueOf(e.getMessage())));
        }
    }
  }
}

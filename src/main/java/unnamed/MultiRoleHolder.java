/*
 * One class plays many unrelated roles: a kind byte and two untyped slots, primary and secondary,
 * are filled by whichever constructor is used, and each method casts the slots to the types its
 * role needs. A method therefore works only on an instance built for its role; otherwise the cast
 * throws ClassCastException. Roles include swap-based PendingIds state (reset, setItems,
 * removeUpTo), a growable int lookup with positioned rza items (ensureCapacity, insertGap,
 * removeRange, resetIndices), a media controller wrapper, a "name=value" toString builder,
 * stack-trace trimming, a subchannel state listener, rollout parsing and a cached hex digest.
 * Several interface methods simply forward to primary.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.media.MediaDescriptionCompat;
import android.util.Log;
import android.util.SparseIntArray;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MultiRoleHolder implements sj1, do2, nza, r7c, bb6, tab {
	/**
	 * Role tag set once by the constructor; only toString reads it (cases 13 and 3), and other
	 * methods rely on the slot types alone.
	 */
	public final byte kind;
	/**
	 * Both slots hold whatever the chosen constructor put there; their meaning and type change
	 * with the role.
	 */
	public Object primary;
	public Object secondary;

	/**
	 * Fills both slots with fresh state for kinds 1, 11, 14, 18, 20, 23 and 24; kind 20 leaves
	 * both null, and any other value gets two SparseIntArray instances, the shape clearCounts
	 * expects.
	 */
	public MultiRoleHolder(byte kind) {
		this.kind = kind;
		switch (kind) {
			case 1:
				this.primary = new ReentrantReadWriteLock();
				this.secondary = new LinkedHashMap();
				break;
			case 11:
				this.primary = new AtomicReference();
				this.secondary = new az(0);
				break;
			case 14:
				this.primary = new AtomicInteger();
				this.secondary = new AtomicInteger();
				break;
			case 18:
				// reset, setItems and removeUpTo later cast both of these slots to w1b.
				this.primary = x1b.a(new PendingIds());
				this.secondary = x1b.a(0);
				break;
			case 20:
				this.primary = null;
				this.secondary = null;
				break;
			case 23:
				this.primary = new xm6(1000L, (byte) 0);
				this.secondary = h64.a(10, new yn9((byte) 1));
				break;
			case 24:
				this.secondary = new AtomicReference();
				// Evaluates to 64; findBinding and findBindingByClass read field a of the e26
				// built here.
				int min = Math.min(64, 1000);
				this.primary = new e26(min, 4000);
				break;
			default:
				this.primary = new SparseIntArray();
				this.secondary = new SparseIntArray();
				break;
		}
	}

	/**
	 * Counts whole groups only: for a positive groupSize the result is count / groupSize rounded
	 * down, e.g. count 7, groupSize 3 gives 1,2,3 (group 1), 1,2,3 (group 2), then 1 left over, so
	 * 2. A groupSize of 0 or below makes every step hit the second branch and the final check,
	 * giving count + 1.
	 */
	public static int countGroups(int count, int groupSize) {
		int inGroup = 0;
		int groups = 0;
		for (int i = 0; i < count; ++i) {
			if (++inGroup == groupSize) {
				++groups;
				inGroup = 0;
			} else if (inGroup > groupSize) {
				++groups;
				inGroup = 1;
			}
		}
		// After the loop inGroup is below a positive groupSize, so this adds a group only for
		// groupSize 0 or less.
		if (inGroup + 1 > groupSize) {
			++groups;
		}
		return groups;
	}

	/**
	 * Writes each string into one shared ys0 buffer with qy5.e0, reads off and drops one byte,
	 * then takes b_2 bytes out as an iy0; the result is a kind 5 holder with a copy of the input
	 * array in primary and q3e.G of the encoded values in secondary. An IOException goes to
	 * Errors.fail and the method yields null.
	 */
	public static MultiRoleHolder fromStrings(String... strings) {
		try {
			iy0[] encoded = new iy0[strings.length];
			ys0 buffer = new ys0();
			for (int i = 0; i < strings.length; ++i) {
				qy5.e0(buffer, strings[i]);
				buffer.readByte();
				encoded[i] = buffer.t0(buffer.b_2);
			}
			return new MultiRoleHolder((String[]) strings.clone(), q3e.G(encoded), false, (byte) 5);
		}
		catch (IOException e) {
			Errors.fail(e);
			return null;
		}
	}

	/**
	 * Returns without sending anything unless bit 4 of the session flags is set; otherwise sends
	 * the remove command with the description packed into a Bundle and no result receiver.
	 */
	public void removeQueueItem(gx6 description) {
		qv6 controllerImpl = (qv6)this.primary;
		if ((controllerImpl.a.getFlags() & 4L) == 0L) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putParcelable("android.support.v4.media.session.command.ARGUMENT_MEDIA_DESCRIPTION", un8.c(description, MediaDescriptionCompat.CREATOR));
		controllerImpl.a.sendCommand("android.support.v4.media.session.command.REMOVE_QUEUE_ITEM", bundle, null);
	}

	/**
	 * Retries until k accepts replacing the value just read with a new empty PendingIds, building
	 * a new one on each attempt; only after the swap succeeds is secondary set to 0 through m.
	 */
	public void reset() {
		PendingIds fresh;
		PendingIds current;
		do {
			fresh = new PendingIds();
		} while (!((w1b) this.primary).k(
				current = ((PendingIds) ((w1b) this.primary).getValue()), fresh));
		((w1b) this.secondary).m(null, 0);
	}

	/**
	 * getClass throws NullPointerException for a null list before any state changes; the
	 * replacement always has version 0, unlike removeUpTo, which keeps the current version.
	 */
	public void setItems(List list) {
		list.getClass();
		PendingIds updated;
		PendingIds current;
		do {
			current = (PendingIds) ((w1b) this.primary).getValue();
			updated = new PendingIds(list, 0);
		} while (!((w1b) this.primary).k(current, updated));
	}

	/**
	 * Both lookups build an a5c key with false and read the same map under the lock on this; they
	 * differ only in the key's argument type.
	 */
	public kx5 findBinding(dr5 type) {
		synchronized (this) {
			a5c key = new a5c(type, false);
			return (kx5) ((n29) ((e26) this.primary).a).get(key);
		}
	}

	public kx5 findBindingByClass(Class clazz) {
		synchronized (this) {
			a5c key = new a5c(clazz, false);
			return (kx5) ((n29) ((e26) this.primary).a).get(key);
		}
	}

	/**
	 * Writes three values in three separate edits, each applied on its own, so a reader can see
	 * some of the new values before all are stored; the lock on this keeps two snapshots from
	 * interleaving.
	 */
	public void saveTimeSnapshot(aua response) {
		synchronized (this) {
			((SharedPreferences) ((ydd) this.primary).b).edit().putLong("com.lyft.kronos.cached_current_time", response.a).apply();
			((SharedPreferences) ((ydd) this.primary).b).edit().putLong("com.lyft.kronos.cached_elapsed_time", response.b).apply();
			((SharedPreferences) ((ydd) this.primary).b).edit().putLong("com.lyft.kronos.cached_offset", response.c).apply();
		}
	}

	/**
	 * A targetDelay of 0 leaves the state untouched. Otherwise ids at or below targetDelay are
	 * passed to secondary.m and dropped, e.g. ids [2, 5, 9] with targetDelay 5 call m with 2 and
	 * then 5 and keep [9], and the version is carried over.
	 */
	public void removeUpTo(long targetDelay, long delay) {// delay is unused
		if (targetDelay == 0L) {
			return;
		}
		PendingIds current;
		PendingIds updated;
		do {
			current = (PendingIds) ((w1b) this.primary).getValue();
			updated = current;
			List list = current.ids;
			// In a do-while, continue jumps to the condition, so an empty list retries k with
			// current unchanged.
			if (list.isEmpty()) continue;
			ArrayList removed = new ArrayList();
			for (Object item : (Iterable) list) {
				int id = ((Number) item).intValue();
				if (id > targetDelay) continue;
				removed.add(item);
			}
			// These m calls run inside the retry loop, so when k refuses the swap they run again
			// for the ids read on the next attempt.
			Iterator iterator = removed.iterator();
			while (iterator.hasNext()) {
				int id = ((Number) iterator.next()).intValue();
				((w1b) this.secondary).m(null, id);
			}
			List remaining = cm1.d1((Iterable) cm1.E1(removed), (List) list);
			updated = new PendingIds(remaining, current.version);
		} while (!((w1b) this.primary).k(current, updated));
	}

	/**
	 * Serializes the event with the kf6 in primary and the mm5 logger in secondary; a null result
	 * returns false without touching the writer, and the write itself runs under the lock on this
	 * so concurrent writes do not overlap.
	 */
	@Override
	public boolean a(xy3 writer, Object element, q04 eventType) {
		ue6 event = (ue6) element;
		Objects.requireNonNull(writer);
		Objects.requireNonNull(event);
		Objects.requireNonNull(eventType);
		byte[] bytes = ddc.A((kf6) this.primary, event, (mm5) this.secondary);
		if (bytes == null) {
			return false;
		}
		synchronized (this) {
			return writer.a(new od9(bytes, od9.c), eventType);
		}
	}

	/**
	 * Needs the kind 15 layout, where primary is the l17 given to the (ue8, l17) constructor.
	 */
	@Override
	public void b() {
		((l17) this.primary).J(c8c.a);
	}

	@Override
	public void c(v87 metadata) {
		((sj1) this.primary).c(metadata);
	}

	/**
	 * For the (String, Object[]) constructor this is the sql text it null-checked.
	 */
	@Override
	public String d() {
		return (String) this.primary;
	}

	/**
	 * Appends "name=value" to the kind 13 list with a builder sized exactly, e.g. addFormatted(3,
	 * "x") adds "x=3"; a null value becomes "null" through String.valueOf.
	 */
	public void addFormatted(Object value, String name) {
		int nameLength = name.length();
		String valueText = String.valueOf(value);
		int valueLength = valueText.length();
		String entry = StringBuilderHelper.concat(new StringBuilder(nameLength + 1 + valueLength), name, "=", valueText);
		((ArrayList) this.primary).add(entry);
	}

	@Override
	public void f(wt6 producer) {
		((sj1) this.primary).f(producer);
	}

	/**
	 * Hands the program the argument array stored by the (String, Object[]) constructor.
	 */
	@Override
	public void g(sab program) {
		vbh.a(program, (Object[]) this.secondary);
	}

	/**
	 * Same flag-4 guard as removeQueueItem; the Bundle also carries the target position.
	 */
	public void addQueueItemAt(gx6 description, int position) {
		qv6 controllerImpl = (qv6)this.primary;
		if ((controllerImpl.a.getFlags() & 4L) == 0L) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putParcelable("android.support.v4.media.session.command.ARGUMENT_MEDIA_DESCRIPTION", un8.c(description, MediaDescriptionCompat.CREATOR));
		bundle.putInt("android.support.v4.media.session.command.ARGUMENT_INDEX", position);
		controllerImpl.a.sendCommand("android.support.v4.media.session.command.ADD_QUEUE_ITEM_AT", bundle, null);
	}

	/**
	 * Calls u on tracer.c when status.e() is true and on tracer.d otherwise, then forwards all
	 * three arguments to the sj1 in primary.
	 */
	@Override
	public void i(d3b status, rj1 progress, v87 metadata) {
		pje tracer = ((xm5) ((f25) this.secondary).c).b;
		if (status.e()) {
			((gh6) tracer.c).u();
		} else {
			((gh6) tracer.d).u();
		}
		((sj1) this.primary).i(status, progress, metadata);
	}

	/**
	 * The flag on the runnable is set before cancelling, and cancel(false) does not interrupt a
	 * run already in progress.
	 */
	public void cancelTask() {
		((fdb) this.primary).b = true;
		((ScheduledFuture) this.secondary).cancel(false);
	}

	/**
	 * Marks every slot of the lookup as empty (-1) and drops the positioned item list; a null
	 * lookup is left null.
	 */
	public void resetIndices() {
		int[] lookup = (int[]) this.primary;
		if (lookup != null) {
			Arrays.fill(lookup, -1);
		}
		this.secondary = null;
	}

	@Override
	public void l() {
		((sj1) this.primary).l();
	}

	/**
	 * Reacts to a subchannel state change. SHUTDOWN is ignored. While the balancer is in
	 * TRANSIENT_FAILURE, CONNECTING is ignored and IDLE only calls f on the active subchannel.
	 * Every other case builds a picker for the new state, stores the state in balancer.f and
	 * publishes both through helper.C.
	 */
	@Override
	public void m(b32 stateInfo) {
		xl8 balancer = (xl8) this.secondary;
		ttb helper = balancer.d;
		ab6 subchannel = (ab6) this.primary;
		a32 state = stateInfo.a;
		if (state != a32.SHUTDOWN) {
			ddc picker;
			switch (state) {
				// This switch has no default, so only TRANSIENT_FAILURE and IDLE call helper.y; it
				// runs before the checks below, so it happens even when the update is then
				// ignored.
				case TRANSIENT_FAILURE: 
				case IDLE: {
					helper.y();
					break;
				}
			}
			if (balancer.f == a32.TRANSIENT_FAILURE) {
				switch (state) {
					case CONNECTING: {
						return;
					}
					default: {
						break;
					}
				}
				// READY and TRANSIENT_FAILURE fall through to the picker switch even during a
				// failure state.
				switch (state) {
					case IDLE: {
						ab6 activeSubchannel = balancer.e;
						if (activeSubchannel != null) {
							activeSubchannel.f();
						}
						return;
					}
				}
			}
			switch (state) {
				case IDLE: {
					// IDLE gets a picker tied to the balancer and subchannel, while the other
					// states wrap a fixed pick result from ya6.
					picker = new wl8(balancer, subchannel);
					break;
				}
				case CONNECTING: {
					picker = new vl8(ya6.e);
					break;
				}
				case READY: {
					picker = new vl8(ya6.b(subchannel, null));
					break;
				}
				case TRANSIENT_FAILURE: {
					picker = new vl8(ya6.a(stateInfo.b));
					break;
				}
				default: {
					lm4.m(state, "Unsupported state:");
					return;
				}
			}
			// The state is recorded before publishing, so the next update compares against it.
			balancer.f = state;
			helper.C(state, picker);
		}
	}

	/**
	 * Grows the lookup so index position is valid, filling every new slot with -1. A missing array
	 * gets max(position, 10) + 1 slots, e.g. position 3 gives 11 and position 20 gives 21; an
	 * existing one doubles until longer than position, e.g. 11 slots for position 30 becomes 22,
	 * then 44.
	 */
	public void ensureCapacity(int position) {
		int[] lookup = (int[]) this.primary;
		if (lookup == null) {
			lookup = new int[Math.max(position, 10) + 1];
			this.primary = lookup;
			Arrays.fill(lookup, -1);
		} else if (position >= lookup.length) {
			int length = lookup.length;
			while (length <= position) {
				length *= 2;
			}
			int[] grown = new int[length];
			System.arraycopy(lookup, 0, grown, 0, lookup.length);
			this.primary = grown;
			Arrays.fill((int[]) this.primary, lookup.length, ((int[]) this.primary).length, -1);
		}
	}

	/**
	 * Builds one assignment per rollout from its id, variant, first affected parameter key, that
	 * key's value and the container's version f. The value comes from the config in primary, then
	 * from secondary's, then the empty string; a missing key in either config is swallowed. A
	 * JSONException from the rollout itself aborts the whole parse as
	 * FirebaseRemoteConfigClientException; the HashSet merges equal assignments.
	 */
	public qa0 parseRollouts(hy1 container) throws FirebaseRemoteConfigClientException {
		JSONArray rollouts = container.g;
		long version = container.f;
		HashSet assignments = new HashSet();
		for (int i = 0; i < rollouts.length(); ++i) {
			try {
				JSONObject rollout = rollouts.getJSONObject(i);
				String rolloutId = rollout.getString("rolloutId");
				JSONArray parameterKeys = rollout.getJSONArray("affectedParameterKeys");
				if (parameterKeys.length() > 1) {
					Log.w("FirebaseRemoteConfig", String.format("Rollout has multiple affected parameter keys.Only the first key will be included in RolloutsState. rolloutId: %s, affectedParameterKeys: %s", rolloutId, parameterKeys));
				}
				// A rollout with no affected keys yields the empty-string key rather than failing.
				String parameterKey = parameterKeys.optString(0, "");
				String value = null;
				hy1 active = ((dy1) this.primary).c();
				if (active != null) {
					try {
						value = active.b.getString(parameterKey);
					}
					catch (JSONException e) {
					}
				}
				if (value == null) {
					String fallback = null;
					hy1 defaults = ((dy1) this.secondary).c();
					if (defaults != null) {
						try {
							fallback = defaults.b.getString(parameterKey);
						}
						catch (JSONException e) {
						}
					}
					value = fallback != null ? fallback : "";
				}
				// getString throws JSONException for a missing variantId, which the outer catch
				// converts.
				String variantId = rollout.getString("variantId");
				na0 builder = new na0();
				if (rolloutId == null) {
					throw new NullPointerException("Null rolloutId");
				}
				builder.a = rolloutId;
				if (variantId == null) {
					throw new NullPointerException("Null variantId");
				}
				builder.b = variantId;
				if (parameterKey == null) {
					throw new NullPointerException("Null parameterKey");
				}
				builder.c = parameterKey;
				builder.d = value;
				builder.e = version;
				builder.f |= 1;
				assignments.add(builder.a());
			}
			catch (JSONException e) {
				throw new FirebaseRemoteConfigClientException("Exception parsing rollouts metadata to create RolloutsState.", e);
			}
		}
		return new qa0(assignments);
	}

	/**
	 * Asks the binder first and returns its answer as is; when no binder exists or the call throws
	 * RemoteException or SecurityException, falls back to the framework controller, converting its
	 * state with ap8.a or returning null when it has none.
	 */
	public ap8 currentPlaybackState() {
		qv6 controllerImpl = (qv6)this.primary;
		ap8 state = null;
		ga5 binder = controllerImpl.e.a();
		if (binder != null) {
			try {
				return binder.l();
			}
			catch (RemoteException | SecurityException exception) {
				yag.h("MediaControllerCompat", "Dead object in getPlaybackState.", exception);
			}
		}
		PlaybackState playbackState = controllerImpl.a.getPlaybackState();
		if (playbackState != null) {
			state = ap8.a(playbackState);
		}
		return state;
	}

	/**
	 * Returns the cached string for key, or on a miss feeds the key into a pooled digest and
	 * hex-encodes the result; the digest holder always goes back to the pool in finally. The cache
	 * put runs after both hits and misses.
	 */
	public String hexDigest(k06 key) {
		String string;
		synchronized ((xm6) this.primary) {
			string = (String) ((xm6) this.primary).a(key);
		}
		if (string == null) {
			y4a digestHolder = (y4a) ((gme) this.secondary).h();
			try {
				key.b(digestHolder.a);
				byte[] digest = digestHolder.a.digest();
				char[] hexChars = l99.l;
				// The shared char array is locked while filled and copied, since every caller
				// writes into the same array. Each byte becomes its high nibble then its low
				// nibble, e.g. 0x3A maps to hexDigits[3] at index 2i and hexDigits[10] at 2i + 1.
				synchronized (hexChars) {
					for (int i = 0; i < digest.length; ++i) {
						byte value = digest[i];
						int index = i * 2;
						char[] hexDigits = l99.k;
						hexChars[index] = hexDigits[(value & 0xFF) >>> 4];
						hexChars[index + 1] = hexDigits[value & 0xF];
					}
					// The string covers the whole shared array, so its length is hexChars.length.
					string = new String(hexChars);
				}
			}
			finally {
				((gme) this.secondary).g(digestHolder);
			}
		}
		synchronized ((xm6) this.primary) {
			((xm6) this.primary).d(key, string);
		}
		return string;
	}

	/**
	 * The tv6 variant is used from SDK 29 on; both wrappers get the same controls and tag 15.
	 */
	public qw9 getTransportControls() {
		MediaController.TransportControls transportControls = ((qv6)this.primary).a.getTransportControls();
		if (Build.VERSION.SDK_INT >= 29) {
			return new tv6(transportControls, (byte) 15);
		}
		return new qw9(transportControls, (byte) 15);
	}

	/**
	 * Clears only the SparseIntArray in primary; secondary is untouched.
	 */
	public void clearCounts() {
		((SparseIntArray) this.primary).clear();
	}

	/**
	 * Kind 13 prints the owner's simple class name and the stored entries, e.g. owner Foo with
	 * "x=3" and "y=null" gives "Foo{x=3, y=null}"; kind 3 lists the delegate; all other kinds use
	 * Object.toString.
	 */
	@Override
	public String toString() {
		switch (this.kind) {
			case 13: {
				StringBuilder stringBuilder = new StringBuilder(100);
				stringBuilder.append(this.secondary.getClass().getSimpleName());
				stringBuilder.append('{');
				ArrayList entries = (ArrayList) this.primary;
				int size = entries.size();
				for (int i = 0; i < size; ++i) {
					stringBuilder.append((String) entries.get(i));
					if (i >= size - 1) continue;
					stringBuilder.append(", ");
				}
				return stringBuilder.append('}').toString();
			}
			case 3: {
				a30 helper = st0.w(this);
				helper.i((sj1) this.primary, "delegate");
				return helper.toString();
			}
		}
		return super.toString();
	}

	/**
	 * A negative pid checks the permission by user.a through the package manager; otherwise
	 * Context checks it for pid and user.c. Either call returning 0,
	 * PackageManager.PERMISSION_GRANTED, yields true.
	 */
	public boolean hasPermission(q27 user, String permission) {
		int pid = user.b;
		boolean granted = true;
		if (pid < 0 ? ((Context) this.primary).getPackageManager().checkPermission(permission, user.a) != 0 ? false : granted : ((Context) this.primary).checkPermission(permission, pid, user.c) != 0 ? false : granted) {
			return true;
		}
		return false;
	}

	/**
	 * Opens count empty (-1) slots at position, shifting later slots right, and moves every item
	 * at or after position up by count; e.g. [a, b, c, d] with insertGap(1, 2) becomes [a, -1, -1,
	 * b, ...]. Values shifted past the end of the array are lost. Nothing happens without a lookup
	 * or when position is at or past its end.
	 */
	public void insertGap(int position, int count) {
		if (this.primary != null && position < ((int[]) this.primary).length) {
			int end = position + count;
			// May replace primary with a longer array, so the copy below measures the grown
			// length.
			this.ensureCapacity(end);
			System.arraycopy(this.primary, position, this.primary, end, ((int[]) this.primary).length - position - count);
			Arrays.fill((int[]) this.primary, position, end, -1);
			if (this.secondary != null) {
				for (int i = ((ArrayList) this.secondary).size() - 1; i >= 0; --i) {
					rza item = (rza) ((ArrayList) this.secondary).get(i);
					int itemPosition = item.a;
					if (itemPosition < position) continue;
					item.a = itemPosition + count;
				}
			}
		}
	}

	/**
	 * Needs the kind 15 layout, where secondary is the ue8 owner.
	 */
	@Override
	public void x() {
		ue8.b((ue8) this.secondary);
	}

	// Trims stack traces longer than 1024 frames.
	@Override
	public StackTraceElement[] y(StackTraceElement[] stackTraceElements) {
		if (stackTraceElements.length <= 1024) return stackTraceElements;
		StackTraceElement[] res = stackTraceElements;
		// Only strategies[0] is consulted, so the array needs at least one entry, and it is given
		// the untrimmed input; the hp3 in secondary runs only if that result still exceeds 1024
		// frames.
		for (int i = 0; i < 1; ++i) {
			nza strategy = ((nza[]) this.primary)[i];
			if (res.length <= 1024) return res;
			res = strategy.y(stackTraceElements);
		}
		if (res.length > 1024) {
			return ((hp3) this.secondary).y(res);
		}
		return res;
	}

	/**
	 * Removes count slots at position, shifting later slots left and filling the freed tail with
	 * -1. Items inside the removed range are dropped and later ones move down, e.g. removeRange(2,
	 * 3) drops items at 2 to 4 and moves one at 6 to 3. Walking the list backwards keeps remove(i)
	 * from skipping entries.
	 */
	public void removeRange(int position, int count) {
		if (this.primary != null && position < ((int[]) this.primary).length) {
			int end = position + count;
			this.ensureCapacity(end);
			System.arraycopy(this.primary, end, this.primary, position, ((int[]) this.primary).length - position - count);
			Arrays.fill((int[]) this.primary, ((int[]) this.primary).length - count, ((int[]) this.primary).length, -1);
			if (this.secondary != null) {
				for (int i = ((ArrayList) this.secondary).size() - 1; i >= 0; --i) {
					rza item = (rza) ((ArrayList) this.secondary).get(i);
					int itemPosition = item.a;
					if (itemPosition < position) continue;
					if (itemPosition < end) {
						((ArrayList) this.secondary).remove(i);
						continue;
					}
					item.a = itemPosition - count;
				}
			}
		}
	}

	/**
	 * Only the logger is null-checked; the dispatcher may be null.
	 */
	public MultiRoleHolder(mm5 logger, a0f dispatcher) {
		this.kind = 29;
		logger.getClass();
		this.primary = logger;
		this.secondary = dispatcher;
	}

	/**
	 * Takes secondary before primary; the argument order differs from the four-argument
	 * constructor.
	 */
	public MultiRoleHolder(Object secondary, Object primary, byte kind) {
		this.kind = kind;
		this.secondary = secondary;
		this.primary = primary;
	}

	/**
	 * The boolean is ignored; it only separates this overload from the three-argument one.
	 */
	public MultiRoleHolder(Object primary, Object secondary, boolean flag, byte kind) {
		this.kind = kind;
		this.primary = primary;
		this.secondary = secondary;
	}

	/**
	 * Kind 13 layout used by addFormatted and toString; the owner only supplies the class name.
	 */
	public MultiRoleHolder(Object owner) {
		this.kind = 13;
		this.secondary = owner;
		this.primary = new ArrayList();
	}

	public MultiRoleHolder(kf6 serializer, mm5 logger) {
		this.kind = 7;
		logger.getClass();
		this.primary = serializer;
		this.secondary = logger;
	}

	/**
	 * Kind 25 layout read by d and g.
	 */
	public MultiRoleHolder(String sql, Object[] args) {
		this.kind = 25;
		sql.getClass();
		this.primary = sql;
		this.secondary = args;
	}

	public MultiRoleHolder(nza[] strategies) {
		this.kind = 10;
		this.primary = strategies;
		this.secondary = new hp3();
	}

	/**
	 * Any d outside 0 to 1 becomes 1.0, e.g. 1.5 or -0.2 both give 1.0; NaN fails both comparisons
	 * and passes through unchanged.
	 */
	public MultiRoleHolder(double d) {
		this.kind = 19;
		HashMap map = new HashMap(0);
		this.secondary = map;
		if (d < 0.0 || d > 1.0) {
			d = 1.0;
		}
		this.primary = new qb3(d);
	}

	/**
	 * Kind 8 media layout; qv6 is used below SDK 29 and rv6 from 29 on.
	 */
	public MultiRoleHolder(Context context, k17 token) {
		this.kind = 8;
		this.secondary = Collections.synchronizedSet(new HashSet());
		if (Build.VERSION.SDK_INT >= 29) {
			this.primary = new rv6(context, token);
		} else {
			this.primary = new qv6(context, token);
		}
	}

	public MultiRoleHolder(fdb runnable, ScheduledFuture scheduledFuture) {
		this.kind = 28;
		this.primary = runnable;
		g08.o(scheduledFuture, "future");
		this.secondary = scheduledFuture;
	}

	/**
	 * primary holds ce5.q of items, not items itself.
	 */
	public MultiRoleHolder(rj9 items, int[] values) {
		this.kind = 12;
		this.primary = ce5.q(items);
		this.secondary = values;
	}

	public MultiRoleHolder(ue8 owner, l17 deferred) {
		this.kind = 15;
		deferred.getClass();
		this.secondary = owner;
		this.primary = deferred;
	}

	/**
	 * attempt and throwable are accepted but not stored.
	 */
	public MultiRoleHolder(q75 request, int attempt, c85 response, Throwable throwable) {
		this.kind = 2;
		request.getClass();
		this.primary = request;
		this.secondary = response;
	}

	/**
	 * Leaves both slots null, so methods that need non-null slot contents fail until the fields
	 * are set.
	 */
	public MultiRoleHolder(byte kind, boolean flag) {
		this.kind = kind;
	}

}

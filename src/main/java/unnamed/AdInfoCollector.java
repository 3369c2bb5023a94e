/*
 * Fills fields of a shared SignalMessageBuilder from the result of one reflectively resolved
 * static method, with the variant byte deciding which call is made and where its result goes.
 * collect switches on variant and invokes reflectedMethod with no arguments, with the app context,
 * or with the context plus a configuration flag. It converts the result and writes it into the
 * builder, under the builder's lock for many variants. Variants 0 to 3 keep their result in static
 * fields behind double-checked locks, so every instance shares one reflective call. For variant 7,
 * execute and call can instead read the identifier through an IdentifierClient held by
 * SignalContext.
 */
package unnamed;

import android.provider.Settings;

import com.google.android.gms.internal.pal.k;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class AdInfoCollector extends ReflectedSignalTask {
    /**
     * One lock per cached static result: lockA guards cachedValueA, lockB guards cachedValueB,
     * lockC guards cachedString and lockD guards cachedValueC, used by variants 0, 1, 2 and 3
     * respectively.
     */
    public static final Object lockA = new Object();
    public static final Object lockB = new Object();
    public static final Object lockC = new Object();
    public static final Object lockD = new Object();
    /**
     * Static and volatile so the unsynchronized null check in collect sees a value published by
     * another thread; once non-null, later collections on any instance reuse it without calling
     * reflectedMethod again.
     */
    public static volatile Long cachedValueA;
    public static volatile String cachedString;
    public static volatile Long cachedValueB;
    public static volatile Long cachedValueC;

    /**
     * Selects the branch taken in collect and the special handling of 7 in execute and call; a
     * value with no case of its own falls to the default branch.
     */
    public final byte variant;

    /**
     * Passes both strings and both ints to the superclass unchanged, unlike the other constructor,
     * which derives its second int from the variant.
     */
    public AdInfoCollector(SignalContext signalContext, String str, String str2, SignalMessageBuilder signalBuilder, int i, int i2,
                            byte b) {
        super(signalContext, str, str2, signalBuilder, i, i2, (byte) 1);

        this.variant = b;
    }

    public AdInfoCollector(SignalContext signalContext, SignalMessageBuilder signalBuilder, int i, byte b) {
        // The second int handed to the superclass is looked up from the variant, and both strings
        // are empty; for example variant 6 passes 5, while a variant with no case, such as 0,
        // passes 44.
        super(signalContext, "", "", signalBuilder, i,
                switch (b) {
                    case 6 -> 5;
                    case 9 -> 12;
                    case 10 -> 3;
                    case 12 -> 51;
                    case 1 -> 22;
                    case 5 -> 49;
                    case 4 -> 89;
                    case 13 -> 48;
                    case 2 -> 1;
                    default -> 44;
                }, (byte) 1);

        this.variant = b;
    }

    /**
     * Each branch calls reflectedMethod with a null receiver, so it must be static, and stores the
     * converted result. Exceptions from the reflective call propagate, except in branches 5 and
     * 11, which catch InvocationTargetException.
     */
    @Override
    public final void collect() throws IllegalAccessException, InvocationTargetException {
        int i;
        switch (this.variant) {
            case 0: {
                // The outer check skips the lock on later calls, and the inner one stops two
                // threads that both saw null from invoking the method twice. If the method returns
                // null, the field stays null and the unboxing below throws NullPointerException.
                if (cachedValueA == null) {
                    synchronized (lockA) {
                        if (cachedValueA == null) {
                            cachedValueA = (Long) reflectedMethod.invoke(null, (Object[]) null);
                        }
                    }
                }

                // The builder is shared, so the write happens under its monitor; the cached Long
                // is unboxed to long here.
                synchronized ((SignalMessageBuilder) this.messageBuilder) {
                    SignalMessageBuilder builder = (SignalMessageBuilder) this.messageBuilder;
                    long longValue = cachedValueA;

                    // Every call into k in this class is preceded by this check: when the
                    // builder's built flag is set, copyOnWrite runs and the flag is cleared before
                    // instance is written.
                    if (builder.built) {
                        builder.copyOnWrite();
                        builder.built = false;
                    }
                    k.t((k) builder.instance, longValue);
                }
                return;
            }
            case 1: {
                if (cachedValueB == null) {
                    synchronized (lockB) {
                        if (cachedValueB == null) {
                            cachedValueB = (Long) reflectedMethod.invoke(null, (Object[]) null);
                        }
                    }
                }

                synchronized ((SignalMessageBuilder) this.messageBuilder) {
                    SignalMessageBuilder builder = (SignalMessageBuilder) this.messageBuilder;
                    long longValue = cachedValueB;

                    if (builder.built) {
                        builder.copyOnWrite();
                        builder.built = false;
                    }
                    k.r0((k) builder.instance, longValue);
                }
                return;
            }
            case 2: {
                SignalMessageBuilder builder = (SignalMessageBuilder) this.messageBuilder;

                if (builder.built) {
                    builder.copyOnWrite();
                    builder.built = false;
                }
                // Writing the empty string first leaves that value in place if the reflective call
                // below throws; this first write is made without taking the builder's lock.
                k.f0((k) builder.instance, "");

                if (cachedString == null) {
                    synchronized (lockC) {
                        if (cachedString == null) {
                            cachedString = (String) reflectedMethod.invoke(null, (Object[]) null);
                        }
                    }
                }

                synchronized ((SignalMessageBuilder) this.messageBuilder) {
                    SignalMessageBuilder builder2 = (SignalMessageBuilder) this.messageBuilder;
                    String str = cachedString;

                    if (builder2.built) {
                        builder2.copyOnWrite();
                        builder2.built = false;
                    }
                    k.f0((k) builder2.instance, str);
                }
                return;
            }
            case 3: {
                if (cachedValueC == null) {
                    synchronized (lockD) {
                        if (cachedValueC == null) {
                            cachedValueC = (Long) reflectedMethod.invoke(null, (Object[]) null);
                        }
                    }
                }

                synchronized ((SignalMessageBuilder) this.messageBuilder) {
                    SignalMessageBuilder builder = (SignalMessageBuilder) this.messageBuilder;
                    long longValue = cachedValueC;

                    if (builder.built) {
                        builder.copyOnWrite();
                        builder.built = false;
                    }
                    k.x0((k) builder.instance, longValue);
                }
                return;
            }
            case 4: {
                // Unlike variants 0 to 3, this result is not cached, so reflectedMethod runs on
                // every collection.
                String str2 = (String) reflectedMethod.invoke(null, (Object[]) null);

                synchronized ((SignalMessageBuilder) this.messageBuilder) {
                    SignalMessageBuilder builder3 = (SignalMessageBuilder) this.messageBuilder;

                    if (builder3.built) {
                        builder3.copyOnWrite();
                        builder3.built = false;
                    }
                    k.Q((k) builder3.instance, str2);
                }
                return;
            }
            case 5: {
                SignalMessageBuilder builder4 = (SignalMessageBuilder) this.messageBuilder;

                if (builder4.built) {
                    builder4.copyOnWrite();
                    builder4.built = false;
                }
                // 3 is written before the call and stays if the call fails with a wrapped
                // Settings.SettingNotFoundException; otherwise true becomes 2 and false becomes 1.
                k.X((k) builder4.instance, 3);

                try {
                    Method method = reflectedMethod;
                    SignalContext context = (SignalContext) signalSource;
                    Boolean bool = (Boolean) method.invoke(null, context.appContext);
                    if (true == bool.booleanValue()) {
                        i = 2;
                    } else {
                        i = 1;
                    }

                    if (builder4.built) {
                        builder4.copyOnWrite();
                        builder4.built = false;
                    }
                    k.X((k) builder4.instance, i);
                } catch (InvocationTargetException e) {
                    // Only a missing system setting is tolerated here; any other exception thrown
                    // by the target is rethrown.
                    if (!(e.getTargetException() instanceof Settings.SettingNotFoundException)) {
                        throw e;
                    }
                }
                return;
            }
            case 6: {
                SignalMessageBuilder builder = (SignalMessageBuilder) this.messageBuilder;

                if (builder.built) {
                    builder.copyOnWrite();
                    builder.built = false;
                }
                // Both values start at -1, so they keep that value if the reflective call below
                // throws.
                k.i0((k) builder.instance, -1L);

                if (builder.built) {
                    builder.copyOnWrite();
                    builder.built = false;
                }
                k.j0((k) builder.instance, -1L);

                // The returned array must have at least three entries, because indexes 0, 1 and 2
                // are all read; each int is widened to long before it is stored.
                int[] values = (int[]) reflectedMethod.invoke(null, ((SignalContext) signalSource).appContext);

                synchronized ((SignalMessageBuilder) this.messageBuilder) {
                    SignalMessageBuilder builder2 = (SignalMessageBuilder) this.messageBuilder;

                    if (builder2.built) {
                        builder2.copyOnWrite();
                        builder2.built = false;
                    }
                    k.i0((k) builder2.instance, (long) values[0]);

                    if (builder2.built) {
                        builder2.copyOnWrite();
                        builder2.built = false;
                    }
                    k.j0((k) builder2.instance, (long) values[1]);

                    // Integer.MIN_VALUE marks a missing third value
                    int third = values[2];
                    if (third != Integer.MIN_VALUE) {
                        if (builder2.built) {
                            builder2.copyOnWrite();
                            builder2.built = false;
                        }
                        k.E((k) builder2.instance, (long) third);
                    }
                }
                return;
            }
            case 7: {
                // When preferIdentifierClient is false, the string from the reflective call is
                // passed to setIdentifier under the builder's lock; when it is true,
                // collectIdentifierInfo takes the identifier from the IdentifierClient instead.
                if (!((SignalContext) signalSource).preferIdentifierClient) {
                    synchronized ((SignalMessageBuilder) this.messageBuilder) {
                        SignalMessageBuilder builder = (SignalMessageBuilder) this.messageBuilder;
                        Method method = reflectedMethod;
                        SignalContext context = (SignalContext) signalSource;
                        String str = (String) method.invoke(null, context.appContext);

                        builder.setIdentifier(str);
                    }
                    return;
                }

                collectIdentifierInfo();
                return;
            }
            case 8: {
                Method method2 = reflectedMethod;

                // The Boolean result is unboxed directly, so a null return throws
                // NullPointerException; true maps to 2 and false to 1 for k.a0.
                boolean bool2 = (Boolean) method2.invoke(null, ((SignalContext) signalSource).appContext);

                SignalMessageBuilder builder6 = (SignalMessageBuilder) this.messageBuilder;

                if (true == bool2) {
                    i = 2;
                } else {
                    i = 1;
                }

                if (builder6.built) {
                    builder6.copyOnWrite();
                    builder6.built = false;
                }
                k.a0((k) builder6.instance, i);
                return;
            }
            case 9: {
                SignalMessageBuilder builder7 = (SignalMessageBuilder) this.messageBuilder;

                if (builder7.built) {
                    builder7.copyOnWrite();
                    builder7.built = false;
                }

                // -1 is written first and remains if the call throws; otherwise it is replaced by
                // the returned Long.
                k.l0((k) builder7.instance, -1L);

                Method method3 = reflectedMethod;
                SignalContext context2 = (SignalContext) signalSource;
                Long l = (Long) method3.invoke(null, context2.appContext);
                long longValue = l.longValue();

                if (builder7.built) {
                    builder7.copyOnWrite();
                    builder7.built = false;
                }

                k.l0((k) builder7.instance, longValue);
                return;
            }
            case 10: {
                Object[] objArr = new Object[2];

                // The flag value read from ConfigRegistry becomes the second reflective argument,
                // after the app context.
                ConfigFlag flag = ConfigFlags.booleanFlag;
                ConfigRegistry registry = ConfigRegistry.instance;
                Object obj = registry.flagReader.read(flag);
                Boolean bool3 = (Boolean) obj;

                // getClass() makes a null flag value fail here with NullPointerException, before
                // the reflective call runs.
                bool3.getClass();
                objArr[0] = ((SignalContext) signalSource).appContext;
                objArr[1] = bool3;

                Method method4 = reflectedMethod;
                String str2 = (String) method4.invoke(null, objArr);
                // The code reads keys 0 and 1 from the parsed map; when parsing gives null, both
                // values default to -1. For example, a map {0=5, 1=7} sends 5 to k.h0 and 7 to
                // k.F.
                HashMap map = SignalUtils.parseLongPair(str2);

                long j = -1;
                long j2;

                if (map != null) {
                    Long l2 = (Long) map.get(0);
                    j2 = l2.longValue();
                    Long l3 = (Long) map.get(1);
                    j = l3.longValue();
                } else {
                    j2 = -1;
                }

                synchronized ((SignalMessageBuilder) this.messageBuilder) {
                    SignalMessageBuilder builder8 = (SignalMessageBuilder) this.messageBuilder;

                    if (builder8.built) {
                        builder8.copyOnWrite();
                        builder8.built = false;
                    }
                    k.h0((k) builder8.instance, j2);

                    if (builder8.built) {
                        builder8.copyOnWrite();
                        builder8.built = false;
                    }
                    k.F((k) builder8.instance, j);
                }
                return;
            }
            case 11: {
                SignalMessageBuilder builder9 = (SignalMessageBuilder) this.messageBuilder;
                // Any InvocationTargetException, whatever its cause, stores 3 instead; a
                // successful call stores 2 for true and 1 for false.
                try {
                    Method method5 = reflectedMethod;
                    SignalContext context3 = (SignalContext) signalSource;
                    Boolean bool5 = (Boolean) method5.invoke(null, context3.appContext);
                    int i3;

                    if (true == bool5.booleanValue()) {
                        i3 = 2;
                    } else {
                        i3 = 1;
                    }

                    if (builder9.built) {
                        builder9.copyOnWrite();
                        builder9.built = false;
                    }
                    k.Z((k) builder9.instance, i3);
                } catch (InvocationTargetException e) {
                    if (builder9.built) {
                        builder9.copyOnWrite();
                        builder9.built = false;
                    }
                    k.Z((k) builder9.instance, 3);
                }
                return;
            }
            case 12: {
                // Here the reflective call itself runs while holding the builder's lock, so other
                // synchronized writers to the builder wait for it.
                synchronized ((SignalMessageBuilder) this.messageBuilder) {
                    String str = (String) reflectedMethod.invoke(null, (Object[]) null);
                    LongPairHolder pair = new LongPairHolder((byte) 22);
                    HashMap map = SignalUtils.parseLongPair(str);
                    // When parsing gives null, first and second keep whatever the LongPairHolder
                    // constructor set.
                    if (map != null) {
                        pair.first = (Long) map.get(0);
                        pair.second = (Long) map.get(1);
                    }

                    SignalMessageBuilder builder = (SignalMessageBuilder) this.messageBuilder;
                    long first = pair.first;
                    if (builder.built) {
                        builder.copyOnWrite();
                        builder.built = false;
                    }
                    k.x((k) builder.instance, first);

                    long second = pair.second;
                    if (builder.built) {
                        builder.copyOnWrite();
                        builder.built = false;
                    }
                    k.y((k) builder.instance, second);
                }
                return;
            }
            // Status 3 is set before the call and remains if the call throws; afterwards true sets
            // 2 and false sets 1, under the builder's lock.
            default: {
                ((SignalMessageBuilder) this.messageBuilder).setStatus(3);

                Method method6 = reflectedMethod;
                SignalContext context4 = (SignalContext) signalSource;
                boolean bool6 = (Boolean) method6.invoke(null, context4.appContext);

                synchronized ((SignalMessageBuilder) this.messageBuilder) {
                    SignalMessageBuilder builder11 = (SignalMessageBuilder) this.messageBuilder;
                    if (bool6) {
                        builder11.setStatus(2);
                    } else {
                        builder11.setStatus(1);
                    }
                }
                return;
            }
        }
    }

    /**
     * Variant 7 runs the superclass path only when useReflection is set, falls back to
     * collectIdentifierInfo when preferIdentifierClient is set, and otherwise does nothing; every
     * other variant always uses the superclass.
     */
    @Override
    public void execute() {
        switch (this.variant) {
            case 7: {
                SignalContext context = (SignalContext) signalSource;

                if (context.useReflection) {
                    super.execute();
                } else if (context.preferIdentifierClient) {
                    collectIdentifierInfo();
                }
                return;
            }
            default:
                super.execute();
                return;
        }
    }

    /**
     * Variant 7 goes through this class's execute so that its useReflection and
     * preferIdentifierClient checks apply, and it returns null; other variants return the
     * superclass's result.
     */
    @Override
    public Object call() {
        switch (this.variant) {
            case 7:
                execute();
                return null;
            default:
                return super.call();
        }
    }

    /**
     * Writes the client's identifier, encoded by SignalUtils.encodeIdentifier, and its
     * limitTracking flag into the builder. Nothing is written when the client is disabled or
     * absent, when the encoded identifier is null, or when fetchInfo fails with IOException.
     */
    public void collectIdentifierInfo() {
        SignalContext context = (SignalContext) signalSource;
        boolean enabled = context.identifierClientEnabled;
        IdentifierClient client = null;
        if (enabled) {
            // When no client is set yet but a future is pending, this waits at most 2000 ms for
            // it. The future's result is discarded and the client is read from the context
            // afterwards, so it may still be null.
            if (context.identifierClient == null) {
                Future future = context.identifierClientFuture;

                if (future != null) {
                    try {
                        future.get(2000L, TimeUnit.MILLISECONDS);
                        // Clearing the future after a successful wait stops later calls from
                        // waiting on it again. After an interrupt or an execution failure the
                        // future is kept; after a timeout it is cancelled with interruption but
                        // still left in the field.
                        context.identifierClientFuture = null;
                    } catch (InterruptedException | ExecutionException e) {
                    } catch (TimeoutException e2) {
                        context.identifierClientFuture.cancel(true);
                    }
                }
            }
            client = context.identifierClient;
        }
        if (client != null) {
            try {
                // fetchInfo may throw an IOException without declaring it
                if (false) {
                    throw (IOException) null;
                }
                IdentifierInfo info = client.fetchInfo();
                String id = SignalUtils.encodeIdentifier(info.id);
                // A null encoded identifier skips every builder update, including limitTracking.
                if (id != null) {
                    // setIdentifier, k.S and k.b0 run in one synchronized block, so no other
                    // writer synchronized on the builder can interleave between them.
                    synchronized ((SignalMessageBuilder) this.messageBuilder) {
                        ((SignalMessageBuilder) this.messageBuilder).setIdentifier(id);
                        SignalMessageBuilder builder = (SignalMessageBuilder) this.messageBuilder;
                        boolean limitTracking = info.limitTracking;
                        if (builder.built) {
                            builder.copyOnWrite();
                            builder.built = false;
                        }
                        k.S((k) builder.instance, limitTracking);
                        if (builder.built) {
                            builder.copyOnWrite();
                            builder.built = false;
                        }
                        k.b0((k) builder.instance);
                    }
                }
            } catch (IOException e) {
            }
        }
    }
}

/*
 * Function0 whose result depends on kind. Kinds 0 and 3 return fixed messages, 1 and 2 return
 * null, and every other kind resolves an instance by its Kotlin class through qe2.y().c.d.a with a
 * null second argument. The static block creates shared instances for kinds 0 to 3 only; any other
 * kind needs a new instance.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class ServiceResolver implements Function0 {
    public static final ServiceResolver internalErrorMessage;
    public static final ServiceResolver nullResultProvider;
    public static final ServiceResolver nullResultProviderAlt;
    public static final ServiceResolver moreInputMessage;

    public final byte kind;

    public ServiceResolver(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0x00:
                return "Internal operation failed on ComponentPredicate";
            case 0x01:
            case 0x02:
                return null;
            case 0x03:
                return "There is more input to consume";
            case 0x04:
                // Several classes appear twice: ConfigRepository for kinds 0x04 and 0x0b,
                // InjectedService for 0x05 and 0x07, and AttributeStore for 0x06 and 0x0d.
                return qe2.y().c.d.a(Reflection.getOrCreateKotlinClass(ConfigRepository.class), null);
            case 0x05:
                return qe2.y().c.d.a(Reflection.getOrCreateKotlinClass(InjectedService.class), null);
            case 0x06:
                return qe2.y().c.d.a(Reflection.getOrCreateKotlinClass(AttributeStore.class), null);
            case 0x07:
                return qe2.y().c.d.a(Reflection.getOrCreateKotlinClass(InjectedService.class), null);
            case 0x08:
                return qe2.y().c.d.a(Reflection.getOrCreateKotlinClass(DeviceInfoCollector.class), null);
            case 0x09:
                return qe2.y().c.d.a(Reflection.getOrCreateKotlinClass(ServiceHolder4.class), null);
            case 0x0a:
                return qe2.y().c.d.a(Reflection.getOrCreateKotlinClass(InjectedComponent.class), null);
            case 0x0b:
                return qe2.y().c.d.a(Reflection.getOrCreateKotlinClass(ConfigRepository.class), null);
            case 0x0c:
                return qe2.y().c.d.a(Reflection.getOrCreateKotlinClass(ConfigLoader.class), null);
            case 0x0d:
                return qe2.y().c.d.a(Reflection.getOrCreateKotlinClass(AttributeStore.class), null);
            // Any kind outside 0x00 to 0x0d, including negative bytes, resolves StateHolder.
            default:
                return qe2.y().c.d.a(Reflection.getOrCreateKotlinClass(StateHolder.class), null);
        }
    }

    static {
        internalErrorMessage = new ServiceResolver((byte) 0x00);
        nullResultProvider = new ServiceResolver((byte) 0x01);
        nullResultProviderAlt = new ServiceResolver((byte) 0x02);
        moreInputMessage = new ServiceResolver((byte) 0x03);
    }
}

package unnamed;

/**
 * The device info held by the singleton graph and injected into managers and activities
 * ({@link DeviceProfile}). It is a {@link DeviceInfo}, so it can be handed wherever one is asked for.
 */
public interface DeviceInfoProvider extends DeviceInfo {
}

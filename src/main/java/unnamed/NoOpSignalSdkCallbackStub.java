/*
 * Concrete subclass of SignalSdkCallbackBase that adds no members.
 */
package unnamed;

public final class NoOpSignalSdkCallbackStub extends SignalSdkCallbackBase {
}

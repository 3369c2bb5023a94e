/*
 * Answers signal requests with type code 31 and with a future from FutureHelper.immediate wrapping
 * a SignalPayload of the stored identifier and value.
 */
package unnamed;

public final class IdentifiedTask implements ConfigSignalProvider {
    public final String identifier;
    public final int value;

    public IdentifiedTask(String identifier, int value) {
        this.identifier = identifier;
        this.value = value;
    }

    @Override
    public final int getSignalType() {
        return 31;
    }

    @Override
    public final SignalFuture createSignalRequest() {
        int value = this.value;
        String identifier = this.identifier;
        return FutureHelper.immediate(new SignalPayload(identifier, value, (byte) 1));
    }
}

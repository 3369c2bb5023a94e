/*
 * Resumption object for DeviceInfoCollector.collectDeviceInfo. invokeSuspend saves the value in
 * result, sets the sign bit of label and calls collectDeviceInfo again with itself. The state
 * field is not written in this class.
 */
package unnamed;

public final class SuspendFlowDelegate extends l92 {
    public DeviceInfoState state;
    public Object result;
    public final DeviceInfoCollector target;
    public int label;

    public SuspendFlowDelegate(DeviceInfoCollector deviceInfoCollector, l92 continuation) {
        super(continuation);
        this.target = deviceInfoCollector;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return this.target.collectDeviceInfo(this);
    }
}

/*
 * Turns each frame's UI duration into a rate and rescales it against a target rate. The result is
 * passed to the host only when it is above 1. The target comes either from the vsync period or
 * from the display's refresh rate, depending on the settings flags, and onSettingsChanged
 * refreshes both inputs.
 */
package unnamed;

public final class FrameRateController implements FrameListener {
    public final FrameRateHost host;
    public final MonitorConfig settings;
    public double targetFps = 60.0d;
    public long vsyncPeriodNs = 16666666;
    public double defaultFps = 60.0d;

    public FrameRateController(FrameRateHost host) {
        NetworkCapabilityConfig monitorConfig = MonitorConfigs.INSTANCE;
        this.host = host;
        this.settings = monitorConfig;
    }

    @Override
    public final void onFrameData(FrameData frameData) {
        double d = frameData.frameDurationUiNanos;
        if (d > 0.0d) {
            // For example, a 20,000,000 ns frame gives a rate of 50 fps.
            double d2 = 1.0E9d / d;
            if (((NetworkCapabilityConfig) this.settings).useVsyncPeriod) {
                this.targetFps = 1.0E9d / this.vsyncPeriodNs;
            } else if (((NetworkCapabilityConfig) this.settings).frameRateMode == 30) {
                this.targetFps = this.defaultFps;
            }
            // scale the measured rate to a 60 fps baseline, capped at 60
            double d3 = 60.0d;
            // With a target of 60 and a measured rate of 50, d4 is 50. A target of 120 with 100
            // measured also gives 50. A target of 30 with 40 measured gives 80, which is then
            // capped to 60.
            double d4 = (60.0d / this.targetFps) * d2;
            if (!(d4 > 60.0d)) {
                d3 = d4;
            }
            // Scaled rates of 1 or less are not passed to the host.
            if (d3 > 1.0d) {
                this.host.applyFrameRate(d3);
            }
        }
    }

    @Override
    public final void onSettingsChanged(DisplaySettings displaySettings) {
        this.defaultFps = displaySettings.refreshRate;
        if (((NetworkCapabilityConfig) this.settings).useVsyncPeriod) {
            // The vsync period is stored only when useVsyncPeriod is on, which is the same flag
            // that makes onFrameData read it.
            this.vsyncPeriodNs = displaySettings.vsyncPeriodNanos;
        }
    }

}

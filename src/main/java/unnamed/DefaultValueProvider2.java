package unnamed;

public interface DefaultValueProvider2 {
    default Object getDefault(final FeatureFlag flag, final FlagContext context) {
        return flag.getDefault();
    }

    default ValueFlow getValue(final FeatureFlag flag, final FlagContext context) {
        final Object value = flag.getDefault();
        return new OperatorFlowCollector(value, (byte) 11);
    }

    default FeatureFlagOverrideSource getOverrideMode(final FeatureFlag flag) {
        return FeatureFlagOverrideSource.NO_OVERRIDE;
    }
}

/*
 * Converts a value into an AdRequest in one of two ways chosen by variant. Variant 0 maps a query
 * string, possibly through the transformer. Any other variant handles a Throwable by running a
 * TransformerTask and answering with the stored value.
 */
package unnamed;

public final class ResultTransformer implements ResponseConverter {
    public final byte variant;
    public final QueryTransformer transformer;
    public final String value;

    public ResultTransformer(QueryTransformer transformer, String value, byte variant) {
        this.variant = variant;
        this.transformer = transformer;
        this.value = value;
    }

    @Override
    public final AdRequest convert(Object obj) {
        byte variant = this.variant;
        String value = this.value;
        QueryTransformer transformer = this.transformer;
        switch (variant) {
            case 0: {
                String query = (String) obj;
                ClientConfig config = ClientConfigs.DEFAULT;
                ConfigFlag flag = ConfigKeys.transformEnabled;
                // Transformation needs the transformEnabled flag, a non-null transformer and a
                // supported value; if any of these fails, the query is returned unchanged as an
                // immediate result.
                return ((Boolean) FlagStore.INSTANCE.values.read(flag)).booleanValue() && transformer != null && QueryTransformer.isSupported(value)
                        ? transformer.transform(query, AdConfigs.DEFAULT.options)
                        : ImmediateResults.of(query);
            }
            default: {
                Throwable error = (Throwable) obj;
                TransformerTask task = new TransformerTask(transformer, error, (byte) 19);
                // Here transformer must be non-null; the task goes to its executor, and the stored
                // value is returned regardless of the task's outcome.
                transformer.executor.execute(task);
                return ImmediateResults.of(value);
            }
        }
    }
}

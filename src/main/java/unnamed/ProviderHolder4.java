/*
 * Exposes one shared ProviderValue built by AudioConfig.wrap around a new ResultMeta.
 */
package unnamed;

public interface ProviderHolder4 {
   ProviderValue PROVIDER = AudioConfig.wrap(new ResultMeta((byte)11));
}

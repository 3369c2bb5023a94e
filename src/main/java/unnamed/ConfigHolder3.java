/*
 * Mutable holder for one ConfigData reference, which is null until assigned.
 */
package unnamed;

public final class ConfigHolder3 {
   public ConfigData config;
}

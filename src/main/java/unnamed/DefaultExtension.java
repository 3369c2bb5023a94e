/*
 * An empty final subclass that adds nothing to ExtensionBase.
 */
package unnamed;

public final class DefaultExtension extends ExtensionBase {}

/*
 * Gives every implementer the shared ConstantsHolderCompanion singleton as DEFAULTS.
 */
package unnamed;

public interface ConstantsHolder extends BaseConstants {
    ConstantsHolderCompanion DEFAULTS = ConstantsHolderCompanion.INSTANCE;
}

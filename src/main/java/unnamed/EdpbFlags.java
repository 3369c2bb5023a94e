/*
 * Registers one named boolean flag through the shared factory, defaulting to false.
 */
package unnamed;

public final class EdpbFlags {

    public static final BooleanFlag2 edpbServiceFlag = FlagFactory.instance.booleanFlag("measurement.edpb.service", false);

}

package unnamed;

/**
 * Adds no members; it only places FlowUtils2 under this name.
 */
public abstract class AbstractBaseEntity extends FlowUtils2 {}

package unnamed;

/**
 * Adds no members; it is the payload type of PlayerCommand.REQUEST_CURRENT_CAPTIONS.
 */
public abstract class AbstractBaseEntity extends Delays {}

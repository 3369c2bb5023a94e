/*
 * Declares no members, adding only a separate type over BaseEventHandler.
 */
package unnamed;

public interface SpatialEventHandler extends BaseEventHandler {
}

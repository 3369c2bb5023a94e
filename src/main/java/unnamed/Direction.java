/*
 * Names four directions, each carrying a lowercase string that toString returns and that fromName
 * maps back through a table filled once by the static block.
 */
package unnamed;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum Direction {
    LEFT("left"),
    RIGHT("right"),
    UP("up"),
    DOWN("down");

    private static final Map<String, Direction> directionNameToEnumMap = new HashMap();
    private final String direction;

    static {
        for (Direction direction : EnumSet.allOf(Direction.class)) {
            directionNameToEnumMap.put(direction.direction, direction);
        }
    }

    Direction(String str) {
        this.direction = str;
    }

    /**
     * Matching is exact and case-sensitive, so an unknown string such as "Left", or null, yields
     * null.
     */
    public static Direction fromName(String str) {
        return directionNameToEnumMap.get(str);
    }

    @Override
    public final String toString() {
        return this.direction;
    }
}

/*
 * Builds a character pool from the digit, lowercase and uppercase ranges, and draws a random
 * length between 20 and 30 once, when the class loads.
 */
package unnamed;

import java.util.ArrayList;

public abstract class CharPools {
    public static final ArrayList ALLOWED_CHARS = CollectionUtils.concatInto(new CharRange('0', '9'), CollectionUtils.concat(new CharRange('a', 'z'), new CharRange('A', 'Z')));
    public static final int RANDOM_LENGTH;

    static {
        Integer num;
        MatchResultRange range = new MatchResultRange(20, 30, 1);
        // initializes the default random source
        DefaultRandom defaultRandom = RandomSource.DEFAULT;
        try {
            num = Integer.valueOf(DelayFunction.nextInt(range));
        } catch (IllegalArgumentException e) {
            // On an invalid range the failure handler receives the message and num is left null.
            Errors.fail(e.getMessage());
            num = null;
        }
        RANDOM_LENGTH = num.intValue();
    }
}

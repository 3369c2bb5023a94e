/*
 * Returns the Random held by a ThreadLocalSelector built with kind 2. getClass acts as a null
 * check before the cast.
 */
package unnamed;

import java.util.Random;

public final class ThreadLocalRandomProvider extends RandomSource {
    public final ThreadLocalSelector randomHolder = new ThreadLocalSelector((byte) 2);

    @Override
    public final Random getRandom() {
        Object obj = this.randomHolder.get();
        obj.getClass();
        return (Random) obj;
    }
}

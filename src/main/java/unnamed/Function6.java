package unnamed;

/**
 * A function that computes a result from six given values.
 */
public interface Function6 extends ComposableHolder {
    /**
     * Calculates the result based on the given six parameters.
     *
     * @param t1 the first parameter of the function
     * @param t2 the second parameter of the function
     * @param t3 the third parameter of the function
     * @param t4 the fourth parameter of the function
     * @param t5 the fifth parameter of the function
     * @param t6 the sixth parameter of the function
     * @return the result of the function
     */
    Object invoke(Object t1, Object t2, Object t3, Object t4, Object t5, Object t6);
}

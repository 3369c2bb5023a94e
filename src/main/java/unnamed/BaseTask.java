/*
 * Abstract Task2 base that adds no members of its own.
 */
package unnamed;

public abstract class BaseTask implements Task2 {
}

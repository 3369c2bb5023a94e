/*
 * Base type whose subclasses each supply an AttributeValue through getValue.
 */
package unnamed;

public abstract class AbstractValueSource {

    public abstract AttributeValue getValue();
}

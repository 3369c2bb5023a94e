/*
 * Fixed set of categories for classifying a value's type, from containers to scalar kinds.
 */
package unnamed;

public enum TypeCategory {
    Array,
    Collection,
    Map,
    POJO,
    Untyped,
    Integer,
    Float,
    Boolean,
    Enum,
    Textual,
    Binary,
    DateTime,
    OtherScalar;

    TypeCategory() { }
}

/*
 * Seven token kinds, with ordinals running from UNKNOWN at 0 to TOKEN at 6.
 */
package unnamed;

public enum JsonToken2 {
    UNKNOWN,
    OBJECT,
    ARRAY,
    NUMBER,
    STRING,
    KEY,
    TOKEN;
    
    JsonToken2() {
    }
}

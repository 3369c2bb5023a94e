/*
 * Lists the node kinds a JSON value can be, nine constants in all.
 */
package unnamed;

public enum JsonType {
	ARRAY,
	BINARY,
	BOOLEAN,
	MISSING,
	NULL,
	NUMBER,
	OBJECT,
	POJO,
	STRING;

	JsonType() {
	}
}

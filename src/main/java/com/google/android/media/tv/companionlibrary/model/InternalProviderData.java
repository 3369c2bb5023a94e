/*
 * Wraps a JSON object parsed from raw bytes and gives value-based equality and hashing over its
 * contents. The constructor parses once into the json field, which every other method reads.
 * equals walks the keys of this object, recursing into nested objects, and finally compares key
 * counts so that extra keys in the other object also count as a difference. hashCode sums
 * per-entry hashes, so key order does not change it, and objects that are equal under jsonEquals
 * produce the same sum.
 */
package com.google.android.media.tv.companionlibrary.model;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class InternalProviderData {
    private JSONObject json;

    /**
     * Parse failures are rethrown as ParseException with the same message, so callers handle a
     * single exception type.
     */
    public InternalProviderData(byte[] data) throws ParseException {
        try {
            json = new JSONObject(new String(data));
        } catch (JSONException extra) {
            throw new ParseException(extra.getMessage());
        }
    }

    /**
     * Returns 0 when the key is missing or its value cannot be read as a long.
     */
    public long getRecordingStartTime() {
        long recordingStartTime = 0;
        try {
            recordingStartTime = json.getLong("recordingStartTime");
        } catch (JSONException ignore) {
            // Ignore the JSONException
        }
        return recordingStartTime;
    }

    @Override
    public boolean equals(Object other) {
        // The instanceof test alone already rejects null.
        if (other == null || !(other instanceof InternalProviderData)) {
            return false;
        }
        JSONObject otherJson = ((InternalProviderData) other).json;
        return jsonEquals(json, otherJson);
    }

    /**
     * Check for equality of two JSONObjects by comparing each entry.
     */
    private boolean jsonEquals(JSONObject a, JSONObject b) {
        Iterator<String> aKeys = a.keys();

        while (aKeys.hasNext()) {
            String key = aKeys.next();
            try {
                if (a.get(key) instanceof JSONObject) {
                    // b.getJSONObject throws when b lacks the key or holds a non-object there,
                    // which lands in the catch below and yields false.
                    if (jsonEquals(a.getJSONObject(key), b.getJSONObject(key))) {
                        continue;
                    } else {
                        return false;
                    }
                }

                // b.get throws for a key absent from b, which is also reported as not equal.
                if (!a.get(key).equals(b.get(key))) {
                    return false;
                }
            } catch (JSONException ignore) {
                return false;
            }
        }
        // Every key of a matched in b, so equal lengths mean b has no keys beyond a's.
        return a.length() == b.length();
    }

    @Override
    public int hashCode() {return jsonHash(json);}

    /**
     * Generate a hash based on the hash of the values
     */
    private int jsonHash(JSONObject a) {
        // Addition is order-independent, so key iteration order does not affect the result.
        int hash = 0;
        Iterator<String> aKeys = a.keys();
        while (aKeys.hasNext()) {
            String key = aKeys.next();
            try {
                // A nested object adds only its own entries' hashes, not its key's hash.
                if (a.get(key) instanceof JSONObject) {
                    // recursively add values from json
                    hash += jsonHash(a.getJSONObject(key));
                } else {
                    // For example, the entry "a":"b" adds 97 + 98 = 195.
                    hash += key.hashCode() + a.get(key).hashCode();
                }
            } catch (JSONException ignore) {}
        }

        return hash;
    }

    @Override
    public String toString() {
        return json.toString();
    }

    /**
     * A non-static inner class, so constructing one needs an enclosing InternalProviderData
     * instance.
     */
    public class ParseException extends JSONException {
        public ParseException(String message) {
            super(message);
        }
    }
}

/*
 * Fills two static maps once, when the class loads. Both are keyed by the same Integer error
 * codes: -1, -2 and -100. One map holds advice text and the other holds the constant name.
 */
package unnamed;

import java.util.HashMap;

// Review flow error codes mapped to their descriptions and names.
public abstract class ReviewErrorMessages {
    /**
     * These are raw, mutable, shared HashMaps, so any caller that modifies one changes the table
     * for every reader.
     */
    public static final HashMap errorMessages;
    public static final HashMap errorNames;

    static {
        HashMap messages = new HashMap();
        errorMessages = messages;
        HashMap names = new HashMap();
        errorNames = names;
        // Keys are Integer objects, so lookups must use Integer or autoboxed int values. A Long of
        // -1, for example, would not match.
        Integer playStoreNotFound = -1;
        messages.put(playStoreNotFound, "The Play Store app is either not installed or not the official version.");
        Integer invalidRequest = -2;
        messages.put(invalidRequest, "Call first requestReviewFlow to get the ReviewInfo.");
        Integer internalError = -100;
        messages.put(internalError, "Retry with an exponential backoff. Consider filing a bug if fails consistently.");
        names.put(playStoreNotFound, "PLAY_STORE_NOT_FOUND");
        names.put(invalidRequest, "INVALID_REQUEST");
        names.put(internalError, "INTERNAL_ERROR");
    }
}

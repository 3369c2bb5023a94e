/*
 * Joins a user id and asset id with an underscore, and checks an id's owner by that prefix.
 */
package com.syrabex.downloadmanager.utils;

public class IdUtil {

    private static final String DELIMITER = "_";

    public static String getUniqueId(String userId, String assetId) {
        return userId + DELIMITER + assetId;
    }

    public static boolean isIdOfUser(String id, String userId) {
        if (id == null || userId == null) {
            return false;
        }
        // Including the delimiter stops user1 from matching user10_video.
        return id.startsWith(userId + DELIMITER);
    }
}

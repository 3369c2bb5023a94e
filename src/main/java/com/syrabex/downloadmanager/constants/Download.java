/*
 * Groups two enums: STATE, a download item's lifecycle stage, and ERROR, its recorded failure
 * reason. DownloadItem reads an unset state as NONE, which SortedDownloads places in no list.
 */
package com.syrabex.downloadmanager.constants;

public class Download {
    public enum STATE {
        NONE, QUEUE, PREPARING, PREPARING_COMPLETE, DOWNLOADING, USER_PAUSED,
        SYSTEM_PAUSED, RECOVERABLE_ERROR, EXPIRED, ERROR,
        COMPLETED, EXPIRED_PENDING_CLEANUP, DATA_RESTRICTED, PAUSING, RESUMING, REMOVING, STOPPING
    }

    public enum ERROR {
        NONE, SMIL_FETCH, SMIL_PARSE, UNKNOWN_FORMAT, UNSUPPORTED_DRM, CONCURRENCY, GEO_BLOCKED, ENTITLEMENT,
        LOW_SPACE, INVALID_PATH, NETWORK, GENERIC, PREPARE_FAILED, MISSING_FILES, VPN_BLOCKED
    }
}

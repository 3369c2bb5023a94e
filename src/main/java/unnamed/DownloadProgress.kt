package unnamed

/**
 * One step of an update download; [error] is Play's install error code when the step failed.
 */
data class DownloadProgress(
    val status: InstallStatus,
    val bytesDownloaded: Long,
    val totalBytes: Long,
    val percent: Int,
    val error: Int?,
)

package unnamed

/**
 * Every field is nullable and defaults to null, so an instance built with no arguments is valid.
 */
data class RemoteConfiguration(

    /*  Configuration ID  */
    @JvmField var configId: String? = null,

    /*  Configuration Version ID */
    @JvmField var versionId: String? = null,

    /*  Configuration Last Modified Time */
    @JvmField var lastModified: Long? = null,

    /*  Configuration Last Synced Time  */
    @JvmField var lastSynced: Long? = null,

    /*  Configuration First Applied Time */
    @JvmField var firstApplied: Long? = null,

    /*  Configuration sync identifier */
    @JvmField var syncId: String? = null
)

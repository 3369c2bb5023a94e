package unnamed

import android.content.Context

/*
 * The local asset store of the singleton component (ProviderFactory cases 91-94): each holds what
 * its case hands it.
 */

/** The assets kept on the device, read through [assetLoader]. */
class LocalAssetRepository(val assetLoader: LocalAssetLoader)

/** Reads the assets of [fileStore]. */
class LocalAssetLoader(val context: Context, val fileStore: LocalFileStore)

/** The files the assets are kept in. */
class LocalFileStore(val source: FileStoreLambda)

/** The folder of [LocalFileStore]. */
class FileStoreLambda(val kind: Byte)

/** The context a download task runs with. */
class ArgsHolder(val context: Context)

/** Fetches one asset. */
class AssetLambda(val args: ArgsHolder, val kind: Byte)

/** Runs a download task. */
class AssetTaskLambda(val args: ArgsHolder, val kind: Byte)

/** Downloads assets into [fileStore]. */
class AssetDownloader(
    val assetSource: AssetLambda,
    val taskSource: AssetTaskLambda,
    val fileStore: LocalFileStore,
)

/*
 * Tells Dagger that DownloadsContent may have no binding, so dependents can inject an Optional of
 * it.
 */
package rbak.dtv.foundation.android.core.downloads

import dagger.BindsOptionalOf
import dagger.Module
import rbak.dtv.android.feature.downloads.api.DownloadsContent

@Module
internal abstract class DownloadsContentModule {

    @BindsOptionalOf
    abstract fun bindOptionalDownloadsContent(): DownloadsContent
}

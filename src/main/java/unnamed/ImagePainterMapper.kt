/*
 * Turns an image fetch into a painter state. Success wraps the fetched image in a painter, and
 * failure gets a painter only when it carries an image.
 */
package unnamed

import androidx.compose.ui.graphics.drawscope.DrawScope

internal object ImagePainterMapper : PainterMapper {
  /**
   * Casts the receiver to DefaultImageFetcher, so any other fetcher type fails the cast.
   */
  override suspend fun ImageFetcher.toPainterState(request: LoadRequest) =
    when (val result = (this as DefaultImageFetcher).execute(request)) {
      is SuccessResult2 -> SuccessState(
        PainterFactory.createPainter(result.image, request.context, DrawScope.DefaultFilterQuality),
        result
      )
      is FailureResult -> ErrorState2(
        result.image?.let { PainterFactory.createPainter(it, request.context, DrawScope.DefaultFilterQuality) },
        result
      )
    }
}

/*
 * Bundles the settings for an image request (context, target size, scaling, file system, three
 * cache policies and extras) and gives it value equality over all ten fields.
 */
package unnamed

import android.content.Context

class ImageOptions(
  val context: Context,
  val size: PixelSize,
  val scale: PrecisionMode,
  val precision: ResizeMode,
  val diskCacheKey: String?,
  val fileSystem: FileSystem,
  val memoryCachePolicy: CachePolicy,
  val diskCachePolicy: CachePolicy,
  val networkCachePolicy: CachePolicy,
  val extras: Extras,
) {
  /**
   * Compares the fields one at a time and returns false at the first mismatch. diskCacheKey may be
   * null on either side.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (other !is ImageOptions) return false

    if (this.context != other.context) return false
    if (this.size != other.size) return false
    if (this.scale != other.scale) return false
    if (this.precision != other.precision) return false
    if (this.diskCacheKey != other.diskCacheKey) return false
    if (this.fileSystem != other.fileSystem) return false
    if (this.memoryCachePolicy != other.memoryCachePolicy) return false
    if (this.diskCachePolicy != other.diskCachePolicy) return false
    if (this.networkCachePolicy != other.networkCachePolicy) return false
    if (this.extras != other.extras) return false

    return true
  }

  /**
   * Folds every field with the usual 31 multiplier and uses 0 for a null diskCacheKey. Extras
   * contributes the hash of its data, so two extras that are equal must also have equal data, or
   * the equals and hashCode contract breaks.
   */
  override fun hashCode(): Int {
    var result = this.context.hashCode()
    result = 31 * result + this.size.hashCode()
    result = 31 * result + this.scale.hashCode()
    result = 31 * result + this.precision.hashCode()
    result = 31 * result + (this.diskCacheKey?.hashCode() ?: 0)
    result = 31 * result + this.fileSystem.hashCode()
    result = 31 * result + this.memoryCachePolicy.hashCode()
    result = 31 * result + this.diskCachePolicy.hashCode()
    result = 31 * result + this.networkCachePolicy.hashCode()
    result = 31 * result + this.extras.data.hashCode()
    return result
  }

  /**
   * The printed name is Options, not ImageOptions.
   */
  override fun toString(): String {
    return "Options(context=" + this.context + ", size=" + this.size + ", scale=" + this.scale + ", precision=" + this.precision + ", diskCacheKey=" + this.diskCacheKey + ", fileSystem=" + this.fileSystem + ", memoryCachePolicy=" + this.memoryCachePolicy + ", diskCachePolicy=" + this.diskCachePolicy + ", networkCachePolicy=" + this.networkCachePolicy + ", extras=" + this.extras + ")"
  }
}

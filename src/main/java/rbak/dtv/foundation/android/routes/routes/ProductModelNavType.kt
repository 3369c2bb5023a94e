/*
 * Lets navigation carry a ProductModel as URI-encoded JSON, and the type is not nullable. put
 * calls serializeAsValue, which encodes to JSON and then URI-escapes it. get reads the string back
 * and parseValue reverses both steps.
 */
package rbak.dtv.foundation.android.routes.routes

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import kotlinx.serialization.json.Json
import timber.log.Timber
import unnamed.ProductModel

object ProductModelNavType: NavType<ProductModel>(false) {

  /**
   * Unknown JSON keys are skipped when decoding, and fields left at their defaults are still
   * written when encoding.
   */
  private val json = Json {
    ignoreUnknownKeys = true
    encodeDefaults = true
  }

  override fun get(bundle: Bundle, key: String): ProductModel? =
    bundle.getString(key)?.let { parseValue(it) }

  override fun parseValue(value: String): ProductModel =
    try {
      json.decodeFromString(ProductModel.serializer(), Uri.decode(value))
    } catch (e: Exception) {
      Timber.e("Error decoding JSON: $e")
      // Bad input gives a default ProductModel instead of throwing. This includes the empty string
      // that serializeAsValue returns on failure.
      ProductModel()
    }

  override fun put(bundle: Bundle, key: String, value: ProductModel) {
    bundle.putString(key, serializeAsValue(value))
  }

  override fun serializeAsValue(value: ProductModel): String =
    try {
      Uri.encode(json.encodeToString(ProductModel.serializer(), value))
    } catch (e: Exception) {
      Timber.e("Error encoding JSON: $e")
      ""
    }
}

/*
 * Navigation argument type for one class that must be Parcelable or Serializable; it allows null,
 * reads values directly from the Bundle and writes each with putParcelable or putSerializable.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavType

class mt7(val type: Class<*>) : NavType<Any?>(true) {
    init {
        // Classes implementing neither interface are passed to reject.
        if (!Parcelable::class.java.isAssignableFrom(type) && !java.io.Serializable::class.java.isAssignableFrom(type)) {
            reject(type, " does not implement Parcelable or Serializable.")
        }
    }
    override fun equals(obj: Any?): Boolean = when {
        this === obj -> true
        obj == null || mt7::class.java != obj.javaClass -> false
        else -> type == (obj as mt7).type
    }
    override fun get(bundle: Bundle, key: String): Any? = bundle.get(key)
    override val name: String
        get() = type.name
    override fun hashCode(): Int = type.hashCode()
    override fun parseValue(value: String): Any? = throw UnsupportedOperationException("Parcelables don't support default values.")
    override fun put(bundle: Bundle, key: String, value: Any?) {
        // Throws ClassCastException if a non-null value is not an instance of type.
        type.cast(value)
        // Null is stored through putParcelable.
        if (value == null || value is Parcelable) {
            bundle.putParcelable(key, value as? Parcelable)
        } else if (value is java.io.Serializable) {
            bundle.putSerializable(key, value)
        }
    }
}

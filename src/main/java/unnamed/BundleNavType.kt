/*
 * Navigation argument type whose behaviour is chosen by the kind byte given to its constructor: 0
 * boolean, 1 float, 2 integer, 3 long, 4 reference, and any other value string. Every override
 * switches on that same kind, so name, parseValue, put, get and serializeAsValue stay paired for
 * one type. parseValue turns route text into a value, put writes that value into a Bundle, get
 * reads it back, and serializeAsValue turns it into text for a route.
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType

public class BundleNavType : NavType<Any?> {
    public val kind: Byte
    public constructor(kind: Byte, isNullableAllowed: Boolean) : super(isNullableAllowed) {
        this.kind = kind
    }
    /**
     * Only the boolean and string kinds return null when the key is absent or holds null; the
     * numeric kinds read straight from BundleReader.
     */
    public override operator fun `get`(bundle: Bundle, key: String): Any? {
        return when(this.kind.toInt()) {
                0 -> if(bundle.hasValue(key, bundle, key) && !BundleReader.isNull(bundle, key)) BundleReader.getBoolean(bundle, key) else null
                1 -> BundleReader.getFloat(bundle, key)
                2 -> BundleReader.getInt(bundle, key)
                3 -> BundleReader.getLong(bundle, key)
                4 -> BundleReader.getInt(bundle, key)
            else -> if(bundle.hasValue(key, bundle, key) && !BundleReader.isNull(bundle, key)) BundleReader.getString(bundle, key) else null
        }
    }
    public override val name: String
        get() {
            return when(this.kind.toInt()) {
                    0 -> "boolean"
                    1 -> "float"
                    2 -> "integer"
                    3 -> "long"
                    4 -> "reference"
                else -> "string"
            }
        }
    public override fun parseValue(value: String): Any? {
        return when(this.kind.toInt()) {
            0 -> when(value) {
                "true" -> true
                "false" -> false
                else -> {
                    illegalArgument("A boolean NavType only accepts \"true\" or \"false\" values.")
                    null
                }
            }
            1 -> value.toFloat()
            // Hex is accepted only with a lowercase 0x prefix, so "0x1F" and "31" both parse as
            // 31, while "-0x1F" goes to toInt and throws.
            2 -> if(value.startsWith("0x")) value.substring(2).toInt(16)
                else value.toInt()
            3 -> {
                // A trailing L is stripped first, but the 0x test still looks at the raw value:
                // "0x10L" becomes "0x10" and then 16, and "42L" becomes 42.
                val str = if(value.endsWith("L")) value.substring(0, value.length - 1) else value
                if(value.startsWith("0x")) str.substring(2).toLong(16)
                else str.toLong()
            }
            4 -> if(value.startsWith("0x")) 
                        value.substring(2).toInt(16)
                    else value.toInt()
            else -> if(value == "null") null else value
        }
    }
    public override fun put(bundle: Bundle, key: String, value: Any?) {
        when(this.kind.toInt()) {
            0 -> bundle.putBoolean(key, value as Boolean)
            1 -> bundle.putFloat(key, (value as Number).toFloat())
            2 -> BundleWriter.putInt((value as Number).toInt(), bundle, key)
            3 -> bundle.putLong(key, (value as Number).toLong())
            4 -> BundleWriter.putInt((value as Number).toInt(), bundle, key)
            else -> {
                val str = value as String?
                if(str != null) BundleWriter.putString(bundle, key, str) else BundleWriter.putNull(bundle, key)
            }
        }
    }
    public override fun serializeAsValue(value: Any?): String {
        return when(this.kind.toInt()) {
            // Only kind 5 is URL-encoded here, and null becomes the text "null", which the string
            // branch of parseValue maps back to null; other kinds use the NavType default.
            5 -> {
                val text = value as String?
                (text?.let{ Uri.encode(it, null); } ?: "null")
            }
            else -> super.serializeAsValue(value)
        }
    }
}

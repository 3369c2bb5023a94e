/*
 * A serializable value of three optional strings, whose equality, hash and text all use value,
 * type and display in that order.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
public class Badge(
    public val value: String?,
    public val type: String?,
    public val display: String?
) {
    public override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
        }
        
        when {
            other !is Badge -> return false
        }
        
        when {
            value != other.value -> return false
        }
        
        when {
            type != other.type -> return false
        }
        
        when {
            display != other.display -> return false
        }
        
        return true
    }
    
    public override fun hashCode(): Int {
        // A null field adds 0, so a Badge whose fields are all null hashes to 0; otherwise the
        // result is (h(value)*31 + h(type))*31 + h(display).
        var result: Int = value.hashCode() * 31
        result = (result + type.hashCode()) * 31
        result = result + display.hashCode()
        return result
    }
    
    public override fun toString(): String {
        return "Badge(value=" + "" + value + ", type=" + "" + type + ", display=" + "" + display + ')'
    }
}

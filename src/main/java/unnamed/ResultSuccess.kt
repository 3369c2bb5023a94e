/*
 * Wraps one result value whose equality and hash follow that value, with a null result hashing to
 * 0.
 */
package unnamed

public class ResultSuccess(result: Any?) : MissingFieldHelper() {
    public val result = result

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResultSuccess) return false
        val that = other
        if (result != that.result) return false
        return true
    }
    public override fun hashCode(): Int {
        if ((result==null)) {
            return 0
        }
        return result.hashCode()
    }
    public override fun toString(): String {
        // A null result prints as Success(result=null).
        return "Success(result=" + result.toString() + ")"
    }
}

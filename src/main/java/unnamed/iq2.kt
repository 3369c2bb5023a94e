package unnamed

import android.content.Context

/*
 * The binding of ProviderFactory case 213: a builder over the application context with two lazily
 * made parts, [d] and [e]; [l] gives the result. It holds what the case hands it.
 */

/** A part made from the application context on first use. */
class ContextLambda(val context: Context, val kind: Byte) : () -> Context {
    override fun invoke(): Context = context
}

class iq2(val context: Context, val kind: Byte) {
    var d: Lazy<Context>? = null
    var e: Lazy<Context>? = null

    fun l(): iq2 = this
}

object qc5 {
    fun a(builder: iq2) = Unit
}

/*
 * A function reference to TextureView's Context constructor. invoke builds a new TextureView on
 * each call, and instance is one shared object holding arity 1, the owner class and the
 * constructor's JVM signature.
 */
package unnamed

import android.content.Context
import android.view.TextureView
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Reference to the [TextureView] constructor taking a [Context].
 */
class TextureViewFactory(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
    Function1<Context, TextureView> {
    override fun invoke(context: Context): TextureView {
        return TextureView(context)
    }

    companion object {
        @JvmField
        val instance =
            TextureViewFactory(1, TextureView::class.java, "<init>", "<init>(Landroid/content/Context;)V", 0)
    }
}

/*
 * A shared function reference that, given a PlayerPosition and a TextureView, calls
 * clearVideoTextureView on that receiver with that view.
 */
package unnamed

import android.view.TextureView
import kotlin.jvm.internal.FunctionReferenceImpl

class ClearVideoTextureView(arity: Int, owner: Class<*>, name: String, sig: String, flags: Int) : FunctionReferenceImpl(arity, owner, name, sig, flags), (PlayerPosition, TextureView) -> Unit {
    companion object {
        /**
         * Arity 2 counts the receiver plus the view argument.
         */
        @JvmField
        val INSTANCE = ClearVideoTextureView(2, PlayerPosition::class.java, "clearVideoTextureView", "clearVideoTextureView(Landroid/view/TextureView;)V", 0)
    }

    override fun invoke(receiver: PlayerPosition, view: TextureView) {
        receiver.clearVideoTextureView(view)
    }
}

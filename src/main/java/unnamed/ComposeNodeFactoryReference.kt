/*
 * A function reference to ComposeNode's no-argument constructor that also serves as a NodeFactory;
 * invoking it builds a fresh ComposeNode, fills its content, dispatch, body, count, header and
 * adapter, and returns it.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

class ComposeNodeFactoryReference(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags), NodeFactory {
    override fun invoke(): Any? {

        return ComposeNode()            .run {
            content     = ComposeContent (2, null)
            dispatch    = DispatchFunction(29)
            body        = ComposableBody(17)
            val sv      = ComposableBody(16)
            count   = 3
            header    = sv
            // ComposeContext is handed the node before the adapter is set, and the adapter is
            // assigned last.
            val t1    = ComposeContext  (this)
            adapter   = ComposeLambdaAdapter(t1, 21)
            this
        }
    }

    companion object {
        val instance = ComposeNodeFactoryReference(0, ComposeNode::class.java, "<init>", "<init>()V", 0)
    }
}

/*
 * Produces a value on demand, and the kind byte picks which one. Kind 0 reads the owner's lazily
 * held scope owner and takes that scope's coroutine context. It adds the owner's context element
 * and auxiliary element to that context and builds a new scope from the result. Any other kind
 * wraps the scope held in the owner's synchronized lazy value.
 */
package unnamed;

public final class LazyValueSupplier implements NodeFactory {
   public final byte kind;
   public final AdapterContext owner;

   public LazyValueSupplier(AdapterContext ctx, byte kind) {
      this.kind = kind;
      this.owner = ctx;
      super();
   }

   @Override
   public final Object invoke() {
      byte kind = this.kind;
      AdapterContext owner = this.owner;
      switch (kind) {
         case 0:
            return Scopes.create(((ScopeOwner)((LazyRef)owner.scopeOwner).getValue()).scope().getCoroutineContext().plus((ContextElement)owner.contextElement).plus((AuxiliaryElement)owner.auxiliaryElement));
         default:
            return new ScopeWrapper((ScopeHandle)((SynchronizedLazy)owner.scope).getValue());
      }
   }
}

/*
 * Thread-local whose value, on a thread's first get without a prior set, comes from a single
 * supplier call.
 */
package unnamed;

import java.util.function.Supplier;

public final class SupplierThreadLocal extends ThreadLocal {
  public final Supplier supplier;
  @Override
  public final Object initialValue() {
    return supplier.get();
  }

  public SupplierThreadLocal(Supplier supplier){
    this.supplier = supplier;
  }
}

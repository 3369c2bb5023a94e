/*
 * Holds the view model's fully qualified class name as the binds entry's lazy key.
 */
package rbak.dtv.foundation.android.pagination;

public final class ProductPagingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ProductPagingViewModel keepFieldType;

  public static String lazyClassKeyName = "rbak.dtv.foundation.android.pagination.ProductPagingViewModel";
}

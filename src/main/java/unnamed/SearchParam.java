/*
 * These are the parameters of a search request. Each value is serialized by SearchParamSerializer
 * under the snake_case key in its @SerialKey annotation. Unknown carries no such key.
 */
package unnamed;

@WithSerializer(
   with = SearchParamSerializer.class
)
public enum SearchParam {
   @SerialKey("user_id")
   UserId,
   @SerialKey("api_namespace")
   ApiNamespace,
   @SerialKey("locale")
   Locale,
   @SerialKey("country_code")
   CountryCode,
   @SerialKey("collections_version")
   CollectionsVersion,
   @SerialKey("user_token")
   UserToken,
   @SerialKey("client_id")
   ClientId,
   @SerialKey("user_interests")
   UserInterests,
   @SerialKey("session_token")
   SessionToken,
   @SerialKey("product_id")
   ProductId,
   @SerialKey("result_types")
   ResultTypes,
   @SerialKey("locale_mixing_strategy")
   LocaleMixingStrategy,
   Unknown;

   private static final EnumEntries $ENTRIES = new ArrayEnumEntries(values());
   public static final SearchParamCompanion Companion = new SearchParamCompanion();

   /**
    * Returns the entries list that was built once from values() when the enum initialized.
    */
   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}

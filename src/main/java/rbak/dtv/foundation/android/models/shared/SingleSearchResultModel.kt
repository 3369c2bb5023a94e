/*
 * Holds one category's results, their search type, and an optional next-results string.
 */
package rbak.dtv.foundation.android.models.shared

import Rj.b0_2
import Sj.u_2

data class SingleSearchResultModel(
  val searchType: u_2,
  val category: String,
  val results: List<b0_2>,
  val nextResults: String?
)

package unnamed

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/** The suggestions for a query. */
data class SearchSuggestionsResult(
    val suggestions: ImmutableList<SuggestionModel>,
)

/**
 * The search suggestions for a request's query: at most its limit of them, in the order the
 * suggestions service gives them.
 */
class GetSearchSuggestionsUseCase(
    private val suggestionsRepository: SuggestionsRepository,
) {
    suspend operator fun invoke(params: SearchParams): SearchSuggestionsResult =
        SearchSuggestionsResult(
            suggestionsRepository.suggestions(params.query)
                .take(params.limit)
                .map(::SuggestionModel)
                .toImmutableList()
        )
}

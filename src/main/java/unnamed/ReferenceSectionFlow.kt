/*
 * A flow collector that runs one of two stages, chosen by caseId, and emits the result downstream.
 * Case 0 takes a ProductModel, hands its Reference-kind references to the repository, loads the
 * product's collections and emits the product paired with them. Any other case takes such a pair
 * and turns the collections into sections by header type, so the two stages can be chained.
 */
package unnamed

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector

class ReferenceSectionFlow(
    val collector: FlowCollector<Any?>,
    val source: RailCache,
    val caseId: Byte
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (caseId.toInt()) {
            0 -> {
                val product = value as ProductModel
                val cases = product.id
                val modefiedReferences = product.references ?: emptyList()
                val references = modefiedReferences.filter { it.kind == ReferenceKind.Reference }
                // References without a target are dropped, and if two share an id the later target
                // wins in the map.
                val caseItemIds = references
                    .mapNotNull { prod -> prod.target?.let { prod.id to it } }
                    .toMap()
                source.repository.loadReferences(cases, caseItemIds)
                // coroutineScope returns only once every coroutine started in its block has
                // finished.
                val collections = coroutineScope { source.loadCollections(product) }
                collector.emit(product to collections)
            }
            else -> {
                val pair = value as Pair<*, *>
                val product = pair.first as ProductModel
                val sectionProductCollectionResult = pair.second as List<CollectionModel>
                val sections = when (product.headerType) {
                    HeaderType.NONE -> {
                        // NONE maps each collection on its own, passing the config's enabled flag.
                        sectionProductCollectionResult.map { models ->
                            ItemMapper.mapCollectionItem(models, source.config.enabled)
                        }
                    }
                    HeaderType.HEADER -> {
                        source.buildHeaderSections(product, sectionProductCollectionResult)
                    }
                    HeaderType.CAROUSEL -> {
                        // Only the first rail carries the paginated header
                        sectionProductCollectionResult.mapIndexed { index, model ->
                            val type = model.type ?: ReferenceKind.Unknown
                            Rail(
                                model.id,
                                type,
                                model.title,
                                if (index == 0) {
                                    // A missing navigation list gives the header an empty item
                                    // list.
                                    val episodeNavigation = model.navigationItems ?: emptyList()
                                    ResultWrapper(PaginatedHeaderModel(model.id, product, episodeNavigation.toItemList()))
                                } else {
                                    ItemMapper.mapCarouselItem(model, true)
                                }
                            )
                        }
                    }
                }
                collector.emit(sections)
            }
        }
    }
}

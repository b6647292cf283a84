/*
 * Maps the current programme to a flow of responsive poster URLs from assetsRepository and relays
 * it; the tile image asset and the first category select the image.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.ImageAssetType
import de.velrinex.player.data.models.Programme
import de.velrinex.player.data.models.ResponsiveImageUrl

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class PosterUrlTransform(
    val viewModel: PlayerItemViewModel
) {
    /**
     * Example: a programme with a tile image and categories [news, sport] requests that tile's
     * assetId with news and ImageAssetType.tile.
     */
    suspend operator fun invoke(collector: FlowCollector<ResponsiveImageUrl?>, programme: Programme?) {
        // A null programme or one without a tile image emits a single null; with no categories an
        // empty string is passed.
        collector.emitAll(
            if (programme != null) 
                programme.images?.tile?.let { tile ->
                    viewModel.assetsRepository.responsiveImageUrl(tile.assetId, programme.categories.firstOrNull() ?: "", ImageAssetType.tile)
                } ?: flowOf(null)
             else flowOf(null)
        )
    }
}

/*
 * Exposes the view model's stream selection as a one-argument function value, forwarding each
 * selection unchanged.
 */
package de.velrinex.player.ui.player

/** Adapter: `viewModel.selectStream(it)`. */
class StreamSelectionCallback(private val viewModel: PlayerViewModel) : (StreamSelection) -> Unit {
    override fun invoke(streamSelection: StreamSelection) {
        viewModel.selectStream(streamSelection)
    }
}

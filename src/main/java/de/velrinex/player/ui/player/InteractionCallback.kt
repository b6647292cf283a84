/*
 * Exposes the view model's interaction handler as a plain no-argument function value.
 */
package de.velrinex.player.ui.player

/** Adapter: `viewModel.onInteraction()`. */
class InteractionCallback(private val viewModel: PlayerViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onInteraction()
    }
}

/*
 * Program-guide display state: either loading, or a ready entry with progress.
 */
package de.velrinex.player.ui.player

sealed class EpgUi {
    data class Ready(
        val title: String,
        val subtitle: String?,
        val remainingText: String,
        val progress: Float
    ) : EpgUi()

    data object Loading : EpgUi()
}

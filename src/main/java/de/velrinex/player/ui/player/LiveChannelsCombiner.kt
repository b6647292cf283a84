/*
 * Builds the live channel list from the base list, putting the requested channel in front when the
 * view model's flag allows it and base lacks that channel.
 */
package de.velrinex.player.ui.player

import de.velrinex.player.data.models.MediaInitialItem
import de.velrinex.player.data.models.ZattooChannel

internal class LiveChannelsCombiner(
    private val config: MediaInitialItem,
    private val viewModel: PlayerViewModel
) {
    suspend operator fun invoke(all: List<ZattooChannel>, base: List<ZattooChannel>): List<ZattooChannel> {
        val channels = ArrayList<ZattooChannel>()
        // Only Channel and Programme items carry a channel id here, and other item types give
        // null.
        val selectedId = when (config) {
            is MediaInitialItem.Channel   -> config.channelId
            is MediaInitialItem.Programme -> config.channelId
            else -> null
        }
        val selected = all.firstOrNull { it.id == selectedId }
        // The requested channel goes first when it is missing from the base list
        if (viewModel._shouldAddMissingChannel && selected != null && !base.contains(selected)) {
            channels.add(selected)
        }
        channels.addAll(base)
        return channels
    }
}

/*
 * Pairs a Ready catch-up item with its channel logo URL for display.
 */
package de.velrinex.player.ui.login

import de.velrinex.player.data.models.MediaInfoItem
import de.velrinex.player.data.models.ThemeImageUrl

data class ReplaySuggestion(val mediaInfoItem: MediaInfoItem.Ready, val channelLogoUrl: ThemeImageUrl)

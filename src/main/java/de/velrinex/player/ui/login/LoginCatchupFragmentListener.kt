/*
 * Lets the host activity receive the catch-up item the user picked.
 */
package de.velrinex.player.ui.login

import de.velrinex.player.data.models.MediaInfoItem

interface LoginCatchupFragmentListener {
    fun onCatchupSelected(item: MediaInfoItem.Ready)
}

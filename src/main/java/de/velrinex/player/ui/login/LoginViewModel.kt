/*
 * Turns session, channel, asset-config and player flows into login-screen state, and starts
 * authentication when asked. The exposed flows are cold mappings, so each collector opens its own
 * upstream subscriptions. login changes no local state: its result reaches the screen only through
 * userState.
 */
package de.velrinex.player.ui.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.velrinex.player.data.AssetsRepository
import de.velrinex.player.data.ChannelsRepository
import de.velrinex.player.data.PlayerManager
import de.velrinex.player.data.SessionManager
import de.velrinex.player.data.models.MediaInfoItem
import de.velrinex.player.data.models.ThemeImageUrl
import de.velrinex.player.data.models.User
import de.velrinex.player.di.FragmentScope
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@FragmentScope
class LoginViewModel @Inject constructor(
    private val sessionManager: SessionManager,
    private val channelsRepository: ChannelsRepository,
    private val assetsRepository: AssetsRepository,
    private val playerManager: PlayerManager,
) :
    ViewModel() {

    val isCastAvailable: Flow<Boolean> = playerManager.isCastAvailable

    /**
     * Any user that is not Authenticated, whatever its subtype, maps to LoggedOut.
     */
    val userState =
        sessionManager.user.map { user ->
            when (user) {
                is User.Authenticated -> LoginUserState.LoggedIn(user.username)
                else -> LoginUserState.LoggedOut
            }
        }

    /**
     * Emits a new list whenever either the channel list or the config emits, and nothing until
     * both have emitted once.
     */
    val catchup =
        combine(
                channelsRepository.catchupTestChannels.map {
                    it.filterIsInstance<MediaInfoItem.Ready>()
                },
                assetsRepository.config,
            ) { items, config ->
                items.map {
                    // A missing logo or a null URL becomes an empty string, and the {{theme}}
                    // token is passed unresolved.
                    ReplaySuggestion(it, ThemeImageUrl(config.getLogoUrl(it.channel.logo ?: "", "{{theme}}") ?: ""))
                }
            }

    fun login(username: String, password: String) {
        // Skips only when both fields are empty, so a single empty field still reaches
        // authenticate.
        if (username.isEmpty() && password.isEmpty()) return
        viewModelScope.launch {
            sessionManager.authenticate(username, password)
        }
    }
}

/*
 * The two login states LoginFragment renders: logged out, or logged in as username.
 */
package de.velrinex.player.ui.login

sealed class LoginUserState {
    data class LoggedIn(val username: String) : LoginUserState()
    data object LoggedOut : LoginUserState()
}

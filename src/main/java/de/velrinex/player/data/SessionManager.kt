/*
 * Declares a session contract for signing in, reloading or refreshing the session, and exposing
 * identifiers and a nullable user flow.
 */
package de.velrinex.player.data

import de.velrinex.player.data.models.User

import kotlinx.coroutines.flow.SharedFlow

interface SessionManager {
  suspend fun authenticate(username: String, password: String)

  fun reloadFromStorage()

  val userId: String?

  val token: String?

  val productId: String?

  val user: SharedFlow<User?>

  suspend fun refresh()
}

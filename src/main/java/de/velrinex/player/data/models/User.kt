/*
 * A user is either the AnonymousUser singleton or Authenticated with an id and username.
 */
package de.velrinex.player.data.models

sealed class User {
    data object AnonymousUser : User()
    class Authenticated(
        val id: String,
        val username: String
    ) : User()
}

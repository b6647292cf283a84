/*
 * Pairs a current value with the one before it, which may be null.
 */
package de.velrinex.player.ui.player

data class History<T>(
    val previous: T?,
    val current: T
)

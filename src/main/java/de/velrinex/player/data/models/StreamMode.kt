/*
 * Declares exactly three stream modes as a fixed enum: LIVE, CATCHUP and RESTART.
 */
package de.velrinex.player.data.models

enum class StreamMode {
    LIVE,
    CATCHUP,
    RESTART,
}

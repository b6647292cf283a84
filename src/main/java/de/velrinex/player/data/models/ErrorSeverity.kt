/*
 * Ranks error severities with integer codes, from INFO at 1 up to CRITICAL at 4.
 */
package de.velrinex.player.data.models

enum class ErrorSeverity(val code: Int) {
    INFO(1),
    WARN(2),
    ERR(3),
    CRITICAL(4)


}

/*
 * Packs severity, domain and code into one message code, e.g. 1, 2, 5 give 3120005.
 */
package de.velrinex.player.data.models

interface PlayerError {
    val severity: ErrorSeverity
    val code: Int

    fun domainCode(): Int

    fun messageCode(): Int =
        3000000 + severity.code * 100000 + domainCode() * 10000 + code
}

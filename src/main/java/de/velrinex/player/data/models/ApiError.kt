/*
 * Lists API-level player errors, each pairing an ErrorSeverity with a numeric code through
 * PlayerError.
 */
package de.velrinex.player.data.models

enum class ApiError(override val severity: ErrorSeverity, override val code: Int) : PlayerError {
    INIT_CONFIG_MISSING(ErrorSeverity.CRITICAL, 1001),
    SESSION_TOKEN_MISSING(ErrorSeverity.CRITICAL, 2001),
    SESSION_TOKEN_REFRESH_FAILED(ErrorSeverity.ERR, 2002),
    /**
     * A failed retry is CRITICAL, while a failed first refresh is only ERR.
     */
    SESSION_TOKEN_REFRESH_RETRY_FAILED(ErrorSeverity.CRITICAL, 2003),
    ;

    /**
     * Every constant reports domain 2.
     */
    override fun domainCode(): Int = 2
}

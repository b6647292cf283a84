/*
 * Lists data-layer request failures, each with a fixed severity and error code, and all reporting
 * domain code 3.
 */
package de.velrinex.player.data.models

enum class DataLayerError(override val severity: ErrorSeverity, override val code: Int): PlayerError {
    REQUEST_CHANNELS_FAILED(ErrorSeverity.ERR, 1001),
    /**
     * The channel guide failure is the only WARN entry; all the others are ERR.
     */
    REQUEST_CHANNEL_GUIDE_FAILED(ErrorSeverity.WARN, 1002),
    REQUEST_FAVORITE_LIST_FAILED(ErrorSeverity.ERR, 1003),
    REQUEST_ZATTOO_LIVESTREAM_FAILED(ErrorSeverity.ERR, 1004),
    REQUEST_ZATTOO_OTTSTREAM_FAILED(ErrorSeverity.ERR, 1005),
    REQUEST_CONFIG_FAILED(ErrorSeverity.ERR, 1006);

    override fun domainCode(): Int {
        return 3
    }

}

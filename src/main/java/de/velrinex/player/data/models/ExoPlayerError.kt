/*
 * Wraps a Media3 PlaybackException as a PlayerError under domain code 1. fromException builds each
 * instance. Its when block keeps the exception's error code unchanged and uses that code to pick a
 * severity of CRITICAL or ERR.
 */
package de.velrinex.player.data.models

import androidx.media3.common.PlaybackException

/**
 * As a data class, two errors with the same severity and code compare equal.
 */
data class ExoPlayerError(
    override val severity: ErrorSeverity, override val code: Int
):PlayerError {



    /**
     * Domain 1 keeps these codes apart from DataLayerError, which reports 3.
     */
    override fun domainCode(): Int {
        return 1
    }

    companion object {
        /**
         * Every error code gives a result, for example ERROR_CODE_DRM_LICENSE_EXPIRED gives
         * CRITICAL with that same code.
         */
        fun fromException(exception: PlaybackException): ExoPlayerError {
            return when (exception.errorCode) {

                // Runtime-check, audio-init, listed HTTP and permission, parsing, decoder and DRM
                // failures are graded CRITICAL. Any code not listed here, such as a network
                // connection failure, falls to ERR.
                PlaybackException.ERROR_CODE_FAILED_RUNTIME_CHECK,
                PlaybackException.ERROR_CODE_AUDIO_TRACK_INIT_FAILED,
                PlaybackException.ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE,
                PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS,
                PlaybackException.ERROR_CODE_IO_NO_PERMISSION,
                PlaybackException.ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED,
                PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED,
                PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED,
                PlaybackException.ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED,
                PlaybackException.ERROR_CODE_DECODER_INIT_FAILED,
                PlaybackException.ERROR_CODE_DECODER_QUERY_FAILED,
                PlaybackException.ERROR_CODE_DECODING_FAILED,
                PlaybackException.ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES,
                PlaybackException.ERROR_CODE_DECODING_FORMAT_UNSUPPORTED,
                PlaybackException.ERROR_CODE_DRM_UNSPECIFIED,
                PlaybackException.ERROR_CODE_DRM_SCHEME_UNSUPPORTED,
                PlaybackException.ERROR_CODE_DRM_PROVISIONING_FAILED,
                PlaybackException.ERROR_CODE_DRM_CONTENT_ERROR,
                PlaybackException.ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED,
                PlaybackException.ERROR_CODE_DRM_DISALLOWED_OPERATION,
                PlaybackException.ERROR_CODE_DRM_SYSTEM_ERROR,
                PlaybackException.ERROR_CODE_DRM_DEVICE_REVOKED,
                PlaybackException.ERROR_CODE_DRM_LICENSE_EXPIRED
                    -> ExoPlayerError(ErrorSeverity.CRITICAL, exception.errorCode)

                // All other errors are considered non-critical (ERROR)
                else -> ExoPlayerError(ErrorSeverity.ERR, exception.errorCode)
            }
        }
    }
}

/*
 * Serializable error payload whose toException turns the numeric errorCode into a typed exception
 * that carries the message.
 */
package de.velrinex.player.data.models

import kotlinx.serialization.Serializable

@Serializable
data class ApiErrorData(
    val statusCode: Int,
    val message: String,
    val errorCode: Long,
) {
    /**
     * Only errorCode picks the type, and statusCode is ignored; any unmatched code becomes the
     * generic exception.
     */
    fun toException(): Exception {
        return when (errorCode) {
            // Error code reported for FSK (age) restricted content
            14000700000L -> GracenoteFskRestrictedException(message)
            else -> GracenoteGenericException(message)
        }
    }
}

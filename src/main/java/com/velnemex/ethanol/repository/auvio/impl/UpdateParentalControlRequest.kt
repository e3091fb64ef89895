/*
 * Sends a user's parental control update, formatting the optional disable date as an ISO offset
 * timestamp in UTC.
 */
package com.velnemex.ethanol.repository.auvio.impl

import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date

import retrofit2.Response

internal suspend fun AuvioRepositoryImpl.updateParentalControlRequest(
    userId: String, pin: String?, parentalControl: String?, parentalControlDisabled: Date? = null
): Response<Unit> {
    // A null date stays null, so no timestamp is sent. For example, epoch millis 0 becomes
    // "1970-01-01T00:00:00Z".
    val disabledAt = parentalControlDisabled?.let {
        ZonedDateTime.ofInstant(Instant.ofEpochMilli(it.time), ZoneId.of("UTC"))
    }
    return client.u2cAPI.updateParentalControl(
        userId = userId, body = ParentalControlRequestBody(
            pin = pin, parentalControl = parentalControl, parentalControlDisabled = disabledAt?.format(
                DateTimeFormatter.ISO_OFFSET_DATE_TIME
            )
        )
    )
}

/*
 * Holds default values for notification and incentive preferences.
 */
package com.velnemex.ethanol.common.ui

import java.util.Date

/**
 * Default notification and incentive settings
 */
object NotificationHelper {
    val DEFAULT_ALL_NOTIFICATIONS = true
    val DEFAULT_GENERIC_CONTENT = true
    val DEFAULT_MARKETING_CONTENT = true
    val DEFAULT_INCENTIVE_VALIDATED: Boolean? = null// null until answered
    val DEFAULT_INCENTIVE_NUMBER_OF_DISPLAY = 0
    /**
     * This is set once, when the object is first accessed, to that moment in epoch milliseconds;
     * it is not the time of each read.
     */
    val DEFAULT_INCENTIVE_DATE_LAST_DISPLAY = Date().time
}

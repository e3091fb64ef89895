/*
 * Pairs each notification kind with string resources that name and describe its notification
 * channel.
 */
package com.velnemex.ethanol.common.notification_mobile

import com.velnemex.ethanol.common.R

enum class NotificationType(val title: Int, val desc: Int) {
    /**
     * Its name serves as both the channel id and the worker's "type" input value.
     */
    PROGRAM_REMINDER_ID(
        R.string.reminder_notification_live_started,
        R.string.reminder_notification_live_started_description
    )
}

// Stand-in for Airship's channel (com.urbanairship.channel): the device's channel id, a random UUID
// made at the first registration and kept in shared preferences, so later starts find it again.
// register() (run by UAirship.takeOff) tells the listeners onChannelCreated for a new id, else
// onChannelUpdated; update() (a new push token) tells them onChannelUpdated.
package com.urbanairship.channel

import android.content.Context
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class AirshipChannel internal constructor(context: Context) {
    private val preferences = context.getSharedPreferences("com.urbanairship.channel", Context.MODE_PRIVATE)
    private val listeners = CopyOnWriteArrayList<AirshipChannelListener>()

    /** The channel id, null until registered. */
    @Volatile
    var id: String? = null
        private set

    fun addChannelListener(listener: AirshipChannelListener) {
        listeners += listener
    }

    internal fun register() {
        val stored = preferences.getString(KEY_ID, null)
        if (stored != null) {
            id = stored
            listeners.forEach { it.onChannelUpdated(stored) }
        } else {
            // A random UUID made on the device stands in for the channel id that Airship's server
            // assigns at registration.
            val created = UUID.randomUUID().toString()
            preferences.edit().putString(KEY_ID, created).apply()
            id = created
            listeners.forEach { it.onChannelCreated(created) }
        }
    }

    internal fun update() {
        val current = id ?: return
        listeners.forEach { it.onChannelUpdated(current) }
    }

    private companion object {
        const val KEY_ID = "channel_id"
    }
}

// Stand-in for Gemius' stream (player) measurement (com.gemius.sdk.stream), written from the app's
// calls. A Player keeps the programs it is told of (newProgram) and records each programEvent, with
// the program's custom parameters, in its `events` list and in Player.recorded (all players), where
// tests read them. Nothing goes on the network.
package com.gemius.sdk.stream

import android.content.Context
import java.util.Collections

class PlayerData

class EventProgramData

class ProgramData {
    private val parameters = linkedMapOf<String, String>()
    val customParameters: Map<String, String> get() = parameters

    fun addCustomParameter(key: String, value: String) {
        parameters[key] = value
    }
}

class Player(
    val playerId: String,
    val serverHost: String,
    val scriptIdentifier: String,
    val playerData: PlayerData,
) {
    enum class EventType { PLAY, PAUSE, CLOSE, BUFFER, SEEK, COMPLETE }

    data class Event(
        val programId: String,
        val offsetSeconds: Int,
        val type: EventType,
        val programParameters: Map<String, String>,
    )

    var context: Context? = null
        private set
    private val programs = linkedMapOf<String, Map<String, String>>()
    val events: MutableList<Event> = Collections.synchronizedList(mutableListOf())

    fun setContext(context: Context) {
        this.context = context.applicationContext ?: context
    }

    fun newProgram(programId: String, programData: ProgramData) {
        programs[programId] = LinkedHashMap(programData.customParameters)
    }

    /**
     * The EventProgramData argument is ignored here: the recorded Event keeps only the program's
     * custom parameters, while the Gemius SDK sends the event's data along with each event it
     * reports.
     */
    fun programEvent(programId: String, offsetSeconds: Int, type: EventType, data: EventProgramData) {
        val event = Event(programId, offsetSeconds, type, programs[programId].orEmpty())
        events += event
        recorded += event
    }

    companion object {
        /** The events of every player, in order. */
        @JvmField
        val recorded: MutableList<Event> = Collections.synchronizedList(mutableListOf())
    }
}

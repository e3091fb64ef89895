/*
 * Keeps a persistent queue of events in memory and mirrors it to a JSON file in the app's files
 * directory. Each event is stored under a random UUID inside an EventWrapper that carries its
 * Status. Map changes, file writes and sends are posted to asyncManager as separate tasks.
 * addEvent stores and saves an event, and in resend mode also sends it and retries FAILED entries;
 * performSend removes an event on success or on an HTTP 4xx/5xx OpeException, marks it FAILED
 * otherwise, then rewrites the file. Expired events are resent on load and on process ON_START,
 * and a remote-config listener registers the lifecycle observer or cancels the delayed flush.
 */
package com.obverel.mobile.android.internal.utils.eventqueue

import android.content.Context
import androidx.annotation.WorkerThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import common.JsonSerializer
import common.Logger
import com.google.gson.reflect.TypeToken
import com.obverel.mobile.android.external.exception.OpeException
import async.AsyncManager
import queue.EventStore
import remoteconfig.RemoteConfigProvider
import event.Event
import event.EventSender
import sdk.SdkConfig
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.util.UUID

internal class EventQueueImpl(
    private val context: Context,
    private val eventSender: EventSender,
    private val asyncManager: AsyncManager,
    private val remoteConfigProvider: RemoteConfigProvider
) : EventStore {

    /**
     * The insertion-ordered map makes sends and the saved file iterate oldest-added first; keys
     * are UUID strings.
     */
    private val pendingEvents = linkedMapOf<String, EventWrapper>()
    private val jsonSerializer = JsonSerializer()

    /**
     * This is assigned before mkdirs runs, so it stays set even if creating the directory fails;
     * later file errors are caught and logged by their callers.
     */
    private var cacheDir: File? = null

    /**
     * Kept so that re-registering can remove the previous observer first, leaving a single
     * observer per instance.
     */
    private var lifecycleObserver: LifecycleEventObserver? = null

    init {
        try {
            cacheDir = File(context.filesDir, "Acme_event_cache")
            cacheDir?.apply {
                if(!exists()) {
                    mkdirs()
                }
            }
        } catch (t: Throwable) {
            Logger.error(t)
        }

        // Loading is posted rather than run inline. Restored entries are merged with += into
        // anything already in the map.
        loadSavedEventsAsync()

        // On every config change, an enabled SDK re-registers the lifecycle observer and a
        // disabled SDK cancels any pending delayed flush.
        remoteConfigProvider.listeners.add(object : RemoteConfigProvider.ChangeListener {
            override fun onChange() {
                if (isSdkEnabled()) {
                    scheduleLifecycleRegistration()
                } else {
                    asyncManager.cancelDelayed()
                }
            }
        })
    }

    private fun loadSavedEventsAsync() {
        asyncManager.post {
            loadSavedEvents()
        }
    }
    @WorkerThread
    private fun loadSavedEvents() {
        try {

            // A null result from readFromFile, which covers any read error, skips both the merge
            // and the expiry resend.
            readFromFile()?.let { events ->
                pendingEvents += events
                // Runs after the merge so restored events older than the expiry are sent with
                // resend=true.
                resendExpiredEvents()
            }

        } catch (t: Throwable) {
            Logger.error(t, "EventQueue error loading saved events")
        }
    }

    /**
     * Swallows every error and returns null. On first run getCacheFile creates an empty file, so
     * the read itself does not fail for lack of a file.
     */
    private fun readFromFile(): Map<String, EventWrapper>? {
        var savedEvents: Map<String, EventWrapper>? = null
        try {
            FileInputStream(getCacheFile()).use {
                val savedContent = readStream(it)
                val typeToken = object : TypeToken<Map<String, EventWrapper?>>() {}.type
                savedEvents = jsonSerializer.fromJson(savedContent, typeToken)
            }
        } catch (t: Throwable) {
            Logger.error(t)
        }
        return savedEvents
    }

    private fun saveToDiskAsync(resend: Boolean = false) {
        asyncManager.post {
            saveToDisk(resend)
        }
    }

    @WorkerThread
    private fun saveToDisk(resend: Boolean) {
        try {

            // checkSizeLimit can call sendPendingEvents(true), whose sends end in
            // saveToDiskAsync(true). Skipping the check on resend saves keeps those saves from
            // starting another flush.
            if (!resend) {
                //CACHE SIZE LIMIT
                checkSizeLimit()
            }

            // FileOutputStream truncates the file, so each save replaces it with the whole current
            // map.
            writeToFile(pendingEvents)

        } catch (t: Throwable) {
            Logger.error(t, "EventQueue save to disk error")
        }
    }

    private fun sendEvent(uuid: String, wrapper: EventWrapper, resend: Boolean = false) {
        // When the SDK is disabled, the event stays in the map and the file for a later flush.
        if (!isSdkEnabled()) {
            Logger.debug("sdk disabled. Skip sending event: $uuid")
            return
        }
        asyncManager.post {
            performSend(uuid, resend, wrapper)
        }
    }

    @WorkerThread
    private fun performSend(
        uuid: String,
        resend: Boolean,
        wrapper: EventWrapper
    ) {
        Logger.debug("EventQueue send event $uuid")
        try {
            eventSender.send(wrapper.event)
            Logger.debug("EventQueue success send event $uuid")
            removeEvent(uuid)
        } catch (t: Throwable) {
            // an HTTP 4xx/5xx error drops the event instead of keeping it for a retry
            if (t is OpeException && t.errorCode in 400..599) {
                removeEvent(uuid)
                saveToDiskAsync(resend)
                return
            }
            // FAILED entries are retried the next time doAddEvent runs with resend=true.
            putEvent(uuid, wrapper.copy(status = Status.FAILED))
            Logger.debug("EventQueue error send event $uuid")
        }
        saveToDiskAsync(resend)
    }

    override fun sendPendingEvents(resend: Boolean) {
        // Both SdkConfig.isReady here and SdkConfig.isEnabled in sendEvent must hold for anything
        // to be sent.
        if (!SdkConfig.isReady()) {
            Logger.debug("SDK disabled. Event won't send")
            return
        }

        Logger.debug("EventQueue will send ${pendingEvents.size} pending events")

        // Every entry is passed to sendEvent whatever its status, including IN_PROGRESS ones.
        pendingEvents.forEach {
            sendEvent(it.key, it.value, resend)
        }
    }

    override fun addEvent(event: Event, resend: Boolean) {
        asyncManager.post {
            doAddEvent(resend, event)
        }
    }

    @WorkerThread
    private fun doAddEvent(resend: Boolean, event: Event) {
        val uuid = UUID.randomUUID().toString()
        Logger.debug("EventQueue add event $uuid")

        // PENDING events wait for a flush, such as the size limit, expiry or lifecycle;
        // IN_PROGRESS events are sent right away below.
        val status = if (resend) Status.IN_PROGRESS else Status.PENDING

        val eventWrapper = EventWrapper(event, status)

        putEvent(uuid, eventWrapper)

        // The event is persisted before sending, so it survives a process death during the send.
        saveToDiskAsync()

        if (resend) {
            sendEvent(uuid, eventWrapper)

            val failed = pendingEvents
                .filter { it.value.status == Status.FAILED }

            if (failed.isNotEmpty()) {
                Logger.debug("EventQueue send failed events ${failed.size}")
                failed.forEach {
                    sendEvent(it.key, it.value)
                }
            }
        }
    }

    private fun scheduleExpiryCheck() {

        val expirySeconds = remoteConfigProvider.remoteConfig()?.eventQueueConfig?.expirySeconds

        if (expirySeconds != null && expirySeconds > 0 && isSdkEnabled()) {

            // Cancelling first leaves at most the newest delayed flush scheduled.
            asyncManager.cancelDelayed()

            asyncManager.postDelayed({
                sendPendingEvents(resend = false)
            }, expirySeconds)
        }
    }

    private fun scheduleLifecycleRegistration() {
        asyncManager.postToMain {
            registerLifecycleObserver()
        }
    }

    private fun registerLifecycleObserver() {
        // The process lifecycle reports ON_START when the app comes to the foreground and ON_STOP
        // when it leaves it.
        val lifecycle = ProcessLifecycleOwner.get().lifecycle
        lifecycleObserver?.let { lifecycle.removeObserver(it) }
        lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                asyncManager.post {
                    if (isSdkEnabled()) {
                        when (event) {
                            Lifecycle.Event.ON_START -> {
                                resendExpiredEvents()
                                scheduleExpiryCheck()
                            }
                            Lifecycle.Event.ON_STOP -> {
                                asyncManager.cancelDelayed()
                            }
                            else -> {
                                //nothing to do if not on stop or on start
                            }
                        }
                    }
                }
            }.also { lifecycleObserver = it }
        )
    }

    /**
     * The limit is exceeded only when the count is strictly above it: with maxSize 50, 51 entries
     * trigger a resend flush and 50 do not.
     */
    private fun checkSizeLimit() {

        val maxSize = remoteConfigProvider.remoteConfig()?.eventQueueConfig?.maxSize

        if (maxSize != null && pendingEvents.count() > maxSize) {
            sendPendingEvents(true)
        }
    }

    @WorkerThread
    private fun resendExpiredEvents() {

        val expirySeconds = remoteConfigProvider.remoteConfig()?.eventQueueConfig?.expirySeconds

        if (expirySeconds == null || expirySeconds <= 0) {
            return
        }

        try {

            val now = System.currentTimeMillis()

            pendingEvents.forEach {

                // The timestamp is compared with currentTimeMillis, so it must be in epoch
                // milliseconds. Integer division truncates: 90,999 ms gives 90 seconds, which with
                // expirySeconds 90 is not resent because the test is strictly greater.
                val elapsedSeconds = ((now - it.value.event.timestamp) / 1000)
                if (elapsedSeconds > expirySeconds) {
                    sendEvent(it.key, it.value, true)
                }
            }

        } catch (t: Throwable) {
            Logger.error(t, "check cache expire")
        }
    }

    /**
     * A newline is appended after every line, the last one included.
     */
    private fun readStream(input: InputStream): String {
        val buffer = StringBuilder()
        val reader = BufferedReader(InputStreamReader(input))
        reader.useLines { lines -> lines.forEach { buffer.append("$it\n") } }
        return buffer.toString()
    }

    /**
     * The callback receives the removed wrapper, or null if the UUID was not in the map.
     */
    private fun removeEvent(uuid: String, callback: ((EventWrapper?) -> Unit)? = null) {
        asyncManager.post {
            doRemoveEvent(uuid, callback)
        }
    }

    @WorkerThread
    private fun doRemoveEvent(
        uuid: String,
        callback: ((EventWrapper?) -> Unit)?
    ) {
        val event = pendingEvents.remove(uuid)
        callback?.invoke(event)
    }

    private fun putEvent(uuid: String, eventWrapper: EventWrapper) {
        asyncManager.post {

            doPutEvent(uuid, eventWrapper)
        }
    }

    @WorkerThread
    private fun doPutEvent(
        uuid: String,
        eventWrapper: EventWrapper
    ) {
        pendingEvents[uuid] = eventWrapper
    }

    /**
     * Creates an empty file when it is missing. createNewFile throws if the directory is absent,
     * and the caller's catch handles that.
     */
    private fun getCacheFile(): File {

        val cacheFile = File(cacheDir, "event_queue")

        if (cacheFile.exists()) {
            return cacheFile
        }

        cacheFile.createNewFile()

        return cacheFile
    }

    private fun isSdkEnabled() = SdkConfig.isEnabled()

    @WorkerThread
    private fun writeToFile(pendingEvents: Map<String, EventWrapper>) {
        try {
            val cacheFile = getCacheFile()
            // Serializes the whole map, statuses included, so FAILED and IN_PROGRESS states
            // survive a restart.
            val json = jsonSerializer.toJson(pendingEvents)
            FileOutputStream(cacheFile).use {
                it.write(json.toByteArray())
            }
        } catch (t: Throwable) {
            Logger.error(t)
        }
    }

    companion object
}

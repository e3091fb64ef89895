/*
 * Sends analytics events to every registered module, and sorts an Android input device and source
 * bitmask into a coarse interaction category. Modules sit in a map keyed by their runtime class,
 * so each concrete class can be registered once, and a second registration throws. Each notify
 * method passes its arguments unchanged to the matching callback on every module, in the map's
 * insertion order. A module receives only the events sent after it is registered.
 */
package com.velnemex.farkit.analytics

import android.view.InputDevice

open class AnalyticsManager {
    enum class InteractionDevice {
        RemoteControl,
        Keyboard,
        Touch,
        Mouse,
        Stylus,
        Virtual,
        External,
        Unknown;

        companion object {
            /**
             * The checks run in order and the first match wins. A virtual device is reported as
             * Virtual whatever its source. A null device skips that check and falls through to the
             * source flags. Each flag test needs all bits of the constant to be set, not just one.
             * A source of SOURCE_DPAD or SOURCE_KEYBOARD returns RemoteControl, because the DPAD
             * test comes first. External is never returned here.
             */
            fun fromInputDevice(device: InputDevice?, source: Int): InteractionDevice =
                    when {
                        device?.isVirtual == true -> Virtual

                        (source and InputDevice.SOURCE_DPAD) == InputDevice.SOURCE_DPAD -> RemoteControl
                        (source and InputDevice.SOURCE_KEYBOARD) == InputDevice.SOURCE_KEYBOARD -> Keyboard
                        (source and InputDevice.SOURCE_MOUSE) == InputDevice.SOURCE_MOUSE -> Mouse
                        (source and InputDevice.SOURCE_STYLUS) == InputDevice.SOURCE_STYLUS -> Stylus
                        (source and InputDevice.SOURCE_TOUCHSCREEN) == InputDevice.SOURCE_TOUCHSCREEN -> Touch

                        else -> Unknown
                    }
        }
    }

    /**
     * The key is the module's concrete runtime class, so two different classes that implement the
     * same interface can both be registered. The map is protected so subclasses can read or change
     * it.
     */
    protected val modules: MutableMap<Class<IAnalyticsModule>, IAnalyticsModule> = mutableMapOf()

    fun registerAnalyticsManager(module: IAnalyticsModule) {
        // A duplicate class throws before the map is changed, so the module that is already
        // registered stays in place.
        if (modules.containsKey(module.javaClass))
            throw IllegalStateException("An analytics module of class ${module.javaClass.name} has already been registered")

        modules[module.javaClass] = module
    }

    /**
     * The item and extras are passed through without checks, and extras defaults to null. With no
     * modules registered, the call does nothing.
     */
    fun notifyOnItemClicked(item: Any, extras: Any? = null) {
        modules.values.forEach { it.onItemClicked(item, extras) }
    }

    fun notifyOnEnterFragment(fragmentClass: Class<*>, extras: Any? = null) {
        modules.values.forEach { it.onEnterFragment(fragmentClass, extras) }
    }

    fun notifyOnLeaveFragment(fragmentClass: Class<*>, extras: Any? = null) {
        modules.values.forEach { it.onLeaveFragment(fragmentClass, extras) }
    }

    fun notifyOnZapToChannel(channel: Any, extras: Any? = null) {
        modules.values.forEach { it.onZapToChannel(channel, extras) }
    }

    fun notifyOnOpenLiveStream(playbackInfo: Any, extras: Any? = null) {
        modules.values.forEach { it.onOpenLiveStream(playbackInfo, extras) }
    }

    fun notifyOnStartLiveStream(playbackInfo: Any, extras: Any? = null) {
        modules.values.forEach { it.onStartLiveStream(playbackInfo, extras) }
    }

    fun notifyOnCloseLiveStream(playbackInfo: Any, extras: Any? = null) {
        modules.values.forEach { it.onCloseLiveStream(playbackInfo, extras) }
    }

    fun notifyOnPlaybackRequested(playbackInfo: Any, extras: Any? = null) {
        modules.values.forEach { it.onPlaybackRequested(playbackInfo, extras) }
    }

    /**
     * currentPosition is forwarded as given. The playback notify methods that follow work the same
     * way.
     */
    fun notifyOnPlaybackStart(playbackInfo: Any, currentPosition: Long, extras: Any? = null) {
        modules.values.forEach { it.onPlaybackStart(playbackInfo, currentPosition, extras) }
    }

    fun notifyOnPlaybackPaused(playbackInfo: Any, currentPosition: Long, extras: Any? = null) {
        modules.values.forEach { it.onPlaybackPaused(playbackInfo, currentPosition, extras) }
    }

    fun notifyOnPlaybackResumed(playbackInfo: Any, currentPosition: Long, extras: Any? = null) {
        modules.values.forEach { it.onPlaybackResumed(playbackInfo, currentPosition, extras) }
    }

    fun notifyOnSeekStarted(playbackInfo: Any, currentPosition: Long, extras: Any? = null) {
        modules.values.forEach { it.onSeekStarted(playbackInfo, currentPosition, extras) }
    }

    fun notifyOnSeekEnded(playbackInfo: Any, currentPosition: Long, extras: Any? = null) {
        modules.values.forEach { it.onSeekEnded(playbackInfo, currentPosition, extras) }
    }

    /**
     * start tells modules whether buffering has begun (true) or ended (false), using the same
     * callback for both.
     */
    fun notifyOnBufferingStateChanged(playbackInfo: Any, currentPosition: Long, start: Boolean, extras: Any? = null) {
        modules.values.forEach { it.onBufferingStateChanged(playbackInfo, currentPosition, start, extras) }
    }

    /**
     * percent is forwarded as given, with no clamping or range check.
     */
    fun notifyOnBuffering(playbackInfo: Any, percent: Int, extras: Any? = null) {
        modules.values.forEach {
            it.onBuffering(playbackInfo, percent, extras)
        }
    }

    fun notifyOnPlaybackError(playbackInfo: Any, reason: Any, extras: Any? = null) {
        modules.values.forEach { it.onPlaybackError(playbackInfo, reason, extras) }
    }

    fun notifyOnPlaybackEnd(playbackInfo: Any, currentPosition: Long, extras: Any? = null) {
        modules.values.forEach { it.onPlaybackEnd(playbackInfo, currentPosition, extras) }
    }

    fun notifyOnPlaybackClose(playbackInfo: Any, currentPosition: Long, extras: Any? = null) {
        modules.values.forEach { it.onPlaybackClose(playbackInfo, currentPosition, extras) }
    }

    fun notifyOnPlaybackCurrentPositionChanged(playbackInfo: Any, currentPosition: Long, extras: Any? = null) {
        modules.values.forEach { it.onPlaybackCurrentPositionChanged(playbackInfo, currentPosition, extras) }
    }

    /**
     * The device value can come from fromInputDevice or be picked directly, for example External,
     * which the mapper never returns.
     */
    fun notifyInteracted(device: InteractionDevice, extras: Any? = null) {
        modules.values.forEach { it.onInteracted(device, extras) }
    }

    /**
     * Only extras is forwarded, because a background or foreground change has no item or playback
     * data.
     */
    fun notifyAppGoesBackground(extras: Any? = null) {
        modules.values.forEach { it.onAppGoesBackground(extras) }
    }

    fun notifyAppGoesForeground(extras: Any? = null) {
        modules.values.forEach { it.onAppGoesForeground(extras) }
    }
}

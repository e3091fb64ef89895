/*
 * Fans out Auvio-specific analytics events to registered modules that implement
 * IAuvioAnalyticsModule. These cover page display, startup, widgets, search, menu and playback
 * milestones. Every notify method walks the modules inherited from AnalyticsManager in their
 * iteration order and takes each entry's value. It silently skips any module that is not an
 * IAuvioAnalyticsModule and calls the matching callback with the arguments unchanged. With no
 * matching modules, a call does nothing. Only notifyOnItemSeen derives its own arguments, turning
 * an item position into a widget interaction.
 */
package com.velnemex.ethanol.common.analytics

import com.velnemex.ethanol.repository.auvio.data.AnalyticsData
import com.velnemex.farkit.analytics.AnalyticsManager

class AuvioAnalyticsManager : AnalyticsManager() {
    /**
     * Optional data defaults to null and is passed through as null, so modules receive the event
     * without page details.
     */
    fun notifyOnPageDisplayed(data: AnalyticsData? = null) {
        for (am in modules) {
            val module = am.value
            // Modules that do not implement the Auvio interface are skipped here and in every
            // other notify method, so generic modules never receive these events.
            if (module !is IAuvioAnalyticsModule) {
                continue
            }
            module.onPageDisplayed(data)
        }
    }

    fun notifyOnPageHidden(data: AnalyticsData? = null) {
        for (am in modules) {
            val module = am.value
            if (module !is IAuvioAnalyticsModule) {
                continue
            }
            module.onPageHidden(data)
        }
    }

    /**
     * The duration is forwarded as given; no unit conversion or validation happens here.
     */
    fun notifyStartupFinished(duration: Long) {
        for (am in modules) {
            val module = am.value
            if (module !is IAuvioAnalyticsModule) {
                continue
            }
            module.onStartupFinished(duration)
        }
    }

    /**
     * The failure reason string is forwarded verbatim together with the duration.
     */
    fun notifyStartupFailed(duration: Long, reason: String) {
        for (am in modules) {
            val module = am.value
            if (module !is IAuvioAnalyticsModule) {
                continue
            }
            module.onStartupFailed(duration, reason)
        }
    }

    /**
     * Action and area are free-form strings passed unchanged. For example,
     * notifyOnItemSeen(widget, 3) arrives here as action "view" and area "item_3".
     */
    fun notifyWidgetInteraction(action: String, area: String, data: AnalyticsData? = null) {
        for (am in modules) {
            val module = am.value
            if (module !is IAuvioAnalyticsModule) {
                continue
            }
            module.onWidgetInteraction(action, area, data)
        }
    }

    /**
     * Routes like notifyWidgetInteraction but through a separate callback, so modules can treat
     * trailer widgets differently.
     */
    fun notifyTrailerWidgetInteraction(action: String, area: String, data: AnalyticsData? = null) {
        for (am in modules) {
            val module = am.value
            if (module !is IAuvioAnalyticsModule) {
                continue
            }
            module.onTrailerWidgetInteraction(action, area, data)
        }
    }

    /**
     * An item of a widget came into view (a promobox page): a "view" interaction of the widget on
     * the item at that position.
     */
    fun notifyOnItemSeen(widget: Any, position: Int, data: AnalyticsData? = null) =
        notifyWidgetInteraction("view", "item_$position", data)

    fun notifyWidgetShown(data: AnalyticsData? = null) {
        for (am in modules) {
            val module = am.value
            if (module !is IAuvioAnalyticsModule) {
                continue
            }
            module.onWidgetShown(data)
        }
    }

    /**
     * The term and action go out as given; an empty term is still reported.
     */
    fun notifyPerformSearch(term: String, action: String) {
        for (am in modules) {
            val module = am.value
            if (module !is IAuvioAnalyticsModule) {
                continue
            }
            module.onPerformSearch(term, action)
        }
    }

    fun notifyMenuItemSelected(entry: String) {
        for (am in modules) {
            val module = am.value
            if (module !is IAuvioAnalyticsModule) {
                continue
            }
            module.onMenuItemSelected(entry)
        }
    }

    /**
     * The untyped extras value is forwarded without inspection, so its shape is agreed between
     * caller and modules. The same holds for the quality and subtitle variants.
     */
    fun notifyOnPlaybackChangeAudio(extras: Any?) {
        for (am in modules) {
            val module = am.value
            if (module !is IAuvioAnalyticsModule) {
                continue
            }
            module.onPlaybackChangeAudio(extras)
        }
    }

    fun notifyOnPlaybackChangeQuality(extras: Any?) {
        for (am in modules) {
            val module = am.value
            if (module !is IAuvioAnalyticsModule) {
                continue
            }
            module.onPlaybackChangeQuality(extras)
        }
    }

    fun notifyOnPlaybackChangeSubtitle(extras: Any?) {
        for (am in modules) {
            val module = am.value
            if (module !is IAuvioAnalyticsModule) {
                continue
            }
            module.onPlaybackChangeSubtitle(extras)
        }
    }

    fun notifyOnPlaybackCast() {
        for (am in modules) {
            val module = am.value
            if (module !is IAuvioAnalyticsModule) {
                continue
            }
            module.onPlaybackCast()
        }
    }

    /**
     * Forward and rewind pass their Int value without sign or range checks.
     */
    fun notifyOnPlaybackForward(value: Int) {
        for (am in modules) {
            val module = am.value
            if (module !is IAuvioAnalyticsModule) {
                continue
            }
            module.onPlaybackForward(value)
        }
    }

    fun notifyOnPlaybackRewind(value: Int) {
        for (am in modules) {
            val module = am.value
            if (module !is IAuvioAnalyticsModule) {
                continue
            }
            module.onPlaybackRewind(value)
        }
    }

    /**
     * Automatic and manual binge-watching advances use separate callbacks, so modules can tell
     * them apart.
     */
    fun notifyOnPlaybackBingeWatchingNextAuto() {
        for (am in modules) {
            val module = am.value
            if (module !is IAuvioAnalyticsModule) {
                continue
            }
            module.onPlaybackBingeWatchingNextAuto()
        }
    }

    fun notifyOnPlaybackBingeWatchingNextManual() {
        for (am in modules) {
            val module = am.value
            if (module !is IAuvioAnalyticsModule) {
                continue
            }
            module.onPlaybackBingeWatchingNextManual()
        }
    }

    /**
     * Each recommendation choice has its own parameterless callback; no data about the recommended
     * item travels with it.
     */
    fun notifyOnPlaybackRecoWatchAgain() {
        for (am in modules) {
            val module = am.value
            if (module !is IAuvioAnalyticsModule) {
                continue
            }
            module.onPlaybackRecoWatchAgain()
        }
    }

    fun notifyOnPlaybackRecoSkip() {
        for (am in modules) {
            val module = am.value
            if (module !is IAuvioAnalyticsModule) {
                continue
            }
            module.onPlaybackRecoSkip()
        }
    }

    fun notifyOnPlaybackRecoNext() {
        for (am in modules) {
            val module = am.value
            if (module !is IAuvioAnalyticsModule) {
                continue
            }
            module.onPlaybackRecoNext()
        }
    }

    fun notifyOnPlaybackRecoLikeAlso() {
        for (am in modules) {
            val module = am.value
            if (module !is IAuvioAnalyticsModule) {
                continue
            }
            module.onPlaybackRecoLikeAlso()
        }
    }

    fun notifyOnPlaybackRestart() {
        for (am in modules) {
            val module = am.value
            if (module !is IAuvioAnalyticsModule) {
                continue
            }
            module.onPlaybackRestart()
        }
    }

    fun notifyOnPlaybackEnded() {
        for (am in modules) {
            val module = am.value
            if (module !is IAuvioAnalyticsModule) {
                continue
            }
            module.onPlaybackEnded()
        }
    }

    /**
     * This class does not track playback position. The caller decides when the 5, 50 and 95 marks
     * are reached and whether each fires only once.
     */
    fun notifyOnPlaybackReached5() {
        for (am in modules) {
            val module = am.value
            if (module !is IAuvioAnalyticsModule) {
                continue
            }
            module.onPlaybackReached5()
        }
    }

    fun notifyOnPlaybackReached95() {
        for (am in modules) {
            val module = am.value
            if (module !is IAuvioAnalyticsModule) {
                continue
            }
            module.onPlaybackReached95()
        }
    }

    /**
     * Declared after the 95 mark but independent of it; the order of these methods has no effect
     * on delivery.
     */
    fun notifyOnPlaybackReached50() {
        for (am in modules) {
            val module = am.value
            if (module !is IAuvioAnalyticsModule) {
                continue
            }
            module.onPlaybackReached50()
        }
    }
}

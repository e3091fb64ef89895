/*
 * Expires two use-case results held in UseCaseCache on a timer: when the cache reports a cached
 * play-history response, a one-minute countdown starts, and for purchases a five-minute one. When
 * a countdown ends, the whole class entry is invalidated. Each countdown's Job sits in a per-class
 * field, so an invalidation reported by the cache can cancel it, and in a shared set, so stop can
 * cancel the ones still pending. start must run first to register the listener, and other use-case
 * classes are ignored.
 */
package com.velnemex.ethanol.common.controller

import com.velnemex.ethanol.common.usecase.UseCaseCache
import com.velnemex.ethanol.common.usecase.playhistory.GetPlayHistoryUseCase
import com.velnemex.ethanol.common.usecase.useraccount.GetPurchasesUseCase
import com.velnemex.farkit.controller.Controller
import com.velnemex.farkit.usecase.UseCase
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class CacheInvalidatorController(
    private val useCaseCache: UseCaseCache,
    // The timers' scope; the app's runs on IO, a test's on its own clock.
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
) : Controller(), UseCaseCache.IOnUseCaseCachedListener {

    private val TAG: String = "CacheInvalidatorController"

    /**
     * Latest play-history timer; a newer cached event overwrites it, and the timer sets it back to
     * null when it fires.
     */
    private var getPlayHistoryUseCaseCacheJob: Job? = null
    private var getPurchasesUseCaseCacheJob: Job? = null
    /**
     * Timers that have not fired yet, used by stop; a timer removes itself just before
     * invalidating.
     */
    private val jobs = mutableSetOf<Job>()

    override fun start() {
        useCaseCache.addOnUseCaseCachedListener(this)
    }

    override fun stop() {
        useCaseCache.removeOnUseCaseCachedListener(this)
        // Cancelling runs in a new coroutine, so stop returns without waiting for the timers to
        // end.
        scope.launch(Dispatchers.IO) {
            jobs.forEach {
                it.cancelAndJoin()
            }
        }
    }

    // Schedules invalidation of the cached response after a fixed delay
    override fun onUseCaseCached(
        useCaseClass: Class<UseCase<Any, Any>>,
        request: Any?,
        response: Any
    ) {
        if (useCaseClass == GetPlayHistoryUseCase::class.java) {
            getPlayHistoryUseCaseCacheJob = scope.launch {
                delay(1.minutes)
                if (isActive) {
                    // The timer clears its own bookkeeping before invalidating, so if invalidate
                    // reports back through onUseCaseCacheInvalidated, the field is already null
                    // and this running job is not cancelled.
                    getPlayHistoryUseCaseCacheJob?.let(jobs::remove)
                    getPlayHistoryUseCaseCacheJob = null
                    useCaseCache.invalidate(GetPlayHistoryUseCase::class.java)
                }
            }
            getPlayHistoryUseCaseCacheJob?.let(jobs::add)
        } else if (useCaseClass == GetPurchasesUseCase::class.java) {
            getPurchasesUseCaseCacheJob = scope.launch {
                // Example: a purchases result cached at t=0 is invalidated at t=5 min, unless the
                // cache reports an earlier invalidation.
                delay(5.minutes)
                if (isActive) {
                    getPurchasesUseCaseCacheJob?.let(jobs::remove)
                    getPurchasesUseCaseCacheJob = null
                    useCaseCache.invalidate(GetPurchasesUseCase::class.java)
                }
            }
            getPurchasesUseCaseCacheJob?.let(jobs::add)
        }
    }

    override fun onUseCaseCacheInvalidated(
        useCaseClass: Class<UseCase<Any, Any>>
    ) {
        // An invalidation from elsewhere cancels the pending countdown, so it does not invalidate
        // again later.
        if (useCaseClass == GetPlayHistoryUseCase::class.java) {
            getPlayHistoryUseCaseCacheJob?.cancel()
        } else if (useCaseClass == GetPurchasesUseCase::class.java) {
            getPurchasesUseCaseCacheJob?.cancel()
        }
    }

    override fun onUseCaseCacheInvalidated(
        useCaseClass: Class<UseCase<Any, Any>>,
        request: Any
    ) {
        // A per-request invalidation cancels the whole class timer, because timers are tracked per
        // class, not per request.
        onUseCaseCacheInvalidated(useCaseClass)
    }

}

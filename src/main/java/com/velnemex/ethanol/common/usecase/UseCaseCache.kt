/*
 * Keeps use case responses in memory, keyed by use case class plus request, and notifies
 * registered listeners whenever an entry is stored or invalidated. Callers read through get and
 * write through put. put stores results only for a fixed set of classes, and it turns favorite add
 * and remove results into edits of the cached favorites list.
 */
package com.velnemex.ethanol.common.usecase

import com.velnemex.ethanol.common.usecase.favorite.AddFavoriteUseCase
import com.velnemex.ethanol.common.usecase.favorite.GetAllFavoritesUseCase
import com.velnemex.ethanol.common.usecase.favorite.RemoveFavoriteUseCase
import com.velnemex.ethanol.common.usecase.playhistory.GetPlayHistoryUseCase
import com.velnemex.ethanol.common.usecase.useraccount.GetPurchasesUseCase
import com.velnemex.ethanol.repository.auvio.data.FavoriteWidgetItem
import com.velnemex.farkit.usecase.UseCase

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Class for storing results from use cases.
 */
@Singleton
open class UseCaseCache @Inject constructor() {

    /**
     * Key is the pair of use case class and request, so equal requests of the same class share one
     * entry and a null request is a key of its own.
     */
    private val cache = mutableMapOf<Pair<Class<*>, Any?>, Any?>()

    /**
     * A set, so registering the same listener twice keeps only one registration.
     */
    private val listeners = mutableSetOf<IOnUseCaseCachedListener>()

    @Suppress("UNCHECKED_CAST")
    fun <Q, R> get(useCaseClass: Class<UseCase<Q, R>>, request: Q): R? = cache[Pair(useCaseClass, request)] as? R

    /**
     * Stores unconditionally, then notifies each listener; put decides what reaches here.
     */
    @Suppress("UNCHECKED_CAST")
    protected fun <Q, R> putInCache(useCaseClass: Class<UseCase<Q, R>>, request: Q, response: R) {
        cache[Pair(useCaseClass, request)] = response as Any
        listeners.forEach { it.onUseCaseCached(useCaseClass as Class<UseCase<Any, Any>>, request, response) }
    }

    @Suppress("UNCHECKED_CAST")
    open fun <Q, R> put(useCaseClass: Class<UseCase<Q, R>>, request: Q, response: R) {
        // A class not listed below matches no branch and nothing is cached.
        when (useCaseClass) {
            GetAllFavoritesUseCase::class.java -> putInCache(useCaseClass, request, response)
            GetPlayHistoryUseCase::class.java -> {
                val playHistoryRequest = request as? GetPlayHistoryUseCase.Request
                // Only play history requests that are not tied to a resource are cached
                if (playHistoryRequest != null && playHistoryRequest.resource == null) {
                    putInCache(useCaseClass, request, response)
                }
            }
            AddFavoriteUseCase::class.java -> {
                // Edits only the favorites list cached under a null request; with no such list it
                // returns without caching anything. Example: cached [A, B] plus response C stores
                // [A, B, C] and notifies listeners.
                val list =
                    (get(GetAllFavoritesUseCase::class.java as Class<UseCase<Any?, Any?>>, null)
                        as? List<FavoriteWidgetItem>)?.toMutableList() ?: return
                list.add(response as FavoriteWidgetItem)
                putInCache(GetAllFavoritesUseCase::class.java as Class<UseCase<Any?, Any?>>, null, list.toList())
            }
            RemoveFavoriteUseCase::class.java -> {
                val list =
                    (get(GetAllFavoritesUseCase::class.java as Class<UseCase<Any?, Any?>>, null)
                        as? List<FavoriteWidgetItem>)?.toMutableList() ?: return
                val resource = (request as RemoveFavoriteUseCase.Request).resource
                // Drops every item whose type and id both match, duplicates included; a match on
                // one field alone is kept.
                list.removeIf { it.resourceType == resource.resourceType && it.resourceId == resource.resourceId }
                putInCache(GetAllFavoritesUseCase::class.java as Class<UseCase<Any?, Any?>>, null, list.toList())
            }
            GetPurchasesUseCase::class.java -> putInCache(useCaseClass, request, response)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <Q, R, T : UseCase<Q, R>> invalidate(useCaseClass: Class<T>) {
        // filter copies the matching keys into a list first, so entries are removed without
        // iterating the live key set; every request of the class is dropped.
        cache.keys.filter { it.first == useCaseClass }.forEach { cache.remove(it) }
        listeners.forEach { it.onUseCaseCacheInvalidated(useCaseClass as Class<UseCase<Any, Any>>) }
    }

    @Suppress("UNCHECKED_CAST")
    fun <Q, R, T : UseCase<Q, R>> invalidate(useCaseClass: Class<T>, request: Q) {
        cache.remove(Pair(useCaseClass, request))
        listeners.forEach { it.onUseCaseCacheInvalidated(useCaseClass as Class<UseCase<Any, Any>>, request as Any) }
    }

    /**
     * Empties every entry without calling any listener.
     */
    fun invalidateAll() = cache.clear()

    fun addOnUseCaseCachedListener(listener: IOnUseCaseCachedListener) {
        listeners.add(listener)
    }

    fun removeOnUseCaseCachedListener(listener: IOnUseCaseCachedListener) {
        listeners.remove(listener)
    }

    interface IOnUseCaseCachedListener {
        fun onUseCaseCached(useCaseClass: Class<UseCase<Any, Any>>, request: Any?, response: Any)
        fun onUseCaseCacheInvalidated(useCaseClass: Class<UseCase<Any, Any>>)
        fun onUseCaseCacheInvalidated(useCaseClass: Class<UseCase<Any, Any>>, request: Any)
    }
}

/*
 * Runs use cases on the IO dispatcher. It returns a cached response when one exists; otherwise it
 * runs the use case and passes the result to the cache. execute wraps executeAsync in a coroutine
 * and hands the outcome to the callback on the main dispatcher. Failures reach registered error
 * listeners before being rethrown.
 */
package com.velnemex.ethanol.common.usecase

import com.velnemex.farkit.log.Log
import com.velnemex.farkit.usecase.IUseCaseScheduler
import com.velnemex.farkit.usecase.UseCase

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * UseCaseScheduler that runs [UseCase]s in coroutines.
 * That scheduler is cache aware and can cache results from the use cases.
 *
 * @param cache instance of cache used by the scheduler.
 */
@Singleton
class UseCaseScheduler @Inject constructor(private val cache: UseCaseCache) : IUseCaseScheduler {

    /**
     * Gates every log call below; it starts false and nothing here sets it.
     */
    private var DEBUG = false
    private val TAG = "UseCaseScheduler"

    private val coroutineContext = Dispatchers.IO

    private val onUseCaseErrorListeners = mutableSetOf<IOnUseCaseErrorListener>()

    override fun <Q, R> execute(
        useCase: UseCase<Q, R>,
        request: Q?,
        callback: UseCase.ResponseCallback<R>
    ) {
        // GlobalScope ties the coroutine to no caller, so it is not cancelled when the caller goes
        // away.
        GlobalScope.launch(coroutineContext) {
            try {
                val response = executeAsync(useCase, request)
                withContext(Dispatchers.Main) {
                    callback.onSuccess(response)
                }
            } catch (t: Throwable) {
                withContext(Dispatchers.Main) {
                    callback.onError(t)
                }
            }
        }
    }

    /**
     * Containers are logged by class name and size only; a list of three logs "size: 3".
     */
    private fun formatResponse(response: Any?): String {
        return when (response) {
            is Array<*> -> "[Array (${response::class.java.simpleName}), size: ${response.size}]"
            is Collection<*> -> "[Collection (${response::class.java.simpleName}), size: ${response.size}]"
            is Map<*, *> -> "[Map (${response::class.java.simpleName}), size: ${response.size}]"
            else -> response.toString()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun <Q, R> executeAsync(useCase: UseCase<Q, R>, request: Q?): R {
        if (DEBUG) {
            Log.v(TAG, "[${useCase::class.java.simpleName}] executing with request: $request...")
        }

        // Keyed by the use case's runtime class and the request; a null from the cache counts as a
        // miss.
        val cachedResponse = cache.get(useCase::class.java as Class<UseCase<Q, R>>, request as Q)
        if (DEBUG) {
            Log.v(TAG, "[${useCase::class.java.simpleName}] returned from cache: ${formatResponse(cachedResponse)}")
        }
        cachedResponse?.let {
            if (DEBUG) {
                Log.v(TAG, "[${useCase::class.java.simpleName}] returned from cache: ${formatResponse(it)}")
            }
            return it
        }

        val response = try {
            useCase.run(request)
        } catch (t: Throwable) {
            if (DEBUG) {
                Log.w(TAG, "[${useCase::class.java.simpleName}] failed with exception: ", t)
            }
            // Listeners see the error before it propagates to the caller.
            onUseCaseErrorListeners.forEach { it.onError(useCase, request as Q, t) }
            throw t
        }

        if (DEBUG) {
            Log.v(TAG, "[${useCase::class.java.simpleName}] returns: ${formatResponse(response)}")
        }

        // The cache keeps it only for the classes its put handles.
        cache.put(useCase::class.java as Class<UseCase<Q, R>>, request as Q, response)
        return response
    }

    fun registerOnUseCaseErrorListener(listener: IOnUseCaseErrorListener) {
        onUseCaseErrorListeners.add(listener)
    }

    fun unregisterOnUseCaseErrorListener(listener: IOnUseCaseErrorListener) {
        onUseCaseErrorListeners.remove(listener)
    }
}

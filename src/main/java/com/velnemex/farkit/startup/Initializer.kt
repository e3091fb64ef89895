package com.velnemex.farkit.startup

import android.content.Context

/**
 * Defines a component manager that automates initialization of components
 * that are known to application startup path. These components can
 * - Fan out
 * - Leverage [dependencies] to introduce dependencies to other
 * [Initializer]s.
 *
 * @param T Type of this [Initializer]
 */
interface Initializer<T> {
    /**
     * Initializes and a component and returns an instance of
     * `T`.
     *
     * @param context The application context.
     */
    @Throws(InterruptedException::class)
    suspend fun create(context: Context): T?

    /**
     * @return A list of dependencies that this [Initializer]
     * depends on.
     */
    fun dependencies(): List<Class<out Initializer<*>>>
}

/*
 * Builds the single app-wide container on top of CommonSharedAppContainer. During construction it
 * registers a cache-invalidating controller tied to the use-case cache, a network-status
 * controller that receives this container, and a logging analytics module.
 */
package com.velnemex.ethanol.mobile

import android.content.Context

import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.analytics.LoggerAnalyticsModule
import com.velnemex.ethanol.common.controller.CacheInvalidatorController
import com.velnemex.ethanol.common.controller.NetworkStatusController
import com.velnemex.ethanol.common.usecase.UseCaseCache

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SharedAppContainer @Inject constructor(
    @ApplicationContext context: Context,
    useCaseCache: UseCaseCache,
) : CommonSharedAppContainer(context) {

    init {
        // Registration happens in init, after the superclass constructor has run and its managers
        // can be used.
        controllerManager.registerController(CacheInvalidatorController(useCaseCache))
        controllerManager.registerController(NetworkStatusController(this))

        analyticsManager.registerAnalyticsManager(LoggerAnalyticsModule())
    }
}

/*
 * Exposes ResetPinCodeUseCase and UseCaseScheduler from the singleton Hilt component to code that
 * cannot be injected. Callers use fromContext instead of calling EntryPointAccessors themselves.
 */
package com.velnemex.ethanol.common.di

import android.content.Context

import com.velnemex.ethanol.common.usecase.UseCaseScheduler
import com.velnemex.ethanol.common.usecase.useraccount.ResetPinCodeUseCase

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface UseCaseEntryPoint {
    fun resetPinCodeUseCase(): ResetPinCodeUseCase

    fun useCaseScheduler(): UseCaseScheduler

    companion object {
        fun fromContext(context: Context): UseCaseEntryPoint {
            // Any Context will do, because Hilt resolves the application from it.
            return EntryPointAccessors.fromApplication(context, UseCaseEntryPoint::class.java)
        }
    }
}

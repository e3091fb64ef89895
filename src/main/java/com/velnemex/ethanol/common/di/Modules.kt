/*
 * Tells Hilt to hand out the concrete UseCaseScheduler wherever the singleton component is asked
 * for an IUseCaseScheduler, so callers depend only on the interface.
 */
package com.velnemex.ethanol.common.di

import com.velnemex.ethanol.common.usecase.UseCaseScheduler
import com.velnemex.farkit.usecase.IUseCaseScheduler

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class Modules {
    @Binds
    abstract fun bindUseCaseScheduler(useCaseScheduler: UseCaseScheduler): IUseCaseScheduler
}

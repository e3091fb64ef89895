/*
 * Lets code outside Hilt-injected classes fetch the CommonSharedAppContainer from the
 * application's singleton Hilt component.
 */
package com.velnemex.ethanol.common.di

import com.velnemex.ethanol.common.CommonSharedAppContainer

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface CommonSharedAppContainerEntryPoint {
    fun appContainer(): CommonSharedAppContainer
}

/*
 * Tells Hilt to meet requests for CommonSharedAppContainer with the injected SharedAppContainer
 * instead of a separate provider.
 */
package com.velnemex.ethanol.mobile

import com.velnemex.ethanol.common.CommonSharedAppContainer

import dagger.Binds
import dagger.Module

@Module
abstract class SharedAppContainerModule {

    @Binds
    abstract fun bindCommonSharedAppContainer(
        sharedAppContainer: SharedAppContainer,
    ): CommonSharedAppContainer
}

/*
 * Provides StartupViewModel through Dagger, choosing the implementation by the device type held in
 * the shared app container.
 */
package com.velnemex.ethanol.startup.viewmodel

import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.DeviceType
import com.velnemex.ethanol.common.usecase.useraccount.LoginWithPasswordUseCase
import com.velnemex.farkit.usecase.IUseCaseScheduler

import dagger.Module
import dagger.Provides

@Module
object StartupViewModelModule {

    @Provides
    fun provideStartupViewModel(
        commonSharedAppContainer: CommonSharedAppContainer,
        useCaseScheduler: IUseCaseScheduler,
        loginWithPasswordUseCase: LoginWithPasswordUseCase,
    ) : StartupViewModel {
        // Mobile and tablet devices both get StartupViewModelMobile, which needs only the
        // container; every other type gets StartupViewModelTV, which also takes the use case
        // scheduler and the password login use case.
        return if (commonSharedAppContainer.deviceInfo.type == DeviceType.MOBILE ||
            commonSharedAppContainer.deviceInfo.type == DeviceType.TABLET) {
            StartupViewModelMobile( commonSharedAppContainer )
        } else {
            StartupViewModelTV(commonSharedAppContainer, useCaseScheduler, loginWithPasswordUseCase)
        }
    }
}

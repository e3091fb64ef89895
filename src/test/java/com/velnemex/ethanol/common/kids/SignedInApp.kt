/*
 * Builds the app's shared container without Hilt, by calling the generated factories and the
 * members injector the way the component would. It then registers, verifies and logs in a user,
 * and stores that user in the container through the login and update use cases. The object is
 * ready once currentUser is set, which init waits for. await polls the main looper for later
 * conditions. parentalControlViewModel builds view models on the same container, scheduler and
 * repositories, so the kids helper sees what they change.
 */
package com.velnemex.ethanol.common.kids

import android.app.Application
import android.os.Looper
import com.gigya.android.sdk.Gigya
import com.velnemex.ethanol.common.CommonSharedAppContainer_Factory
import com.velnemex.ethanol.common.CommonSharedAppContainer_MembersInjector
import com.velnemex.ethanol.common.DeviceInfo
import com.velnemex.ethanol.common.DeviceModel
import com.velnemex.ethanol.common.DeviceType
import com.velnemex.ethanol.common.RepositoryCollection_Factory
import com.velnemex.ethanol.common.usecase.UseCaseCache_Factory
import com.velnemex.ethanol.common.usecase.UseCaseScheduler_Factory
import com.velnemex.ethanol.common.usecase.favorite.GetAllFavoritesUseCase_Factory
import com.velnemex.ethanol.common.usecase.useraccount.CreatePinCodeUseCase_Factory
import com.velnemex.ethanol.common.usecase.useraccount.LoginWithPasswordUseCase
import com.velnemex.ethanol.common.usecase.useraccount.LoginWithPasswordUseCase_Factory
import com.velnemex.ethanol.common.usecase.useraccount.ResetPinCodeUseCase_Factory
import com.velnemex.ethanol.common.usecase.useraccount.TemporarilyDisableParentalControlUseCase_Factory
import com.velnemex.ethanol.common.usecase.useraccount.UpdateLoggedUserUseCase
import com.velnemex.ethanol.common.usecase.useraccount.UpdateLoggedUserUseCase_Factory
import com.velnemex.ethanol.common.usecase.useraccount.UpdateParentalControlUseCase_Factory
import com.velnemex.ethanol.common.usecase.useraccount.UpdatePinCodeUseCase_Factory
import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel
import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel_Factory
import com.velnemex.gigya.service.GigyaService
import com.velnemex.gigya.service.RTBFGigyaAccount
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app's shared container, repository and use-case scheduler wired as the Hilt component does
 * (through the checked-in factories and members injector), with a user registered on the Gigya
 * stand-in and signed in through the login use cases, on the backend stand-in.
 */
class SignedInApp(email: String) {
    val application: Application = RuntimeEnvironment.getApplication()
    /**
     * The mobile device info, given to both the repository collection and the container.
     */
    private val deviceInfo = DeviceInfo(DeviceType.MOBILE, DeviceModel.DEFAULT, "test-device")
    /**
     * One cache, shared by the scheduler, the container and the update use case, so all of them
     * see the same cached answers.
     */
    private val useCaseCache = UseCaseCache_Factory.newInstance()
    private val repositoryCollection = RepositoryCollection_Factory.newInstance(application, deviceInfo)
    private val useCaseScheduler = UseCaseScheduler_Factory.newInstance(useCaseCache)
    /**
     * The container is created empty; these four injections must all happen before it is used.
     */
    val appContainer = CommonSharedAppContainer_Factory.newInstance(application).also {
        CommonSharedAppContainer_MembersInjector.injectRepositoryCollection(it, repositoryCollection)
        CommonSharedAppContainer_MembersInjector.injectUseCaseScheduler(it, useCaseScheduler)
        CommonSharedAppContainer_MembersInjector.injectUseCaseCache(it, useCaseCache)
        CommonSharedAppContainer_MembersInjector.injectDeviceInfo(it, deviceInfo)
    }

    init {
        // runBlocking keeps init from returning until registration, login and the user update have
        // run.
        runBlocking {
            GigyaService(application).register("Ann", "Peeters", email, "secret1", "1000", 2, 3, 1990)
            Gigya.getInstance(RTBFGigyaAccount::class.java).markVerified(email)
            // The login returns the user, which the second use case then stores in the container
            // as the logged user.
            val user = useCaseScheduler.executeAsync(
                LoginWithPasswordUseCase_Factory.newInstance(repositoryCollection),
                LoginWithPasswordUseCase.Request(email, "secret1"),
            )
            useCaseScheduler.executeAsync(
                UpdateLoggedUserUseCase_Factory.newInstance(
                    appContainer, useCaseCache, useCaseScheduler, GetAllFavoritesUseCase_Factory.newInstance(repositoryCollection)
                ),
                UpdateLoggedUserUseCase.Request(user),
            )
        }
        // The current user may reach the container through the main looper, so init polls for it.
        await { appContainer.currentUser.value != null }
    }

    /** A new view model, as each screen gets its own. */
    fun parentalControlViewModel(): ParentalControlViewModel = ParentalControlViewModel_Factory.newInstance(
        appContainer,
        useCaseScheduler,
        CreatePinCodeUseCase_Factory.newInstance(appContainer, repositoryCollection),
        UpdatePinCodeUseCase_Factory.newInstance(appContainer, repositoryCollection),
        UpdateParentalControlUseCase_Factory.newInstance(appContainer, repositoryCollection),
        ResetPinCodeUseCase_Factory.newInstance(appContainer, repositoryCollection),
        TemporarilyDisableParentalControlUseCase_Factory.newInstance(appContainer, repositoryCollection),
    )

    /** Runs the main looper (posted values, Main coroutines) until the condition holds. */
    fun await(condition: () -> Boolean) {
        // 15 s of real time at most, after which check throws.
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not met in time" }
            Thread.sleep(10)
            // idleFor moves the main looper's clock 20 ms forward and runs what is due, so delayed
            // posts fire too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }
}

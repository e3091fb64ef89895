/*
 * Builds, without the injection framework, the singletons that the view models use, calling the
 * generated factories and members injector in the order the graph needs. Device info and
 * repositories come first, then the use-case cache and scheduler, then the app container that
 * receives them, then the use cases built on it. Property initializers run top to bottom, so that
 * order is the declaration order. The backend server starts when the harness is constructed and
 * runs until shutdown is called. signIn drives the same use cases as a login, while awaitMain and
 * observed let tests wait for LiveData results posted to the main looper.
 */
package com.velnemex.ethanol.common.viewmodel

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import backend.BackendServer
import com.gigya.android.sdk.Gigya
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.CommonSharedAppContainer_Factory
import com.velnemex.ethanol.common.CommonSharedAppContainer_MembersInjector
import com.velnemex.ethanol.common.DeviceInfo
import com.velnemex.ethanol.common.DeviceModel
import com.velnemex.ethanol.common.DeviceType
import com.velnemex.ethanol.common.RepositoryCollection_Factory
import com.velnemex.ethanol.common.usecase.UseCaseCache_Factory
import com.velnemex.ethanol.common.usecase.UseCaseScheduler_Factory
import com.velnemex.ethanol.common.usecase.favorite.GetAllFavoritesUseCase_Factory
import com.velnemex.ethanol.common.usecase.useraccount.GetAccountUseCase_Factory
import com.velnemex.ethanol.common.usecase.useraccount.LoginWithPasswordUseCase
import com.velnemex.ethanol.common.usecase.useraccount.LoginWithPasswordUseCase_Factory
import com.velnemex.ethanol.common.usecase.useraccount.SetAccountUseCase_Factory
import com.velnemex.ethanol.common.usecase.useraccount.UpdateLoggedUserUseCase
import com.velnemex.ethanol.common.usecase.useraccount.UpdateLoggedUserUseCase_Factory
import com.velnemex.gigya.entity.User
import com.velnemex.gigya.service.RTBFGigyaAccount
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app's singletons joined as its Hilt graph joins them (the checked-in factories and members
 * injector), on the backend stand-in at the app's configured port and the Gigya stand-in.
 */
class ViewModelHarness {
    val application: Application = RuntimeEnvironment.getApplication()
    /**
     * The server starts inside the initializer, so constructing a harness already binds port
     * 18080, and shutdown releases it.
     */
    val backend: BackendServer = BackendServer().start(18080)
    val deviceInfo = DeviceInfo(DeviceType.MOBILE, DeviceModel.DEFAULT, "test-device")
    val repositoryCollection = RepositoryCollection_Factory.newInstance(application, deviceInfo)
    val useCaseCache = UseCaseCache_Factory.newInstance()
    val useCaseScheduler = UseCaseScheduler_Factory.newInstance(useCaseCache)
    /**
     * The container is built first and its members are injected inside also, as the injector would
     * do, so it holds all four singletons before any use case below receives it.
     */
    val appContainer: CommonSharedAppContainer = CommonSharedAppContainer_Factory.newInstance(application).also {
        CommonSharedAppContainer_MembersInjector.injectRepositoryCollection(it, repositoryCollection)
        CommonSharedAppContainer_MembersInjector.injectUseCaseScheduler(it, useCaseScheduler)
        CommonSharedAppContainer_MembersInjector.injectUseCaseCache(it, useCaseCache)
        CommonSharedAppContainer_MembersInjector.injectDeviceInfo(it, deviceInfo)
    }
    /**
     * This is a getter, so it reads the collection's repository on every access instead of
     * capturing it once at construction.
     */
    val repository get() = repositoryCollection.auvioRepository
    val getAllFavoritesUseCase = GetAllFavoritesUseCase_Factory.newInstance(repositoryCollection)
    /**
     * This use case takes the container, cache and scheduler built above, so it has to be declared
     * after them.
     */
    val updateLoggedUserUseCase = UpdateLoggedUserUseCase_Factory.newInstance(
        appContainer, useCaseCache, useCaseScheduler, getAllFavoritesUseCase
    )
    val getAccountUseCase = GetAccountUseCase_Factory.newInstance(repositoryCollection)
    val setAccountUseCase = SetAccountUseCase_Factory.newInstance(repositoryCollection)

    /** Registers a verified account on the sign-in stand-in and logs in with it, as the login screen does. */
    fun signIn(email: String, password: String = "secret1"): User = runBlocking {
        // Creates the account with fixed profile values; callers vary only the email and the
        // password.
        repository.signUpWithPassword(email, password, "Ann", "Peeters", 2, 3, 1990, "1000")
        // Marks the new account as verified on the sign-in service, so the password login that
        // follows accepts it.
        Gigya.getInstance(RTBFGigyaAccount::class.java).markVerified(email)
        // The login result is forced non-null with !!, so a failed login throws here instead of
        // returning a null user.
        val user = useCaseScheduler.executeAsync(
            LoginWithPasswordUseCase_Factory.newInstance(repositoryCollection), LoginWithPasswordUseCase.Request(email, password)
        )!!
        // Records the returned user as the logged-in one through the same scheduler before signIn
        // hands it back.
        useCaseScheduler.executeAsync(updateLoggedUserUseCase, UpdateLoggedUserUseCase.Request(user))
        user
    }

    fun shutdown() = backend.shutdown()
}

/** Runs the main looper until [condition] holds: the view models post their results to it from IO. */
fun awaitMain(timeoutMs: Long = 15_000, condition: () -> Boolean) {
    // The deadline is fixed once. Each round idles the main looper before checking, so results
    // posted from IO run first, and it sleeps 20 ms so background threads can make progress. With
    // the default 15000 ms this comes to roughly 750 rounds before check throws
    // IllegalStateException.
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met within $timeoutMs ms" }
        Thread.sleep(20)
    }
}

/** Keeps a flow-backed LiveData collecting, as a screen observing it does. */
fun <T> LiveData<T>.observed(): LiveData<T> = also { it.observeForever { } }

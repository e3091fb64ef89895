package com.velnemex.ethanol.mobile

import com.gigya.android.sdk.Gigya
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.di.CommonSharedAppContainerEntryPoint
import com.velnemex.ethanol.common.di.RepositoryCollectionEntryPoint
import com.velnemex.ethanol.common.di.UseCaseEntryPoint
import com.velnemex.ethanol.common.usecase.favorite.GetAllFavoritesUseCase_Factory
import com.velnemex.ethanol.common.usecase.useraccount.LoginWithPasswordUseCase
import com.velnemex.ethanol.common.usecase.useraccount.LoginWithPasswordUseCase_Factory
import com.velnemex.ethanol.common.usecase.useraccount.UpdateLoggedUserUseCase
import com.velnemex.ethanol.common.usecase.useraccount.UpdateLoggedUserUseCase_Factory
import com.velnemex.gigya.service.GigyaService
import com.velnemex.gigya.service.RTBFGigyaAccount
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue

/**
 * Signs in the started app a user registered and verified on the sign-in stand-in, through the
 * login use cases on the app's own container, repositories and scheduler (its Hilt component).
 */
fun AppHost.signIn(email: String): CommonSharedAppContainer {
    // Entry points reach into the application's Hilt component, so the use cases work on the app's
    // container and repositories rather than on objects built for the test.
    val container = EntryPointAccessors.fromApplication(application, CommonSharedAppContainerEntryPoint::class.java).appContainer()
    val repositories = EntryPointAccessors.fromApplication(application, RepositoryCollectionEntryPoint::class.java).repositoryCollection()
    val scheduler = UseCaseEntryPoint.fromContext(application).useCaseScheduler()
    runBlocking {
        // The account has to exist and be verified before the password login; the login below uses
        // the same password.
        GigyaService(application).register("Ann", "Peeters", email, "secret1", "1000", 2, 3, 1990)
        Gigya.getInstance(RTBFGigyaAccount::class.java).markVerified(email)
        // Both use cases run in order inside runBlocking, so the update starts only after the
        // login has returned the user it needs.
        val user = scheduler.executeAsync(
            LoginWithPasswordUseCase_Factory.newInstance(repositories),
            LoginWithPasswordUseCase.Request(email, "secret1"),
        )
        scheduler.executeAsync(
            UpdateLoggedUserUseCase_Factory.newInstance(
                container, container.useCaseCache, scheduler, GetAllFavoritesUseCase_Factory.newInstance(repositories)
            ),
            UpdateLoggedUserUseCase.Request(user),
        )
    }
    // The user appears on the container asynchronously, so this polls for up to ten seconds and
    // fails if the email never shows.
    assertTrue("signed in", waitUntil(10_000) { container.currentUser.value?.email == email })
    return container
}

package com.velnemex.ethanol.user.tv

import android.net.Uri
import backend.BackendServer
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
import com.velnemex.ethanol.mobile.AppHost
import com.velnemex.ethanol.user.R
import com.velnemex.gigya.service.GigyaService
import com.velnemex.gigya.service.RTBFGigyaAccount
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * J31, the profile menu: in TV UI mode the app's settings link opens the TV variant of the
 * profile menu (its four large rows and the user's first name), and its logout row asks for a
 * confirmation that "no" dismisses.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class TvProfileMenuTest {

    private val backend = BackendServer()
    private lateinit var host: AppHost

    @Before
    fun startBackend() {
        backend.start(18080)
    }

    @After
    fun stopBackend() {
        backend.shutdown()
    }

    @Test
    fun theSettingsLinkOpensTheTvProfileMenu() {
        startSignedIn("tv.profile@example.be")

        host.openLink(Uri.parse("auvio://settings"))
        see(text(R.string.tv_profile_screen_title))
        see("Ann")
        see(text(R.string.tv_profile_screen_parental_control))
        see(text(R.string.tv_profile_screen_portability))
        see(text(R.string.tv_profile_screen_premium))
        see(text(R.string.tv_profile_screen_logout))

        host.tap(text(R.string.tv_profile_screen_logout))
        see(text(R.string.tv_profile_screen_logout_confirm_title))
        host.tap(text(R.string.tv_profile_screen_logout_confirm_no))
        gone(text(R.string.tv_profile_screen_logout_confirm_title))
        see(text(R.string.tv_profile_screen_title))
    }

    /** Starts the app and signs in a user registered and verified on the sign-in stand-in. */
    private fun startSignedIn(email: String): CommonSharedAppContainer {
        host = AppHost().start()
        assertTrue("startup finished", host.waitForStartup())
        val application = host.application
        val container = EntryPointAccessors.fromApplication(application, CommonSharedAppContainerEntryPoint::class.java).appContainer()
        val repositories = EntryPointAccessors.fromApplication(application, RepositoryCollectionEntryPoint::class.java).repositoryCollection()
        val scheduler = UseCaseEntryPoint.fromContext(application).useCaseScheduler()
        runBlocking {
            GigyaService(application).register("Ann", "Peeters", email, "secret1", "1000", 2, 3, 1990)
            Gigya.getInstance(RTBFGigyaAccount::class.java).markVerified(email)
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
        assertTrue("signed in", host.waitUntil(10_000) { container.currentUser.value?.email == email })
        return container
    }

    private fun text(id: Int) = host.application.getString(id)

    private fun see(text: String) =
        assertTrue("\"$text\" in ${host.screenTexts()}", host.waitUntil(20_000) { text in host.screenTexts() })

    private fun gone(text: String) =
        assertTrue("\"$text\" gone from ${host.screenTexts()}", host.waitUntil(20_000) { text !in host.screenTexts() })
}

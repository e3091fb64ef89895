package com.velnemex.ethanol.common

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController

import com.velnemex.ethanol.common.analytics.AuvioAnalyticsManager
import com.velnemex.ethanol.common.interfaces.ChromecastHelperInterface
import com.velnemex.ethanol.common.kids.KidsModeHelper
import com.velnemex.ethanol.common.model.InternalBuildConfig
import com.velnemex.ethanol.common.services.StickyPlayerService
import com.velnemex.ethanol.common.tools.update.UpdateManager
import com.velnemex.ethanol.common.ui.ImageLoader
import com.velnemex.ethanol.common.usecase.UseCaseCache
import com.velnemex.ethanol.common.usecase.player.ContentPlaybackType
import com.velnemex.ethanol.common.viewmodel.UserPreferencesManager
import com.velnemex.ethanol.repository.auvio.data.IMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.PodcastMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.Settings
import com.velnemex.farkit.controller.ControllerManager
import com.velnemex.farkit.network.NetworkStateManager
import com.velnemex.farkit.network.NetworkType
import com.velnemex.farkit.usecase.IUseCaseScheduler
import com.velnemex.gigya.entity.User

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * One shared instance per application component. Injected fields are filled after construction, so
 * the lateinit ones throw if read before that.
 */
@Singleton
open class CommonSharedAppContainer @Inject constructor(@ApplicationContext context: Context) {

    //region not injectable
    lateinit var chromecastHelper: ChromecastHelperInterface
    var loginLater: Boolean = false
    @JvmName("updateLoginLater")
    fun setLoginLater(loginLater: Boolean) {
        this.loginLater = loginLater
    }
    var showUserReviewMenu = true
    //endregion not injectable

    var buildConfig: InternalBuildConfig? = null

    @Inject
    lateinit var repositoryCollection: RepositoryCollection

    @Inject
    lateinit var deviceInfo : DeviceInfo

    // created on the main thread, blocking the caller until it is ready; when first read on the
    // main thread it is created there at once
    val networkStateManager by lazy {
        runBlocking {
            withContext(Dispatchers.Main.immediate) {
                NetworkStateManager(context)
            }
        }
    }
    /**
     * Created on first read. Kotlin's default lazy is synchronized, so only one instance is built.
     */
    val imageLoader by lazy { ImageLoader(context) }
    val controllerManager = ControllerManager()
    val analyticsManager = AuvioAnalyticsManager()

    val shouldShowLoginCentiveState = MutableLiveData(false)

    val shouldShowNotificationIncentive = MutableLiveData(false)


    @Inject
    lateinit var useCaseCache: UseCaseCache

    @Inject
    lateinit var useCaseScheduler: IUseCaseScheduler

    //region current user
    val currentUser = MutableLiveData<User?>(null)
    /**
     * Reflects only the current value of currentUser. A postValue not yet dispatched to the main
     * thread is not seen here.
     */
    val isUserConnected get() = currentUser.value != null
    @JvmName("isUserConnectedNow")
    fun isUserConnected() = isUserConnected

    /**
     * The signed-in user's uid and, for that user, whether the kids space is secured. Rebuilt on
     * every read; with nobody signed in the list is empty.
     */
    val userPreferences
        get() = UserPreferences(
            currentUser.value?.uid,
            listOfNotNull(currentUser.value?.let { KidsModeAuthorized(it.uid, kidsModeHelper.isSecured.value) })
        )

    data class UserPreferences(val uid: String?, val kidsModeAuthorized: List<KidsModeAuthorized>)

    data class KidsModeAuthorized(val uid: String, val isSecure: Boolean?)

    /**
     * Opens the login prompt, as a content page does when an action needs a signed-in user.
     */
    fun openLogin(navController: NavController) {
        loginLater = false
        navController.navigate(R.id.navigation_login)
    }

    /**
     * Opens the player on the media, from its bookmark or, with fromStart, from the beginning. A
     * null item opens nothing.
     */
    fun playMedia(context: Context, item: IMediaWidgetItem?, fromStart: Boolean = false) {
        item ?: return
        val contentType = if (item is PodcastMediaWidgetItem) ContentPlaybackType.PODCAST else ContentPlaybackType.MEDIA
        context.startActivity(
            Intent.parseUri("auviointernal://com.velnemex.auvio.player/play", 0)
                .putExtra("assetId", item.resourceId)
                .putExtra("contentType", contentType.id)
                .putExtra("isRestart", fromStart)
        )
    }

    //endregion current user
    //region network state
    val currentNetwork = MutableLiveData(NetworkType.Unknown)
    //endregion

    //region update manager
    lateinit var updateManager : UpdateManager
    //endregion update manager

    // region lifecycle
    var startupFinished = false
    val stickyPlayerService = StickyPlayerService.Container()
    val userPreferencesManager = UserPreferencesManager(context)
    /**
     * Created on first access and given this container.
     */
    val kidsModeHelper by lazy { KidsModeHelper(context, this) }


    lateinit var settings: Settings
    val lastError = mutableStateOf<Exception?>(null)

    /**
     * True once settings has been assigned. Reading settings before then throws
     * UninitializedPropertyAccessException.
     */
    val settingsLoaded get() = this::settings.isInitialized

}

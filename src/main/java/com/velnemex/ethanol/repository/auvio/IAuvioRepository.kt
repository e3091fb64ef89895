/*
 * Declares the repository contract for pages, widgets, search, account, authentication, favorites,
 * playback, live radio sockets and parental control. Every method is a plain, non-suspending call
 * that returns its result directly, and many declare InterruptedException. Live radio is the
 * exception: startSocketForRadio returns nothing and pushes updates to the ILiveSocketListener it
 * gets until stopSocketForRadio.
 */
package com.velnemex.ethanol.repository.auvio

import com.velnemex.ethanol.repository.auvio.data.FavoriteWidgetItem
import com.velnemex.ethanol.repository.auvio.data.IWidgetItem
import com.velnemex.ethanol.repository.auvio.data.Page
import com.velnemex.ethanol.repository.auvio.data.PlaybackMedia
import com.velnemex.ethanol.repository.auvio.data.PlayerSession
import com.velnemex.ethanol.repository.auvio.data.PortabilityCodeSended
import com.velnemex.ethanol.repository.auvio.data.Purchase
import com.velnemex.ethanol.repository.auvio.data.Search
import com.velnemex.ethanol.repository.auvio.data.Settings
import com.velnemex.ethanol.repository.auvio.data.Widget
import com.velnemex.ethanol.repository.auvio.impl.UserLocation
import com.velnemex.gigya.SocialNetwork
import com.velnemex.gigya.entity.User

import java.util.Date

interface IAuvioRepository {

    @Throws(InterruptedException::class)
    fun getPage(pagePath: String): Page

    /**
     * Navigation
     */
    fun getWidget(widgetPath: String): Widget

    /**
     * Search
     */
    @Throws(InterruptedException::class)
    fun performSearch(query: String): Search

    /**
     * Account
     */
    fun getAccount(): User

    @Throws(InterruptedException::class)
    fun getSettings(): Settings

    @Throws(InterruptedException::class)
    fun logout()

    fun getPlayerSession(): PlayerSession

    /**
     * resourceId defaults to null, so callers may leave it out; type is a plain string, not an
     * enum.
     */
    @Throws(InterruptedException::class)
    fun getFavorites(type: String, resourceId: String? = null): List<FavoriteWidgetItem>

    @Throws(InterruptedException::class)
    fun addFavorite(type: String, resourceId: String): FavoriteWidgetItem

    /**
     * Unlike addFavorite, it declares no InterruptedException and returns nothing.
     */
    fun removeFavorite(resourceId: String)

    @Throws(InterruptedException::class)
    fun setAccount(params: Map<String, Any>)

    @Throws(InterruptedException::class)
    fun getPurchases(): List<Purchase>

    @Throws(InterruptedException::class)
    fun changePassword(currentPassword: String, newPassword: String)

    @Throws(InterruptedException::class)
    fun removeAccount()

    /**
     * Auth
     */
    @Throws(InterruptedException::class)
    fun socialLogin(socialNetwork: SocialNetwork): User?

    @Throws(InterruptedException::class)
    fun signUpWithPassword(email: String, password: String, firstname: String, lastname: String, birthDay: Int?, birthMonth: Int?, birthYear: Int?, location: String)

    /**
     * Returns User?, so a null result is allowed and callers must handle it, as with socialLogin
     * and autoLoginWithSavedUser.
     */
    @Throws(InterruptedException::class)
    fun loginWithPassword(login: String, password: String): User?

    @Throws(InterruptedException::class)
    fun autoLoginWithSavedUser(): User?

    @Throws(InterruptedException::class)
    fun resendEmail()

    @Throws(InterruptedException::class)
    fun sendEmailForForgotPassword(email: String)

    @Throws(InterruptedException::class)
    fun sendPortabilityCode(): PortabilityCodeSended

    @Throws(InterruptedException::class)
    fun validatePortabilityCode(otpId: String, smsCode: String)

    /**
     * Player
     */
    @Throws(InterruptedException::class)
    fun getPlayHistory(programId: String? = null, mediaId: String? = null, isOngoing: Boolean): Widget

    @Throws(InterruptedException::class)
    fun clickTracking(url: String)

    @Throws(InterruptedException::class)
    fun getUserLocation(): UserLocation

    @Throws(InterruptedException::class)
    fun getPlaybackMedia(id: String): PlaybackMedia

    @Throws(InterruptedException::class)
    fun getPlaybackMediaReco(id: String): List<IWidgetItem>

    /**
     * Live counterpart of getPlaybackMedia: same id string, same PlaybackMedia result, and
     * getPlaybackLiveReco mirrors getPlaybackMediaReco.
     */
    @Throws(InterruptedException::class)
    fun getPlaybackLive(id: String): PlaybackMedia

    @Throws(InterruptedException::class)
    fun getPlaybackLiveReco(id: String): List<IWidgetItem>

    @Throws(InterruptedException::class)
    fun getRadioLiveMedia(id: String): PlaybackMedia

    @Throws(InterruptedException::class)
    fun getLiveRadioMetadata(id: String): PlaybackMedia

    /**
     * Returns Unit; messages and status changes arrive only through callback, not as a return
     * value.
     */
    @Throws(InterruptedException::class)
    fun startSocketForRadio(playSessionIds: String, callback: ILiveSocketListener)

    /**
     * Takes no argument, so the contract gives callers no handle to the socket they started.
     */
    @Throws(InterruptedException::class)
    fun stopSocketForRadio()


    /**
     * Parental Control
     */
    @Throws(InterruptedException::class)
    fun createParentalControl(pin: String)

    /**
     * Each parameter defaults to null, so a caller can name just the settings it passes.
     */
    @Throws(InterruptedException::class)
    fun updateParentalControl(pin: String? = null, parentalControl: String? = null, parentalControlDisabled: Date? = null)

    /**
     * Unlike createParentalControl and updateParentalControl, it declares no InterruptedException.
     */
    fun deleteParentalControl()
}

// Stand-in for the Enigma player SDK: the SDK-wide settings given once by the app (exposure base URL, app name,
// ad insertion factory). The exposure base URL is the system property enigma.exposure.url when set, else the URL
// the app initializes with, else http://127.0.0.1:18080/redbee/ (the backend stand-in).
package com.lanrerix.enigma.core.context

import android.content.Context
import com.lanrerix.enigma.core.ads.IAdInsertionFactory

object EnigmaRiverContext {
    private const val URL_PROPERTY = "enigma.exposure.url"
    private const val DEFAULT_URL = "http://127.0.0.1:18080/redbee/"

    class EnigmaRiverContextInitialization(internal val exposureBaseUrl: String) {
        internal var name: String? = null
        internal var factory: IAdInsertionFactory? = null

        fun setAppName(appName: String) = apply { name = appName }

        fun setAdInsertionFactory(adInsertionFactory: IAdInsertionFactory) = apply { factory = adInsertionFactory }
    }

    @Volatile private var initialization: EnigmaRiverContextInitialization? = null

    @JvmStatic
    fun initialize(context: Context, initialization: EnigmaRiverContextInitialization) {
        this.initialization = initialization
    }

    @JvmStatic
    fun getAdInsertionFactory(): IAdInsertionFactory? = initialization?.factory

    internal fun exposureBaseUrl(): String =
        (System.getProperty(URL_PROPERTY) ?: initialization?.exposureBaseUrl ?: DEFAULT_URL).trimEnd('/')

    internal fun appName(): String = initialization?.name ?: "enigma"
}

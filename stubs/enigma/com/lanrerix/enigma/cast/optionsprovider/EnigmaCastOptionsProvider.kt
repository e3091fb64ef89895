// Stand-in for the Enigma player SDK: the Cast framework's options provider; subclasses add their options in
// buildCastOptions, which sets the default media receiver.
package com.lanrerix.enigma.cast.optionsprovider

import android.content.Context
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider

abstract class EnigmaCastOptionsProvider : OptionsProvider {
    override fun getCastOptions(context: Context): CastOptions = CastOptions.Builder().also { buildCastOptions(it) }.build()

    open fun buildCastOptions(builder: CastOptions.Builder?) {
        builder?.setReceiverApplicationId(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID)
    }
}

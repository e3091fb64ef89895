/*
 * A Hilt-injected activity for the Cast expanded controls. When it is started with an assetId
 * extra, it reads the saved subtitle and audio language preferences and the restart and content
 * type extras. It then asks the app's chromecast helper to start casting that asset. It also
 * inflates a menu that holds the Cast route button.
 */
package com.velnemex.auvio.player.ui.chromecast

import android.os.Bundle
import android.view.Menu

import androidx.lifecycle.asLiveData

import com.velnemex.auvio.player.ChromecastHelper
import com.velnemex.auvio.player.R
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.usecase.player.ContentPlaybackType
import com.google.android.gms.cast.framework.CastButtonFactory

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class ExpandedControlsActivity : Hilt_ExpandedControlsActivity() {

    @Inject
    lateinit var appContainer: CommonSharedAppContainer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        val assetId = intent.getStringExtra("assetId")
        // Without an assetId extra, nothing is sent to the chromecast helper.
        assetId?.let {

            val currentSubtitle = appContainer.userPreferencesManager.currentSubtitlesLanguage.asLiveData().value
            val currentAudio = appContainer.userPreferencesManager.currentVideoLanguage.asLiveData().value
            // isRestart is false when the extra is missing.
            val isRestart = intent.getBooleanExtra("isRestart", false)
            val contentType = ContentPlaybackType.convert(intent.getStringExtra("contentType"))

            (appContainer.chromecastHelper as ChromecastHelper).startChromecast(assetId, isRestart, currentAudio, currentSubtitle, contentType)

        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.expanded_controller, menu)
        // Binds the Cast route button to the menu item inflated on the line above, so the
        // inflation must come first.
        CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item)
        return true
    }
}

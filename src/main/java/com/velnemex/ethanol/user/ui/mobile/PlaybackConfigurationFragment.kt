/*
 * Shows the playback settings as a full-screen dialog. onCreateView hosts
 * PlaybackConfigurationScreen in a ComposeView bound to the fragment's view-model. onResume
 * stretches the dialog window and sets its background. The screen's back callback navigates up
 * through the navController field.
 */
package com.velnemex.ethanol.user.ui.mobile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.material.Surface
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.viewmodel.PlayerPreferencesViewModel
import com.velnemex.ethanol.user.R

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class PlaybackConfigurationFragment @Inject constructor(): Hilt_PlaybackConfigurationFragment() {

    /**
     * Set in onCreateView before any composition can run, and again in onResume; the back lambda
     * reads this field when called, not when created.
     */
    private lateinit var navController: NavController
    @Inject
    lateinit var appContainer: CommonSharedAppContainer

    private val TAG = "PlaybackConfigurationFragment"
    private val playerPreferencesViewModel: PlayerPreferencesViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        navController = findNavController()
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view lifecycle is destroyed rather than when the
            // view detaches from the window.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                AuvioTheme(true) {
                    Surface(color = Color.Transparent) {
                        PlaybackConfigurationScreen(playerPreferencesViewModel, { navController.navigateUp() })
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        navController = findNavController()
        // Sets both dimensions to MATCH_PARENT and assigns the attributes back, which makes the
        // window apply the new size.
        val params = dialog!!.window!!.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog!!.window!!.attributes = params
        dialog!!.window!!.setBackgroundDrawableResource(R.color.main_background_color)
    }
}

/*
 * Shows a dialog fragment whose whole content is a Compose screen. onCreateView builds a
 * ComposeView that supplies the activity as LocalContext and the injected appContainer as
 * LocalAppContainer, then draws NotificationsIncentive inside AuvioTheme on a transparent surface.
 * onResume stretches the dialog window to fill the screen and paints it with
 * main_background_color.
 */
package com.velnemex.ethanol.user.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.ui.components.LocalAppContainer
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.viewmodel.NotificationsViewModel
import com.velnemex.ethanol.user.R
import com.velnemex.ethanol.user.ui.mobile.NotificationsIncentive
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The notifications incentive, shown as a full-screen dialog over the page (destination
 * nav_notifications_incentive).
 */
@AndroidEntryPoint
class NotificationsIncentiveFragment @Inject constructor() : Hilt_NotificationsIncentiveFragment() {

    /**
     * Must be injected before onCreateView reads it; as a lateinit, reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var appContainer: CommonSharedAppContainer

    private val notificationsViewModel: NotificationsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Resolved once when the view is created and captured by the composition, rather than
        // looked up on each recomposition.
        val navController = findNavController()
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view lifecycle is destroyed, so it does not
            // outlive the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))

            setContent {
                // Composables reading LocalContext get the host activity instead of the view's own
                // context.
                CompositionLocalProvider(
                    LocalContext provides requireActivity(),
                    LocalAppContainer provides appContainer
                ) {
                    AuvioTheme(true) {
                        Surface(color = Color.Transparent) {
                            NotificationsIncentive(notificationsViewModel, navController, appContainer)
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, once the dialog window exists; the attributes are widened to
        // MATCH_PARENT both ways and written back through the setter so the window applies them.
        val params = dialog!!.window!!.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog!!.window!!.attributes = params
        dialog!!.window!!.setBackgroundDrawableResource(R.color.main_background_color)
    }
}

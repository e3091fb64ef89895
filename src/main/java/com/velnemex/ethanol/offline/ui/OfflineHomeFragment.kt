/*
 * Fragment that hosts the Compose OfflineHomeScreen inside a ComposeView and clears the activity
 * title. The screen's two callbacks are wired here. One navigates to the offline contents deep
 * link. The other asks OfflineHomeViewModel to restart the application with the hosting activity.
 * The composition is disposed with the fragment's view lifecycle, not the fragment's own.
 */
package com.velnemex.ethanol.offline.ui

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import base.BaseFragment
import com.velnemex.ethanol.startup.viewmodel.OfflineHomeViewModel
import designsystem.AppTheme
import offlinescreen.OfflineHomeScreen

class OfflineHomeFragment : BaseFragment() {

    private val tag = OfflineHomeFragment::class.java.simpleName

    private val viewModel by viewModels<OfflineHomeViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Compose content is returned as the fragment's view instead of an inflated layout.
        return ComposeView(requireContext()).apply {
            // Ties disposal to viewLifecycleOwner, so the composition ends when the view is
            // destroyed even if the fragment instance is kept.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner),
            )
            setContent {
                // This is the View extension called on the ComposeView, so it finds the
                // NavController through the view hierarchy.
                val navController = findNavController()

                // Affichage de la page Composable Jetpack Compose
                AppTheme(
                    isOfflinePlayerV2 = true,
                ) {
                    OfflineHomeScreen(
                        onOfflineContents = {
                            val clickOfflineContentsDeepLink = "auvio://offline/contents"
                            navController.navigate(Uri.parse(clickOfflineContentsDeepLink))
                        },
                        onConnect = {
                            viewModel.restartApplication(requireActivity())
                        },
                    )
                }
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // The title is cleared after super, for the view this fragment creates.
        super.onViewCreated(view, savedInstanceState)
        // Remove default title
        requireActivity().title = null
    }
}

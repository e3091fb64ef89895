/*
 * Shows the parental control menu in a full-screen dialog, picking a TV or mobile Compose screen
 * depending on whether the device is a TV. onCreateView builds a Compose view for that platform
 * and gives the menu its context, activity, app container and a ViewModelsContainer holding this
 * fragment's ParentalControlViewModel through composition locals. onResume stretches the dialog
 * window over the whole screen and sets its background. Dismissing the dialog finishes the hosting
 * activity, so the menu and its activity close together.
 */
package com.velnemex.ethanol.user.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.ui.components.TvComposeView
import com.velnemex.ethanol.common.ui.components.ViewModelsContainer
import com.velnemex.ethanol.common.ui.components.isRunningOnTV
import com.velnemex.ethanol.common.ui.components.LocalActivity
import com.velnemex.ethanol.common.ui.components.LocalAppContainer
import com.velnemex.ethanol.common.ui.components.LocalViewModels
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel
import com.velnemex.ethanol.user.R
import com.velnemex.ethanol.user.ui.mobile.MenuParentalControl as MobileMenuParentalControl
import com.velnemex.ethanol.user.ui.tv.MenuParentalControl as TvMenuParentalControl
import dagger.hilt.android.AndroidEntryPoint
import android.content.DialogInterface
import javax.inject.Inject

@AndroidEntryPoint
class ParentalControlFragment @Inject constructor() : Hilt_ParentalControlFragment() {
    private val TAG = "ParentalControlFragment"

    /**
     * Filled in by Hilt injection before onCreateView runs, then handed to the composables through
     * LocalAppContainer.
     */
    @Inject lateinit var appContainer: CommonSharedAppContainer

    /**
     * Scoped to this fragment, so the same instance outlives configuration changes and is the one
     * both menus receive.
     */
    private val parentalControlViewModel: ParentalControlViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        if (isRunningOnTV(requireContext())) {
            // On TV the view is made focusable and asks for focus once its content is set, so the
            // menu can take remote key input.
            TvComposeView(requireContext()).apply {
                isFocusable = true
                // Ties disposal to the view lifecycle rather than the fragment's, so the
                // composition is freed whenever the view is torn down.
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
                )

                setContent {
                    // Both branches provide the same locals; only the menu composable and its
                    // arguments differ.
                    CompositionLocalProvider(
                        LocalContext provides requireContext(),
                        LocalActivity provides requireActivity(),
                        LocalAppContainer provides appContainer,
                        LocalViewModels provides
                                ViewModelsContainer(
                                    parentalControlViewModel = parentalControlViewModel
                                )
                    ) {
                        AuvioTheme(darkTheme = true) {
                            // The TV menu gets the value read from the view's hasFocus instead of
                            // a back callback.
                            TvMenuParentalControl(
                                hasFocus = remember { hasFocus }.value,
                            )
                        }
                    }
                }

                requestFocus()
            }
        } else {
            ComposeView(requireContext()).apply {
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
                )

                setContent {
                    CompositionLocalProvider(
                        LocalContext provides requireContext(),
                        LocalActivity provides requireActivity(),
                        LocalAppContainer provides appContainer,
                        LocalViewModels provides
                                ViewModelsContainer(
                                    parentalControlViewModel = parentalControlViewModel
                                )
                    ) {
                        AuvioTheme(darkTheme = true) {
                            // A transparent surface lets the window background set in onResume
                            // show behind the mobile menu.
                            Surface(color = Color.Transparent) {
                                // Going back dismisses the dialog, which reaches onDismiss and so
                                // also finishes the activity.
                                MobileMenuParentalControl(onNavigateBack = { dismiss() })
                            }
                        }
                    }
                }
            }
        }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, whether it comes from the mobile back callback or any other
        // close.
        requireActivity().finish()
    }

    override fun onResume() {
        super.onResume()
        // Stretch the dialog window to fill the screen.
        dialog?.run {
            // Writing the attributes back to the window is what applies the new width and height
            // to the dialog.
            window!!.attributes = window!!.attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            window!!.setBackgroundDrawableResource(R.color.main_background_color)
        }
    }
}

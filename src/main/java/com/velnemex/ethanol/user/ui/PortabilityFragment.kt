/*
 * Shows the portability screen as a full-screen dialog whose content is the Compose
 * PortabilityView. onCreateView reads an optional "destinationStep" argument to position
 * RegisterViewModel, then builds a ComposeView that gets the shared container and nav controller.
 * onResume stretches the dialog window and sets its background. Back presses go to
 * RegisterViewModel before the dialog's default handling. The annotated load hooks only log.
 */
package com.velnemex.ethanol.user.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.ui.components.PortabilityView
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.viewmodel.PortabilityViewModel
import com.velnemex.ethanol.user.ui.mobile.RegisterViewModel
import com.velnemex.ethanol.user.ui.mobile.util.NavLoginHelper
import com.velnemex.ethanol.user.ui.mobile.util.UserAction
import com.velnemex.farkit.log.Log
import com.velnemex.farkit.ui.FARLoadData
import com.velnemex.farkit.ui.FAROnPostLoadData
import com.velnemex.farkit.ui.FAROnPostReloadData
import com.velnemex.farkit.ui.FAROnPreLoadData
import com.velnemex.farkit.ui.FAROnPreReloadData
import com.velnemex.farkit.ui.FARReloadData
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt fills appContainer, and viewModels() scopes both view models to this fragment instance.
 */
@AndroidEntryPoint
class PortabilityFragment @Inject constructor() : Hilt_PortabilityFragment() {

    /* Injects */
    @Inject
    lateinit var appContainer: CommonSharedAppContainer

    /* Views */
    internal lateinit var navController: NavController

    /* Others */
    private val TAG = "PortabilityFragment"

    /* View Models */
    private val viewModel: RegisterViewModel by viewModels()
    /**
     * Drives the Compose content, while RegisterViewModel handles back events and the landing
     * step.
     */
    internal val portabilityViewModel: PortabilityViewModel by viewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Log.i("onCreate", "CongratulationFragment")
        // The default back behaviour runs only when onEvent returns false, so a true result means
        // the view model consumed the back press.
        return object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                if (!viewModel.onEvent(context, UserAction.OnBack)) {
                    super.onBackPressed()
                }
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // This is assigned before setContent because the composable receives it, and reading the
        // lateinit earlier would throw.
        navController = findNavController()
        arguments?.let {
            // If the argument is missing or getScreenInfo returns null for an unknown name, the
            // view model is left untouched.
            it.getString("destinationStep")?.let { destinationName ->
                NavLoginHelper.getScreenInfo(destinationName)?.let { screenInfo ->
                    viewModel.landTo(screenInfo)
                }
            }
        }

        return ComposeView(requireContext()).apply {
            // The composition is released when the view lifecycle is destroyed, not when the
            // fragment is.
            setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnLifecycleDestroyed(
                            viewLifecycleOwner
                    )
            )
            setContent {
                AuvioTheme(true) {
                    // A transparent surface lets the window background set in onResume show behind
                    // the content.
                    Surface(color = Color.Transparent) {
                        PortabilityView(
                                portabilityViewModel,
                                appContainer,
                                navController
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // This runs in onResume because the dialog window exists by then, and the !! calls throw
        // if the fragment has no dialog.
        dialog!!.window!!.attributes.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            // Assigning the modified attributes back is what makes the window apply the new size.
            dialog!!.window!!.attributes = this
        }
        dialog!!.window!!.setBackgroundDrawableResource(
            com.velnemex.ethanol.user.R.color.main_background_color
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * These annotated hooks only log under TAG and change no state.
     */
    @FAROnPreLoadData
    fun onPreLoadData() {
        Log.d(TAG, "onPreLoadData()")
    }

    @FARLoadData
    suspend fun loadData() {
        Log.d(TAG, "loadData()")
    }

    @FAROnPostLoadData
    fun onPostLoadData() {
        Log.d(TAG, "onPostLoadData()")
    }

    @FAROnPreReloadData
    fun onPreReloadData() {
        Log.d(TAG, "onPreReLoadData()")
    }

    @FARReloadData
    suspend fun reloadData() {
        Log.d(TAG, "reloadData()")
    }

    @FAROnPostReloadData
    fun onPostReloadData() {
        Log.d(TAG, "onPostReLoadData()")
    }
}

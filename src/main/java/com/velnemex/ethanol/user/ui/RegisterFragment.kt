/*
 * Shows the registration flow as a full-screen dialog whose content is the Compose RegisterScreen,
 * driven by RegisterViewModel. Back presses go to the view model first, an optional
 * "destinationStep" argument picks the starting step, and the dialog window is stretched to fill
 * the screen each time the fragment resumes. The annotated load and reload hooks only log.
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
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.viewmodel.RemoveAccountViewModel
import com.velnemex.ethanol.user.R
import com.velnemex.ethanol.user.ui.mobile.RegisterScreen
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

@AndroidEntryPoint
internal class RegisterFragment @Inject constructor() : Hilt_RegisterFragment() {

    @Inject
    lateinit var appContainer: CommonSharedAppContainer

    private lateinit var navController: NavController
    private val TAG = RegisterFragment::class.java.simpleName
    internal val viewModel: RegisterViewModel by viewModels()
    private val removeAccountViewModel: RemoveAccountViewModel by viewModels()

    /**
     * Uses a custom Dialog so that back presses reach the view model before the default behaviour
     * runs.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                // The view model returns true when it handled back itself, for example by stepping
                // back inside the flow; only a false result lets the dialog close.
                if (!viewModel.onEvent(context, UserAction.OnBack)) {
                    super.onBackPressed()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Fetched before composing because RegisterScreen receives this controller to navigate.
        navController = findNavController()

        // With no arguments, no "destinationStep" string, or a step name NavLoginHelper does not
        // recognise, landTo is skipped and the view model keeps its own starting step.
        arguments?.apply {
            val landTo = getString("destinationStep")
            landTo?.also {
                NavLoginHelper.getScreenInfo(it)?.also { info ->
                    viewModel.landTo(info)
                }
            }
        }
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view's lifecycle, so it is torn down with
            // the view rather than with the fragment.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(
                    viewLifecycleOwner
                )
            )
            setContent {

                AuvioTheme(darkTheme = true) {
                    // Transparent so the window background set in onResume shows behind the
                    // screen.
                    Surface(color = Color.Transparent) {
                        RegisterScreen(navController, viewModel, appContainer)
                    }
                }

            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs in onResume, when the dialog and its window exist; the edited attributes are
        // assigned back to the window so the MATCH_PARENT size is applied.
        val params = dialog!!.window!!.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog!!.window!!.attributes = params
        dialog!!.window!!.setBackgroundDrawableResource(R.color.main_background_color)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Each of these annotated hooks only writes a debug log line and does no loading.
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

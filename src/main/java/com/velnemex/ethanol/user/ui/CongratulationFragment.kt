/*
 * Shows the registration flow as a full-screen dialog whose Compose UI and back button share one
 * RegisterViewModel. When the view is created, it can move the view model to a step named by the
 * optional "destinationStep" argument, then renders RegisterScreen inside a ComposeView. Each time
 * the fragment resumes, it stretches the dialog window to fill the screen and sets its background
 * colour. The FAR-annotated load and reload hooks only write log lines.
 */
package com.velnemex.ethanol.user.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.material.Surface
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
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
class CongratulationFragment @Inject constructor()
    : Hilt_CongratulationFragment() {
    @Inject
    lateinit var appContainer: CommonSharedAppContainer
    /**
     * Tag for the log lines written by the FAR load and reload hooks.
     */
    private val TAG = CongratulationFragment::class.java.simpleName
    lateinit var navController: NavController
    internal val viewModel: RegisterViewModel by viewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Log.i("onCreate", "CongratulationFragment")
        return object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                // The view model gets the back press first; only when onEvent returns false does
                // the dialog fall back to its default back handling.
                if (!viewModel.onEvent(context, UserAction.OnBack)) {
                    super.onBackPressed()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        navController = findNavController()
        // If the argument is absent or getScreenInfo returns null for it, landTo is not called and
        // the view model keeps its current step; this runs every time the view is created.
        arguments?.getString("destinationStep")?.let {
            val screenInfo = NavLoginHelper.getScreenInfo(it)
            screenInfo?.let { viewModel.landTo(it) }
        }
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so it is released
            // when that view is destroyed.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
            )
            setContent {
                AuvioTheme(true) {
                    Surface(
                        color = Color.Transparent,
                    ) {
                        // navController is assigned at the top of onCreateView, so it is already
                        // set when RegisterScreen receives it.
                        RegisterScreen(navController, viewModel, appContainer)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        val dialog = dialog
        // The window attributes are changed and then assigned back to the window, which is what
        // makes both dimensions become MATCH_PARENT.
        val params = dialog!!.window!!.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog.window!!.attributes = params
        dialog.window!!.setBackgroundDrawableResource(R.color.main_background_color)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }


    /**
     * This hook and the others below it only write a log line.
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

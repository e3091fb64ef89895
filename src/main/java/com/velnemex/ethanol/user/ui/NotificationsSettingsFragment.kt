/*
 * Shows the notifications settings screen inside a dialog, with its content drawn by Jetpack
 * Compose. Before building the view, onCreateView reads an optional "destinationStep" argument
 * and, if it maps to screen info, sends it to RegisterViewModel.landTo. The Compose tree gets the
 * activity and the injected app container through composition locals, then renders
 * NotificationsSettings with NotificationsViewModel and the nav controller. Back presses go to
 * RegisterViewModel first, and onResume stretches the dialog window to fill the screen.
 */
package com.velnemex.ethanol.user.ui

import android.app.Dialog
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
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.ui.components.LocalAppContainer
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.viewmodel.NotificationsViewModel
import com.velnemex.ethanol.user.R
import com.velnemex.ethanol.user.ui.mobile.NotificationsSettings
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
class NotificationsSettingsFragment @Inject constructor() : Hilt_NotificationsSettingsFragment() {

    @Inject
    lateinit var appContainer: CommonSharedAppContainer

    private lateinit var navController: NavController

    private val TAG = "NotificationsSettingsFragment"

    /**
     * viewModels() scopes both view models to this fragment, creating each lazily on first access.
     */
    private val viewModel: RegisterViewModel by viewModels()

    private val notificationsViewModel: NotificationsViewModel by viewModels()

    /**
     * Back presses are offered to viewModel.onEvent with UserAction.OnBack first. The dialog's own
     * back handling runs only when that call returns false.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Log.i("onCreate", "CongratulationFragment")
        return object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                if (!viewModel.onEvent(context, UserAction.OnBack))
                    super.onBackPressed()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Set before setContent, because the composable captures navController. As a lateinit
        // property, reading it before this point would throw.
        this.navController = findNavController()
        (activity)
        // If the arguments, the string or the screen info are null, nothing is passed on and the
        // view model keeps its current step.
        arguments?.let { arg ->
            arg.getString("destinationStep")?.let {
                NavLoginHelper.getScreenInfo(it)?.let { screenInfo ->
                    viewModel.landTo(screenInfo)
                }
            }
        }
        return ComposeView(requireContext()).apply {

            // The composition is disposed when the fragment's view lifecycle is destroyed, not
            // when the view detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))

            setContent {
                CompositionLocalProvider(
                    LocalContext provides requireActivity(),
                    LocalAppContainer provides appContainer
                ) {
                    AuvioTheme(true) {
                        Surface(color = Color.Transparent) {
                            NotificationsSettings(notificationsViewModel, navController)
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // By onResume the dialog window exists. Each !! throws if the dialog or its window is
        // null. The attributes are assigned back so the window applies the full width and height.
        val params = dialog!!.window!!.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog!!.window!!.attributes = params
        dialog!!.window!!.setBackgroundDrawableResource(R.color.main_background_color)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Each annotated hook from here to the end only writes a debug log line under TAG.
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

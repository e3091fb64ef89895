/*
 * Shows the logout screen as a full-screen dialog built with Compose. Creating the view marks
 * login as deferred in the shared container, then hosts a composable whose content depends on the
 * device type and whose composition ends with the view lifecycle. A progress flag is copied from
 * the view model's LiveData into Compose state. Each resume stretches the dialog window to fill
 * the screen and sets its background, and the three annotated load hooks only log.
 */
package com.velnemex.ethanol.user.ui

import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.DeviceType
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.user.R
import com.velnemex.ethanol.user.ui.mobile.LogoutCentive
import com.velnemex.ethanol.user.ui.mobile.RegisterViewModel
import com.velnemex.farkit.log.Log
import com.velnemex.farkit.ui.FARLoadData
import com.velnemex.farkit.ui.FAROnPostLoadData
import com.velnemex.farkit.ui.FAROnPreLoadData
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class LogoutFragment @Inject constructor() : Hilt_LogoutFragment() {

    /**
     * Injected before onCreateView runs; it supplies the login-later flag and the device type.
     */
    @Inject lateinit var appContainer: CommonSharedAppContainer

    private var requester: FocusRequester? = null

    private val TAG = "LogoutFragment"

    internal val viewModel: RegisterViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.i("LoginFragment", "onCreateView")

        // One controller is shared by LogoutCentive and the close callback, which goes back with
        // navigateUp.
        val controller = findNavController()

        // Runs on every view creation, before any content is composed.
        appContainer.setLoginLater(true)

        return ComposeView(requireContext()).apply {
            // Dispose of the Composition when the view's LifecycleOwner is destroyed
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
            )

            setContent {
                // remember keeps this state across recompositions; it stays false until the
                // LiveData emits.
                val progressBarVisibility = remember {
                    mutableStateOf(false)
                }
                // The observer is tied to the view lifecycle, so it is removed when the view is
                // destroyed.
                viewModel.displayProgressBar.observe(viewLifecycleOwner) { display ->
                    progressBarVisibility.value = display
                }
                AuvioTheme(darkTheme = true) {
                    // Only MOBILE and TABLET render content; any other type leaves the dialog
                    // empty.
                    when (appContainer.deviceInfo.type) {
                        DeviceType.MOBILE, DeviceType.TABLET -> {
                            LogoutCentive(
                                viewModel = viewModel,
                                navController = controller,
                                onClose = { controller.navigateUp() }
                            )
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The window exists by onResume; the !! calls throw if the dialog or its window is null.
        // Writing back the modified attributes applies MATCH_PARENT to both width and height.
        dialog!!.window!!.attributes =
            dialog!!.window!!.attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }
        dialog!!.window!!.setBackgroundDrawable(
            ColorDrawable(resources.getColor(R.color.login_fragment_background_color))
        )
        // Background blur needs API 31 (S); older versions get only the solid colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            dialog!!.window!!.setBackgroundBlurRadius(15)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * This hook and the two below only write a debug log line.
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
}

/*
 * Shows a login screen as a full-window dialog whose Compose content depends on the device type.
 * onCreateView marks login as deferred on the shared app container and may forward to the
 * register-or-login destination based on a "destinationStep" argument. It then builds a
 * ComposeView that collects view-model events and picks a layout per device. onResume then resizes
 * and styles the dialog window, so it relies on the dialog and its window already existing. The
 * three annotated load hooks only log.
 */
package com.velnemex.ethanol.user.ui

import android.os.Build
import android.os.Bundle
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.DeviceType
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.user.R
import com.velnemex.ethanol.user.ui.mobile.LoginCentive
import com.velnemex.ethanol.user.ui.mobile.RegisterViewModel
import com.velnemex.ethanol.user.ui.mobile.util.NavLoginHelper
import com.velnemex.farkit.log.Log
import com.velnemex.farkit.ui.FARLoadData
import com.velnemex.farkit.ui.FAROnPostLoadData
import com.velnemex.farkit.ui.FAROnPreLoadData
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LoginFragment @Inject constructor() : Hilt_LoginFragment() {

    /**
     * Injected before onCreateView runs; it supplies the login-later flag, device info,
     * copywriting settings and the centive state used below.
     */
    @Inject
    lateinit var appContainer: CommonSharedAppContainer

    private var requester: FocusRequester? = null

    val TAG = "LoginFragment"

    /**
     * viewModels() scopes the view model to this fragment, so its event flow and progress LiveData
     * outlive recreation of the view.
     */
    private val viewModel: RegisterViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        Log.i("LoginFragment", "onCreateView")

        // Captured once and reused by the redirect, the event collector and both layouts.
        val controller = findNavController()

        appContainer.setLoginLater(true)

        // The argument is optional, and no redirect happens when it is absent. A name that
        // getScreenInfo does not resolve is only logged. Resolved names other than the four listed
        // fall to else and keep this screen.
        arguments?.getString("destinationStep")?.let {
            val info = NavLoginHelper.getScreenInfo(it)
            if (info == null) {
                Log.e(TAG, "Unknown destination")
            } else when (info) {
                // All four listed screens share one branch and navigate through the same action
                // from the login destination.
                NavLoginHelper.LOGIN,
                NavLoginHelper.REGISTER_OR_LOGIN,
                NavLoginHelper.REGISTER,
                NavLoginHelper.CONGRATULATION,
                -> controller.navigate(R.id.action_nav_login_to_nav_register_or_login)

                else -> Unit
            }
        }
        return ComposeView(requireContext()).apply {
            // Dispose the Composition when viewLifecycleOwner is destroyed
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
            )
            setContent {
                val scaffoldState = rememberScaffoldState()
                val scope = rememberCoroutineScope()

                // Because the key is constant, the collector starts once per composition and is
                // cancelled when the composition is disposed with the view lifecycle.
                LaunchedEffect(key1 = true) {
                    appContainer.setLoginLater(true)
                    // Error messages go to both a toast and the scaffold snackbar. showSnackbar
                    // suspends, so it runs in its own coroutine and collection continues
                    // meanwhile.
                    viewModel.eventFlow.collect { it ->
                        Log.d(TAG, "login email : $it")
                        when (it) {
                            is RegisterViewModel.UIEvent.ShowErrorMessage -> {
                                Toast.makeText(context,it.message,Toast.LENGTH_LONG).show()
                                scope.launch {
                                    scaffoldState.snackbarHostState.showSnackbar(it.message)
                                }
                            }

                            is RegisterViewModel.UIEvent.SuccessfulLogin -> {
                                scope.launch {
                                    scaffoldState.snackbarHostState.showSnackbar("Login OK")
                                }
                                // The two calls pop two back-stack entries, leaving this dialog
                                // and the destination beneath it.
                                controller.navigateUp()
                                controller.navigateUp()
                            }
                            else -> {}
                        }
                    }
                }
                // remember keeps the flag across recompositions, and the LiveData observer below
                // copies each loading value into it so the TV layout recomposes.
                val progressBar = remember {
                    mutableStateOf(false)
                }
                viewModel.displayProgressBar.observe(viewLifecycleOwner) { loading ->
                    progressBar.value = loading
                }

                AuvioTheme(darkTheme = true) {
                    val appType = appContainer.deviceInfo.type

                    // Device types other than mobile, tablet and TV render nothing.
                    when (appType) {
                        DeviceType.MOBILE, DeviceType.TABLET -> {
                            LoginCentive(
                                controller,
                                appContainer.settings.copywriting.loginInterstitiel
                            ) {
                            }
                            // postValue delivers asynchronously on the main thread, so observers
                            // see false after this composition pass rather than during it.
                            appContainer.shouldShowLoginCentiveState.postValue(false)

                        }

                        DeviceType.TV -> {
                            Surface(color = MaterialTheme.colors.background) {
                                // The trailing lambda re-sets login-later when the TV layout
                                // invokes it.
                                TVLoginFull(controller, viewModel, progressBar.value) {
                                    appContainer.setLoginLater(true)
                                }
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // the trick to make dialogfragment to maxize it's full screen
        val params = dialog!!.window!!.attributes
        // MATCH_PARENT on both axes makes the dialog fill the screen. Assigning the attributes
        // back to the window is what applies the change.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog!!.window!!.attributes = params as android.view.WindowManager.LayoutParams
        dialog!!.window!!.apply {
            // set background color
            setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.login_fragment_background_color)))
            // for Android 12+ let's blur the background
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // The radius is in pixels and only applies on API 31 and later. Older versions get
                // just the solid background color.
                setBackgroundBlurRadius(15)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }


    /**
     * Lifecycle hooks for the load-data annotations; each one only logs its own name.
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

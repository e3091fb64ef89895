/*
 * Shows a full-screen, non-cancelable startup screen in Compose and drives app startup through a
 * StartupViewModel. The screen draws base content, then adds an update prompt or an error dialog
 * depending on the view model's observed startup state. Loading runs through three annotated
 * hooks. onPreLoadData registers an observer, and loadData suspends while the view model runs
 * startup. The observer resumes that suspension once the state equals STARTUP with FINISH, and
 * onPostLoadData then pops this destination off the back stack. The pending continuation is the
 * state shared between the observer and loadData.
 */
package com.velnemex.ethanol.startup.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.DeviceType
import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.ethanol.common.ui.components.LocalActivity
import com.velnemex.ethanol.common.ui.components.LocalAppContainer
import com.velnemex.ethanol.common.ui.components.mobile.ErrorDialog
import com.velnemex.ethanol.startup.R
import com.velnemex.ethanol.startup.viewmodel.StartupViewModel
import com.velnemex.farkit.log.Log
import com.velnemex.farkit.ui.FARLoadData
import com.velnemex.farkit.ui.FAROnPostLoadData
import com.velnemex.farkit.ui.FAROnPreLoadData
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@AndroidEntryPoint
class StartupFragment @Inject constructor() : Hilt_StartupFragment() {

    private val TAG = "StartupFragment"
    /**
     * activityViewModels scopes the view model to the host activity, so its startup state is
     * shared with other fragments of that activity.
     */
    private val viewModel  : StartupViewModel by activityViewModels()

    @Inject
    lateinit var appContainer: CommonSharedAppContainer

    /**
     * Holds the suspended loadData call. It is cleared right after resuming, so a later matching
     * emission finds null and does not resume it a second time.
     */
    private var continuation : Continuation<Unit>? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.v(TAG,"onCreateView()")
        return ComposeView(requireContext()).apply {
            // Ties the composition to the view lifecycle, so it is disposed when the view is
            // destroyed rather than when the fragment is.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                CompositionLocalProvider(LocalContext provides requireContext(),
                                         LocalActivity provides requireActivity(),
                                         LocalAppContainer provides appContainer
                ) {
                    val state = viewModel.startupState.observeAsState()
                    val isTv = appContainer.deviceInfo.type == DeviceType.TV
                    // Falls back to "UNK" when no version name is returned.
                    StartupContentView(isTv,CommonTools.appVersionName(requireContext()) ?: "UNK")
                    // Only the two update steps add an overlay. Any other step, or a null state
                    // before the first emission, shows just the base content.
                    when(state.value?.step) {
                        StartupViewModel.Step.UPDATE_APP_OPTIONAL -> UpdateAppOptionalComposable(
                            model = viewModel,
                            onBack = { viewModel.updateAppLater(requireActivity()) })
                        StartupViewModel.Step.UPDATE_APP_IMMEDIATE -> UpdateAppImmediateComposable(
                            model = viewModel,
                            onBack = { Runtime.getRuntime().exit(0) })
                        else -> {}
                    }

                    if (state.value?.state is StartupViewModel.State.ERROR) {
                        ErrorDialog(error = (state.value?.state as? StartupViewModel.State.ERROR)?.error,
                                    onRetry = { viewModel.retryStartup(requireActivity()) },
                                    onClose = {Runtime.getRuntime().exit(0)})
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume so the dialog window fills the screen with the app background. It
        // expects the dialog and its window to exist at this point.
        val lp = dialog!!.window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog!!.window!!.attributes = lp
        dialog!!.window!!.setBackgroundDrawableResource(R.color.main_background_color)
        isCancelable = false
    }

    // Suspends until the startup state reports STARTUP / FINISH
    @FARLoadData
    suspend fun loadData() {
        Log.v(TAG,"loadData()")
        suspendCoroutine<Unit> {
            // Stores the continuation before doStartup starts, so a FINISH reported during or
            // after that call can resume it.
            continuation = it
            Log.v(TAG,"viewModel.doStartup...")
            viewModel.doStartup(requireActivity())
        }
    }

    @FAROnPreLoadData
    fun onPreLoadData() {
        viewModel.startupState.observe(this) {
            Log.v(TAG,"StartupState = $it")
            // Relies on StartupState equality, so both step and state must match. For example,
            // STARTUP with ERROR does not resume loading; the error dialog's retry path handles
            // that case.
            if (it == StartupViewModel.StartupState(StartupViewModel.Step.STARTUP,StartupViewModel.State.FINISH)) {
                continuation?.resume( Unit )
                continuation = null
            }
        }
    }

    @FAROnPostLoadData
    fun onPostLoadData() {
        // Leaves the startup destination once loading has completed.
        findNavController().popBackStack()
    }
}

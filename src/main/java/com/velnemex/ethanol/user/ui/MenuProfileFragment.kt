/*
 * Shows the user profile menu as a full-screen dialog fragment, building either a TV or a phone
 * Compose screen from the same RegisterViewModel. onCreateDialog wraps back presses so the view
 * model can consume them first. onCreateView stores the NavController, may move the view model to
 * a requested step, and hosts the Compose content, which reads the current user from the injected
 * app container. onResume then stretches the dialog window to fill the screen and paints its
 * background.
 */
package com.velnemex.ethanol.user.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.ethanol.common.ui.components.TvComposeView
import com.velnemex.ethanol.common.ui.components.isRunningOnTV
import com.velnemex.ethanol.common.ui.components.LocalActivity
import com.velnemex.ethanol.common.ui.components.LocalAppContainer
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.viewmodel.NotificationsViewModel
import com.velnemex.ethanol.user.R
import com.velnemex.ethanol.user.ui.mobile.MenuProfile
import com.velnemex.ethanol.user.ui.mobile.RegisterViewModel
import com.velnemex.ethanol.user.ui.mobile.util.NavLoginHelper
import com.velnemex.ethanol.user.ui.mobile.util.UserAction
import com.velnemex.ethanol.user.ui.tv.MenuProfile
import com.velnemex.farkit.log.Log
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MenuProfileFragment @Inject constructor() : Hilt_MenuProfileFragment() {

    private val TAG = "MenuProfileFragment"
    /**
     * Hilt injects this before onCreateView; both UIs read its currentUser LiveData and receive it
     * through LocalAppContainer.
     */
    @Inject
    lateinit var appContainer: CommonSharedAppContainer
    /**
     * Assigned in onCreateView and handed to both Compose screens; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var navController: NavController
    /**
     * Scoped to this fragment, so the dialog's back handling and whichever Compose screen is shown
     * act on the same instance.
     */
    internal val viewModel by viewModels<RegisterViewModel>()

    private val notificationsViewModel: NotificationsViewModel by viewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Log.i("onCreate", "CongratulationFragment")

        return object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                // onEvent returns true when it handled the back action itself; only when it
                // returns false does the dialog get its default back behaviour.
                if (!viewModel.onEvent(context, UserAction.OnBack)) super.onBackPressed()
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // Resolved here rather than in a field initializer because the fragment must already be
        // attached to its navigation host.
        navController = findNavController()
        // A missing argument or a step name that getScreenInfo cannot resolve (null) leaves the
        // view model where it is; otherwise the view model lands on that step each time the view
        // is created.
        arguments?.getString("destinationStep")?.let { stepName ->
            NavLoginHelper.getScreenInfo(stepName)
                ?.let { step ->
                    viewModel.landTo(step)
                }
        }

        val ctx = requireContext()
        return if (ctx.isRunningOnTV()) {
            // TV version: focus handling
            TvComposeView(ctx).apply {
                // Lets the view accept the requestFocus call made below.
                isFocusable = true
                // Ties the composition to the fragment's view lifecycle, so it is disposed when
                // the view is destroyed even while the fragment lives on.
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
                )
                setContent {

                    // Recomposes whenever currentUser emits; before the first value it is null, so
                    // the name and photo arrive as null.
                    val aUser by appContainer.currentUser.observeAsState()
                    CompositionLocalProvider(
                        LocalContext provides requireContext(),
                        LocalActivity provides requireActivity(),
                        LocalAppContainer provides appContainer
                    ) {
                        AuvioTheme(true) {
                            // The view's focus flag is read inside remember, so it is taken once
                            // at first composition and kept across recompositions.
                            val hasFocus by remember { this@apply.hasFocus }
                            MenuProfile(
                                hasFocus,
                                viewModel,
                                aUser?.firstName,
                                aUser?.photoUrl,
                                navController
                            )
                        }
                    }
                }
                requestFocus()
            }
        } else {
            // Phone version (no focus decoration needed)
            ComposeView(ctx).apply {

                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
                )
                setContent {
                    val aUser by appContainer.currentUser.observeAsState()
                    CompositionLocalProvider(
                        LocalContext provides requireContext(),
                        LocalActivity provides requireActivity(),
                        LocalAppContainer provides appContainer
                    ) {
                        AuvioTheme(true) {
                            // The phone screen takes the email and app version name instead of the
                            // photo URL and focus flag.
                            MenuProfile(
                                viewModel,
                                aUser?.firstName,
                                aUser?.email,
                                navController,
                                CommonTools.appVersionName(context).toString()
                            )
                        }
                    }
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // dialog is null when the fragment is not shown as a dialog, and then nothing is changed.
        dialog?.let { dlg ->


            dlg.window!!.attributes = dlg.window!!.attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }
            // Replaces the default dialog background so the full-screen window shows the app's
            // main background colour.
            dlg.window!!.setBackgroundDrawableResource(R.color.main_background_color)
        }
    }
}

/*
 * Shows the log consent screen as a Compose dialog fragment whose state lives in the
 * activity-scoped RegisterViewModel. onCreateDialog builds a dialog that starts out non-cancelable
 * and has its own back handling. onCreateView sets up consent, watches the current user and
 * composes the content. Cancelability follows isDismissible each time the consent value changes.
 * The dialog closes when the current user becomes null or the content calls its dismiss callback.
 */
package com.velnemex.ethanol.user.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import base.BaseDialogFragment
import com.velnemex.ethanol.user.ui.mobile.RegisterViewModel
import com.velnemex.ethanol.user.ui.DialogContent
import container.AppContainer
import logging.Logger
import modal.ModalDialog

class LogConsentFragment : BaseDialogFragment() {

    /**
     * Scoped to the activity, so other screens using RegisterViewModel share this consent state.
     */
    private val registerViewModel: RegisterViewModel by activityViewModels()

    private lateinit var navController: NavController

    /**
     * Must be assigned before onCreateView runs; reading it earlier throws because it is lateinit.
     */
    lateinit var appContainer: AppContainer

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Logger.log("onCreate", "LogConsentFragment")
        val dialog = object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                // Back presses reach the view model only while it reports the dialog as not
                // dismissible. Otherwise the press is ignored.
                if (!registerViewModel.isDismissible()) {
                    registerViewModel.handleBackPressed()
                    super.onBackPressed()
                }
            }
        }
        // Starts non-cancelable. The LaunchedEffect in onCreateView updates this later.
        dialog.setCancelable(false)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        navController = findNavController()
        // Called before the content is composed, so getConsent holds its initial state for the
        // first composition.
        registerViewModel.initConsent()
        // This observer uses the fragment itself as lifecycle owner rather than the view
        // lifecycle.
        appContainer.currentUser()?.observe(this) {
            if (it == null) {
                dialog?.dismiss()
            }
        }
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                val consent by registerViewModel.getConsent().observeAsState()
                // Runs again on every new consent value, keeping cancelability in step with
                // isDismissible.
                LaunchedEffect(consent) {
                    dialog?.setCancelable(registerViewModel.isDismissible())
                }
                ModalDialog(true) {
                    Surface(
                        color = Color.Transparent,
                    ) {
                        DialogContent(registerViewModel) { dialog?.dismiss() }
                    }
                }
            }
        }
    }
}

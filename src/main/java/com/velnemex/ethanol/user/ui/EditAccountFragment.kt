/*
 * Shows the account-editing screen as a full-screen dialog. Its content is the Compose EditAccount
 * component, which gets the injected app container, the navigation controller and an
 * EditAccountViewModel. An optional "destinationStep" argument is resolved through NavLoginHelper
 * and handed to the RegisterViewModel before the content is built. The RegisterViewModel also gets
 * first say on back presses. onResume stretches the dialog window and sets its background, and the
 * FAR-annotated hooks only log.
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
import com.velnemex.ethanol.common.ui.components.EditAccount
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.viewmodel.EditAccountViewModel
import com.velnemex.ethanol.common.viewmodel.RemoveAccountViewModel
import com.velnemex.ethanol.user.R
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
class EditAccountFragment @Inject constructor(

) : Hilt_EditAccountFragment() {

    @Inject
    lateinit var appContainer: CommonSharedAppContainer
    /**
     * Assigned in onCreateView, so reading it before the view exists throws.
     */
    lateinit var navController: NavController

    private val TAG = "EditAccountFragment"
    /**
     * Each of these view models is scoped to this fragment through viewModels().
     */
    private val viewModel: RegisterViewModel by viewModels()
    private val removeAccountViewModel: RemoveAccountViewModel by viewModels()
    val editAccountViewModel: EditAccountViewModel by viewModels()


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Log.i("onCreate", "CongratulationFragment")

        val context = requireContext()
        // Built with the fragment's theme, so the dialog window takes that style.
        return object : Dialog(context, theme) {
            override fun onBackPressed() {
                // onEvent returning true means the view model handled OnBack itself; only on false
                // does the default back behaviour dismiss the dialog.
                if (!viewModel.onEvent(context, UserAction.OnBack)) super.onBackPressed()
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        navController = findNavController()
        // If the argument is absent, or getScreenInfo returns null for it, the view model is left
        // at its own starting step.
        val destinationStep = arguments?.getString("destinationStep")
        if (destinationStep != null) {
            val landToStep = NavLoginHelper.getScreenInfo(destinationStep)
            if (landToStep != null)
                viewModel.landTo(landToStep)

        }
        // The view model, and its form's states, are made here rather than inside the first
        // composition: states made in a composition's unapplied snapshot lose the profile that
        // setProfile writes from the IO thread meanwhile.
        val editAccountViewModel = editAccountViewModel
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not
            // when the view is detached, so it matches the view's lifetime.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(
                viewLifecycleOwner
            ))
            setContent {
                AuvioTheme(darkTheme = true){
                    // The transparent surface lets the window background set in onResume show
                    // through.
                    Surface(color = Color.Transparent){
                        EditAccount(
                            appContainer = appContainer,
                            navController = navController,
                            editAccountViewModel = editAccountViewModel,
                        )
                    }

                }

            }
        }
    }


    /**
     * @see [Fragment.onResume]
     */
    override fun onResume() {
        super.onResume()
        // Writing the attributes back to the window is what applies the new size; changing the
        // fields alone does not.
        dialog!!.window!!.attributes.also {
            it.width = ViewGroup.LayoutParams.MATCH_PARENT    // Use the full width.
            it.height = ViewGroup.LayoutParams.MATCH_PARENT    // Use the full height.
            dialog!!.window!!.attributes = it
        }
        dialog!!.window!!.setBackgroundDrawableResource(R.color.main_background_color)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }


    /**
     * None of these load or reload hooks does any work beyond logging under TAG.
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

    /**
     * It is suspending so it can be called as a reload step, though it returns at once.
     */
    @FARReloadData
    suspend fun reloadData() {
        Log.d(TAG, "reloadData()")
    }

    @FAROnPostReloadData
    fun onPostReloadData() {
        Log.d(TAG, "onPostReLoadData()")
    }

}

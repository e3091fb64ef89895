/*
 * Presents a full-screen TV dialog that invites the user to log in, drawing a Compose screen with
 * the login interstitial copywriting. Whether the user chooses to log in, closes it or backs out
 * from a top screen, appContainer.loginLater is set to true before navigating. The back key is
 * routed through handleBackAction, which first steps back between TV login screens held in the
 * view model. The annotated data-loading hooks only log.
 */
package com.velnemex.ethanol.user.ui.tv

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.ui.components.TVLoginScreen
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.user.R
import com.velnemex.ethanol.user.ui.mobile.RegisterViewModel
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
class LoginCentiveFragment @Inject constructor() : Hilt_LoginCentiveFragment() {

    /**
     * Injected container that supplies the copywriting text and holds the loginLater flag written
     * on each exit path.
     */
    @Inject
    lateinit var appContainer: CommonSharedAppContainer

    /**
     * Assigned in onCreateView, so goToLogin, close and handleBackAction must only run once the
     * view exists.
     */
    lateinit var navController: NavController
    private val TAG = "LoginCentiveFragment"

    /**
     * Fragment-scoped view model whose tvCurrentScreen decides what the back key does.
     */
    private val viewModel: RegisterViewModel by viewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog overrides onBackPressed so the system back key calls handleBackAction instead
        // of simply dismissing.
        return object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                handleBackAction()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        navController = findNavController()

        val composeView: ComposeView = ComposeView(requireContext()).apply {
            // Disposes the composition when the view lifecycle is destroyed, so a recreated view
            // starts with a fresh composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                AuvioTheme(true) {
                    Surface(color = Color.Transparent) {
                        // The login callback leads to goToLogin and the close callback to close,
                        // which both set loginLater first.
                        LoginCentiveTV(navController, appContainer.settings.copywriting.loginInterstitiel,
                            onLogin = {
                                goToLogin()
                            },
                            onClose = {
                                close()
                            })
                    }
                }
            }
        }
        return composeView
    }

    private fun goToLogin() {
        appContainer.loginLater = true
        navController.navigate(R.id.action_nav_login_tv_centive_to_nav_login)
    }

    private fun close() {
        appContainer.loginLater = true
        navController.navigateUp()
    }

    // Steps back through the TV login screens, leaving the dialog from any other screen
    fun handleBackAction() {
        // For example, back on PasswordScreen returns to EmailScreen, and back on
        // ResendEmailScreen returns to PasswordScreen. Any other screen sets loginLater and leaves
        // the dialog.
        when (viewModel.tvCurrentScreen.value) {
            is TVLoginScreen.PasswordScreen -> {
                viewModel.setTVCurrentScreen(TVLoginScreen.EmailScreen)
            }
            is TVLoginScreen.ResendEmailScreen -> {
                viewModel.setTVCurrentScreen(TVLoginScreen.PasswordScreen)
            }
            else -> {
                appContainer.loginLater = true
                navController.navigateUp()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The attributes are modified and then assigned back so the window fills the screen. This
        // runs in onResume, where the dialog and its window exist. The !! operators throw if
        // either is null.
        dialog!!.window!!.attributes = dialog!!.window!!.attributes.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT

            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        dialog!!.window!!.setBackgroundDrawableResource(R.color.main_background_color)
        Log.d(TAG, "onResume() ")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * The annotated load and reload hooks only write log lines.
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

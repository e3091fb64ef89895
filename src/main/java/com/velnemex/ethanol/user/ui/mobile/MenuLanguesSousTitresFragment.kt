/*
 * Shows the MenuLanguesSousTitresScreen composable as a full-screen dialog drawn with Jetpack
 * Compose. onCreateView looks up the navigation controller and passes it to the composable,
 * together with a LanguagesViewModel shared with the host activity. The composable's back action
 * navigates up. onResume resizes the dialog window to fill the screen and sets its background
 * colour. The annotated hooks only write debug log lines.
 */
package com.velnemex.ethanol.user.ui.mobile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.material.Surface
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.viewmodel.LanguagesViewModel
import com.velnemex.ethanol.user.R
import com.velnemex.farkit.log.Log
import com.velnemex.farkit.ui.FARLoadData
import com.velnemex.farkit.ui.FAROnPostLoadData
import com.velnemex.farkit.ui.FAROnPreLoadData
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MenuLanguesSousTitresFragment @Inject constructor() : Hilt_MenuLanguesSousTitresFragment() {

    @Inject
    lateinit var appContainer: CommonSharedAppContainer

    lateinit var navController: NavController
    private val TAG = MenuLanguesSousTitresFragment::class.java.simpleName
    /**
     * Scoped to the host activity, so every fragment of that activity that asks for it with
     * activityViewModels gets the same instance. It is created lazily on first read.
     */
    private val languagesViewModel: LanguagesViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must run before setContent, so that the composable and onBack find the lateinit property
        // initialised.
        navController = findNavController()



            return ComposeView(requireContext()).apply {
                // Disposes the composition when the fragment's view lifecycle is destroyed rather
                // than when the ComposeView detaches from its window.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))

                setContent {
                    AuvioTheme(darkTheme = true) {
                        Surface(
                            color = Color.Transparent
                        ) {
                            // onBack reads navController at call time, so a controller stored
                            // again by onResume is the one that navigates up.
                            MenuLanguesSousTitresScreen(languagesViewModel = languagesViewModel,
                                navController = navController, onBack = { navController.navigateUp() })
                        }
                    }
                }
            }




    }



    override fun onResume() {
        super.onResume()
        navController = findNavController()
        // Throws NullPointerException if the fragment has no dialog or the dialog has no window.
        // The edited params take effect only once they are assigned back to the window.
        val params: ViewGroup.LayoutParams = dialog!!.window!!.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog!!.window!!.attributes = params as WindowManager.LayoutParams
        dialog!!.window!!.setBackgroundDrawableResource(R.color.main_background_color)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Only forwards to the superclass.
        super.onActivityCreated(savedInstanceState)
    }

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

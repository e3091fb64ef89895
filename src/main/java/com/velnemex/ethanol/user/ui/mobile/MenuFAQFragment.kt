/*
 * Shows the FAQScreen composable as a full-screen dialog fragment drawn with Jetpack Compose.
 * onCreateView looks up the navigation controller and passes it to the composable, whose back
 * action navigates up. onResume then stretches the dialog window to fill the screen and sets its
 * background colour. The three annotated hooks only write debug log lines.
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
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.user.R
import com.velnemex.farkit.log.Log
import com.velnemex.farkit.ui.FARLoadData
import com.velnemex.farkit.ui.FAROnPostLoadData
import com.velnemex.farkit.ui.FAROnPreLoadData
import javax.inject.Inject

class MenuFAQFragment @Inject constructor() : DialogFragment() {

    /**
     * Set in onCreateView before the composable is built and set again on each onResume; reading
     * it before the first assignment throws UninitializedPropertyAccessException.
     */
    lateinit var navController: NavController
    private val TAG = MenuFAQFragment::class.java.simpleName


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        navController = findNavController()

        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed when the
            // view is destroyed, not when the ComposeView leaves its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))

            setContent {
                AuvioTheme(darkTheme = true) {
                    Surface(
                        color = Color.Transparent
                    ) {
                        // The onBack lambda reads navController only when it runs, so it uses the
                        // value last stored by onResume.
                        FAQScreen(navController = navController, onBack = { navController.navigateUp() })
                    }
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()
        navController = findNavController()
        // Needs a dialog with a window; if either is null, the !! throws NullPointerException. The
        // attributes are edited and then assigned back, and that assignment is what makes the
        // window apply the new size.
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

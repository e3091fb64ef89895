/*
 * Shows the legal information screen as a full-screen dialog drawn with Compose. onCreateView
 * takes the nav controller and the legal data from the injected app container, then builds a
 * ComposeView that renders InfoLegales only when that data is non-null. onResume then resizes the
 * dialog window. The three annotated load hooks only log.
 */
package com.velnemex.ethanol.user.ui.mobile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.repository.auvio.data.Legals
import com.velnemex.ethanol.user.R
import com.velnemex.farkit.log.Log
import com.velnemex.farkit.ui.FARLoadData
import com.velnemex.farkit.ui.FAROnPostLoadData
import com.velnemex.farkit.ui.FAROnPreLoadData
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class InformationsLegalesFragment @Inject constructor() : Hilt_InformationsLegalesFragment() {
    private val TAG = "InformationsLegalesFragment"

    @Inject
    lateinit var appContainer: CommonSharedAppContainer
    lateinit var navController: NavController
    /**
     * Read once in onCreateView; when null, the surface stays empty instead of showing
     * InfoLegales.
     */
    private var content: Legals? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        navController = findNavController()
        content = appContainer.settings.menuLegals
        return ComposeView(requireContext()).apply {
            // Disposes the composition with the view lifecycle, so it is torn down along with the
            // fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                AuvioTheme(true) {
                    Surface(
                        color = Color.Transparent
                    ) {
                        content?.let { InfoLegales(it, navController) }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Stretch the dialog window to fill the screen
        val params = dialog!!.window!!.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog!!.window!!.attributes = params
        // The transparent Surface lets this window colour show behind the content.
        dialog!!.window!!.setBackgroundDrawableResource(R.color.main_background_color)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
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

/*
 * Hosts Compose content in a fragment. onCreateView records the navigation controller, then
 * returns a ComposeView whose composition is disposed when the fragment's view lifecycle ends. The
 * composition is therefore released with the view, even while the fragment itself stays alive.
 */
package com.velnemex.ethanol.user.ui.tv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.velnemex.ethanol.common.CommonSharedAppContainer
import javax.inject.Inject

class PortabilityTvFragment @Inject constructor() : Fragment() {

    /**
     * Filled by injection after construction; reading it earlier throws because it is lateinit.
     */
    @Inject
    lateinit var appContainer: CommonSharedAppContainer
    private val TAG = "PortabilityTvFragment"
    private var navController: NavController? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        navController = findNavController()
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {

            }
        }
    }

}

/*
 * Shows the premium offer page as Compose content inside a fragment, storing the navigation
 * controller before building the view.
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

class PremiumOfferFragment @Inject constructor() : Fragment() {

    /**
     * Set by injection after construction; as a lateinit property it throws if read before that.
     */
    @Inject
    lateinit var appContainer: CommonSharedAppContainer
    private val TAG = "PremiumOfferFragment"
    private var navController: NavController? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        navController = findNavController()
        return ComposeView(requireContext()).apply {
            // Tying disposal to the view lifecycle releases the composition when the view is
            // destroyed, even if the fragment remains on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            // The premium page in the dark theme, on a transparent surface.
            setContent(content = ComposableSingletonsPremiumOfferFragmentKt.lambda3)
        }
    }

}

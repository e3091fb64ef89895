/*
 * Inflates the main layout in a bare FragmentActivity and checks the navigation graph its
 * NavHostFragment hosts: the start destination, a deep link and the startup destination.
 */
package com.velnemex.ethanol.mobile

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.velnemex.farkit.ui.FARFragmentNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {

    @Test
    fun mainLayoutHostsTheNavigationGraphThatStartsOnThePage() {
        // setup() takes the activity through create, start and resume before the layout is set.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setContentView(R.layout.activity_main)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

        // MainActivity's navigator for the graph's farkit_fragment destinations.
        host.navController.navigatorProvider.addNavigator(
            "farkit_fragment", FARFragmentNavigator(activity, host.childFragmentManager, R.id.nav_host_fragment)
        )
        // The navigator has to be registered before this point, because the inflater asks the
        // provider for a navigator for each destination type and fails on the farkit_fragment
        // destinations otherwise.
        val graph = host.navController.navInflater.inflate(R.navigation.navigation)

        assertEquals(R.id.nav_page, graph.startDestinationId)
        // hasDeepLink matches the Uri against the graph's deep-link patterns; here it is a page
        // path under the app's scheme.
        assertTrue(graph.hasDeepLink(Uri.parse("auvio://page/home")))
        assertTrue(graph.findNode(R.id.navigation_startup) != null)
    }
}

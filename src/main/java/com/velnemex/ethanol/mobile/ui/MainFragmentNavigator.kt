/*
 * A fragment navigator, registered under the name farkit_fragment, that places destinations in
 * R.id.nav_host_fragment through FARFragmentNavigator and sets the enter, exit and pop animations
 * on each fragment transaction.
 */
package com.velnemex.ethanol.mobile.ui

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import com.velnemex.ethanol.mobile.R
import com.velnemex.farkit.ui.FARFragmentNavigator

@Navigator.Name("farkit_fragment")
class MainFragmentNavigator(
    val activity: MainActivity,
    fragmentManager: FragmentManager
) : FARFragmentNavigator(
    activity,
    fragmentManager,
    R.id.nav_host_fragment,
) {

    /**
     * Chooses the four animation resources: the app defaults when navOptions is null, otherwise
     * the values in navOptions as given.
     */
    override fun setCustomTransactionAnimations(
        ft: FragmentTransaction,
        navOptions: NavOptions?
    ) {
        // Without nav options, fall back to the default navigation animations; -1 means "no animation".
        val enterAnim = if (navOptions == null) R.anim.nav_enter_anim else navOptions.enterAnim
        val exitAnim = if (navOptions == null) R.anim.nav_exit_anim else navOptions.exitAnim
        val popEnterAnim =
            if (navOptions == null) R.anim.nav_pop_enter_anim else navOptions.popEnterAnim
        val popExitAnim = if (navOptions == null) R.anim.nav_pop_exit_anim else navOptions.popExitAnim
        // If all four values are -1, setCustomAnimations is never called and the transaction keeps
        // its animations; otherwise each -1 becomes 0, which FragmentTransaction treats as no
        // animation for that slot. For example, enter set to a resource and the other three at -1
        // gives (enter, 0, 0, 0).
        if (enterAnim != -1 || exitAnim != -1 || popEnterAnim != -1 || popExitAnim != -1) {
            ft.setCustomAnimations(
                if (enterAnim == -1) 0 else enterAnim,
                if (exitAnim == -1) 0 else exitAnim,
                if (popEnterAnim == -1) 0 else popEnterAnim,
                if (popExitAnim == -1) 0 else popExitAnim
            )
        }
    }


}

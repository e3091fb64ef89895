/*
 * Keeps a deque of destination ids beside the FragmentManager's back stack, with the rule that the
 * manager holds one entry fewer than the deque, because the first destination is committed without
 * addToBackStack. navigate replaces the container's fragment and pushes an id, and popBackStack
 * pops the matching named entry. The listener trims the deque when the manager pops by itself, and
 * onSaveState and onRestoreState carry the deque across recreation.
 */
package com.velnemex.farkit.ui

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.NavigatorState
import androidx.navigation.fragment.FragmentNavigator
import java.util.ArrayDeque

/**
 * Shows each destination's fragment in [containerId], one fragment back-stack entry per
 * destination, and lets subclasses choose the transaction's animations through
 * [setCustomTransactionAnimations].
 */
@Navigator.Name("fragment")
open class FARFragmentNavigator(
    private val context: Context,
    private val fragmentManager: FragmentManager,
    private val containerId: Int,
) : Navigator<FragmentNavigator.Destination>() {

    private val backStack = ArrayDeque<Int>()

    override fun createDestination(): FragmentNavigator.Destination = FragmentNavigator.Destination(this)

    override fun onAttach(state: NavigatorState) {
        super.onAttach(state)
        // The back key pops the fragment manager's own back stack (its callback comes before the
        // navigation's); the navigation's entries follow it, as FragmentNavigator's do.
        fragmentManager.addOnBackStackChangedListener {
            // Runs after any manager pop. For example, with deque [A, B, C] and 2 manager entries,
            // a back press leaves 1 entry; since 1 < 2, C is removed and the last navigation entry
            // is popped. The loop covers multi-entry pops and never removes the root.
            while (backStack.size > 1 && fragmentManager.backStackEntryCount < backStack.size - 1) {
                backStack.removeLast()
                state.backStack.value.lastOrNull()?.let { state.pop(it, false) }
            }
        }
    }

    @Deprecated("Called by Navigator.navigate(entries, navOptions, navigatorExtras)")
    override fun navigate(
        destination: FragmentNavigator.Destination,
        args: Bundle?,
        navOptions: NavOptions?,
        navigatorExtras: Extras?,
    ): NavDestination? {
        // A commit after state is saved would throw. Returning null tells the navigation that
        // nothing was navigated to.
        if (fragmentManager.isStateSaved) {
            return null
        }
        var className = destination.className
        // A leading dot means the name is relative to the app, so it is prefixed with
        // context.packageName.
        if (className[0] == '.') {
            className = context.packageName + className
        }
        val fragment = fragmentManager.fragmentFactory.instantiate(context.classLoader, className)
        fragment.arguments = args
        val ft = fragmentManager.beginTransaction()
        setCustomTransactionAnimations(ft, navOptions)
        ft.replace(containerId, fragment)
        ft.setPrimaryNavigationFragment(fragment)
        // The first destination is the container's root and is not added to the back stack.
        if (backStack.isNotEmpty()) {
            // The name is the new destination's 1-based position and id; for example, the second
            // destination with id 7 is named "2-7". popBackStack rebuilds the same name from the
            // deque to find it.
            ft.addToBackStack(backStackName(backStack.size + 1, destination.id))
        }
        if (navigatorExtras is FragmentNavigator.Extras) {
            for ((view, name) in navigatorExtras.sharedElements) {
                ft.addSharedElement(view, name)
            }
        }
        ft.setReorderingAllowed(true)
        ft.commit()
        // The id is pushed only after commit, so the saved-state return above leaves the deque
        // unchanged.
        backStack.add(destination.id)
        return destination
    }

    @Deprecated("Called by Navigator.popBackStack(popUpTo, savedState)")
    override fun popBackStack(): Boolean {
        if (backStack.isEmpty() || fragmentManager.isStateSaved) {
            return false
        }
        if (backStack.size > 1) {
            // The root has no manager entry, so popping it only trims the deque. Inclusive popping
            // removes the named entry itself along with any entries above it.
            fragmentManager.popBackStack(
                backStackName(backStack.size, backStack.peekLast()!!),
                FragmentManager.POP_BACK_STACK_INCLUSIVE,
            )
        }
        backStack.removeLast()
        return true
    }

    /**
     * Sets the transaction's animations from [navOptions]; -1 means "no animation".
     */
    open fun setCustomTransactionAnimations(ft: FragmentTransaction, navOptions: NavOptions?) {
        val enterAnim = navOptions?.enterAnim ?: -1
        val exitAnim = navOptions?.exitAnim ?: -1
        val popEnterAnim = navOptions?.popEnterAnim ?: -1
        val popExitAnim = navOptions?.popExitAnim ?: -1
        // A value of -1 marks an unset slot. If any slot is set, the unset ones become 0, meaning
        // no animation: enter alone as (a, -1, -1, -1) gives (a, 0, 0, 0). If every slot is unset,
        // the transaction keeps its defaults.
        if (enterAnim != -1 || exitAnim != -1 || popEnterAnim != -1 || popExitAnim != -1) {
            ft.setCustomAnimations(
                maxOf(enterAnim, 0),
                maxOf(exitAnim, 0),
                maxOf(popEnterAnim, 0),
                maxOf(popExitAnim, 0),
            )
        }
    }

    override fun onSaveState(): Bundle = Bundle().apply {
        putIntArray(KEY_BACK_STACK_IDS, backStack.toIntArray())
    }

    override fun onRestoreState(savedState: Bundle) {
        // A bundle without the key leaves the current deque as it is; otherwise the saved ids
        // replace it in their saved order.
        savedState.getIntArray(KEY_BACK_STACK_IDS)?.let { ids ->
            backStack.clear()
            ids.forEach { backStack.add(it) }
        }
    }

    private fun backStackName(backStackIndex: Int, destId: Int) = "$backStackIndex-$destId"

    private companion object {
        const val KEY_BACK_STACK_IDS = "farkit:navigator:backStackIds"
    }
}

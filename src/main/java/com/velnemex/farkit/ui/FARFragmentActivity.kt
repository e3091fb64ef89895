package com.velnemex.farkit.ui

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.velnemex.farkit.extensions.invokeSuspend
import com.velnemex.farkit.log.Log
import java.lang.reflect.Method
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class FARFragmentActivity : FragmentActivity() {
    private val TAG = "FARFragmentActivity"

    private val fragmentLifecycleCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        private val alreadyResumedFragments = mutableSetOf<Fragment>()

        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            super.onFragmentResumed(fm, f)

            var loadData: Method? = null
            var onPreLoadData: Method? = null
            var onPostLoadData: Method? = null
            var reloadData: Method? = null
            var onPreReloadData: Method? = null
            var onPostReloadData: Method? = null

            // getMethods() returns only public methods, inherited ones included, in no fixed
            // order, so if several methods share an annotation, which one is used is arbitrary.
            for (method in f::class.java.methods) {
                // Checks all methods and stores the first annotated one of each kind.
                if (loadData == null && method.getAnnotation(FARLoadData::class.java) != null)
                    loadData = method

                if (onPreLoadData == null && method.getAnnotation(FAROnPreLoadData::class.java) != null)
                    onPreLoadData = method

                if (onPostLoadData == null && method.getAnnotation(FAROnPostLoadData::class.java) != null)
                    onPostLoadData = method

                if (reloadData == null && method.getAnnotation(FARReloadData::class.java) != null)
                    reloadData = method

                if (onPreReloadData == null && method.getAnnotation(FAROnPreReloadData::class.java) != null)
                    onPreReloadData = method

                if (onPostReloadData == null && method.getAnnotation(FAROnPostReloadData::class.java) != null)
                    onPostReloadData = method
            }

            // Pre and post callbacks alone trigger nothing; at least one loader is required.
            if (loadData != null || reloadData != null) {
                // Checks if it was already invoked the "loadData".
                if (alreadyResumedFragments.contains(f)) {
                    f.lifecycleScope.launch {
                        // Pre-load data callback invoked on Main-Thread.
                        onPreReloadData?.invoke(f)
                        withContext(Dispatchers.IO) {
                            // Checks if the launched Coroutine is not cancelled and f is added to View!
                            if (this@launch.isActive && f.isAdded) {
                                reloadData?.invokeSuspend(f)
                            }
                        }
                        // Post-load data callback on Main-Thread.
                        onPostReloadData?.invoke(f)
                    }
                } else {
                    f.lifecycleScope.launch {
                        // Pre-load data callback on Main-Thread.
                        onPreLoadData?.invoke(f)
                        withContext(Dispatchers.IO) {
                            // Checks if the launched Coroutine is not cancelled and is added to View!
                            if (this@launch.isActive && f.isAdded) {
                                loadData?.invokeSuspend(f)
                            }
                        }
                        // Post-load data callback on Main-Thread.
                        onPostLoadData?.invoke(f)

                        // Recorded only after the whole first load finishes, so a resume before
                        // then starts the load path again instead of reload, and a cancelled load
                        // never marks the fragment.
                        alreadyResumedFragments.add(f)
                    }
                }
            }
        }

        /**
         * Used to dispatch [FragmentManager.FragmentLifecycleCallbacks.onFragmentResumed] to the entire Children Fragment
         * hierarchy.
         *
         * @param fm The canonical reference to [FragmentManager],
         * @param f The [Fragment] instance reference.
         */
        private fun dispatchOnResume(fm: FragmentManager, f: Fragment) {
            onFragmentResumed(fm, f)
            try {
                // Dispatch to all Child-Fragments.
                f.childFragmentManager.fragments.forEach {
                    // Children are dispatched with the parent's manager, not their own
                    // childFragmentManager.
                    dispatchOnResume(fm, it)
                }
            } catch (ignored: Throwable) {
                Log.w(TAG, "dispatchOnResume, exception", ignored)
            }
        }

        override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
            super.onFragmentDestroyed(fm, f)

            // Dropping destroyed fragments keeps the set from holding them and lets a reused
            // instance load again.
            alreadyResumedFragments.remove(f)

            try {
                // Checks if it's an instance of DialogFragment.
                if (f is DialogFragment) {
                    // Closing a fragment shown as a dialog re-runs the resume handling, normally a
                    // reload, for the primary navigation fragment and all its children, once that
                    // one is resumed: one still being added (a link navigated to as the dialog
                    // closes) gets its first load from its own resume.
                    if (f.showsDialog) {
                        // Dispatch the onFragmentResumed() callback to the primary navigation Fragment hierarchy.
                        f.parentFragmentManager.primaryNavigationFragment?.takeIf { it.isResumed }?.let {
                            dispatchOnResume(fm, it)
                        }
                    }
                }
            } catch (ignored: Throwable) {
                Log.w(TAG, "onFragmentDestroyed, exception", ignored)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Recursive registration also delivers callbacks for nested child fragments.
        supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, true)
    }

    override fun onDestroy() {
        super.onDestroy()

        supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks)
    }
}

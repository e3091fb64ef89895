/*
 * Runs the player as a full-screen activity that hands launch parameters to its PlayerFragment.
 * onCreate registers a fragment lifecycle callback before inflating the layout. When any
 * PlayerFragment is created, the callback copies the asset id, content type and restart flag from
 * the launching intent onto it. onDestroy unregisters that callback.
 */
package com.velnemex.auvio.player

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.velnemex.ethanol.common.ui.RedBeePlayerHelper
import com.velnemex.farkit.log.Log
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PlayerActivity : Hilt_PlayerActivity() {

    /**
     * Receives fragment creation events for this activity's fragment manager, so values are set on
     * the fragment as soon as it is created rather than by the code that adds it.
     */
    private val fragmentLifecycleCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentCreated(
            fragmentManager: FragmentManager,
            fragment: Fragment,
            savedInstanceState: Bundle?
        ) {
            super.onFragmentCreated(fragmentManager, fragment, savedInstanceState)
            Log.v("PlayerActivity", "onFragmentCreated: $fragment")
            if (fragment is PlayerFragment) {
                // A missing extra leaves the fragment's current value untouched, but isRestart is
                // always overwritten and falls back to false.
                intent.getStringExtra("assetId")?.let { fragment.assetId = it }
                intent.getStringExtra("contentType")?.let { fragment.contentType = it }
                fragment.isRestart = intent.getBooleanExtra("isRestart", false)
                Log.i(
                    RedBeePlayerHelper.TAG,
                    "onFragmentCreated: ${fragment.assetId} ${fragment.contentType} ${fragment.isRestart}"
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registering before setContentView lets the callback see fragments created while the
        // layout inflates; passing true also reports fragments nested inside child fragment
        // managers.
        supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, true)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        actionBar?.hide()
        setContentView(R.layout.auvio_fullscreen_activity)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the same callback object registered in onCreate, so the fragment manager no
        // longer holds a reference to it.
        supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks)
    }
}

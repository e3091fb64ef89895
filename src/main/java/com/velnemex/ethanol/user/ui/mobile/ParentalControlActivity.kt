/*
 * Hosts the parental control dialog: every onCreate, including recreation after configuration
 * changes, shows a new ParentalControlFragment under the tag parentalControlFragment.
 */
package com.velnemex.ethanol.user.ui.mobile

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.velnemex.ethanol.user.ui.ParentalControlFragment

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ParentalControlActivity : Hilt_ParentalControlActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dialogFragment = ParentalControlFragment()
        dialogFragment.show(supportFragmentManager, "parentalControlFragment")
    }
}

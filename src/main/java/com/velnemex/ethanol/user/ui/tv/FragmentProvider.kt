package com.velnemex.ethanol.user.ui.tv

import androidx.fragment.app.Fragment

/**
 * FragmentProvider returns the given Fragment.
 *
 * @param fragment The Fragment to be returned.
 */
class FragmentProvider(private val fragment: Fragment): () -> Fragment {
    /**
     * Always returns the exact instance given to the constructor.
     */
    override fun invoke(): Fragment {
        return fragment
    }
}

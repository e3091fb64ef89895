package com.velnemex.ethanol.user.ui.tv

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * ViewModelStoreProvider is a function that produces a [ViewModelStore] based on a
 * [ViewModelStoreOwner].
 *
 * @param ownerProducer A function that produces a [ViewModelStoreOwner].
 */
class ViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    /**
     * The owner producer runs on every call, so the store comes from whichever owner it returns at
     * that moment.
     */
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}

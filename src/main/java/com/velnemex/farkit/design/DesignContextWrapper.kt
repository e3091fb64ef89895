package com.velnemex.farkit.design

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater

/**
 * This context wrapper is used to wrap the context of an activity.<br>
 * With this, when the [DesignLayoutInflater] is used to inflate a view, we will perform design customizations.<br>
 */
class DesignContextWrapper(context: Context, private val designManager: DesignManager) : ContextWrapper(context) {
    /**
     * Created lazily, once per wrapper, so every request for the inflater service returns the same
     * instance.
     */
    private val designLayoutInflater: DesignLayoutInflater by lazy {
        // baseContext, not this, because LayoutInflater.from() calls getSystemService() and would
        // re-enter this lazy initializer.
        DesignLayoutInflater(LayoutInflater.from(baseContext), this, designManager, false)
    }
    
    /**
     * The system can use this method to get access to the [LayoutInflater] instance.
     * If the user asks for [Context.LAYOUT_INFLATER_SERVICE], then we return a [DesignLayoutInflater] instead.
     *
     * @param name name of the service to get
     */
    override fun getSystemService(name: String): Any? {
        // Only the inflater service is replaced; every other service comes from the wrapped
        // context.
        if (Context.LAYOUT_INFLATER_SERVICE == name) {
            return designLayoutInflater
        }
        return super.getSystemService(name)
    }
}

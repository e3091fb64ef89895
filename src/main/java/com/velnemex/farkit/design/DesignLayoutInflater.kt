package com.velnemex.farkit.design

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import org.xmlpull.v1.XmlPullParser
import java.lang.reflect.Field

private const val DEBUG = false
internal const val TAG = "DesignLayoutInflater"

/**
 * When views are created, we add some attributes.<br>
 * You can see all of them when creating a design.<br>
 */
internal fun applyAttributesToView(view: View?, designManager: DesignManager, attrs: AttributeSet?): View? {
    // A null view or null attributes pass through unchanged.
    if (view == null || attrs == null) return view

    // Attributes are matched by name alone, whatever their namespace.
    for (i in 0 until attrs.attributeCount) {
        when (attrs.getAttributeName(i)) {
            "farDesignColor" -> {
                if (view is TextView) {
                    // farDesignColor sets a dynamic text color on a TextView.
                    // If no plain color is found, view.default.textColor and view.selected.textColor
                    // are applied as a ColorStateList.

                    // Default case
                    attrs.getAttributeValue(i).let { designManager.getColor(it) }?.let {
                        view.setTextColor(it)
                    } ?: run { // Handling the default and selected case
                        val default = designManager.getColor("${attrs.getAttributeValue(i)}.default.textColor")
                        val selected = designManager.getColor("${attrs.getAttributeValue(i)}.selected.textColor")
                        // Both colors must exist; with only one of them the text color is left
                        // unchanged.
                        if (default != null && selected != null) {
                            // If we have a default and selected one, we color the view using a ColorStateList
                            val colorStates = arrayOf(
                                intArrayOf(-android.R.attr.state_focused),
                                intArrayOf(android.R.attr.state_focused)
                            )
                            val colors = intArrayOf(default, selected)
                            val colorStateList = ColorStateList(colorStates, colors)
                            view.setTextColor(colorStateList)
                        }
                    }
                }
            }
            "farDesignIndeterminateTint" -> {
                if (view is ProgressBar) {
                    // Simple indeterminate tint manager for ProgressBar
                    attrs.getAttributeValue(i).let { designManager.getColor(it) }?.let {
                        // Tint lists need API 21; on older devices the attribute is ignored.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            view.indeterminateTintList = ColorStateList.valueOf(it)
                        }
                    }
                }
            }
            "farDesignTint" -> {
                if (view is ImageView) {
                    // Paint the image in the given color
                    attrs.getAttributeValue(i).let { designManager.getColor(it) }?.let {
                        // Tint lists need API 21; on older devices the attribute is ignored.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            view.imageTintList = ColorStateList.valueOf(it)
                        }
                    }
                }
            }
        }
    }

    return view
}

/**
 * Our own implementation of LayoutInflater.<br>
 * This implementation allows us to intercept view creation and dynamically style views.<br>
 */
class DesignLayoutInflater : LayoutInflater {
    private var mConstructorArgs: Field? = null
    private var setPrivateFactory = false
    private val designManager: DesignManager

    constructor(context: Context, designManager: DesignManager) : super(context) {
        this.designManager = designManager

        setUpLayoutFactories(false)
    }

    /**
     * Used by the wrapper context (cloned = false) and by cloneInContext() (cloned = true).
     */
    constructor(
        original: LayoutInflater, context: Context,
        designManager: DesignManager, cloned: Boolean
    ) : super(original, context) {
        this.designManager = designManager

        setUpLayoutFactories(cloned)
    }

    private fun setUpLayoutFactories(cloned: Boolean) {
        // A clone was built from an inflater whose factories are already wrapped, so it skips
        // wrapping.
        if (cloned) return

        // Assigning the property goes through the overridden setter, which wraps the existing
        // factory so its views also get design attributes.
        if (factory2 != null && factory2 !is Factory2Wrapper) {
            // calling setFactory2() will make a wrapper around this existing factory
            factory2 = factory2
        }
        if (factory != null && factory !is FactoryWrapper) {
            // calling setFactory() will make a wrapper around this existing factory
            factory = factory
        }
    }

    /**
     * The private factory is installed on the first inflate() call, and only once per inflater.
     */
    override fun inflate(parser: XmlPullParser, root: ViewGroup?, attachToRoot: Boolean): View {
        setPrivateFactoryInternal()
        return super.inflate(parser, root, attachToRoot)
    }

    @Throws(ClassNotFoundException::class)
    override fun onCreateView(viewContext: Context, parent: View?, name: String, attrs: AttributeSet?): View? {
        return super.onCreateView(viewContext, parent, name, attrs)
    }

    override fun cloneInContext(newContext: Context): LayoutInflater {
        // Clones keep the same DesignManager, so inflaters derived from it still apply design
        // attributes.
        return DesignLayoutInflater(this, newContext, designManager, true)
    }

    override fun setFactory(factory: LayoutInflater.Factory?) {
        // An already-wrapped factory is kept as is, so wrappers never nest.
        if (factory is FactoryWrapper) {
            super.setFactory(factory)
        } else {
            super.setFactory(FactoryWrapper(factory, this))
        }
    }

    override fun setFactory2(factory: LayoutInflater.Factory2?) {
        if (factory is Factory2Wrapper) {
            super.setFactory2(factory)
        } else {
            super.setFactory2(Factory2Wrapper(factory, this))
        }
    }

    private fun setPrivateFactoryInternal() {
        // Already tried to set the factory.
        if (setPrivateFactory) return

        // The private factory is only installed when the context itself is a Factory2; in both
        // cases the attempt is made once.
        if (context is LayoutInflater.Factory2) {
            val setPrivateFactoryMethod = ReflectionUtils.getMethod(LayoutInflater::class.java, "setPrivateFactory")
            // If the method cannot be found, inflation continues without the private factory.
            if (setPrivateFactoryMethod != null) {
                ReflectionUtils.invokeMethod(
                    this,
                    setPrivateFactoryMethod,
                    PrivateFactory2Wrapper(context as LayoutInflater.Factory2, this)
                )
            }
            setPrivateFactory = true
        } else {
            setPrivateFactory = true
        }
    }

    @Throws(ClassNotFoundException::class)
    protected override fun onCreateView(parent: View?, name: String, attrs: AttributeSet?): View? {
        return applyAttributesToView(onCreateView(name, attrs), designManager, attrs)
    }

    @Throws(ClassNotFoundException::class)
    protected override fun onCreateView(name: String, attrs: AttributeSet?): View? {
        var view: View? = null
        val prefixes = arrayOf(
            "android.widget.",
            "android.webkit.",
            ""
        )

        for (s in prefixes) {
            view = try {
                super.createView(name, s, attrs)
            } catch (e: ClassNotFoundException) {
                // In this case we want to let the base class take a crack
                // at it.
                continue
            }
        }

        // Fall back to the base implementation if no prefix matched.
        if (view == null) {
            view = super.onCreateView(name, attrs)
        }

        return applyAttributesToView(view!!, designManager, attrs)
    }

    private fun createCustomViewInternal(view: View?, name: String, viewContext: Context?, attrs: AttributeSet?): View? {
        // If no factory created the view and the name is fully qualified, we load the class
        // and inflate it ourselves, calling 'createView' rather than 'onCreateView'
        var viewMut = view
        if (viewMut == null && name.indexOf('.') > -1) {
            // Up to API 28, createView() takes the view's context from mConstructorArgs[0], so
            // viewContext is swapped in for the call and restored afterwards.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (mConstructorArgs == null) {
                    mConstructorArgs = ReflectionUtils
                        .getField(LayoutInflater::class.java, "mConstructorArgs")
                }

                val mConstructorArgs = this.mConstructorArgs!!
                val constructorArgsArr = (ReflectionUtils.getValue(mConstructorArgs, this) as Array<Any?>?)!!
                val lastContext = constructorArgsArr[0]
                constructorArgsArr[0] = viewContext
                ReflectionUtils.setValue(mConstructorArgs, this, constructorArgsArr)
                try {
                    viewMut = createView(name, null, attrs)
                } catch (e: ClassNotFoundException) {
                    // In this case we want to let the base class take a crack
                    // at it.
                } finally {
                    constructorArgsArr[0] = lastContext
                    ReflectionUtils.setValue(mConstructorArgs, this, constructorArgsArr)
                }
            } else {
                try {
                    viewMut = createView(name, null, attrs)
                } catch (e: Throwable) {
                    Log.w(TAG, "Error", e)
                }
            }
        }

        return viewMut
    }

    /**
     * Wraps a plain Factory so the views it returns also get design attributes; a null factory
     * yields null.
     */
    private class FactoryWrapper(val factory: LayoutInflater.Factory?, val inflater: DesignLayoutInflater) : LayoutInflater.Factory {
        override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
            return applyAttributesToView(factory?.onCreateView(name, context, attrs), inflater.designManager, attrs)
        }
    }

    private open class Factory2Wrapper(
        protected val factory: LayoutInflater.Factory2?,
        protected val inflater: DesignLayoutInflater
    ) : LayoutInflater.Factory2 {

        override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
            return applyAttributesToView(factory?.onCreateView(parent, name, context, attrs), inflater.designManager, attrs)
        }

        override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
            return applyAttributesToView(factory?.onCreateView(name, context, attrs), inflater.designManager, attrs)
        }
    }

    private class PrivateFactory2Wrapper(
        factory: LayoutInflater.Factory2?,
        inflater: DesignLayoutInflater
    ) : Factory2Wrapper(factory, inflater) {
        override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
            // If the wrapped factory returns no view, createCustomViewInternal() tries to create it.
            // We apply attributes to the returned view here.
            return applyAttributesToView(
                inflater.createCustomViewInternal(
                    factory?.onCreateView(parent, name, context, attrs),
                    name,
                    context,
                    attrs
                ), inflater.designManager, attrs
            )
        }

    }
}

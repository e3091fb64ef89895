package com.velnemex.farkit.design

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import org.json.JSONException
import org.json.JSONObject

/**
 * This class is used to get values from the design file.<br>
 */
@Suppress("unused")
class DesignManager(@Suppress("unused") private val context: Context) {

    /**
     * Same as calling init(bundle) after construction.
     */
    constructor(context: Context, bundle: Bundle) : this(context) {
        parseBundle(bundle)
    }

    @Throws(JSONException::class)
    constructor(context: Context, json: JSONObject) : this(context) {
        parseJson(json)
    }

    private val TAG = "DesignManager"
    /**
     * Flat map from dotted path to raw string, e.g. {"title": {"default": {"textColor":
     * "#FF0000"}}} becomes "title.default.textColor" -> "#FF0000".
     */
    private val values = mutableMapOf<String, String>()

    /**
     * Can be called again: existing paths are overwritten and the others are kept.
     */
    fun init(bundle: Bundle) {
        parseBundle(bundle)
    }
    
    @Throws(JSONException::class)
    fun init(json: JSONObject) {
        parseJson(json)
    }

    /**
     * In recursion this method is used by the bundle parser to keep track of the current path.
     */
    private fun parseBundle(bundle: Bundle, previousKey: String? = null) {
        for (key in bundle.keySet()) {
            // A top-level key has no prefix; nested keys are joined with dots, so a key that
            // itself contains a dot maps to the same path as a nested one.
            val newKey = if (previousKey != null) "$previousKey.$key" else key
            val value = bundle[key]
            if (value is Bundle) {
                parseBundle(value, newKey)
            } else if (value is String) {
                values[newKey] = value
            }
        }
    }

    /**
     * In recursion this method is used to keep track of the current parsing path.
     */
    @Throws(JSONException::class)
    private fun parseJson(json: JSONObject, previousKey: String? = null) {
        for (key in json.keys()) {
            val newKey = if (previousKey != null) "$previousKey.$key" else key
            val jsonAny = json[key]
            when (jsonAny) {
                is JSONObject -> parseJson(jsonAny, newKey)
                is String -> {
                    values[newKey] = jsonAny
                }
            }
        }
    }

    /**
     * This method lets you retrieve a color value from the design set.
     * It can be handled as an Int.
     * It returns null if no color is found at the provided path.
     *
     * @param path the path to your color
     * @return the color Int
     */
    fun getColor(path: String): Int? {
        val colorStr = values[path] ?: return null
        // A string that Color.parseColor() cannot parse counts as no colour.
        return try {
            Color.parseColor(colorStr)
        } catch (e: IllegalArgumentException) {
            null
        } catch (e: StringIndexOutOfBoundsException) {
            null
        }
    }

    /**
     * This method lets you tint a drawable with the color from the design.
     *
     * @param drawable the drawable you want to tint
     * @param path the path to your color
     * @return the colored drawable
     */
    fun tintDrawable(drawable: Drawable, path: String): Drawable {
        val tintColor = getColor(path) ?: return drawable // if the color is null, we return the original drawable
        // Create a new duplicate state for this drawable
        var coloredDrawable = drawable.constantState?.newDrawable()?.mutate()

        // Default tint
        coloredDrawable?.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)

        // With no constant state, the original drawable is returned untinted.
        if (coloredDrawable == null) coloredDrawable = drawable

        return coloredDrawable
    }
}

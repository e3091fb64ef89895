package com.velnemex.ethanol.common.ui

import com.velnemex.ethanol.common.R

/**
 * ImageLoaderImageFormat defines the name and the value of the image format.
 * @param placeholder: Placeholder to display when there is no image URL.
 * @param ratio: Represent the ratio (width / height) of the image.
 */
sealed class ImageLoaderImageFormat(internal val placeholder: Int, internal val ratio: Double) {
    /**
     * 16 / 9 ≈ 1.78, so the image is wider than tall.
     */
    object Still: ImageLoaderImageFormat(R.drawable.ph_horizontal, 16.0 / 9.0)
    /**
     * 3 / 4 = 0.75, so the image is taller than wide.
     */
    object Portrait: ImageLoaderImageFormat(R.drawable.ph_vertical, 3.0 / 4.0)
    /**
     * 0 names no drawable resource, so this format has no placeholder image.
     */
    object Square: ImageLoaderImageFormat(0, 1.0)
}

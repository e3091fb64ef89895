/*
 * Wraps an image URL in one of five size variants. It takes the aspect ratio from the first URL
 * path segment that holds two numbers split by any one character.
 */
package com.velnemex.ethanol.repository.auvio.data

import android.net.Uri

sealed class AuvioImage(val url: String) {
    private val regexAspectRatio = Regex("(\\d+).(\\d+)")
    /**
     * Worked out on first read, then cached for the instance.
     */
    val aspectRatio: ImageRatio by lazy {
        this.extractImageRatioFromUrl()
    }

    data class XS(private val link: String) : AuvioImage(link)
    data class S(private val link: String) : AuvioImage(link)
    data class M(private val link: String) : AuvioImage(link)
    data class L(private val link: String) : AuvioImage(link)
    data class XL(private val link: String) : AuvioImage(link)

    /**
     * For example, the segment "16x9" gives ImageRatio(16, 9). A number too large for Int becomes
     * -1, and if no segment matches the result is (-1, -1).
     */
    private fun extractImageRatioFromUrl(): ImageRatio =
        Uri.parse(url).pathSegments.mapNotNull {
            val matched = regexAspectRatio.find(it, 0)
            val groupValues = matched?.groupValues
            // whole match plus the two captured numbers
            if (groupValues?.size == 3) {
                ImageRatio(
                    width = groupValues[1].toIntOrNull() ?: -1,
                    height = groupValues[2].toIntOrNull() ?: -1
                )
            } else null
        }.firstOrNull() ?: ImageRatio(-1, -1)
}

/*
 * Models media categories as a sealed set of three fixed singletons plus Unknown, each printing
 * its display label through toString.
 */
package com.velnemex.ethanol.repository.auvio.data

sealed class MediaCategory(private val displayName: String) {
    object Series: MediaCategory("Série Corner")
    object Info: MediaCategory("Info")
    object Magazines: MediaCategory("Magazine")
    class Unknown(name: String = "Inconnu") : MediaCategory(name)

    companion object {
        /**
         * Matching is exact and case-sensitive: "Magazines" and "Magazine" both give Magazines,
         * and any other string, even empty, becomes a new Unknown(category).
         */
        fun parseCategory(category: String): MediaCategory {
            return when (category) {
                "Série Corner" -> Series
                "Info" -> Info
                "Magazines", "Magazine" -> Magazines
                else -> Unknown(category)
            }
        }
    }

    override fun toString() = displayName
}

/*
 * Models content age ratings as a closed set of singleton objects, each with a numeric level.
 * parseRating turns a rating string into one of these objects and toRatingString turns it back.
 * compareTo orders ratings by level, so ALL, at 99, ranks above CSA_18.
 */
package com.velnemex.ethanol.repository.auvio.data

sealed class ParentalRating(val level: Int) {
    object CSA_10 : ParentalRating(10)
    object CSA_12 : ParentalRating(12)
    object CSA_16 : ParentalRating(16)
    object CSA_18 : ParentalRating(18)
    object ALL : ParentalRating(99)

    companion object {

        /**
         * Parse a rating.
         *
         * @param[rating] The rating to parse.
         */
        fun parseRating(rating: String?): ParentalRating? {
            // Null and any unlisted string both give null. Matching is case-sensitive, so "ALL" is
            // not recognised.
            return when (rating) {
                "-10" -> CSA_10
                "-12" -> CSA_12
                "-16" -> CSA_16
                "-18" -> CSA_18
                "all" -> ALL
                else -> null
            }
        }
    }

    /**
     * Get the rating string.
     */
    fun toRatingString(): String {
        // This when needs no else branch because the class is sealed, so a new subclass must get a
        // branch here. For example, parseRating("-16") then toRatingString returns "-16" again.
        return when (this) {
            CSA_10 -> "-10"
            CSA_12 -> "-12"
            CSA_16 -> "-16"
            CSA_18 -> "-18"
            ALL -> "all"
        }
    }

    /**
     * Compares this rating with the specified rating for order.
     */
    operator fun compareTo(rating: ParentalRating): Int = level.compareTo(rating.level)
}

/*
 * Maps language codes to French display labels for audio tracks and subtitles, and maps labels
 * back to codes. Labels and codes sit in parallel lists. The code lookup reads the label lists by
 * fixed index, and the label lookup matches exact strings. Both lookups fall back to French when
 * nothing matches.
 */
package com.velnemex.ethanol.common.ui

import java.util.Locale

/**
 * Labels and codes of the video and subtitle languages
 */
object LanguageHelper {
    val DEFAULT_VIDEO_LANGUAGE = "Français"
    val DEFAULT_SUBTITLE_LANGUAGE = "Sous-titres désactivés"
    /**
     * Index i here pairs with index i of videoCodesLanguages. getLanguageByCode reads this list by
     * fixed index, so reordering it changes the labels that lookup returns.
     */
    val videoLabelsLanguages = listOf(
        DEFAULT_VIDEO_LANGUAGE, "Version originale", "Anglais",
        "Français (Audio description)"
    )
    /**
     * Pairs by index with subtitleCodesLanguages, and getLanguageByCode reads indexes 0 and 2
     * directly.
     */
    val subtitleLabelsLanguages = listOf(
        DEFAULT_SUBTITLE_LANGUAGE, "Français", "Français (Sourds et malentendants)",
        "Anglais"
    )
    val videoCodesLanguages = listOf("FR", "QAA", "EN", "QAD")
    /**
     * UNKNOWN means subtitles are off; it pairs with DEFAULT_SUBTITLE_LANGUAGE at index 0.
     */
    val subtitleCodesLanguages = listOf("UNKNOWN", "FR", "SE", "EN")

    @JvmStatic
    fun getLanguageByCode(code: String): LanguageItem {
        // Both sides are lowercased with Locale.ROOT, so case is ignored: "qaa" gives ("qaa",
        // "Version originale"). The returned code keeps the caller's casing, and any unmatched
        // code gives ("FR", "Français").
        val item: LanguageItem =
            when (code.lowercase(Locale.ROOT)) {
                "FR".lowercase(Locale.ROOT) -> LanguageItem(
                    code,
                    LanguageHelper.videoLabelsLanguages.get(0)
                )
                "EN".lowercase(Locale.ROOT) -> LanguageItem(
                    code,
                    LanguageHelper.videoLabelsLanguages.get(2)
                )
                "QAA".lowercase(Locale.ROOT) -> LanguageItem(
                    code,
                    LanguageHelper.videoLabelsLanguages.get(1)
                )
                "QAD".lowercase(Locale.ROOT) -> LanguageItem(
                    code,
                    LanguageHelper.videoLabelsLanguages.get(3)
                )
                "SE".lowercase(Locale.ROOT) -> LanguageItem(
                    code,
                    LanguageHelper.subtitleLabelsLanguages.get(2)
                )
                "UNKNOWN".lowercase(Locale.ROOT) -> LanguageItem(
                    code,
                    LanguageHelper.subtitleLabelsLanguages.get(0)
                )
                else -> LanguageItem("FR", videoLabelsLanguages.get(0))
            }
        return item
    }

    /**
     * "Français" and "Anglais" appear in both label lists and give the same code either way, so
     * the result does not show which list a label came from.
     */
    @JvmStatic
    fun getLanguageByLabel(label: String): LanguageItem {
        // The match is exact and case-sensitive. An unknown label gives ("FR", "Français").
        val item: LanguageItem =
            when (label) {
                "Français" -> LanguageItem("FR", label)
                "Français (Sourds et malentendants)" -> LanguageItem(
                    "SE",
                    label
                )
                "Sous-titres désactivés" -> LanguageItem("UNKNOWN", label)
                "Anglais" -> LanguageItem("EN", label)
                "Version originale" -> LanguageItem("QAA", label)
                "Français (Audio description)" -> LanguageItem("QAD", label)
                else -> LanguageItem("FR", videoLabelsLanguages.get(0))
            }
        return item
    }

    data class LanguageItem(val code: String, val label: String)
}

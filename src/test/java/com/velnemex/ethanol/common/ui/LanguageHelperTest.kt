package com.velnemex.ethanol.common.ui

import org.junit.Assert.assertEquals
import org.junit.Test

class LanguageHelperTest {

    @Test
    fun eachLabelGivesTheCodeItIsPairedWith() {
        LanguageHelper.videoLabelsLanguages.forEachIndexed { index, label ->
            assertEquals(label, LanguageHelper.videoCodesLanguages[index], LanguageHelper.getLanguageByLabel(label).code)
        }
        LanguageHelper.subtitleLabelsLanguages.forEachIndexed { index, label ->
            assertEquals(label, LanguageHelper.subtitleCodesLanguages[index], LanguageHelper.getLanguageByLabel(label).code)
        }
    }
}

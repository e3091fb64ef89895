/*
 * Checks that LanguageHelper's parallel label and code lists stay aligned: each label must look up
 * the code at the same index, and each code must survive a trip to its label and back.
 */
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

    @Test
    fun eachCodeComesBackFromItsLabel() {
        (LanguageHelper.videoCodesLanguages + LanguageHelper.subtitleCodesLanguages).forEach { code ->
            assertEquals(code, LanguageHelper.getLanguageByLabel(LanguageHelper.getLanguageByCode(code).label).code)
        }
    }
}

// Stand-in for the Smart AdServer instream SDK's ad rules: a rule holds for content whose duration, in
// seconds, lies between durationMin and durationMax (live content, of unknown duration, takes the
// first rule), and says which breaks the content gets: prerolls and postrolls (ad count, longest
// break in ms) and midrolls at percents (0-100) of the content's duration.
package com.smartadserver.android.instreamsdk.adrules

import com.smartadserver.android.instreamsdk.model.adbreak.SVSAdBreakType

class SVSAdRule(val durationMin: Long, val durationMax: Long, val data: Array<SVSAdRuleData>) {
    fun holdsFor(durationSeconds: Long): Boolean = durationSeconds in durationMin..durationMax
}

class SVSAdRuleData private constructor(
    val type: SVSAdBreakType,
    val instances: Int,
    val maxBreakDurationMs: Long,
    val percents: DoubleArray?,
) {
    companion object {
        @JvmStatic
        fun createPrerollAdRuleData(instances: Int, maxBreakDurationMs: Long) =
            SVSAdRuleData(SVSAdBreakType.PREROLL, instances, maxBreakDurationMs, null)

        @JvmStatic
        fun createMidrollAdRuleData(instances: Int, maxBreakDurationMs: Long, percents: DoubleArray?) =
            SVSAdRuleData(SVSAdBreakType.MIDROLL, instances, maxBreakDurationMs, percents)

        @JvmStatic
        fun createPostrollAdRuleData(instances: Int, maxBreakDurationMs: Long) =
            SVSAdRuleData(SVSAdBreakType.POSTROLL, instances, maxBreakDurationMs, null)
    }
}

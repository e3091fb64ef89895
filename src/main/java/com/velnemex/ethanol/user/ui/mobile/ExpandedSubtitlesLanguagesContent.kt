/*
 * Draws the expanded subtitle picker: one LanguageItemView per label in subtitleLanguages inside a
 * bordered box, then a validation button. The three State values are read during composition, so
 * Compose redraws this content when the selection or the validation flag changes. Taps flow back
 * only through languagesViewModel: an item posts its label as the selected subtitle language, and
 * the button asks the view model to store it.
 */
package com.velnemex.ethanol.user.ui.mobile

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.velnemex.ethanol.common.ui.LanguageHelper
import com.velnemex.ethanol.common.ui.theme.grey400
import com.velnemex.ethanol.common.viewmodel.LanguagesViewModel

/**
 * Expanded content of the subtitles section: the list of selectable
 * subtitle languages followed by the validation button.
 */
internal class ExpandedSubtitlesLanguagesContent(
    private val tabLayout: Boolean,
    private val subtitleLanguages: List<String>,
    private val currentSubtitleLanguage: State<String?>,
    private val selectedSubtitleLanguage: State<String?>,
    private val languagesViewModel: LanguagesViewModel,
    private val canValidateSubtitleLanguage: State<Boolean?>,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Padding comes before background, so the background fills only the area inside the 22dp
        // side insets.
        val columnModifier: Modifier = Modifier.fillMaxWidth().padding(start = 22.dp, end = 22.dp).background(Color(4279769112L))
        val arrangement = Arrangement.Top
        val alignment = Alignment.Start
        Column(columnModifier, arrangement, alignment) {
            Spacer(modifier = Modifier.height(16.dp))
            val border = Modifier.fillMaxWidth().border(BorderStroke(2.dp, grey400), RoundedCornerShape(5.dp))
            Box(border, Alignment.TopStart, false) {
                // With an empty subtitleLanguages list, this still draws the bordered box, holding
                // only its 34dp of vertical padding.
                Column(Modifier.fillMaxWidth().padding(top = 17.dp, bottom = 17.dp), Arrangement.Top, Alignment.Start) {
                    for (element in subtitleLanguages) {
                        // Labels are matched case-insensitively; a null selected value matches no
                        // item.
                        LanguageItemView(
                            item = LanguageHelper.getLanguageByLabel(element),
                            isActive = element.equals(
                                selectedSubtitleLanguage.value,
                                ignoreCase = true,
                            ),
                        ) {
                            // The label is posted to the view model as it appears in the list. The
                            // highlight moves only once selectedSubtitleLanguage reflects the new
                            // value.
                            languagesViewModel.selectedSubtitlesLanguge.postValue(element)
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(20.dp))
            // The button is 200dp wide in the tab layout and full width otherwise. It is enabled
            // only when the flag is exactly true, so a null value disables it like false.
            AuvioUserValidationButton(
                if (tabLayout) Modifier.width(200.dp) else Modifier.fillMaxWidth(),
                "Valider",
                canValidateSubtitleLanguage.value ==
                        true,
            ) { languagesViewModel.storeSubtitleLanguage() }
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

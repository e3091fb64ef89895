/*
 * Draws the expanded body of the video language section as one Compose column: a bordered list of
 * language rows, then a validation button. Selecting and storing are both handed to the same
 * languagesViewModel through action objects. Because selectedVideoLanguage and
 * canValidateVideoLanguage are read as State values during composition, a change to either
 * recomposes the highlight and the button state.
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

// Expanded content of the video language section: the selectable languages and the validation button.
internal class ExpandVideoLanguagesContent(
    private val tabLayout: Boolean,
    private val videoLanguages: List<String>,
    private val currentVideoLanguage: State<String>,
    private val selectedVideoLanguage: State<String>,
    private val languagesViewModel: LanguagesViewModel,
    private val canValidateVideoLanguage: State<Boolean?>,
) {
    /**
     * As an operator extension on AnimatedVisibilityScope, an instance is called like a function,
     * and only where that scope is the receiver, such as inside the content lambda of
     * AnimatedVisibility.
     */
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // Padding comes before background in the chain, so the dark fill is drawn inside the 22dp
        // side insets and not under them.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 22.dp, end = 22.dp)
                .background(Color(0xFF181818)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Keeps a 16dp gap between whatever sits above this section and the bordered list.
            Spacer(modifier = Modifier.height(16.dp))
            // The 2dp grey border follows a 5dp rounded shape. The modifier does not clip, so the
            // rows are not cut to that shape.
            Box(
                modifier = Modifier.fillMaxWidth()
                    .border(BorderStroke(2.dp, grey400), RoundedCornerShape(5.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(top = 17.dp, bottom = 17.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Rows follow the order of videoLanguages. The highlight compares the raw label,
                    // ignoring case, with the selection; a click selects the item's label.
                    videoLanguages.forEach {
                        // The label is turned into the LanguageItem the row displays. The raw
                        // label is still used for the highlight comparison.
                        val language = LanguageHelper.getLanguageByLabel(it)
                        LanguageItemView(
                            item = language,
                            isActive = it.equals(selectedVideoLanguage.value, true),
                            onItemClick = SelectVideoLanguageAction(languagesViewModel))
                    }
                }
            }
            // The button below counts a null canValidateVideoLanguage as inactive, because only an
            // exact true enables it.
            Spacer(modifier = Modifier.height(20.dp))
            // On tab layout the button keeps a fixed 200dp width; otherwise it spans the column.
            // It stores only the video language selection.
            AuvioUserValidationButton(
                modifier = if (tabLayout) Modifier.width(200.dp)
                else Modifier.fillMaxWidth(),
                text = "Valider",
                isActive = canValidateVideoLanguage.value == true,
                onClick = StoreVideoLanguageAction(languagesViewModel)
            )
            // Leaves 20dp of room below the button, matching the gap above it.
            Spacer(modifier = Modifier.height(20.dp))
        }
    }

}

/*
 * Renders a settings screen where the user picks a default video language and a default subtitle
 * language, plus a third collapsible section for subtitle style. The top-level composable observes
 * LanguagesViewModel LiveData as Compose State and passes those states to three section
 * composables. Each section is a card whose header toggles expansion through a view-model call and
 * whose body animates in and out. Selection, validation and expansion live in the view model: the
 * UI only reads the current, selected, can-validate and expanded values and calls the update
 * methods. A green-bordered confirmation message appears under the sections while the view model's
 * store-message flag is true.
 */
package com.velnemex.ethanol.user.ui.mobile

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.ethanol.common.ui.LanguageHelper
import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.ui.theme.yellow500
import com.velnemex.ethanol.common.viewmodel.LanguagesViewModel
import com.velnemex.ethanol.user.R

/**
 * Builds the screen from a fixed black top bar and a scrolling column of sections. onBack is wired
 * only to the back arrow in the top bar.
 */
@Composable
fun MenuLanguesSousTitresScreen(languagesViewModel: LanguagesViewModel, navController: NavController, onBack: () -> Unit) {
    val isTabletResponsiveness = CommonTools.isTabletLayout()
    val isLandscape = CommonTools.isLandscapeLayout()
    // True when the device is a tablet or in landscape. It only chooses the outer 24dp padding;
    // the content width below depends on the tablet flag alone.
    val isTabletResponsivenessAndLanscapeResponsiveness = isTabletResponsiveness || isLandscape
    val sectionsSpacing = 10.dp
    // These label lists are passed unchanged to the section bodies, which build one row per label.
    val labelsVideoLanguages = LanguageHelper.videoLabelsLanguages
    val labelsSubtitleLanguages = LanguageHelper.subtitleLabelsLanguages
    // With an initial value, observeAsState yields the LanguageHelper default until the LiveData
    // first emits, so the header labels always have a string to look up.
    val currentVideoLanguage =
        languagesViewModel.currentVideoLanguage.observeAsState(LanguageHelper.DEFAULT_VIDEO_LANGUAGE)
    val currentSubtitleLanguage =
        languagesViewModel.currentSubtitlesLanguage.observeAsState(LanguageHelper.DEFAULT_SUBTITLE_LANGUAGE)
    val selectedVideoLanguage =
        languagesViewModel.selectedVideoLanguage.observeAsState(LanguageHelper.DEFAULT_VIDEO_LANGUAGE)
    val selectedSubtitleLanguage =
        languagesViewModel.selectedSubtitlesLanguge.observeAsState(LanguageHelper.DEFAULT_SUBTITLE_LANGUAGE)
    // Observed without an initial value, this state holds null until the view model emits. The
    // sections compare these states with == true, so null counts as not validatable or collapsed.
    val canValidateVideoLanguage = languagesViewModel.canValidateVideoLanguage.observeAsState()
    // Defaults to false, so the confirmation message stays hidden until the view model sets the
    // flag.
    val isStoreMessage = languagesViewModel.isStoreMessage.observeAsState(false)
    val canValidateSubtileLanguage = languagesViewModel.canValidateSubtitleLanguage.observeAsState()
    val isVideoSectionExpended = languagesViewModel.isVideoSectionExpended.observeAsState()
    val isSubtileSectionExpended = languagesViewModel.isSubtitleSectionExpended.observeAsState()
    val isStyleSubtileSectionExpended = languagesViewModel.isStyleSubtitleSectionExpended.observeAsState()
    // May be null until the view model posts a message; it is read only inside the confirmation
    // view.
    val saveConfirmationMessage = languagesViewModel.saveConfirmationMessage.observeAsState()
    // The whole screen is given darkTheme = false, while the validation button further down wraps
    // itself in darkTheme = true.
    AuvioTheme(darkTheme = false) {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // The scroll state is remembered, so it keeps its position across the recompositions
            // the observed states trigger. On tablet or landscape the column is inset 24dp on
            // every side.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .align(Alignment.TopCenter)
                    .padding(if (isTabletResponsivenessAndLanscapeResponsiveness) 24.dp else 0.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Top bar with a fixed 64dp height. The Box stacks the two Rows inside it, so the
                // back button and the centred title occupy the same area.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(64.dp)
                        .background(Color.Black),
                    contentAlignment = Alignment.TopStart
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // This 10dp spacer plus the button's own 15dp start padding places the
                        // arrow 25dp from the edge.
                        Spacer(modifier = Modifier.width(10.dp))
                        BackActionButton(onBack = onBack)
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {

                        // The 55dp side padding keeps the single-line, centred title clear of the
                        // back arrow. The arrow ends near 49dp (a 25dp offset plus the default
                        // 24dp icon), so a long title is ellipsized before it can overlap.
                        Text(
                            text = "Langues & Sous-titres",
                            fontSize = 16.sp,
                            color = yellow500,
                            modifier = Modifier.padding(start = 55.dp, end = 55.dp),
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = montserratFonts,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }

                }
                // Sets the content width. On tablets the column fills the width minus 110dp on
                // each side, so an 800dp-wide column leaves 580dp. Otherwise it is a fixed 414dp
                // column, centred by the parent's horizontal alignment.
                Column(
                    modifier = if (isTabletResponsiveness)
                        Modifier
                            .fillMaxWidth()
                            .padding(start = 110.dp, end = 110.dp) else if (isTabletResponsiveness && !isLandscape) Modifier.fillMaxWidth()
                    else {
                        Modifier.width(414.dp)
                    },
                    horizontalAlignment = Alignment.Start,
                ) {
                    Spacer(modifier = Modifier.height(12.dp))
                    Row(
                        modifier = Modifier.padding(start = 15.dp,end=15.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // An 84dp illustration sits beside a heading that can wrap to three lines
                        // before being ellipsized.
                        Image(
                            painter = painterResource(id = R.drawable.icon_langues_soustitres),
                            contentDescription = "control",
                            modifier = Modifier.size(84.dp)
                        )
                        Text(
                            text = "Configurer la langue et les sous-titres par défaut de vos vidéos",
                            fontSize = 21.sp,
                            color = Color.White,
                            modifier = Modifier.padding(start=12.dp),
                            fontWeight = FontWeight.Medium,
                            fontFamily = montserratFonts,
                            maxLines = 3,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                    Spacer(modifier = Modifier.height(20.dp))
                    // Explanatory note in light grey, indented 20dp to line up with the section
                    // header text, which sits 10dp card padding plus 20dp row padding in.
                    Text(
                        text = "Ces réglages s'appliqueront si la langue et les sous-titres choisis sont disponibles.",
                        fontSize = 16.sp,
                        color = Color(0xFFDDDDDD),
                        modifier = Modifier.padding(start = 20.dp),
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = montserratFonts,
                        maxLines = 3,
                        overflow = TextOverflow.Ellipsis
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    // Each value is passed as a State, not an unwrapped value. The section reads
                    // .value itself, so a change to one section's data recomposes that section.
                    ExpandVideoLanguages(
                        isVideoSectionExpended,
                        languagesViewModel,
                        sectionsSpacing,
                        currentVideoLanguage,
                        isTabletResponsiveness,
                        labelsVideoLanguages,
                        selectedVideoLanguage,
                        canValidateVideoLanguage
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    // Takes the same argument order as the video section, with the subtitle
                    // counterparts of each state and label list.
                    ExpandSubtitlesLanguages(
                        isSubtileSectionExpended,
                        languagesViewModel,
                        sectionsSpacing,
                        currentSubtitleLanguage,
                        isTabletResponsiveness,
                        labelsSubtitleLanguages,
                        selectedSubtitleLanguage,
                        canValidateSubtileLanguage
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    // The style section receives only its expansion flag, the view model and the
                    // spacing; it has no language lists or validation state.
                    ExpandStyleSubtitlesLanguages(
                        isStyleSubtileSectionExpended,
                        languagesViewModel,
                        sectionsSpacing,
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    // The message is composed only while isStoreMessage is exactly true. In a
                    // Column scope, AnimatedVisibility uses its default fade-and-expand enter and
                    // the matching exit when the flag changes.
                    AnimatedVisibility(visible = isStoreMessage.value == true) {
                        LanguageConfirmationMessage(saveConfirmationMessage)
                    }

                }
            }

    }
}
}

/**
 * Draws the same arrow drawable as the back button. The section headers rotate it to show their
 * expansion state, so it has no rotation or click handling of its own.
 */
@Composable
private fun ExpandIconButton() {
    Icon(
        painter = painterResource(R.drawable.ic_arrow_back),
        contentDescription = "Expand",
        tint = Color.White,
    )
}

/**
 * clickable comes before padding in the modifier chain, so the 15dp start padding is part of the
 * touch target as well as the icon.
 */
@Composable
private fun BackActionButton(onBack: () -> Unit) {
    Row(
        modifier = Modifier
            .clickable(onClick = onBack)
            .padding(start = 15.dp)
            .background(Color.Black),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_arrow_back),
            contentDescription = "Go back",
            tint = Color.White,
        )
    }
}


/**
 * One selectable row with a fixed height of 52dp. A tap anywhere in the row reports the item
 * through onItemClick, and the caller decides what selecting it means. Both Boolean flags are
 * nullable and compared with == true, so null behaves like false.
 */
@Composable
internal fun LanguageItemView(
    modifier: Modifier = Modifier,
    horizontalPadding: Dp = 20.dp,
    item: LanguageHelper.LanguageItem,
    isActive: Boolean? = false,
    isTabletSizeResponsive: Boolean? = false,
    onItemClick: (LanguageHelper.LanguageItem) -> Unit = {}
) {
    Row(
        modifier = modifier
            .clickable {
                onItemClick(item)
            }
            .fillMaxWidth()
            .height(52.dp)
            .padding(horizontal = horizontalPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {

        Box(modifier = Modifier.size(20.dp), contentAlignment = Alignment.TopStart) {
            // The tint is yellow only when isActive is true, which matches the label colour below;
            // otherwise it is white.
            Image(
                painter = if (isActive == true || isTabletSizeResponsive == true)
                    painterResource(R.drawable.ic_check_box_on)
                else painterResource(R.drawable.ic_check_box_off),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxSize(),
                colorFilter = ColorFilter.tint(color = if (isActive == true) yellow500 else Color.White)
            )
        }
        Spacer(modifier = Modifier.size(9.dp))
        Text(
            text = item.label,
            fontSize = 18.sp,
            color = if (isActive == true) yellow500 else Color.White,
            modifier = Modifier,
            fontWeight = FontWeight.SemiBold,
            fontFamily = montserratFonts,
            overflow = TextOverflow.Ellipsis,
        )
    }
}


/**
 * A Material button whose enabled state comes straight from isActive. When enabled it is yellow;
 * when disabled the background is grey. The content colour is black in both cases, so only the
 * background shows the change. It wraps itself in the dark AuvioTheme, whatever theme the caller
 * uses.
 */
@Composable
internal fun AuvioUserValidationButton(
    modifier: Modifier = Modifier,
    text: String,
    isActive: Boolean = false,
    shape: CornerBasedShape = AuvioTheme.shape.fullWidthButton,
    onClick: () -> Unit
) {
    AuvioTheme(darkTheme = true) {
        Button(
            onClick = onClick,
            modifier = modifier,
            enabled = isActive,
            shape = shape,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = yellow500,
                contentColor = com.velnemex.ethanol.common.ui.theme.black,
                disabledBackgroundColor = Color(0xFF8B8B8B),
                disabledContentColor = com.velnemex.ethanol.common.ui.theme.black
            )
        ) {

            Text(text)
        }
    }
}

@Composable
internal fun LanguageConfirmationMessage(saveConfirmationMessage: State<String?>) {
    // padding comes before border in the modifier chain, so the green rounded border is drawn 15dp
    // in from each side rather than at the edge of the screen.
    Box(
        modifier = Modifier
            .height(46.dp)
            .fillMaxWidth()
            .padding(start = 15.dp, end = 15.dp)
            .border(
                border = BorderStroke(
                    width = 1.dp,
                    color = Color(0xFF008937)
                ),
                shape = RoundedCornerShape(5.dp)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .padding(start = 8.5.dp)
                .fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A 29dp confirmation icon, followed by the message text 12dp to its right, both
            // centred vertically in the 46dp bar.
            Image(
                painter = painterResource(id = R.drawable.icon_confirmation),
                contentDescription = "control",
                modifier = Modifier.size(29.dp)
            )
            Text(
                text = saveConfirmationMessage.value.toString(),
                fontSize = 12.sp,
                color = Color.White,
                modifier = Modifier.padding(start = 12.dp),
                fontWeight = FontWeight.Normal,
                fontFamily = montserratFonts
            )
        }
    }

}

/**
 * Collapsible card for the default video language. The header shows the current language and a
 * rotating arrow. A tap on the card or the arrow calls updateVideoSectionExpand, and the expanded
 * flag the view model then emits drives both the arrow angle and the animated body.
 */
@Composable
private fun ExpandVideoLanguages(
    isVideoSectionExpended: State<Boolean?>,
    languagesViewModel: LanguagesViewModel,
    sectionsSpacing: Dp,
    currentVideoLanguage: State<String>,
    isTabletResponsiveness: Boolean,
    labelsVideoLanguages: List<String>,
    selectedVideoLanguage: State<String>,
    canValidateVideoLanguage: State<Boolean?>
) {
    // The arrow animates between 180 degrees when collapsed and 270 when expanded, a quarter turn.
    // A null value from the LiveData counts as collapsed.
    val rotation by animateFloatAsState(targetValue = if (isVideoSectionExpended.value == true) 270f else 180f)
    // The card's clickable and the IconButton both call the same toggle. A tap on the button is
    // consumed by the button, so a single tap toggles only once.
    Card(
        modifier = Modifier
            .padding(start = 10.dp, end = 10.dp)
            .fillMaxWidth()
            .clickable {
                languagesViewModel.updateVideoSectionExpand()
            },
        backgroundColor = Color(0xFF181818)
    ) {
        Column(modifier = Modifier) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFF181818))
                    .padding(
                        start = 20.dp,
                        top = sectionsSpacing,
                        bottom = sectionsSpacing
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // pushStyle and pop wrap only the language name, so the fixed prefix keeps the
                // Text's white colour and the name shows in yellow. The name shown is the label of
                // the item that LanguageHelper.getLanguageByLabel returns for the current value,
                // not the observed string itself.
                val videoLanguageLabelResponsiveness =
                    buildAnnotatedString {
                        this.append("Langue par défaut pour les vidéos : ")
                        this.pushStyle(style = SpanStyle(color = yellow500))
                        this.append(
                            text = LanguageHelper.getLanguageByLabel(label = currentVideoLanguage.value).label,

                            )
                        this.pop()
                    }
                // Weights of 6 and 1 split the space left after the start padding: for 350dp of
                // row width, the text gets 300dp and the arrow 50dp. Up to three lines let a long
                // language name wrap instead of pushing the arrow out.
                Text(
                    text = videoLanguageLabelResponsiveness,
                    fontSize = 21.sp,
                    color = Color.White,
                    fontWeight = FontWeight.Medium,
                    fontFamily = montserratFonts,
                    modifier = Modifier.weight(6f),
                    maxLines = 3,
                )

                IconButton(
                    modifier = Modifier
                        .weight(1f)
                        .rotate(rotation),
                    onClick = { languagesViewModel.updateVideoSectionExpand() }) {
                    ExpandIconButton()
                }
            }
            // When the flag becomes true the body expands and fades in; when it becomes false it
            // shrinks and fades out. The body leaves composition once the exit animation ends.
            AnimatedVisibility(
                visible = isVideoSectionExpended.value == true,
                enter = expandVertically() + fadeIn(),
                exit = shrinkVertically() + fadeOut()
            ) {
                // One row per label, in the order of the helper's list, then the validation button.
                with(ExpandVideoLanguagesContent(isTabletResponsiveness, labelsVideoLanguages, currentVideoLanguage,
                    selectedVideoLanguage, languagesViewModel, canValidateVideoLanguage)) { invoke() }
            }
        }
    }
}

/**
 * Mirrors the video section, but uses the subtitle states and updateSubtileSectionExpand. The
 * rotation State is read through .value here instead of a delegated property, which gives the same
 * result.
 */
@Composable
private fun ExpandSubtitlesLanguages(
    isSubtileSectionExpended: State<Boolean?>,
    languagesViewModel: LanguagesViewModel,
    sectionsSpacing: Dp,
    currentSubtitleLanguage: State<String>,
    isTabletResponsiveness: Boolean,
    labelsSubtitleLanguages: List<String>,
    selectedSubtitleLanguage: State<String>,
    canValidateSubtitleLanguage: State<Boolean?>
) {
    val rotation = animateFloatAsState(targetValue = if (isSubtileSectionExpended.value == true) 270f else 180f)
    Card(
        modifier = Modifier.fillMaxWidth().padding(start=10.dp,end=10.dp).clickable { languagesViewModel.updateSubtileSectionExpand() },
        backgroundColor = Color(0xFF181818)
    ) {
        Column(modifier = Modifier) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFF181818))
                    .padding(
                        start = 20.dp,
                        top = sectionsSpacing,
                        bottom = sectionsSpacing
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Builds the subtitle header: the fixed prefix is white and the current subtitle
                // label is yellow, styled the same way as the video header.
                val videoLanguageLabelResponsiveness =
                    buildAnnotatedString {
                        this.append("Sous-titres par défaut pour les vidéos : ")
                        this.pushStyle(style = SpanStyle(color = yellow500))
                        this.append(
                            text = LanguageHelper.getLanguageByLabel(label = currentSubtitleLanguage.value).label,
                        )
                        this.pop()
                    }
                Text(
                    text = videoLanguageLabelResponsiveness,
                    fontSize = 21.sp,
                    color = Color.White,
                    fontWeight = FontWeight.Medium,
                    fontFamily = montserratFonts,
                    modifier = Modifier.weight(6f),
                    maxLines = 3
                )

                // Uses the same 6-to-1 weight split as the video header, so the arrows of both
                // cards line up vertically.
                IconButton(
                    modifier = Modifier
                        .weight(1f)
                        .rotate(rotation.value),
                    onClick = { languagesViewModel.updateSubtileSectionExpand() }
                ) {
                    ExpandIconButton()
                }
            }
            // Uses the same enter and exit animations as the video section, so both language
            // sections open and close the same way.
            AnimatedVisibility(
                visible = isSubtileSectionExpended.value == true,
                enter = expandVertically() + fadeIn(),
                exit = shrinkVertically() + fadeOut()
            ) {
                // One row per subtitle label, then the validation button.
                ExpandedSubtitlesLanguagesContent(isTabletResponsiveness, labelsSubtitleLanguages, currentSubtitleLanguage,
                    selectedSubtitleLanguage, languagesViewModel, canValidateSubtitleLanguage)(this)
            }

        }
    }
}

/**
 * Collapsible card for subtitle style. Its title comes from a string resource rather than a built
 * label. It toggles through updateStyleSubtileSectionExpand with the same quarter-turn arrow as
 * the other sections.
 */
@Composable
private fun ExpandStyleSubtitlesLanguages(
    isStyleSubtileSectionExpended: State<Boolean?>,
    languagesViewModel: LanguagesViewModel,
    sectionsSpacing: Dp
) {
    val rotation = animateFloatAsState(targetValue = if (isStyleSubtileSectionExpended.value == true) 270f else 180f)
    Card(
        modifier = Modifier.fillMaxWidth().padding(start=10.dp,end=10.dp).clickable { languagesViewModel.updateStyleSubtileSectionExpand() },
        backgroundColor = Color(0xFF181818)
    ) {
        Column(modifier = Modifier) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFF181818))
                    .padding(
                        start = 20.dp,
                        top = sectionsSpacing,
                        bottom = sectionsSpacing
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The 6-to-1 weight split matches the other headers, which keeps the arrows
                // aligned in one column across all three cards.
                Text(
                    text = stringResource(R.string.settings_audio_subs_title_personnalize),
                    fontSize = 21.sp,
                    color = Color.White,
                    fontWeight = FontWeight.Medium,
                    fontFamily = montserratFonts,
                    modifier = Modifier.weight(6f),
                    maxLines = 3
                )

                IconButton(
                    modifier = Modifier
                        .weight(1f)
                        .rotate(rotation.value),
                    onClick = { languagesViewModel.updateStyleSubtileSectionExpand() }) {
                    ExpandIconButton()
                }

            }
            AnimatedVisibility(
                visible = isStyleSubtileSectionExpended.value == true,
                enter = expandVertically() + fadeIn(),
                exit = shrinkVertically() + fadeOut()
            ) {
            }

        }
    }
}

/*
 * Renders the detail page of a live item in Jetpack Compose: a header, an action button row, then
 * the description with casting and tags. LiveContent first reduces the content's start and end
 * times to one LiveType. It derives button visibility, secondary text and accent colour from that
 * value. Playback, from the player area or a play button, goes through startContent, which sends
 * signed-out users to the login prompt instead of the player. The page view model taken from
 * LocalViewModels holds the reminder flag and share URL that the button row observes.
 */
package com.velnemex.ethanol.page.ui.contents

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.ethanol.common.ui.RedBeePlayerHelper
import com.velnemex.ethanol.common.ui.components.AuvioCountDown
import com.velnemex.ethanol.common.ui.components.AuvioProgressBar
import com.velnemex.ethanol.common.ui.components.Casting
import com.velnemex.ethanol.common.ui.components.FavoriteButton
import com.velnemex.ethanol.common.ui.components.IconTextButton
import com.velnemex.ethanol.common.ui.components.LocalAppContainer
import com.velnemex.ethanol.common.ui.components.LocalViewModels
import com.velnemex.ethanol.common.ui.components.MetadataTag
import com.velnemex.ethanol.common.ui.components.Tags
import com.velnemex.ethanol.common.ui.components.auvioPainter
import com.velnemex.ethanol.common.ui.components.metadataHeight
import com.velnemex.ethanol.common.ui.components.openMobilePlayer
import com.velnemex.ethanol.common.ui.components.shareLink
import com.velnemex.ethanol.common.usecase.player.ContentPlaybackType
import com.velnemex.ethanol.common.viewmodel.FavoriteViewModel
import com.velnemex.ethanol.repository.auvio.data.LivePageContent
import com.velnemex.ethanol.repository.auvio.data.LiveType
import com.velnemex.ethanol.user.ui.mobile.util.openLoginCentive

/**
 * Phone portrait layouts stack the text column over a 16:9 player area; tablet or landscape
 * layouts drop that area and pin the countdown to the top end. The final Column is emitted after
 * the first one closes, so the caller's layout decides where it goes.
 */
@Composable
fun LiveContent(
  title: String,
  tabletLayout: Boolean,
  landscapeLayout: Boolean,
  content: LivePageContent,
  favoriteViewModel: FavoriteViewModel,
  showSnackbar: (String, String?, SnackbarDuration, () -> Unit) -> Unit,
  navController: NavController
) {
  val screenWidth = LocalConfiguration.current.screenWidthDp.dp
  val context = LocalContext.current

  // Button flags, secondary text and colour below all come from this single value, so they always
  // agree for one composition.
  val liveType = CommonTools.getLiveType(content.start, content.end)

  // The non-null assertion throws if no page view model has been provided through LocalViewModels.
  val pageViewModel = LocalViewModels.current.pageViewModel!!
  // Observed states recompose this screen when the view model publishes a new value; the reminder
  // flag is null until its first value arrives.
  val isThereReminder by pageViewModel.isThereReminder.observeAsState()
  val currentResumeMedia by pageViewModel.resumeMedia.observeAsState(null)

  val liveButtonsVisibility = CommonTools.getLiveTypeButtonsVisibility(liveType, false)
  val liveTypeSecondaryText = CommonTools.getLiveTypeSecondaryText(liveType, content.start)

  val liveTypeColorTheme = CommonTools.getLiveTypeColorTheme(liveType)

  // Tablets and landscape phones share the same big-screen branches below; only paddings and text
  // sizes still check tabletLayout on its own.
  val isDisplayedAsBigScreen = tabletLayout || landscapeLayout

  val elementsPadding = Modifier.padding(start = 17.dp, end = 17.dp)

  val appContainer = LocalAppContainer.current

  Column(
    Modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    Box(Modifier) {
      // Only phone portrait gets the 16:9 area; on a 360dp-wide screen it is 202.5dp tall.
      if (!isDisplayedAsBigScreen) {
        Box(
          Modifier.fillMaxWidth().aspectRatio(16 / 9f)
        ) {
          // The whole area becomes a tap target only when the live type allows playback, and it
          // plays with the default flag of startContent.
          if (liveButtonsVisibility.showLive) {
            Box(
              Modifier.fillMaxSize().clickable {
                startContent(appContainer, navController, context, content)
              }
            ) {
              Image(
                painterResource(R.drawable.ic_play_circle),
                stringResource(R.string.resume),
                Modifier.align(Alignment.Center).size(40.dp)
              )
            }
          }

          // The countdown is placed in the same Box, so when both apply it is drawn over the play
          // icon.
          showCountDown(liveType, content, Modifier.width(IntrinsicSize.Max).align(Alignment.Center))
        }
      }

      if (isDisplayedAsBigScreen) {
        showCountDown(liveType, content, Modifier.padding(top = 81.dp, end = 20.dp).align(Alignment.TopEnd))
      }

      // This Column is a sibling inside the Box, so it overlaps the player area. The 200dp top
      // padding on phones pushes it to about the bottom of the 16:9 area, for example 202.5dp on a
      // 360dp screen. Big screens use 42dp on tablets or 22dp otherwise.
      Column(
        elementsPadding.padding(
          top = if (isDisplayedAsBigScreen) {
            if (tabletLayout) 42.dp else 22.dp
          } else {
            200.dp
          }
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
      ) {
        val name = content.category?.label

        // With a channel the line reads as channel name, dash, category label, for example channel
        // A with label B gives "A - B"; without a channel only the label is shown.
        val channelAndCategory = if (content.channel != null) {
          "${content.channel?.name} - ${content.category?.label}"
        } else {
          "$name"
        }

        Text(
          channelAndCategory,
          Modifier,
          liveTypeColorTheme,
          16.sp,
          fontWeight = FontWeight.SemiBold
        )

        Row(
          Modifier.fillMaxWidth().padding(top = if (tabletLayout) 19.dp else 10.dp),
          horizontalArrangement = Arrangement.SpaceBetween,
          verticalAlignment = Alignment.Top
        ) {
          // A logo, when present, replaces the title text; its dark variant is drawn and the
          // subtitle is used as its content description.
          if (content.logo == null) {
            content.title?.let {
              Text(
                it,
                Modifier.padding(bottom = 5.dp),
                Color.White,
                if (tabletLayout) 30.sp else 26.sp,
                fontWeight = FontWeight.SemiBold,
              )
            }
          } else {
            Image(
              auvioPainter(content.logo?.dark),
              content.subtitle,
              Modifier.padding(top = 10.dp, bottom = if (tabletLayout) 15.dp else 13.dp).height(if (tabletLayout) 93.dp else 61.dp),
            )
          }
        }

        Text(
          content.subtitle,
          Modifier,
          Color.White,
          18.sp,
          fontWeight = FontWeight.SemiBold
        )

        Row(
          Modifier.padding(top = 24.dp),
          horizontalArrangement = Arrangement.spacedBy(18.dp),
          verticalAlignment = Alignment.CenterVertically
        ) {
          MetadataTag(Modifier, metadata = content.metadata, duration = content.duration)

          liveTypeSecondaryText?.let {
            Text(
              it,
              Modifier.height(metadataHeight(false, false)),
              liveTypeColorTheme,
              14.sp,
              fontWeight = FontWeight.SemiBold
            )
          }
        }

        // Start and end times frame the progress bar, which takes all remaining width through its
        // weight of 1.
        if (liveButtonsVisibility.showProgressBar) {
          Row(
            Modifier.padding(top = 24.dp, end = 17.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
          ) {
            Text(
              CommonTools.dateToVeryShortString(content.start),
              Modifier,
              Color.White,
              16.sp,
              fontWeight = FontWeight.Medium
            )

            AuvioProgressBar(
              Modifier.weight(1f),
              liveTypeColorTheme,
              content = content
            )

            Text(
              CommonTools.dateToVeryShortString(content.end),
              Modifier,
              Color.White,
              16.sp,
              fontWeight = FontWeight.Medium
            )
          }
        }
      }
    }

    // The button row scrolls horizontally, so any number of buttons fits without wrapping.
    Row(
      Modifier
        .horizontalScroll(rememberScrollState())
        .padding(top = 24.dp, start = 17.dp, end = 17.dp),
      horizontalArrangement = Arrangement.spacedBy(16.dp),
      verticalAlignment = Alignment.Top
    ) {
      // The model list decides which buttons appear and in what order. Ids handled below get
      // custom composables; every other item falls through to a generic button that uses the
      // model's own onClick, built from the share and play callbacks passed here.
      CommonTools.getLiveTypeButtonsModel(
        liveButtonsVisibility,
        onClickOnConfigure = ShareLinkAction(context, pageViewModel.shareUrl.observeAsState()),
        onClickOnPlay = {
          startContent(
            appContainer,
            navController,
            context,
            content,
            it
          )
        }
      ).forEach { item ->
        when (item.id) {
          "add" -> {
            // The trailing lambda runs when favouriting needs a signed-in user, sending them to
            // the login prompt.
            FavoriteButton(
              content = content,
              favoriteViewModel = favoriteViewModel,
              showSnackbar = showSnackbar
            ) {
              openLoginCentive(navController, false, appContainer)
            }
          }

          "showNotification" -> {
            // isThereReminder is a nullable Boolean. Only true shows the checked state and
            // disables the button (the reminder is scheduled). Null, before any value arrives,
            // leaves it enabled and unchecked.
            val isReminderChecked = isThereReminder == true

            // Tapping shows the confirmation snackbar before asking the view model to create the
            // reminder; the button disables itself once the observed flag becomes true.
            IconTextButton(
              selected = false,
              isDisabled = isThereReminder == true,
              text =
                if (isReminderChecked) {
                  stringResource(R.string.reminder_checked)
                } else {
                  stringResource(item.title)
                },
              icon =
                if (isReminderChecked) {
                  R.drawable.ic_icon_reminder_checked
                } else {
                  item.icon
                },
              onClick = {
                showSnackbar(context.getString(R.string.notification_reminder_scheduled), null, SnackbarDuration.Short, {})
                pageViewModel.createNotificationReminder(context)
              }
            )
          }

          "allEpisodes" -> {
            // The deep-link Uri is built by appending programPath directly after the page prefix,
            // with no separator added.
            IconTextButton(
              selected = false,
              text = stringResource(item.title),
              icon = item.icon,
              onClick = {
                navController.navigate(
                  Uri.parse("auvio://page${content.programPath}")
                )
              }
            )
          }

          else -> {
            // Generic buttons are tinted with the live type colour; the three special cases above
            // keep their default icon colour.
            IconTextButton(
              selected = false,
              text = stringResource(item.title),
              icon = item.icon,
              onClick = item.onClick,
              iconColor = liveTypeColorTheme
            )
          }
        }
      }
    }
  }

  // Description, casting and tags sit outside the outer Column, sharing only the horizontal 17dp
  // padding.
  Column(
    elementsPadding,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    Text(
      content.description,
      Modifier.padding(top = if (tabletLayout) 30.dp else 20.dp),
      Color.White,
      16.sp,
      fontWeight = FontWeight.Normal
    )

    Box(Modifier.padding(top = 20.dp)) {
      // showCastingTags emits two children without a container of its own, so this Row puts them
      // side by side 50dp apart on big screens, while the Column stacks them 26dp apart on phones.
      if (isDisplayedAsBigScreen) {
        Row(horizontalArrangement = Arrangement.spacedBy(50.dp)) {
          showCastingTags(screenWidth, content, liveTypeColorTheme)
        }
      } else {
        Column(verticalArrangement = Arrangement.spacedBy(26.dp)) {
          showCastingTags(screenWidth, content, liveTypeColorTheme)
        }
      }
    }
  }
}

/**
 * Every playback start on this screen goes through here. The flag is only logged and forwarded to
 * the player as fromBeginning; the player-area tap always passes false, while play buttons pass
 * whatever the button model supplies.
 */
private fun startContent(
  appContainer: CommonSharedAppContainer,
  navController: NavController,
  context: Context,
  content: LivePageContent,
  forceFullscreen: Boolean = false
) {
  Log.i(RedBeePlayerHelper.TAG, "startContent: $forceFullscreen")
  // Signed-out users never reach the player; they get the same login prompt as the favourite
  // button.
  if (!appContainer.isUserConnected()) {
    openLoginCentive(navController, false, appContainer)
  } else {
    // Content is always opened as live playback with autoplay on, identified only by its resource
    // id.
    openMobilePlayer(
      context,
      content.resourceId,
      playbackType = ContentPlaybackType.LIVE,
      autoplay = true,
      fromBeginning = forceFullscreen
    )
  }
}

/**
 * Emits nothing unless the live type is the upcoming-live countdown, so callers can place it
 * unconditionally; it counts down to the content's start time.
 */
@Composable
private fun showCountDown(liveType: LiveType, content: LivePageContent, modifier: Modifier) {
  if (liveType == LiveType.NextLiveCountDown) {
    AuvioCountDown(
      modifier,
      content.start,
      false
    )
  }
}

/**
 * Casting and tags share the screen width and the live type colour so their styling matches the
 * rest of the page.
 */
@Composable
private fun showCastingTags(
  width: Dp,
  content: LivePageContent,
  liveTypeColorTheme: Color
) {
  Casting(Modifier, width, content.casting, liveTypeColorTheme, false)

  // Tags are reduced to their names before display; an empty tag list yields an empty list.
  Tags(
    Modifier,
    tags = content.tags.map {
      it.name
    },
    liveTypeColorTheme,
    false
  )
}

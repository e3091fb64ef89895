/*
 * Gathers helpers shared by the screens: composition locals for the activity, the app container
 * and the view models, an image painter with a fallback, and a click modifier that also answers TV
 * remote keys. It also holds TV detection, conversion of styled string resources to
 * AnnotatedString with links, and intents for sharing, mail, parental control and the player. The
 * locals are static, so providing a new value recomposes everything below the provider. Each
 * intent helper calls startActivity on the given context at once.
 */
package com.velnemex.ethanol.common.ui.components

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.net.Uri
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.fragment.app.FragmentActivity
import coil.compose.rememberAsyncImagePainter
import com.velnemex.auvio.player.PlayerActivity
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.usecase.player.ContentPlaybackType
import com.velnemex.ethanol.user.ui.mobile.ParentalControlActivity

/**
 * The activity hosting the composition; screens provide it with `LocalActivity provides`.
 */
val LocalActivity: ProvidableCompositionLocal<FragmentActivity> = staticCompositionLocalOf(LocalActivityDefault)

/**
 * The app's shared container; screens provide it with `LocalAppContainer provides`.
 */
val LocalAppContainer: ProvidableCompositionLocal<CommonSharedAppContainer> =
    staticCompositionLocalOf(LocalAppContainerDefault)

/**
 * The view models of the screen, each null unless the screen provides it.
 */
val LocalViewModels: ProvidableCompositionLocal<ViewModelsContainer> = staticCompositionLocalOf(LocalViewModelsDefault)

/**
 * Reading a local that no provider above supplies is a programming error: it throws, naming it.
 */
fun noLocalProvidedFor(name: String): Nothing {
    // Returns Nothing, so a call can stand where any type is expected.
    error("CompositionLocal $name not present")
}

/**
 * Painter of the image at url, loaded by Coil; the horizontal placeholder shows while it loads,
 * when it fails and when url is null.
 */
@Composable
fun auvioPainter(url: String?, placeholder: Painter? = null): Painter {
    // One painter stands in for placeholder, error and null url alike.
    val fallback = placeholder ?: painterResource(R.drawable.ph_horizontal)
    return rememberAsyncImagePainter(model = url, placeholder = fallback, error = fallback, fallback = fallback)
}

/**
 * Click on touch, and on the remote's centre or Enter key when focused.
 */
fun Modifier.clickableWithTVSupport(onClick: () -> Unit): Modifier =
    onKeyEvent { event ->
        if (event.type == KeyEventType.KeyUp &&
            (event.key == Key.DirectionCenter || event.key == Key.Enter || event.key == Key.NumPadEnter)
        ) {
            // Only KeyUp fires, so holding the key clicks once. Returning true consumes the event,
            // and false lets other keys pass on.
            onClick()
            true
        } else {
            false
        }
    }.clickable(onClick = onClick)

/**
 * True when the device runs in TV UI mode.
 */
@Composable
fun isRunningOnTV(): Boolean = isTelevision(LocalConfiguration.current)

/**
 * Renamed on the JVM because this extension and isRunningOnTV(context) would otherwise both
 * compile to a static isRunningOnTV(Context).
 */
@JvmName("isContextRunningOnTV")
fun Context.isRunningOnTV(): Boolean = isTelevision(resources.configuration)

fun isRunningOnTV(context: Context): Boolean = context.isRunningOnTV()

/**
 * Infix and binds tighter than ==, so the type bits are masked out before the comparison and night
 * mode or other bits don't affect the result.
 */
private fun isTelevision(configuration: Configuration): Boolean =
    configuration.uiMode and Configuration.UI_MODE_TYPE_MASK == Configuration.UI_MODE_TYPE_TELEVISION

/**
 * The styled string id as an AnnotatedString: bold and italic stay, each underlined part becomes a
 * link to the next of urls (an annotation tagged "URL", in forceColor when given).
 */
@Composable
fun annotatedStringResource(
    @StringRes id: Int,
    forceColor: Color = Color.Unspecified,
    vararg urls: String
): AnnotatedString {
    // getText keeps the spans that b, i and u tags leave in a string resource, while a string
    // without spans comes back unstyled. urls follows a parameter with a default, so it can be
    // given only after forceColor or by name.
    val text = LocalContext.current.resources.getText(id)
    if (text !is Spanned) return AnnotatedString(text.toString())
    return buildAnnotatedString {
        append(text.toString())
        var link = 0
        // Sorting by start hands out urls in text order: the first underlined part gets urls[0],
        // the second urls[1]. Parts beyond the end of urls are underlined with no link, and span
        // types other than these two are ignored.
        text.getSpans(0, text.length, Any::class.java)
            .sortedBy { text.getSpanStart(it) }
            .forEach { span ->
                val start = text.getSpanStart(span)
                val end = text.getSpanEnd(span)
                when (span) {
                    is StyleSpan -> addStyle(
                        SpanStyle(
                            fontWeight = if (span.style and Typeface.BOLD != 0) FontWeight.Bold else null,
                            fontStyle = if (span.style and Typeface.ITALIC != 0) FontStyle.Italic else null
                        ),
                        start,
                        end
                    )
                    is UnderlineSpan -> {
                        // An unspecified forceColor leaves the inherited colour.
                        addStyle(SpanStyle(color = forceColor, textDecoration = TextDecoration.Underline), start, end)
                        urls.getOrNull(link++)?.let { addStringAnnotation("URL", it, start, end) }
                    }
                }
            }
    }
}

/**
 * Opens the system share sheet with link as plain text.
 */
fun shareLink(link: String, context: Context) {
    // createChooser shows the system sheet every time, even when a default app is set.
    val send = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, link)
    }
    // No FLAG_ACTIVITY_NEW_TASK is added here, so context needs to be an activity.
    context.startActivity(Intent.createChooser(send, null))
}

/**
 * Opens the user's mail application (its inbox, no new message).
 */
fun openMailClient(context: Context) {
    val intent = Intent(Intent.ACTION_MAIN).apply {
        addCategory(Intent.CATEGORY_APP_EMAIL)
        // NEW_TASK lets this start from any context, not only an activity.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(intent)
}

/**
 * Recipient that openMailClientToContactUs puts in EXTRA_EMAIL.
 */
const val CONTACT_US_MAIL = "contact@media.example"

/**
 * Writes a new mail to the contact address; the body starts with the app's version line.
 */
fun openMailClientToContactUs(context: Context, buildConfig: String) {
    // ACTION_SENDTO with a bare mailto: URI offers only mail apps. The body starts with two blank
    // lines so the user writes above buildConfig.
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).apply {
        putExtra(Intent.EXTRA_EMAIL, arrayOf(CONTACT_US_MAIL))
        putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.mail_contact_menu))
        putExtra(Intent.EXTRA_TEXT, "\n\n$buildConfig")
    }
    context.startActivity(intent)
}

/**
 * Opens the parental control settings in their own activity.
 */
fun openSettingsParentalControl(context: Context) {
    // An explicit intent with no flags or extras.
    context.startActivity(Intent(context, ParentalControlActivity::class.java))
}

/**
 * Starts the full screen player on contentId; fromBeginning restarts instead of resuming from the
 * bookmark. The player plays at once, whatever autoplay says.
 */
fun openMobilePlayer(
    context: Context,
    contentId: String?,
    playbackType: ContentPlaybackType,
    autoplay: Boolean,
    fromBeginning: Boolean
) {
    // Extras go under the keys assetId, contentType and isRestart. A null contentId is stored as a
    // null extra, and playbackType is sent as its id.
    val intent = Intent(context, PlayerActivity::class.java).apply {
        putExtra("assetId", contentId)
        putExtra("contentType", playbackType.id)
        putExtra("isRestart", fromBeginning)
    }
    context.startActivity(intent)
}

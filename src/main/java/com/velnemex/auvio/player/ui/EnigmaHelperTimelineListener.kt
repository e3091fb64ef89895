/*
 * Passes the timeline events of the helper's player into PlayerStateViewModel: the current
 * position with a sprite thumbnail, the bounds and the live position, with a missing position
 * reported as 0. DASH event messages in the stream are wrapped in a root element and parsed as
 * XML, and their daiconnect:Tracking elements go to EventMessageParser on the main thread.
 * EnigmaHelper creates one instance, and linkPlayerToCallback attaches it to each timeline.
 */
package com.velnemex.auvio.player.ui

import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.emsg.EventMessage
import com.lanrerix.enigma.core.player.timeline.BaseTimelineListener
import com.lanrerix.enigma.core.player.timeline.ITimelinePosition
import com.lanrerix.enigma.core.video.BitmapImageRepository

import java.io.StringReader

import javax.xml.parsers.DocumentBuilder
import javax.xml.parsers.DocumentBuilderFactory

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

import org.w3c.dom.NodeList
import org.xml.sax.InputSource

class EnigmaHelperTimelineListener(private val helper: EnigmaHelper) : BaseTimelineListener() {

    var appContainer: CommonSharedAppContainer? = null
    val clickThroughMutex: Mutex = Mutex()
    var clickThroughValidityJob: Job? = null

    override fun onCurrentPositionChanged(timelinePosition: ITimelinePosition?) {
        helper.playerStateViewModel.handlePlayerTime(
            currentTime = timelinePosition?.start ?: 0L
        )
        // Each position asks the sprite repository for a thumbnail. A null bitmap posts nothing,
        // so the last thumbnail stays.
        helper.spriteRepository?.getSprite(
            timelinePosition,
            BitmapImageRepository.BitmapSpriteListener { bitmap ->
                if (bitmap != null) {
                    helper.playerStateViewModel.sprite.postValue(bitmap)
                }
            })
    }

    override fun onVisibilityChanged(visible: Boolean) {}

    /**
     * Each bound goes to the view model in its own handlePlayerTime call.
     */
    override fun onBoundsChanged(boundsMin: ITimelinePosition?, boundsMax: ITimelinePosition?) {
        helper.playerStateViewModel.handlePlayerTime(
            timeMin = boundsMin?.start ?: 0L
        )
        helper.playerStateViewModel.handlePlayerTime(
            timeMax = boundsMax?.start ?: 0L
        )
    }

    override fun onLivePositionChanged(timelinePosition: ITimelinePosition?) {
        helper.playerStateViewModel.handlePlayerTime(
            liveTime = timelinePosition?.start ?: 0L
        )
    }

    override fun onDashMetadata(metadata: Metadata?) {
        super.onDashMetadata(metadata)
        if (metadata != null) {
            // Metadata entries other than event messages are skipped.
            for (i in 0 until metadata.length()) {
                val metadataAt = metadata[i]
                if (metadataAt is EventMessage) {
                    this.parseMessage(metadataAt)
                }
            }
        }
    }

    fun parseMessage(message: EventMessage) {
        val messageBytes =
            message.messageData.toString(Charsets.UTF_8) //convert to string and add root node
        // The root element lets a payload with several top-level elements parse as one document.
        val xml = "<root>$messageBytes</root>"
        //Parse xml to find tracking data
        val dbFactory = DocumentBuilderFactory.newInstance()
        val dBuilder: DocumentBuilder = dbFactory.newDocumentBuilder()
        val xmlInput: InputSource = InputSource(StringReader(xml))
        // A payload that fails to parse is dropped without any report.
        val docToParse = try { dBuilder.parse(xmlInput) } catch (e: Exception) { return }
        val trackingEvents: NodeList = docToParse.getElementsByTagName("daiconnect:Tracking")
        // A new MainScope per message runs the parser on the main thread.
        val uiScope = MainScope()
        EventMessageParser(trackingEvents, this, helper, message).run { uiScope.launch { parseMessage() } }
    }
}

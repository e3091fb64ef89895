/*
 * Holds a trailer widget's content: a Media and its Program, plus path, titles and videoCount, all
 * non-null.
 */
package com.velnemex.ethanol.repository.auvio.data

data class MediaTrailerWidgetContent(
    val id: String,
    val title: String,
    val subtitle: String,
    val path: String,
    val pathTitle: String,
    val media: Media,
    val program: Program,
    val videoCount: Int,
) : IWidgetContent

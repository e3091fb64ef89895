/*
 * Holds the data of a series page as one immutable value. It shares the page fields through
 * IPageContent, its resource identity through IResource and its rating through IParentalRated.
 */
package com.velnemex.ethanol.repository.auvio.data

/**
 * title, background, resourceType, resourceId and parentalLevel override interface members. The
 * nullable fields may be absent, but type, description, both counts and category are always
 * required.
 */
data class SeriesPageContent(
    override val title: String?,
    val type: String,
    val logo: Logo?,
    val logoPartner: Logo?,
    val description: String,
    override val background: Image?,
    val seasonCount: Int,
    val videoCount: Int,
    val channel: Channel.VideoChannel?,
    val category: Category,
    val additionalLinks: List<AdditionalLink>?,
    val media: IWidgetItem?,
    override val resourceType: String,
    override val resourceId: String,
    override val parentalLevel: ParentalRating?,
) : IPageContent, IResource, IParentalRated

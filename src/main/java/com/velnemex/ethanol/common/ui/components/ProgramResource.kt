/*
 * Exposes a page's program type and id as an IResource. On every read it casts the page content to
 * VideoPageContent, so other content types fail the cast. A null program field is reported as an
 * empty string.
 */
package com.velnemex.ethanol.common.ui.components

import com.velnemex.ethanol.repository.auvio.data.IPageContent
import com.velnemex.ethanol.repository.auvio.data.IResource
import com.velnemex.ethanol.repository.auvio.data.VideoPageContent

class ProgramResource(private val pageContent: IPageContent) : IResource {
    override val resourceType: String
        get() = (pageContent as VideoPageContent).programResourceType ?: ""

    override val resourceId: String
        get() = (pageContent as VideoPageContent).programResourceId ?: ""
}

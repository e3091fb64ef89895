/*
 * Page content contract: id, pageType and title are all nullable.
 */
package com.velnemex.ethanol.repository.auvio.impl

interface IPageContentEntity {
    val id: String?
    val pageType: String?
    val title: String?
}

/*
 * Pairs a site's deletion consent with its terms settings; both are required.
 */
package com.velnemex.gigya.entity

data class SiteConsentDetails(
    val consentToDeletion: ConsentToDeletion,
    val termsSiteTerms: SiteTerms
)

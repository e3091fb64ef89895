/*
 * Optional purpose, document URL and date strings of one legal statement.
 */
package com.velnemex.gigya.entity

data class LegalStatements(
    val purpose: String?,
    val documentUrl: String?,
    val currentDocDate: String?,
    val minDocDate: String?,
    val docDate: String?
)

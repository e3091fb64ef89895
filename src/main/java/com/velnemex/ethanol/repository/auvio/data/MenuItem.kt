/*
 * Holds one menu entry's type, label, url, slug, icon and id, all non-null.
 */
package com.velnemex.ethanol.repository.auvio.data

data class MenuItem(
	val type: String,
	val label: String,
	val url: String,
	val slug: String,
	val icon: String,
	val id: String,
)

/*
 * A sound's title, ids and urls, all required strings.
 */
package com.obvizo.v2.core.data.models.content

class GBSound(val title: String, val downloadUrl: String, val unformattedId: String, val url: String)

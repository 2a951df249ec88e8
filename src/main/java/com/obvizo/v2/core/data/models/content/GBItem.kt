/*
 * An article's id, title and text; Serializable so lists of it can go in intent extras.
 */
package com.obvizo.v2.core.data.models.content

import java.io.Serializable

data class GBItem(val id: String, val title: String = "", val text: String = "") : Serializable

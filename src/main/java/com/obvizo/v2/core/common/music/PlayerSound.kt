/*
 * A sound for the player: a title, plus an unformattedId and a contentUrl that may be null.
 */
package com.obvizo.v2.core.common.music

class PlayerSound(val title: String, val unformattedId: String?, val contentUrl: String?)

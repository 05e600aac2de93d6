/*
 * Speaker list item that carries only a title resource.
 */
package app.multiroom

import app.media.Resource

data class Header(val title: Resource) : SpeakerItem()

/*
 * Radio source wrapping roles; toString labels it Custom instead of CustomRadio2.
 */
package playback.source

import com.dravovex.streamunlimitedapi.model.ApiRoles

data class CustomRadio2(val customRadio: ApiRoles) : RadioSource(customRadio) {
    override fun toString(): String = "Custom(customRadio=$customRadio)"
}

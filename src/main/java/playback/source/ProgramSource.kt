package playback.source

import com.dravovex.streamunlimitedapi.model.ApiRoles

/**
 * An item that plays on its own, without a container around it.
 */
sealed class ProgramSource(programRoles: ApiRoles) : PlaybackSource() {
    open val apiRoles: ApiRoles = programRoles

    override val roles: ApiRoles get() = apiRoles
}

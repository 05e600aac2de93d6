/*
 * Defines a fixed set of set-up states that carry no data, each a single instance of a
 * ConnectionState subclass. The private constructor stops any other instance from being made.
 * Since equals is not overridden, two states match only when they are the same object.
 */
package wifisetup

/**
 * The manual set-up states that carry no data: the start, and the outcomes that each open a help
 * dialog or end the set-up. Each is one shared instance, so the screen compares against these.
 */
class OnboardingStates private constructor(private val name: String) : ConnectionState() {

    /**
     * Each constructor call below passes the field's own name, so printing a state shows which
     * instance it is.
     */
    override fun toString(): String = name

    companion object {
        @JvmField val Initial = OnboardingStates("Initial")
        @JvmField val Idle = OnboardingStates("Idle")
        @JvmField val SCANNING = OnboardingStates("SCANNING")
        @JvmField val NetworkError = OnboardingStates("NetworkError")
        @JvmField val MissingMacAddress = OnboardingStates("MissingMacAddress")
        @JvmField val SpeakerNotFound = OnboardingStates("SpeakerNotFound")
        @JvmField val SpeakerNotOnboarded = OnboardingStates("SpeakerNotOnboarded")
        @JvmField val WrongPassword = OnboardingStates("WrongPassword")
        @JvmField val CannotConnect = OnboardingStates("CannotConnect")
        @JvmField val SpeakerLost = OnboardingStates("SpeakerLost")
        @JvmField val ConnectionLost = OnboardingStates("ConnectionLost")
        @JvmField val NetworkUnavailable = OnboardingStates("NetworkUnavailable")
        @JvmField val NetworkLost = OnboardingStates("NetworkLost")
        @JvmField val NoInitialNetwork = OnboardingStates("NoInitialNetwork")
        @JvmField val OnboardedSpeakerLost = OnboardingStates("OnboardedSpeakerLost")
        @JvmField val OnboardedCannotConnect = OnboardingStates("OnboardedCannotConnect")
        @JvmField val OnboardedSpeakerLostAgain = OnboardingStates("OnboardedSpeakerLostAgain")
        @JvmField val UnexpectedError = OnboardingStates("UnexpectedError")
        @JvmField val Failed = OnboardingStates("Failed")
        /**
         * These are separate instances from the like-named ones above. NETWORK_UNAVAILABLE never
         * equals NetworkUnavailable, because equality is by identity.
         */
        @JvmField val ERROR = OnboardingStates("ERROR")
        @JvmField val DISCONNECTED = OnboardingStates("DISCONNECTED")
        @JvmField val APPLY_PARAMS_FAILED = OnboardingStates("APPLY_PARAMS_FAILED")
        @JvmField val CONNECTION_FAILED = OnboardingStates("CONNECTION_FAILED")
        @JvmField val NETWORK_UNAVAILABLE = OnboardingStates("NETWORK_UNAVAILABLE")
    }
}

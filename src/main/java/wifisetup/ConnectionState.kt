package wifisetup

/**
 * A step of the manual Wi-Fi set-up through the speaker's own network. The steps that carry data
 * (preferred network, preparing, connecting, default name, success) are subclasses of their own;
 * the plain outcomes are the shared instances in [OnboardingStates].
 */
abstract class ConnectionState

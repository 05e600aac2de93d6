/*
 * ItemMessage state holding only a name; equal names compare equal.
 */
package app.onboarding2

data class Connecting(val name: String): ItemMessage()

package app.userprofile

import com.google.android.material.materialswitch.MaterialSwitch

/** Sets the newsletter switch to the consent stored with the account; unknown counts as off. */
class ListItem2(private val toggle: MaterialSwitch) : suspend (Boolean?) -> Unit {

    override suspend fun invoke(consent: Boolean?) {
        toggle.isChecked = consent == true
    }
}

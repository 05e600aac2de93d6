package nav

import androidx.navigation.NavController

/**
 * Opens another page of the guide: 2, 3 and 4 the factory reset page of each model, 5 the
 * unsupported-model page, 1 the next step of the account removal.
 */
class NavAction(val controller: NavController, val id: Int) : () -> Unit {
    override fun invoke() {
        when (id) {
            1 -> controller.navigate("deleteAccount_feedback")
            2 -> controller.navigate("openFactoryReset")
            3 -> controller.navigate("Ls60FactoryReset")
            4 -> controller.navigate("LsxiiFactoryReset")
            else -> controller.navigate("unsupportedModel")
        }
    }
}

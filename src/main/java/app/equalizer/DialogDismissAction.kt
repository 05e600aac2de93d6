/*
 * Callable action that asks the coordinator to reload its profiles whenever it is invoked.
 */
package app.equalizer

class DialogDismissAction(private val kind: Int, private val target: EqProfileCoordinator) : kotlin.jvm.functions.Function0<Unit> {

    override fun invoke() {
        target.reloadProfiles()
    }
}

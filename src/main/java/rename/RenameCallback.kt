package rename

/** Told how renaming a speaker ended. */
interface RenameCallback {
    fun onSuccess()
    fun onFailure(problem: RenameProblem)
}

/** Why a speaker kept its old name. */
sealed interface RenameProblem

/** The rename could not be sent to the speaker. */
enum class RenameError : RenameProblem { NOT_CONNECTED, SETTINGS_UNAVAILABLE }

/** The speaker refused or failed the new name. */
class RenameFailure(val cause: Throwable) : RenameProblem

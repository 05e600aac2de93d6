package cg

/**
 * Where the user's acceptance of an updated privacy policy stands, as the update prompt shows it.
 */
sealed interface PolicyUpdateState

/** The acceptance is being stored in the account; the prompt waits. */
object PolicyLoading : PolicyUpdateState

/** The account holds the acceptance; the prompt closes. */
object PolicyAccepted : PolicyUpdateState

/** Storing the acceptance failed; the prompt lets the user try again. */
class PolicyFailed(@JvmField val exception: Exception) : PolicyUpdateState

package app.speaker5

import app.speaker5.BaseGatewayHolder

/**
 * Carries the exception of a failed action as a holder value.
 */
data class ActionError(val error: Exception) : BaseGatewayHolder()

/*
 * Sealed failure type whose only case, InvalidData, carries a message for rejected input.
 */
package com.dravovex.connect.mediabrowser.intepreter

sealed class InterpretationError(msg: String) : Exception(msg) {

    class InvalidData(message: String) : InterpretationError(message)

}

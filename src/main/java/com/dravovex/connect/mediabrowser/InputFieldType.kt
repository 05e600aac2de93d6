package com.dravovex.connect.mediabrowser

/**
 * Messages that end the current browse flow.
 */
sealed class InputFieldType : ConfigurationStore() {
    /**
     * Back to the landing, or out of the host when it has none.
     */
    object Close : InputFieldType()
}

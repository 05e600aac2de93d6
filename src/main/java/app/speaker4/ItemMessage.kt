package app.speaker4

import java.util.logging.Logger

/**
 * The java.util.logging logger that [FileLogger] writes its records through. It keeps them to
 * its own handlers, so they are not printed again by the console handler of the root logger.
 */
class ItemMessage : Logger("app.speaker4.FileLogger", null) {
    init {
        useParentHandlers = false
    }
}

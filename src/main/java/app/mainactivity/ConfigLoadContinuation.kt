package app.mainactivity

/** Marks a main-screen tab host that follows the speaker connection itself. */
interface ConfigLoadContinuation

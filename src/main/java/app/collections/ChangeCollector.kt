package app.collections

/** The changes gathered during one pass, emptied before the next. */
class ChangeCollector : LinkedHashSet<Any?>()

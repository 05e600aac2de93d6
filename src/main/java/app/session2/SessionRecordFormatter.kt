/*
 * Renders a SessionRecord as a one-entry map-like string, for example id a1 in state OPEN gives {
 * 'a1': OPEN }.
 */
package app.session2

internal object SessionRecordFormatter : Function1<SessionRecord, String> {

    override fun invoke(item: SessionRecord): String = "{ '${item.id}': ${item.state} }"

}

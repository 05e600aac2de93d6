/*
 * Matches only the view whose id equals the id of the binding's alarms list.
 */
package app.sleeptimer2

import android.view.View

internal class AlarmsListViewMatcher(
  private val fragment: ScheduleFeaturesFragment,
) : (View) -> Boolean {
  override fun invoke(view: View): Boolean = view.id == fragment.binding.alarmsList.id
}

/*
 * Stores a picker's new value in the fragment's view model, position 0 as hours, 1 as minutes and
 * any other as seconds, then recomputes the total.
 */
package sleeptimer

class PickerValueListener(val fragment: CustomSleepTimerFragment, val pickerPosition: Int) : (Int) -> Unit {
    override operator fun invoke(value: Int) {
        when(pickerPosition) {
            0 -> {
                fragment.viewModel.hours = value
            }
            1 -> {
                fragment.viewModel.minutes = value
            }
            else -> {
                fragment.viewModel.seconds = value
            }
        }
        fragment.viewModel.updateTotalSeconds()
    }
}

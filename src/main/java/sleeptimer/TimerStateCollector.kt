/*
 * Marks the card matching the current TimerMode as selected and every other card as not; null or
 * any other state clears all six. Card names do not follow mode order, e.g. cardFive is ten
 * minutes.
 */
package sleeptimer

import app.sleeptimer.TimerMode
import app.sleeptimer.TimerState

class TimerStateCollector(val fragment: SleepTimerFragment) : suspend (TimerState?) -> Unit {

    override suspend fun invoke(value: TimerState?) {
        val binding = fragment.buf
        binding.cardFive.setIsSelectedItem(value == TimerMode.TEN_MINUTES)
        binding.cardOne.setIsSelectedItem(value == TimerMode.FIFTEEN_MINUTES)
        binding.cardTwo.setIsSelectedItem(value == TimerMode.THIRTY_MINUTES)
        binding.cardThree.setIsSelectedItem(value == TimerMode.ONE_HOUR)
        binding.cardFour.setIsSelectedItem(value == TimerMode.NINETY_MINUTES)
        binding.cardSix.setIsSelectedItem(value == TimerMode.TWO_HOURS)
    }
}

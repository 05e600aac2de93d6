/*
 * Holds one tracked speaker URL with its network, key, tracking Job and two atomic optional
 * booleans that can be read and replaced without locking. Equality and hashing use all six fields.
 * AtomicReference does not override equals, so two instances are equal only when they share the
 * same reference objects.
 */
package app.speaker3

import android.net.Network
import com.dravovex.streamunlimitedapi.model.base.url.SpeakerUrl
import kotlinx.coroutines.Job
import java.util.Optional
import java.util.concurrent.atomic.AtomicReference

class TrackedSpeaker(
  val speakerUrl: SpeakerUrl,
  val network: Network?,
  val key: Key,
  val job: Job,
  val lastValueOptionalRef: AtomicReference<Optional<Boolean>>,
  val lastUpdateValueOptionalRef: AtomicReference<Optional<Boolean>>
) {
  override fun equals(o: Any?): Boolean {
    if (this === o) return true
    if (o !is TrackedSpeaker) return false

    if (if ((speakerUrl == null)) (o.speakerUrl != null) else !speakerUrl.equals(o.speakerUrl)) return false
    if (if ((network == null)) (o.network != null) else !network.equals(o.network)) return false
    if (if ((key == null)) (o.key != null) else !key.equals(o.key)) return false
    if (if ((job == null)) (o.job != null) else !job.equals(o.job)) return false
    if (if ((lastValueOptionalRef == null)) (o.lastValueOptionalRef != null) else !lastValueOptionalRef.equals(o.lastValueOptionalRef)) return false
    return if ((lastUpdateValueOptionalRef == null)) (o.lastUpdateValueOptionalRef == null) else lastUpdateValueOptionalRef.equals(o.lastUpdateValueOptionalRef)
  }

  /**
   * The field hashes are folded in declaration order, starting from 0 and multiplying by 31 at
   * each step. For example, a speakerUrl hash of 1 and a null network give 31*(31*0+1)+0 = 31
   * after two steps.
   */
  override fun hashCode(): Int {
    var result = 0
    result = 31 * result + (if ((speakerUrl == null)) 0 else speakerUrl.hashCode())
    result = 31 * result + (if ((network == null)) 0 else network.hashCode())
    result = 31 * result + (if ((key == null)) 0 else key.hashCode())
    result = 31 * result + (if ((job == null)) 0 else job.hashCode())
    result = 31 * result + (if ((lastValueOptionalRef == null)) 0 else lastValueOptionalRef.hashCode())
    result = 31 * result + (if ((lastUpdateValueOptionalRef == null)) 0 else lastUpdateValueOptionalRef.hashCode())
    return result
  }

  /**
   * The printed label is TrackingItem, not TrackedSpeaker, so a log search by class name will not
   * find these lines.
   */
  override fun toString(): String {
    return "TrackingItem(" +
      "speakerUrl=" + speakerUrl +
      ", network=" + network +
      ", key=" + key +
      ", job=" + job +
      ", lastValueOptionalRef=" + lastValueOptionalRef +
      ", lastUpdateValueOptionalRef=" + lastUpdateValueOptionalRef +
      ")"
  }
}

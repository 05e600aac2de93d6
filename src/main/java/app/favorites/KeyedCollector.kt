/*
 * Forwards each received value to downstream after combining or matching it with key; variant
 * selects one of seven handlings. Variants 0, 2 and 3 pair an Optional list with key, and 1 picks
 * the list element whose id equals key. Variant 4 turns an action reply into an ActionState, and 5
 * picks the first speaker matching key. Any other variant forwards connected events of the speaker
 * named by key. Each branch is a small state machine with its own continuation type: label 0 does
 * the work and calls downstream, and higher labels are resumes after a suspension.
 */
package app.favorites

import app.result2.Result
import app.result2.ResultUnwrapper
import actionmodel.ActionDetails
import actionmodel.ActionReply
import actions.ActionState
import actions.ActionStateContinuation
import actions.ResolvedAction
import actions.SameAction
import collectors.KeyedListContinuation
import collectors.KeyedOptionalContinuation
import collectors.MatchingItemContinuation
import com.dravovex.streamunlimitedapi.model.ApiActionReply
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import app.crashreport.m1_2
import items.KeyedItem
import speakers.SpeakerEntry
import speakers.SpeakerEvent
import speakerselect.FirstSpeakerContinuation
import speakerselect.SpeakerId
import speakerselect.SpeakerUpdateContinuation
import speakerstate.SpeakerSession
import java.util.NoSuchElementException
import java.util.Optional

/**
 * Forwards values to [downstream] after combining or matching them with [key]; the handling is chosen by [variant].
 */
class KeyedCollector(
    @JvmField val downstream: yk.j_2,
    @JvmField val key: String?,
    @JvmField val variant: Int
) : yk.j_2 {

    /**
     * result starts as xj.y_2.a and is replaced by the COROUTINE_SUSPENDED marker when downstream
     * suspends; match stays null unless variant 1 finds an element.
     */
    override fun a(o: Any?, e_: bk.e_2): Any? {
        val emptyList = yj.v_2.a
        var result: Any? = xj.y_2.a
        val variant = this.variant
        var match: Any? = null
        var downstream = this.downstream
        val key = this.key
        when (variant) {
            0 -> {
                // A KeyedPairContinuation whose label has the sign bit set is reused after the bit
                // is cleared, so Int.MIN_VALUE + 1 becomes label 1 and the call resumes. Any other
                // e_ gets a new continuation wrapping it.
                val continuation: KeyedPairContinuation = run resolve@{
                    if (e_ is KeyedPairContinuation) {
                        val label = e_.label
                        if ((label and Int.MIN_VALUE) != 0) {
                            e_.label = label - Int.MIN_VALUE
                            return@resolve e_
                        }
                    }
                    KeyedPairContinuation(this, e_)
                }
                val outcome = continuation.result
                val suspended = ck.a_2.COROUTINE_SUSPENDED
                val label = continuation.label
                // Label 1 is the resume after downstream suspended; only the incoming result is
                // left to check.
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    m1_2.N1(outcome)
                } else {
                    m1_2.N1(outcome)
                    @Suppress("UNCHECKED_CAST")
                    val optional = o as Optional<Any?>?
                    val list = if (optional != null) optional.orElse(emptyList) as List<*>? else null
                    // An empty Optional yields the list yj.v_2.a and a null Optional a null list.
                    // Either way the pair carries key, so downstream receives pair(null, key)
                    // rather than nothing.
                    val pair = xj.j_2(list, key)
                    // Label is set before calling downstream, so a resume after suspension lands
                    // in the branch above.
                    continuation.label = 1
                    if (downstream.a(pair, continuation) === suspended) {
                        result = suspended
                    }
                }
                return result
            }
            1 -> {
                val continuation: MatchingItemContinuation = run resolve@{
                    if (e_ is MatchingItemContinuation) {
                        val label = e_.label
                        if ((label and Int.MIN_VALUE) != 0) {
                            e_.label = label - Int.MIN_VALUE
                            return@resolve e_
                        }
                    }
                    MatchingItemContinuation(this, e_)
                }
                val outcome = continuation.result
                val suspended = ck.a_2.COROUTINE_SUSPENDED
                val label = continuation.label
                if (label == 0) {
                    m1_2.N1(outcome)
                    // Only the first element whose id equals key is taken. If none matches, or the
                    // list is empty, null is forwarded, so downstream still receives a value.
                    for (element in o as List<*>) {
                        if ((element as KeyedItem).id == key) {
                            match = element
                            break
                        }
                    }
                    continuation.label = 1
                    if (downstream.a(match, continuation) === suspended) {
                        result = suspended
                    }
                    return result
                }
                // Labels other than 0 and 1 are rejected in this branch.
                if (label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                m1_2.N1(outcome)
                return result
            }
            // Same handling as variant 0, but with a KeyedListContinuation.
            2 -> {
                val continuation: KeyedListContinuation = run resolve@{
                    if (e_ is KeyedListContinuation) {
                        val label = e_.label
                        if ((label and Int.MIN_VALUE) != 0) {
                            e_.label = label - Int.MIN_VALUE
                            return@resolve e_
                        }
                    }
                    KeyedListContinuation(this, e_)
                }
                val outcome = continuation.result
                val suspended = ck.a_2.COROUTINE_SUSPENDED
                val label = continuation.label
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    m1_2.N1(outcome)
                } else {
                    m1_2.N1(outcome)
                    @Suppress("UNCHECKED_CAST")
                    val optional = o as Optional<Any?>?
                    val list = if (optional != null) optional.orElse(emptyList) as List<*>? else null
                    val pair = xj.j_2(list, key)
                    continuation.label = 1
                    if (downstream.a(pair, continuation) === suspended) {
                        result = suspended
                    }
                }
                return result
            }
            // Same handling as variant 0, but with a KeyedOptionalContinuation.
            3 -> {
                val continuation: KeyedOptionalContinuation = run resolve@{
                    if (e_ is KeyedOptionalContinuation) {
                        val label = e_.label
                        if ((label and Int.MIN_VALUE) != 0) {
                            e_.label = label - Int.MIN_VALUE
                            return@resolve e_
                        }
                    }
                    KeyedOptionalContinuation(this, e_)
                }
                val outcome = continuation.result
                val suspended = ck.a_2.COROUTINE_SUSPENDED
                val label = continuation.label
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    m1_2.N1(outcome)
                } else {
                    m1_2.N1(outcome)
                    @Suppress("UNCHECKED_CAST")
                    val optional = o as Optional<Any?>?
                    val list = if (optional != null) optional.orElse(emptyList) as List<*>? else null
                    val pair = xj.j_2(list, key)
                    continuation.label = 1
                    if (downstream.a(pair, continuation) === suspended) {
                        result = suspended
                    }
                }
                return result
            }
            4 -> {
                val continuation: ActionStateContinuation = run resolve@{
                    if (e_ is ActionStateContinuation) {
                        val label = e_.label
                        if ((label and Int.MIN_VALUE) != 0) {
                            e_.label = label - Int.MIN_VALUE
                            return@resolve e_
                        }
                    }
                    ActionStateContinuation(this, e_)
                }
                var outcome = continuation.result
                val suspended = ck.a_2.COROUTINE_SUSPENDED
                val label = continuation.label
                // The state is SameAction when the reply path equals key and
                // ResolvedAction(details) otherwise. A suspension inside the lookup returns from
                // the whole method.
                val state: ActionState = run resolveState@{
                    val details: ActionDetails?
                    if (label == 0) {
                        m1_2.N1(outcome)
                        // The value is a pair of a nullable speaker session and a nullable action
                        // reply.
                        val pair = o as xj.j_2
                        val session = pair.a as SpeakerSession?
                        val action = pair.b as ActionReply?
                        val actionPath: String? = action?.reply?.result?.path?.path
                        // The reply already points at the watched path
                        if (actionPath == key) {
                            // Also reached when both the reply path and key are null, since ==
                            // treats two nulls as equal.
                            return@resolveState SameAction()
                        }
                        val reply: ApiActionReply? = action?.reply
                        val roles: ApiRoles? = reply?.result
                        val rolesPath: ApiPath? = roles?.path
                        // Only a reply with a roles path is looked up; without one, the state
                        // becomes ResolvedAction(null).
                        if (rolesPath != null) {
                            // downstream is a local that is lost on suspension, so it is kept in
                            // the continuation and restored on resume.
                            continuation.collector = downstream
                            continuation.label = 1
                            // o9.b_2.E receives the session and the roles path. Its Result is
                            // unwrapped by ResultUnwrapper into ActionDetails, either right away
                            // or after the resume at label 1.
                            outcome = o9.b_2.E(session, null, rolesPath, continuation)
                            if (outcome === suspended) {
                                return suspended
                            }
                            details = ResultUnwrapper.unwrap(outcome as Result<*, *>) as ActionDetails?
                        } else {
                            details = null
                        }
                    } else {
                        if (label != 1) {
                            // Label 2 is the resume after the final downstream call, so the branch
                            // ends there.
                            if (label != 2) {
                                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                            }
                            m1_2.N1(outcome)
                            return result
                        }
                        // On resume at label 1, the downstream kept in the continuation replaces
                        // the local one.
                        downstream = continuation.collector
                        m1_2.N1(outcome)
                        details = ResultUnwrapper.unwrap(outcome as Result<*, *>) as ActionDetails?
                    }
                    ResolvedAction(details)
                }
                // The stored downstream is dropped before the final call, which runs under label
                // 2.
                continuation.collector = null
                continuation.label = 2
                if (downstream.a(state, continuation) !== suspended) {
                    return result
                }
                result = suspended
                return result
            }
            5 -> {
                val continuation: FirstSpeakerContinuation = run resolve@{
                    if (e_ is FirstSpeakerContinuation) {
                        val label = e_.label
                        if ((label and Int.MIN_VALUE) != 0) {
                            e_.label = label - Int.MIN_VALUE
                            return@resolve e_
                        }
                    }
                    FirstSpeakerContinuation(this, e_)
                }
                val outcome = continuation.result
                val suspended = ck.a_2.COROUTINE_SUSPENDED
                val label = continuation.label
                if (label == 0) {
                    m1_2.N1(outcome)
                    val iterator = (o as List<*>).iterator()
                    while (iterator.hasNext()) {
                        val element = iterator.next()
                        val speaker = element as SpeakerEntry
                        nn.d_2.a.a("First Speaker %s target %s", speaker, key)
                        // Every speaker is logged while searching. The first whose info.id equals
                        // key is forwarded; with a null key, the first speaker in the list is.
                        if (key != null && speaker.info.id != key) {
                            continue
                        }
                        continuation.label = 1
                        if (downstream.a(element, continuation) === suspended) {
                            result = suspended
                        }
                        // Only one speaker is forwarded per list, even when several match.
                        return result
                    }
                    // An empty list, or one without a matching speaker, throws
                    // NoSuchElementException instead of forwarding anything.
                    throw NoSuchElementException("Collection contains no element matching the predicate.")
                }
                if (label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                m1_2.N1(outcome)
                return result
            }
            else -> {
                val continuation: SpeakerUpdateContinuation = run resolve@{
                    if (e_ is SpeakerUpdateContinuation) {
                        val label = e_.label
                        if ((label and Int.MIN_VALUE) != 0) {
                            e_.label = label - Int.MIN_VALUE
                            return@resolve e_
                        }
                    }
                    SpeakerUpdateContinuation(this, e_)
                }
                val outcome = continuation.result
                val suspended = ck.a_2.COROUTINE_SUSPENDED
                val label = continuation.label
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    m1_2.N1(outcome)
                } else {
                    m1_2.N1(outcome)
                    val event = o as SpeakerEvent
                    // Both ids go through SpeakerId.of before comparing; a null speakerId compares
                    // as null against SpeakerId.of(key).
                    val speakerId = event.speakerId
                    // Only connected events of the watched speaker pass
                    if ((if (speakerId != null) SpeakerId.of(speakerId) else null) == SpeakerId.of(key) && event.connected) {
                        continuation.label = 1
                        // The event is forwarded unchanged; events that fail the check return
                        // without calling downstream.
                        if (downstream.a(o, continuation) === suspended) {
                            result = suspended
                        }
                    }
                }
                return result
            }
        }
    }
}

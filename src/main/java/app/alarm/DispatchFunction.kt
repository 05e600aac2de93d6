/*
 * A zero-argument callback whose behaviour is picked by an integer type code fixed at
 * construction, acting on a single untyped target. invoke maps each code to its work: some codes
 * read fragment arguments, build a state flow or an API service, or return iterators; others route
 * to performAction (side effects, returns Unit) or computeList (list results). No state is shared
 * between calls, and each call casts target to the type its code expects, so a mismatched target
 * and code fail with ClassCastException. Code 17 scans the class loader for directory and jar
 * roots, opening each jar by parsing its zip end of central directory records.
 */
package app.alarm

import android.os.Build
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.alarm.sleeptimer.AlarmOffDialogFragment
import app.api.ApiClientFactory
import app.api.ApiService
import app.modal.BrowserModalFragment
import app.modal.BrowserModalParams
import app.settings2.ModeFlowSwitch
import app.settings3.ZenbeNoScreenFeatures
import app.settings3.StandbyMode
import app.settings3.WakeupSource
import app.settings5.VolumePreferencesFragment
import sleeptimer.CustomSleepTimerFragment
import app.speaker2.ComposedStateLambda
import app.zenbeno.StandbyModeDialog
import app.zenbeno.StandbyViewModel
import app.zenbeno.WakeUpSourceReminderDialog
import com.dravovex.connect.R
import com.dravovex.connect.main.MainWithPlayerActivity
import com.dravovex.connect.settings.schedule.alarm.header.AlarmHeaderFragment
import com.dravovex.connect.settings.userprofile.removal.DeleteUserAccountActivity
import java.io.File
import java.io.IOException
import java.net.URI
import java.security.cert.X509Certificate
import java.util.Collections
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import ln.k_2
import yl.c0_2
import yl.d0_2
import yl.q_2
import zl.i_2

/**
 * Zero-argument callback whose work is selected by [type]; [target] is the object it acts on.
 */
class DispatchFunction(val target: Any?, val type: Int) : Function0<Any?> {
    /**
     * Codes 5, 6, 7 and 16 return Unit from performAction, and codes 13, 15 and 17 return lists
     * from computeList. Any code not listed, such as 19, reaches the string at the end.
     */
    override fun invoke(): Any? {
        when (type) {
            0 -> return performAction()
            // The !! and the cast throw if the fragment was created without an "arg_params"
            // parcelable of this type.
            1 -> return (target as BrowserModalFragment).requireArguments().getParcelable<Parcelable>("arg_params")!! as BrowserModalParams
            2 -> {
                val viewModel = target as StandbyViewModel
                val settingsState = viewModel.settings.stateFlow
                // WhileSubscribed(5000L) keeps the combined upstream running for five seconds
                // after the last collector leaves. Until the first combined value arrives,
                // collectors see ZenbeNoScreenFeatures(null, null).
                return combine(ModeFlowSwitch(3, settingsState, viewModel), viewModel.features.flow(), ComposedStateLambda(20, null))
                    .stateIn(viewModel.viewModelScope, SharingStarted.WhileSubscribed(5000L), ZenbeNoScreenFeatures(null, null))
            }
            3 -> {
                val bundle = (target as StandbyModeDialog).requireArguments()
                // API 33 and later use the class-checked getParcelable overload, and older
                // versions use the untyped one. In both cases a missing "data" entry fails at the
                // !! below.
                val data: Any? = if (Build.VERSION.SDK_INT >= 33) {
                    bundle.getParcelable("data", StandbyMode::class.java)
                } else {
                    bundle.getParcelable<Parcelable>("data")
                }
                return data!! as StandbyMode
            }
            4 -> {
                val bundle = (target as WakeUpSourceReminderDialog).requireArguments()
                // Same version split as code 3, here for a WakeupSource argument.
                val data: Any? = if (Build.VERSION.SDK_INT >= 33) {
                    bundle.getParcelable("data", WakeupSource::class.java)
                } else {
                    bundle.getParcelable<Parcelable>("data")
                }
                return data!! as WakeupSource
            }
            5 -> return performAction()
            6 -> return performAction()
            7 -> return performAction()
            8 -> {
                val logging = lm.b_2()
                // Every call builds a new client and service object, and nothing here caches them.
                // The four calls below each pass 2 with TimeUnit.SECONDS.
                logging.b = 2
                val builder = c0_2()
                builder.c.add(logging)
                val unit = TimeUnit.SECONDS
                builder.a(2L, unit)
                builder.c(2L, unit)
                builder.b(2L, unit)
                builder.A = i_2.b(2L, unit)
                val client = d0_2(builder)
                val retrofitBuilder = jn.x0_2()
                // The base URL comes from the target factory's environment, so the target must be
                // an ApiClientFactory.
                retrofitBuilder.b((target as ApiClientFactory).environment.baseUrl)
                retrofitBuilder.c = client
                (retrofitBuilder.e as MutableList<Any?>).add(k_2())
                return retrofitBuilder.c().g(ApiService::class.java) as ApiService
            }
            9 -> return (target as Array<*>).iterator()
            10 -> return (target as Iterable<*>).iterator()
            // Code 11 hands back the target itself, uncast.
            11 -> return target
            12 -> {
                val descriptor = target as gl.g_2
                return om.a_2.c0(descriptor, descriptor.k)
            }
            13 -> return computeList()
            14 -> return (target as cm.f_2).d.h()
            15 -> return computeList()
            16 -> return performAction()
            17 -> return computeList()
            18 -> return target as wm.a_2
        }
        // Fallback for any unlisted code. The cast throws unless target is a dn.a_2.
        return "| >> parameters " + (target as dn.a_2) + " "
    }

    /**
     * Only codes 0, 5, 6 and 7 have their own branch. Code 16 and any other code end in the else
     * branch, which expects an fm.q_2 target.
     */
    fun performAction() {
        when (type) {
            0 -> AlarmOffDialogFragment.show((target as AlarmHeaderFragment).Y())
            5 -> {
                val activity = target as DeleteUserAccountActivity
                val intent = MainWithPlayerActivity.newIntent(activity)
                // Assigning flags replaces any flags newIntent set rather than adding to them.
                // finish then closes the delete-account activity after the new one starts.
                intent.flags = 268468224
                activity.startActivity(intent)
                activity.finish()
            }
            6 -> {
                val view = (target as VolumePreferencesFragment).view
                // The fragment has no view before its view is created or after it is destroyed. In
                // that case, and when the list is not found, nothing happens.
                if (view != null) {
                    val recyclerView = view.findViewById<RecyclerView>(R.id.preferencesList)
                    if (recyclerView != null) {
                        recyclerView.requestLayout()
                    }
                }
            }
            7 -> {
                val fragment = target as CustomSleepTimerFragment
                val viewModel = fragment.viewModel
                val seconds: Int = viewModel.totalSecondsFlow.value
                // The total is used only while the state reports valid. For example, a valid 90
                // sends "custom_timer_seconds" = 90 and goes back, while 0, a negative total or an
                // invalid state leaves the screen unchanged.
                val result: Int? = if (viewModel.stateFlow.isValid.value) seconds else null
                if (result != null && result > 0) {
                    fragment.setFragmentResult("custom_timer", bundleOf("custom_timer_seconds" to result))
                    fragment.activity?.onBackPressed()
                }
            }
            else -> {
                val connection = target as fm.q_2
                try {
                    // An IOException from this call is passed to the connection's d method instead
                    // of propagating.
                    connection.I.I(2, 0, false)
                } catch (e: IOException) {
                    connection.d(e)
                }
            }
        }
    }

    fun computeList(): List<Any?> {
        when (type) {
            // Unchecked cast: the list is returned as is, without checking its elements.
            13 -> return target as List<Any?>
            // Each element from a() is cast, so one non-certificate element throws
            // ClassCastException.
            15 -> return ((target as q_2).a() as Iterable<*>).map { it as X509Certificate }
        }
        val resourceFileSystem = target as nm.e_2
        val classLoader = resourceFileSystem.c

        // Class path roots that are plain directories.
        val fileRoots = ArrayList<Pair<Any, Any>>()
        // getResources("") yields the class path roots, and only those with the "file" protocol
        // are paired with the converted directory path.
        for (url in Collections.list(classLoader.getResources(""))) {
            if (url.protocol == "file") {
                fileRoots.add(Pair(resourceFileSystem.d, im.i_2.k(File(url.toURI()))))
            }
        }

        // Class path roots inside jars, each opened as a zip file system.
        val jarRoots = ArrayList<Pair<Any, Any>>()
        // Each jar on the class path is found through its manifest resource.
        for (url in Collections.list(classLoader.getResources("META-INF/MANIFEST.MF"))) {
            val text = url.toString()
            if (!text.startsWith("jar:file:")) {
                continue
            }
            val separatorIndex = text.lastIndexOf("!")
            if (separatorIndex == -1) {
                continue
            }
            // For example, "jar:file:/x/app.jar!/META-INF/MANIFEST.MF" becomes "file:/x/app.jar".
            // The first four characters are dropped, and the text is cut at the last "!".
            val zipPath = im.i_2.k(File(URI.create(text.substring(4, separatorIndex))))
            val fileSystem = resourceFileSystem.d
            // use closes the file handle once the zip view is built or when parsing throws.
            val zipFileSystem = fileSystem.j(zipPath).use { fileHandle ->
                var scanOffset = fileHandle.d() - 22
                // Files shorter than 22 bytes are rejected at once. For a 1000-byte file, scanning
                // starts at 978 and may go back to offset 0, because max(978 - 65536, 0) is 0.
                if (scanOffset < 0L) {
                    throw IOException("not a zip: size=" + fileHandle.d())
                }
                // The end of central directory record may be followed by a comment of up to 64 KiB, so scan backwards for it.
                val stopOffset = Math.max(scanOffset - 65536L, 0L)
                lateinit var record: g.n0_2
                while (true) {
                    val source = u7.g_2.M(fileHandle.g(scanOffset))
                    try {
                        if (source.b0() == 101010256) {
                            // Each value is masked with 0xffff so it reads as an unsigned 16-bit
                            // number and never goes negative.
                            val diskNumber = source.d().toInt() and 0xffff
                            val centralDirectoryDisk = source.d().toInt() and 0xffff
                            val entryCount = (source.d().toInt() and 0xffff).toLong()
                            val totalEntryCount = (source.d().toInt() and 0xffff).toLong()
                            // Archives that report more than one disk, or whose two entry counts
                            // differ, are refused.
                            if (entryCount != totalEntryCount || diskNumber != 0 || centralDirectoryDisk != 0) {
                                throw IOException("unsupported zip: spanned")
                            }
                            source.V(4L)
                            // Masking with 0xffffffffL keeps offsets of 2^31 and above positive.
                            val centralDirectoryOffset = source.b0().toLong() and 0xffffffffL
                            val commentByteCount = source.d().toInt() and 0xffff
                            record = g.n0_2(commentByteCount, entryCount, centralDirectoryOffset)
                            source.g(record.b.toLong())
                            break
                        }
                    } finally {
                        source.close()
                    }
                    // The scan moves back one byte per attempt, opening a fresh source each time.
                    // It gives up once it passes stopOffset.
                    scanOffset--
                    if (scanOffset < stopOffset) {
                        throw IOException("not a zip: end of central directory signature not found")
                    }
                }

                // A ZIP64 locator right before the record points to the 64-bit end of central directory record.
                val zip64LocatorOffset = scanOffset - 20
                // The check runs only when there is room before the record.
                if (zip64LocatorOffset > 0L) {
                    u7.g_2.M(fileHandle.g(zip64LocatorOffset)).use { locator ->
                        if (locator.b0() == 117853008) {
                            val locatorDisk = locator.b0()
                            val zip64RecordOffset = locator.j0()
                            // The locator must name disk 0 and a total of 1 disk, or the archive
                            // is treated as spanned.
                            if (locator.b0() != 1 || locatorDisk != 0) {
                                throw IOException("unsupported zip: spanned")
                            }
                            u7.g_2.M(fileHandle.g(zip64RecordOffset)).use { zip64Record ->
                                val signature = zip64Record.b0()
                                // A wrong signature at the offset the locator gives is reported
                                // with both values formatted by o9.b_2.f0.
                                if (signature != 101075792) {
                                    throw IOException(
                                        "bad zip: expected " + o9.b_2.f0(101075792) + " but was " + o9.b_2.f0(signature)
                                    )
                                }
                                zip64Record.V(12L)
                                val diskNumber = zip64Record.b0()
                                val centralDirectoryDisk = zip64Record.b0()
                                val entryCount = zip64Record.j0()
                                // Both 64-bit entry counts must match, and both disk numbers must
                                // be 0.
                                if (entryCount != zip64Record.j0() || diskNumber != 0 || centralDirectoryDisk != 0) {
                                    throw IOException("unsupported zip: spanned")
                                }
                                zip64Record.V(8L)
                                val centralDirectoryOffset = zip64Record.j0()
                                // The 64-bit entry count and offset replace the 16- and 32-bit
                                // ones, while the comment count is carried over unchanged.
                                record = g.n0_2(record.b, entryCount, centralDirectoryOffset)
                            }
                        }
                    }
                }

                val entries = ArrayList<nm.f_2>()
                u7.g_2.M(fileHandle.g(record.d)).use { source ->
                    val entryCount = record.c
                    var index = 0L
                    // Exactly the recorded number of entries are read, in order, from the central
                    // directory offset.
                    while (index < entryCount) {
                        val entry = o9.b_2.L0(source)
                        // An entry whose offset field is at or past the central directory cannot
                        // lie before it, so the archive is rejected.
                        if (entry.g >= record.d) {
                            throw IOException("bad zip: local file header offset >= central directory offset")
                        }
                        // Only entries passing the im.i_2.e check on their a field are kept.
                        if (im.i_2.e(entry.a)) {
                            entries.add(entry)
                        }
                        index++
                    }
                }
                // As the last expression of the use block, this zip view becomes zipFileSystem.
                mm.i0_2(zipPath, fileSystem, o9.b_2.G(entries))
            }
            jarRoots.add(Pair(zipFileSystem, nm.e_2.f))
        }
        // Jar roots come first in the result, then directory roots.
        return jarRoots + fileRoots
    }
}

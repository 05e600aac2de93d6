/*
 * Groups unrelated helpers behind the interfaces the class implements: a timer executor and its
 * shutdown, two methods that cast their argument to v0_2, a byte-copy step chosen by kind, a guard
 * around the location-permission dialog, a fixed backoff policy and a dimmed hint popup. Only c
 * reads kind.
 */
package sleeptimer

import android.content.Context
import android.graphics.Path
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import com.dravovex.connect.R
import f4.o0_2
import gj.s1_2
import gj.v0_2
import hint.HintPopupView
import ij.h1_2
import ij.j4_2
import ij.m0_2
import ij.r1_2
import ij.r5_2
import java.nio.ByteBuffer
import java.util.Random
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import app.common.LocationPermissionDialogFragment

class GrpcHelpers(var kind: Int = 8) : s1_2, m0_2, r5_2, uj.b_2 {

    /**
     * Keeps kind only in 1..7 or 18..29 and uses 0 otherwise, so 20 stays 20 while 12 becomes 0;
     * the second argument is ignored.
     */
    constructor(kind: Int, ignored: Int) : this(
        when (kind) {
            in 1..7, in 18..29 -> kind
            else -> 0
        }
    )

    constructor(ignored: Any?) : this()

    /**
     * Builds a one-thread scheduled pool with a thread factory from r1_2.e and the pattern
     * grpc-timer-%d. Reflection asks it to drop cancelled tasks; a pool without that method is
     * used as is. Other runtime failures are rethrown and checked ones wrapped. The returned
     * wrapper hides the pool's configuration methods, and g shuts it down.
     */
    override fun a(): ScheduledExecutorService {
        val executor = Executors.newScheduledThreadPool(1, r1_2.e("grpc-timer-%d"))
        // drop cancelled tasks from the queue where the executor supports it
        try {
            executor.javaClass.getMethod("setRemoveOnCancelPolicy", Boolean::class.javaPrimitiveType)
                .invoke(executor, true)
        } catch (ex: NoSuchMethodException) {
            // method not available
        } catch (ex: RuntimeException) {
            throw ex
        } catch (ex: Exception) {
            throw RuntimeException(ex)
        }
        return Executors.unconfigurableScheduledExecutorService(executor)
    }

    override fun b(x: Any?): Boolean {
        return (x as v0_2).g2()
    }

    /**
     * With kind 12, x must be null and count bytes of target are skipped. Otherwise x must be a
     * ByteBuffer whose limit is cut to position plus count while q0 runs, then restored: position
     * 10, limit 100 and count 5 give limit 15, then 100 again. A count past the capacity makes
     * limit throw.
     */
    override fun c(target: j4_2, count: Int, x: Any?, f: Int): Int {
        when (kind) {
            12 -> {
                x as Void?
                target.skipBytes(count)
                return 0
            }
            else -> {
                x as ByteBuffer
                val originalLimit = x.limit()
                x.limit(x.position() + count)
                target.q0(x)
                x.limit(originalLimit)
                return 0
            }
        }
    }

    override fun d(x: Any?): Int {
        return (x as v0_2).f2()
    }

    override fun f(insn: qj.d_2): Any? {
        return insn.S
    }

    override fun g(x: Any?) {
        (x as ScheduledExecutorService).shutdown()
    }

    /**
     * A new dialog is created and passed to T0 only when E returns null for the dialog's tag.
     */
    fun ensureTable(fragmentManager: o0_2) {
        val tag = LocationPermissionDialogFragment.TAG
        val existingDialog = fragmentManager.E(tag)
        if (existingDialog == null) {
            val dialog = LocationPermissionDialogFragment()
            dialog.T0(fragmentManager, tag)
        }
    }

    companion object {
        @JvmStatic
        fun createBackoffPolicy(): h1_2 {
            val backoffPolicy = h1_2()
            backoffPolicy.a = Random()
            val initialBackoffNanos = TimeUnit.SECONDS.toNanos(1)
            val maxBackoffNanos = TimeUnit.MINUTES.toNanos(2)
            val multiplier = 1.6
            val jitter = 0.2
            backoffPolicy.b = maxBackoffNanos
            backoffPolicy.c = multiplier
            backoffPolicy.d = jitter
            backoffPolicy.e = initialBackoffNanos
            return backoffPolicy
        }

        @JvmStatic
        fun showHintPopup(gravity: Int, targetView: View, list: List<String>?) {
            val hintPopupView = HintPopupView(targetView.context, gravity)
            var message = ""
            if (list != null) {
                for(item in list) {
                    message += "- $item\n"
                }
                hintPopupView.findViewById<TextView>(R.id.hintMessage).text = message
            }
            // measure popup depending on content
            hintPopupView.measure(
                View.MeasureSpec
                    .makeMeasureSpec(targetView.context.resources.displayMetrics.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec
                    .makeMeasureSpec(targetView.context.resources.displayMetrics.heightPixels, View.MeasureSpec.AT_MOST)
            )

            val location = IntArray(2)
            targetView.getLocationOnScreen(location)
            // Centres the anchor over the target at its top edge: x 100 and width 40 give (100 +
            // 100 + 40) / 2 = 120.
            hintPopupView.anchorX = (location[0].toFloat() + location[0].toFloat() + targetView.width) / 2
            hintPopupView.anchorY = location[1].toFloat()
            hintPopupView.path = Path().also { it.fillType = Path.FillType.WINDING }
            hintPopupView.invalidate()

            val width = hintPopupView.measuredHeight
            val height = hintPopupView.measuredWidth

            PopupWindow(hintPopupView, height, width, true).also { popupWindow ->
                hintPopupView.setOnClickListener { popupWindow.dismiss() }
                popupWindow.showAsDropDown(targetView)
                // dim the screen behind the popup
                val container = popupWindow.contentView.rootView
                val wm = popupWindow.contentView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val p = container.layoutParams as WindowManager.LayoutParams
                p.flags = p.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
                p.dimAmount = 0.3f
                wm.updateViewLayout(container, p)
            }
        }
    }
}

/*
 * Helpers for views and lists: visibility switches, short toasts through the application context,
 * dp to px conversion, click throttling and RecyclerView adapter setup. Throttling keeps two
 * values in view tags, the allowed delay and the time of the last click, so each view carries its
 * own state. The click helpers store the delay before they register a listener, and the throttled
 * check reads both tags.
 */
@file:JvmName("ExtensionKt")

package com.fenvilin.showlive.util

import android.content.res.Resources
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvilin.showlive.activity.custom.MyApp

fun View.setVisibleOrGone(visible: Boolean) {
    // GONE also removes the view from layout, unlike INVISIBLE.
    this.visibility = if (visible) View.VISIBLE else View.GONE
}


/**
 * Any receiver is shown by its toString(); the application context lets this run without an
 * activity, but a Toast still needs a thread with a Looper.
 */
fun Any.showToast() {
    Toast.makeText(MyApp.application, "", Toast.LENGTH_SHORT).run {
        setText(this@showToast.toString())
        show()
    }
}

/**
 * The same short toast for a text given as an argument; a null text shows nothing.
 */
fun showToast(message: CharSequence?) {
    message?.showToast()
}

fun Any.showToastCenter() {
    Toast.makeText(MyApp.application, "", Toast.LENGTH_SHORT).run {
        setText(this@showToastCenter.toString())
        setGravity(Gravity.CENTER, 0, 0)
        show()
    }
}

fun View.setVisible() {
    setVisibleOrGone(true)
}

fun View.setGone() {
    setVisibleOrGone(false)
}

fun View.gone() {
    setVisibleOrGone(false)
}

/**
 * Rounds to the nearest pixel for positive values: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
 */
fun dp2px(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()


/**
 * block receives the clicked view itself, so the cast matches T.
 */
fun <T : View> T.clickWithTrigger(delay: Long = 400, block: T.() -> Unit) {
    setTriggerDelay(delay)
    setOnClickListener {
        if (isTriggerAllowed) {
            (it as T).block()
        }
    }
}

/**
 * Like clickWithTrigger, through ViewClickListener: clicks within delay ms of the previous one are
 * dropped. singleClick, throttleClick, onDebouncedClick and setOnThrottleClickListener are its names
 * in the dialogs.
 */
fun <T : View> T.singleClick(delay: Long = 400, block: (T) -> Unit) {
    setTriggerDelay(delay)
    setOnClickListener(ViewClickListener(this, block))
}

fun <T : View> T.throttleClick(delay: Long = 400, block: (T) -> Unit) = singleClick(delay, block)

fun <T : View> T.onDebouncedClick(delay: Long = 400, block: (T) -> Unit) = singleClick(delay, block)

fun <T : View> T.setOnThrottleClickListener(delay: Long = 400, block: (T) -> Unit) = singleClick(delay, block)

/**
 * clicked is not read; the check is made on view.
 */
fun <T : View> invokeClickListener(view: T, block: (T) -> Unit, clicked: View) {
    if (view.isTriggerAllowed) {
        block(view)
    }
}

private fun <T : View> T.getTriggerDelay(): Long {
    // Without a stored delay the result is -1, so every click passes the check.
    return if (getTag(1123461123) != null) getTag(1123461123) as Long else -1
}

private fun <T : View> T.setTriggerDelay(delay: Long) {
    setTag(1123461123, delay)
}

private val <T : View> T.lastClickTime: Long
    get() {
        // A view that was never clicked reads 0, so its first click is always allowed.
        return if (getTag(1123460103) != null) getTag(1123460103) as Long else 0
    }

// Records the click time on every check; allowed once the configured delay has passed since the previous click
private val <T : View> T.isTriggerAllowed: Boolean
    get() {
        val currentTimeMillis = System.currentTimeMillis()
        // Rejected clicks also move the window: with delay 400, clicks at 1000, 1300, 1600 and
        // 2100 ms pass at 1000, fail at 1300 and 1600, and pass at 2100.
        val flag = currentTimeMillis - lastClickTime >= getTriggerDelay()
        setLastClickTime(currentTimeMillis)
        return flag
    }

private fun <T : View> T.setLastClickTime(time: Long) {
    setTag(1123460103, time)
}


fun <VH : RecyclerView.ViewHolder, A : RecyclerView.Adapter<VH>> RecyclerView.setupRecyclerView(
    adapter: A,
    layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(this.context)
) {
    // Always replaces any layout manager already set; the default is built from this view's
    // context.
    this.layoutManager = layoutManager
    this.adapter = adapter
}

fun RecyclerView.bindAdapter(adapter: RecyclerView.Adapter<*>) {
    // An existing layout manager is kept; a vertical LinearLayoutManager is added only when none
    // is set.
    if (layoutManager == null) {
        layoutManager = LinearLayoutManager(context)
    }
    this.adapter = adapter
}

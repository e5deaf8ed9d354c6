/*
 * Top-level helpers shared across the app: view lookup and visibility, HTML and colored text,
 * time-of-day and Date arithmetic for upcoming trips, JSON building and iteration, and filtered
 * price input. Delayed work goes through App.mainHandler or App.backgroundHandler, while
 * createBackgroundTask runs work on the file-level executor and hands the result back on the main
 * thread. The task object coordinates a worker thread and the main thread through flags guarded by
 * synchronized(this), so that either the result callback or the cancel hooks run for a task,
 * followed by the onFinished callback at most once. submit() must run before cancel() has any
 * effect.
 */
package com.miletor.urbi.online

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.format.DateUtils
import android.text.method.DigitsKeyListener
import android.text.style.ForegroundColorSpan
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import common.ColoredText
import app.ids.DigitsKeyListenerWrapper
import app.ids.CancelableTask
import app.model.CurrentTrips
import app.model.ZoneInfo
import com.google.android.gms.maps.model.LatLng
import org.json.JSONArray
import org.json.JSONObject
import java.text.Normalizer
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

/**
 * Keeps 4 core threads and allows up to 10, with extra threads exiting after 30 s idle. Threads
 * beyond the core 4 start only once the 64-slot queue is full, and a submission with 10 busy
 * threads and 64 queued tasks throws RejectedExecutionException.
 */
val executor: ThreadPoolExecutor = ThreadPoolExecutor(4, 10, 30, TimeUnit.SECONDS, LinkedBlockingQueue<Runnable>(64)) { runnable -> Thread(runnable, "AsyncTask") }

/**
 * Used with matches(), so the whole input must be "S", twelve digits and an optional uppercase
 * letter, e.g. "S123456789012A".
 */
private val isicPattern: Pattern = Pattern.compile("S\\d{12}[A-Z]?")

/**
 * Removes the combining marks that NFD decomposition splits off accented letters, so "é" ends up
 * as "e".
 */
private val diacriticsRegex = Regex("\\p{InCombiningDiacriticalMarks}+")

fun View.findChildView(resourceId: Int): View = findViewById(resourceId)

fun View.findChildViewGroup(resourceId: Int): ViewGroup = findViewById(resourceId)

/**
 * The cast throws ClassCastException when the id belongs to a view that is not a TextView.
 */
fun View.findTextView(id: Int): TextView {
    val childView = findChildViewChecked(id)
    return childView as TextView
}

fun View.findChildViewChecked(resourceId: Int): View = findViewById<View>(resourceId)

/**
 * Null or empty text hides the view with GONE, which collapses its space in the layout rather than
 * leaving a blank gap.
 */
fun TextView.setTextOrHide(text: String?) {
    if (text.isNullOrEmpty()) {
        setGone()
        return
    }
    setVisible()
    this.text = text
}

fun TextView.setHtmlText(text: String) {
    this.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT)
}

fun TextView.setLinkText(urlText: String) {
    text = HtmlCompat.fromHtml(urlText.underline(), HtmlCompat.FROM_HTML_MODE_COMPACT)
}

fun View.setVisible() {
    visibility = View.VISIBLE
}

fun View.setInvisible() {
    visibility = View.INVISIBLE
}

fun View.setVisibleOrInvisible(visible: Boolean) {
    if (visible) {
        visibility = View.VISIBLE
    } else {
        visibility = View.INVISIBLE
    }
}

fun View.setVisibleOrGone(visible: Boolean) {
    if (visible) {
        visibility = View.VISIBLE
    } else {
        visibility = View.GONE
    }
}

fun View.setGone() {
    visibility = View.GONE
}


/**
 * Indexes from 0 to length() - 1 and passes each raw element, which may be a JSONObject,
 * JSONArray, String or number.
 */
fun JSONArray.forEachJsonItem(body: (Any?) -> Unit) {
    for (i in 0 until length()) {
        body(get(i))
    }
}

inline fun ViewGroup.forEachChild(fnc: (View) -> Unit) {
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        fnc.invoke(child)
    }
}

/**
 * Every name except the last gets ", " appended, so [A, B, C] gives "A, B, C" and [A] gives "A";
 * an empty list maps to "--".
 */
fun joinZoneNames(zones: List<ZoneInfo>): String = zones.mapIndexed { index, zoneInfo ->
    when (index) {
        0 -> if (zones.size == 1) {
            zoneInfo.zoneName
        } else {
            "${zoneInfo.zoneName}, "
        }
        zones.size -1 -> zoneInfo.zoneName
        else -> "${zoneInfo.zoneName}, "
    }
}.joinToString("").let { if (zones.isEmpty()) "--" else it }

// Minutes from the given time of day until the trip departs (including its delay), wrapped around midnight.
fun Int.minutesDifference(t: CurrentTrips.UpcomingTrip) =
    ((if (t.tripDelay != Int.MAX_VALUE) t.departure + t.tripDelay.secondsToMinutes() else t.departure) - this)
        .let { if (it < -12*60) it + 1440 else it }

/**
 * Integer division truncates toward zero, so 90 gives 1 and 59 gives 0.
 */
fun Int.secondsToMinutes() = this / 60

/**
 * Hours wrap at 24 and minutes are zero-padded, so 1505 gives 1505 / 60 = 25, 25 % 24 = 1 and 1505
 * % 60 = 5, i.e. "1:05".
 */
fun formatMinutes(minutes: Int): String = "%d:%02d".format(minutes / 60 % 24, minutes % 60)

/**
 * Each call also logs the normalized result through App.logError.
 */
fun String.normalizeAddress(): String =
    Normalizer.normalize(this, Normalizer.Form.NFD)
.replace(diacriticsRegex, "")
.also { App.logError("normalizedAddr: $it") }

/**
 * Calendar months start at 0, hence the + 1; no part is zero-padded, so the fifth day of month
 * index 2 prints as "5.3.<year>".
 */
fun formatDate(date: Date): String {
    val calendar = Calendar.getInstance()
    calendar.time = date
    return "${calendar.get(Calendar.DAY_OF_MONTH)}.${calendar.get(Calendar.MONTH) + 1}.${calendar.get(Calendar.YEAR)}"
}

/**
 * Works on a fresh default-zone Calendar, so the receiver is left unchanged; negative counts go
 * back and month or year boundaries roll over.
 */
fun Date.addDays(daysCount: Int): Date = Calendar.getInstance().run {
    time = this@addDays
    add(Calendar.DAY_OF_YEAR, daysCount)
    time
}

/**
 * Fields are added hours first, then minutes, then seconds, with overflow carried, so minutes = 90
 * moves the time by 1 h 30 min.
 */
fun Date.addTime(houres: Int = 0, minutes: Int = 0, seconds: Int = 0): Date = Calendar.getInstance().run {
    time = this@addTime
    add(Calendar.HOUR_OF_DAY, houres)
    add(Calendar.MINUTE, minutes)
    add(Calendar.SECOND, seconds)
    time
}

/**
 * Same arithmetic as addTime, applied to the receiver.
 */
fun Date.addTimeOffset(houres: Int = 0, minutes: Int = 0, seconds: Int = 0): Date = Calendar.getInstance().run {
    time = this@addTimeOffset
    add(Calendar.HOUR_OF_DAY, houres)
    add(Calendar.MINUTE, minutes)
    add(Calendar.SECOND, seconds)
    time
}

/**
 * Even with the default delay of 0, the body runs on a later main-thread loop pass rather than
 * inline.
 */
fun postDelayedAction(delay: Int = 0, body: () -> Unit) {
    App.mainHandler.postDelayed({ body() }, delay.toLong())
}

fun postDelayedRunnable(delay: Int, runnable: Runnable) {
    App.mainHandler.postDelayed(runnable, delay.toLong())
}

fun postDelayedRunnableInAsyncThread(delay: Int, runnable: Runnable) {
    App.backgroundHandler.postDelayed(runnable, delay.toLong())
}

/**
 * Only the main handler is searched, so runnables posted through postDelayedRunnableInAsyncThread
 * are not removed here.
 */
fun removeDelayedRunnable(runnable: Runnable) {
    App.mainHandler.removeCallbacks(runnable)
}

/**
 * A tripDelay of Int.MAX_VALUE counts as no delay; e.g. departure 600, delay 120 s (2 min) and
 * offset 590 give a Date 12 minutes from now.
 */
fun offsetToDate(offset: Int, t: CurrentTrips.UpcomingTrip): Date {
    val delayMinutes = if (t.tripDelay != Int.MAX_VALUE) t.tripDelay.secondsToMinutes() else 0
    return Date().addTime(minutes = t.departure + delayMinutes - offset)
}

/**
 * Negative once the date has passed.
 */
fun Date.millisUntil(): Long = time - System.currentTimeMillis()

fun Date.toCalendar(): Calendar = Calendar.getInstance().also {
    it.time = this
}

fun Date.daysBetween(toDate: Date): Int {
    Calendar.getInstance().time = this
    // TimeUnit.convert truncates, so 47 hours count as 1 day, and an earlier toDate yields a
    // negative count.
    val diff = toDate.time - time
    return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS).toInt()
}

/**
 * The background must be a GradientDrawable or the cast throws; the stroke is 2 dp wide and resId
 * is a color resource.
 */
fun View.setStrokeColor(resId: Int) {
    val colorStateDrawable = background as GradientDrawable
    colorStateDrawable.setStroke(2.0f.dpToPx(), ContextCompat.getColor(context, resId))
}

/**
 * Both branches use SRC_IN, so the drawable keeps its shape while its color is replaced; API 29
 * and above use BlendModeColorFilter.
 */
fun View.tintBackground(colorID: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        background.colorFilter = BlendModeColorFilter(
                ContextCompat.getColor(context, colorID),
                BlendMode.SRC_IN
        )
    } else {
        @Suppress("DEPRECATION")
        background.setColorFilter(ContextCompat.getColor(context, colorID), PorterDuff.Mode.SRC_IN)
    }
}

fun Int.daysToMinutes() = this * 1440

fun isValidIsic(isic: CharSequence): Boolean = isicPattern.matcher(isic).matches()

/**
 * Shifting back one day lands on today only if d falls within tomorrow.
 */
fun isTomorrow(d: Date) = DateUtils.isToday(d.time - DateUtils.DAY_IN_MILLIS)

fun View.isVisible(): Boolean = this.visibility == View.VISIBLE

/**
 * null maps to "null" and "" maps to "empty", so the two are told apart in text.
 */
fun String?.stringOrPlaceholder(): String =
when {
    this == null -> "null"
    this.isEmpty() -> "empty"
    else -> this
}

/**
 * The animator is only configured; the caller must call start().
 */
fun animateFloat(animateView: View, property: String, value: Float, millis: Long): ObjectAnimator {
    val animation = ObjectAnimator.ofFloat(animateView, property, value)
    animation.duration = millis
    return animation
}

/**
 * Unlike optString, numbers, booleans and JSONObject.NULL yield null instead of being converted to
 * text.
 */
fun JSONObject.optStringOrNull(key: String): String? {
    val value = opt(key)
    return if (value is String) value else null
}

/**
 * A repeated key keeps its last value, and a null value drops the key from the object.
 */
fun buildJsonObject(vararg params: Pair<String, Any?>) = JSONObject().apply {
    params.forEach { (key, value) ->
        put(key, value)
    }
}

/**
 * Null pairs are skipped, so an earlier value for the same key is kept.
 */
fun buildJsonObjectNoNulls(vararg params: Pair<String, Any?>) = JSONObject().apply {
    params.forEach { (key, value) ->
        value?.let { put(key, it) }
    }
}

fun JSONArray.toList(): List<Any?> {
    val list = ArrayList<Any?>(length())
    forEachJsonItem { list.add(it) }
    return list
}

/**
 * Returns a read-only copy in the order of the arguments.
 */
fun toPairList(vararg params: Pair<String, Any?>): List<Pair<String, Any?>> {
    val list = ArrayList<Pair<String, Any?>>()
    params.forEach { (key, value) -> list.add(key to value) }
    return list.toList()
}

/**
 * Replaces every existing input filter on the field. The text the edit would produce is assembled
 * from dest before dstart, the new source range and dest after dend; returning null accepts the
 * edit, while "" drops the inserted characters.
 */
fun EditText.applyRegexFilter(regex: Regex) {
    filters = arrayOf<InputFilter>(object : InputFilter {
        override fun filter(
                source: CharSequence?,
                start: Int,
                end: Int,
                dest: Spanned?,
                dstart: Int,
                dend: Int
        ): CharSequence? {
            source?.let {
                val resultingTxt = "${dest.toString().substring(0, dstart)}${
                    source.subSequence(
                            start,
                            end
                    )
                }${dest.toString().substring(dend)}"
                return when (regex.matches(resultingTxt)) {
                    true -> null
                    false -> ""
                }
            }
            return null
        }
    })
}

fun EditText.setupPriceInput(onPriceChanged: (String?) -> Unit) {
    // The lookahead rejects a second separator and requires at least one digit, so "12,50" and
    // "3." pass while "1.2" + "." or "," alone fail.
    val priceRegex =
            """^(?!.*[.,].*[.,])(?=.*\d)[0-9]*[.,]?[0-9]*$""".toRegex()
    val priceListener =
            DigitsKeyListenerWrapper(DigitsKeyListener.getInstance("0123456789.,"))
    keyListener = priceListener
    // Removes the paste item each time the long-press menu is built.
    setOnCreateContextMenuListener { menu, _, _ ->
        menu.removeItem(android.R.id.paste)
    }

    applyRegexFilter(priceRegex)

    // Fires for every change, including text set from code.
    addAfterTextChangedListener {
        onPriceChanged(it.toString())
    }
}

fun String.removeWhitespaces(): String = replace("\\s".toRegex(), "")

/**
 * Like removeWhitespaces, this strips tabs and newlines as well as spaces.
 */
fun String.removeSpaces(): String = replace("\\s".toRegex(), "")

/**
 * Uses the default locale, so the separator may be a comma; 3.456 becomes "3.46".
 */
fun Double.formatPrice(): String = String.format("%.2f", this)

fun formatPriceWithCurrency(sum: Double, currency: String): String = String.format("%.2f %s", sum, currency)

fun isValidEmail(email: CharSequence): Boolean =
    Patterns.EMAIL_ADDRESS.matcher(email).matches()

/**
 * Each piece gets its own ForegroundColorSpan covering its full length before it is appended.
 */
fun TextView.setColoredText(texts: List<ColoredText>) {
    val builder = SpannableStringBuilder()
    texts.forEach {
        val coloredText = SpannableString(it.text)
        coloredText.setSpan(ForegroundColorSpan(it.color), 0, coloredText.length, 0)
        builder.append(coloredText)
    }
    this.setText(builder, TextView.BufferType.SPANNABLE)
}

fun String.underline() = "<u>$this</u>"

fun String.fromHtml(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_COMPACT)

// Great-circle distance in kilometres.
fun LatLng.distanceKm(l: LatLng): Double =
        Math.acos((Math.sin(Math.toRadians(latitude)) * Math.sin(Math.toRadians(l.latitude)) +
                Math.cos(Math.toRadians(latitude)) * Math.cos(Math.toRadians(l.latitude)) * Math.cos(Math.toRadians(longitude - l.longitude))).coerceIn(-1.0, 1.0)) * 180 / Math.PI * 60 * 1.1515 * 1.609344

fun Context.screenHeight(): Int = resources.displayMetrics.heightPixels

/**
 * Falls back to the exception's simple class name when it has no message.
 */
fun Throwable.errorMessage(): String =
        this.message ?: this.javaClass.simpleName

/**
 * Uses the system display density and truncates, so 2.0f at density 2.625 gives 5.25, which
 * becomes 5.
 */
fun Float.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * crossinline is required because the lambda is called from inside the anonymous TextWatcher; the
 * string passed is never null.
 */
inline fun EditText.addAfterTextChangedListener(crossinline afterTextChanged: (String?) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            afterTextChanged(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}

// Runs doInBackground on the shared executor and delivers the result on the main thread.
fun createBackgroundTask(
        doInBackground: () -> Any?,
        onCancelled: (() -> Any?)? = null,
        onFinished: ((CancelableTask) -> Unit)? = null,
        submitNow: Boolean = true,
        threadName: String? = null,
        onPostExecute: (Any?) -> Unit
): CancelableTask = object : Callable<Any?>, CancelableTask {
    // Assigned only by submit(); cancel() returns early until then, and completionTask reads the
    // result through it.
    lateinit var f: Future<Any?>
    // cancelled and completionPosted are read and written under synchronized(this) in both
    // cancel() and call(), so either the completion or the cancel hooks get posted, not both.
    private var cancelled = false
    private var completionPosted = false
    // Set on the worker thread when doInBackground throws and read later on the main thread.
    private var failed = false
    // Cleared after the first call, so onFinished runs at most once.
    private var onFinish: ((CancelableTask) -> Unit)? = onFinished

    // Runs on the main thread. call() posts this before it returns, so f.get() may wait briefly
    // for that return. A task whose work threw ends as a cancelled one does.
    private val completionTask = Runnable {
        if (!cancelled && !failed) {
            onPostExecute(f.get())
        } else onCancelled?.invoke()
        // Runs after either branch, so onFinished also follows cancelled and failed tasks.
        finish()
    }

    // With submitNow false, the caller starts the task later through submit(); a rejection by a
    // full executor is routed to cancel().
    init {
        if (submitNow) {
            try {
                submit()
            } catch (e: RejectedExecutionException) {
                cancel()
            }
        }
    }

    override fun cancel() {
        // Before submit() no flag is set, so a later submit still runs the task normally.
        if (!::f.isInitialized) return
        synchronized(this) {
            cancelled = true
            // Once completion is posted, nothing is needed here: completionTask sees the
            // cancelled flag and calls onCancelled itself.
            if (completionPosted) return
        }
        if (!f.isDone) {
            // true interrupts the worker thread if doInBackground is already running; the hooks
            // are then posted to the main thread, onCancelled first and finish() after.
            f.cancel(true)
            val hook = onCancelled
            if (hook != null || onFinish != null) postDelayedAction {
                hook?.invoke()
                finish()
            }
        }
    }

    override fun call(): Any? {
        App.logError("AsyncTask: call: $threadName")
        threadName?.let { Thread.currentThread().name = it }
        // Only Exceptions are caught; the task is marked failed and returns null, so
        // completionTask takes the cancel path.
        val result = try { doInBackground() } catch (e: Exception) { failed = true; null }
        // The thread is renamed to "---" rather than back to "AsyncTask".
        if (threadName != null) Thread.currentThread().name = "---"
        // When the future was cancelled, cancel() has already posted the cancel hooks, so
        // completion is skipped.
        // The flag, not f: a quick task can get here before submit() has assigned f.
        synchronized(this) {
            if (!cancelled) {
                completionPosted = true
                postDelayedRunnable(0, completionTask)
            }
        }
        return result
    }

    fun submit() {
        // executor.submit wraps this Callable in a Future and throws RejectedExecutionException
        // when the pool and queue are full.
        f = executor.submit(this)
    }

    fun finish() {
        // Runs on the main thread on both the completion and the cancel path.
        onFinish?.invoke(this)
        onFinish = null
    }
}

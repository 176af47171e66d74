/*
 * Formats and parses dates and timestamps with SimpleDateFormat, turns elapsed seconds and
 * fractional hours into clock strings, rounds milliseconds to whole minutes, and compares Calendar
 * days. Each call builds its own formatter, so no formatter state is shared. Display formats use
 * the default locale, while the API format uses Locale.ROOT.
 */
package pl.talrovo.talrovo.webview.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.floor

object DateTimeUtil {
    const val DAY_HOUR_FORMAT = "yyyy-MM-dd HH:mm"
    const val HOUR_FORMAT = "HH:mm"

    const val LAST_ACTIVITY_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"

    fun formatTimestamp(ms: Long, format: String): String {
        val locale = Locale.getDefault()
        return SimpleDateFormat(format, locale).format(ms)
    }

    fun formatDate(date: Date, format: String): String {
        return SimpleDateFormat(format, Locale.getDefault()).format(date)
    }

    fun formatDateToHourMinutes(date: Date): String {
        return SimpleDateFormat(HOUR_FORMAT, Locale.getDefault()).format(date)
    }

    /**
     * Example: 3725 seconds gives 1 hour, 62 - 60 = 2 minutes and 5 seconds, so "01:02:05".
     */
    fun formatElapsedTime(elapsedSeconds: Long): String {
        val hours = elapsedSeconds / 3600
        val minutes = elapsedSeconds / 60 - (hours * 60)
        val seconds = elapsedSeconds % 60

        return listOf(hours, minutes, seconds).joinToString(":") {
            String.format("%02d", it)
        }
    }

    fun apiFormat() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT)

    fun Long.msToApiFormat(): String = apiFormat().format(this)

    /**
     * Returns null instead of throwing when the text does not parse.
     */
    fun String.msFromApiFormat(): Long? = runCatching { apiFormat().parse(this)?.time }.getOrNull()

    /**
     * Example: 1.75 gives "01:45"; the minutes are truncated, not rounded.
     */
    fun hoursToHHmm(hours: Double): String = "%02d:%02d".format(hours.toInt(), ((hours % 1) * 60).toInt())

    /**
     * Example: 61000 ms becomes 120000, while exact multiples of 60000 stay unchanged.
     */
    fun Long.roundToMinutesUp(): Long {
        val minutesInMilliseconds = 1000 * 60

        return (ceil(this / minutesInMilliseconds.toDouble()) * minutesInMilliseconds).toLong()
    }

    fun Long.roundToMinutesDown(): Long {
        val minutesInMilliseconds = 1000 * 60

        return (floor(this / minutesInMilliseconds.toDouble()) * minutesInMilliseconds).toLong()
    }
}

val Long.calendar: Calendar
    get() = Calendar.getInstance().apply { time = Date(this@calendar) }

/**
 * Only year, month and day are compared, so the time of day is ignored.
 */
fun Calendar.dayEquals(that: Calendar): Boolean {
    return get(Calendar.YEAR) == that.get(Calendar.YEAR) &&
            get(Calendar.MONTH) == that.get(Calendar.MONTH) &&
            get(Calendar.DAY_OF_MONTH) == that.get(Calendar.DAY_OF_MONTH)
}

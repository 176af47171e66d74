@file:JvmName("DateTimeUtilKt")

package pl.talrovo.talrovo.webview.utils

import java.util.Calendar
import java.util.Date

val Long.calendar: Calendar
    get() = Calendar.getInstance().apply { time = Date(this@calendar) }

fun Calendar.dayEquals(that: Calendar): Boolean {
    return get(Calendar.YEAR) == that.get(Calendar.YEAR) &&
            get(Calendar.MONTH) == that.get(Calendar.MONTH) &&
            get(Calendar.DAY_OF_MONTH) == that.get(Calendar.DAY_OF_MONTH)
}

/*
 * Resolves color, drawable and color-state-list resource ids through ContextCompat, so that themed
 * values are resolved consistently across API levels.
 */
package pl.talrovo.talrovo.domain.extensions

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

/**
 * The result is a packed ARGB color value, not a resource id.
 */
@ColorInt
fun Int.colorFromResource(context: Context) = ContextCompat.getColor(context, this)

fun Int.drawableFromResource(context: Context): Drawable? = ContextCompat.getDrawable(context, this)

fun Int.colorStateListFromResource(context: Context): ColorStateList? = ContextCompat.getColorStateList(context, this)

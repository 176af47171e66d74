package pl.talrovo.talrovo.presentation.pages.registerwork

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Clickable span that opens the location settings.
 */
class OpenLocationSettingsSpan(
    private val onAction: (RegisterWorkAdapter.Action) -> Unit,
) : ClickableSpan() {
    /**
     * Hands the click to the listener instead of opening the settings here.
     */
    override fun onClick(widget: View) {
        onAction(RegisterWorkAdapter.Action.OPEN_LOCATION_SETTINGS)
    }

    override fun updateDrawState(ds: TextPaint) {
        // Keeps the span text unstyled
    }
}

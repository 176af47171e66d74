/*
 * A footer bar with three tappable tabs that sends each tap to a navigation destination and shows
 * the tab chosen by the selectedField XML attribute with a filled icon. Construction inflates the
 * layout, reads the attribute, and assigns selectedField, whose setter repaints the icons. Only
 * then are the click listeners attached. Every tap goes through navigator, so a view outside a
 * navigation host does not crash the click.
 */
package pl.talrovo.talrovo.presentation.views.footer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.navigation.NavController
import androidx.navigation.findNavController
import pl.talrovo.talrovo.NavGraphDirections
import pl.talrovo.talrovo.R
import pl.talrovo.talrovo.databinding.ViewFooterBinding

class FooterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * With attachToRoot true, the inflated layout is added as a child of this FrameLayout.
     */
    private val binding = ViewFooterBinding.inflate(LayoutInflater.from(context), this, true)

    private var selectedField = FooterField.START
        set(value) {
            field = value
            refreshFooter()
        }

    val userContainer: FrameLayout
        get() = binding.footerImgUserContainer

    val calendarContainer: FrameLayout
        get() = binding.footerImgCalendarContainer

    val settingsContainer: FrameLayout
        get() = binding.footerImgSettingsContainer

    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.FooterView, defStyleAttr, defStyleRes)
            .apply {
                val value = getInt(R.styleable.FooterView_selectedField, FooterField.START.value)
                // Maps the integer attribute to an enum entry: 2 gives CALENDAR, and any unknown
                // value such as 7 falls back to START.
                selectedField = FooterField.values().firstOrNull { it.value == value } ?: FooterField.START
                setOnClickListeners()
                recycle()
            }
    }

    // Runs the body on this view's NavController; any failure is captured in the Result.
    private fun navigator(body: NavController.() -> Unit) = runCatching { findNavController().apply(body) }

    private fun setOnClickListeners() {
        userContainer.setOnClickListener {
            navigator { navigate(NavGraphDirections.toWebViewFragment()) }
        }
        calendarContainer.setOnClickListener {
            navigator {
                // If registerWorkPage is already on the back stack, the stack is popped back to it
                // and the page is kept, because inclusive is false. Only when it is absent is a
                // new copy pushed, so repeated taps do not stack duplicates.
                if (!popBackStack(R.id.registerWorkPage, false))
                    navigate(NavGraphDirections.toRegisterWorkPage())
            }
        }
        settingsContainer.setOnClickListener {
            navigator { navigate(NavGraphDirections.toSettingsPage()) }
        }
    }

    private fun refreshFooter() {
        with(binding) {
            // Only the selected tab's image is changed here; the other icons keep whatever the
            // layout set.
            when (selectedField) {
                FooterField.START -> footerImgUser.setImageResource(R.drawable.ic_tab_user_filled)
                FooterField.CALENDAR -> footerImgCalendar.setImageResource(R.drawable.ic_tab_calendar_filled)
                FooterField.SETTINGS -> footerImgSettings.setImageResource(R.drawable.ic_tab_settings_filled)
            }
        }
    }

    enum class FooterField(val value: Int) {
        START(1), CALENDAR(2), SETTINGS(3)
    }
}

/*
 * Turns a work-registration state into a vertical list of mixed rows (logo, titles, timer, info
 * lines, buttons, spacers and a wrong-location notice) for a RecyclerView. refreshData rebuilds
 * the whole row list for the current status, and the elements setter prepends the logo and redraws
 * everything. refreshTime changes only the seconds stored in the timer row and rebinds that one
 * position, so it fits frequent ticks between full refreshes. getItemViewType and
 * onCreateViewHolder share one integer code per row class. Button clicks and the wrong-location
 * span report through whatever onAction holds when the row is bound.
 */
package pl.talrovo.talrovo.presentation.pages.registerwork

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.recyclerview.widget.RecyclerView
import pl.talrovo.talrovo.R
import pl.talrovo.talrovo.databinding.ElapsedTimeTextViewBinding
import pl.talrovo.talrovo.databinding.WorkButtonBinding
import pl.talrovo.talrovo.databinding.WorkHeaderLogoBinding
import pl.talrovo.talrovo.databinding.WorkInfoTextBinding
import pl.talrovo.talrovo.databinding.WorkSpacingItemBinding
import pl.talrovo.talrovo.databinding.WorkTitleTextViewBinding
import pl.talrovo.talrovo.databinding.WorkWelcomeMessageBinding
import pl.talrovo.talrovo.databinding.WorkWrongLocationViewBinding
import pl.talrovo.talrovo.domain.extensions.colorFromResource
import pl.talrovo.talrovo.domain.extensions.colorStateListFromResource
import pl.talrovo.talrovo.domain.extensions.drawableFromResource
import pl.talrovo.talrovo.domain.util.asLastActivityText
import pl.talrovo.talrovo.model.db.WorkJournalEntry
import pl.talrovo.talrovo.webview.utils.DateTimeUtil
import pl.talrovo.talrovo.webview.utils.calendar
import pl.talrovo.talrovo.webview.utils.dayEquals

/**
 * Rows are bound through the shared ViewHolder<Item> type, and each holder is cast to that type
 * when it is created.
 */
class RegisterWorkAdapter : RecyclerView.Adapter<RegisterWorkAdapter.ViewHolder<RegisterWorkAdapter.Item>>() {

    /**
     * Because the interface is sealed, getItemViewType can match on it without an else branch. A
     * new Item subtype stops compiling there until it is given a view type code.
     */
    sealed interface Item

    object HeaderLogo : Item
    object WelcomeText : Item

    /**
     * elapsedSeconds is a var so refreshTime can update the existing row in place instead of
     * rebuilding the list. Since this is a data class, its equals and hashCode change with that
     * value.
     */
    data class ElapsedTimeText(
        var elapsedSeconds: Long,
        @ColorRes val color: Int
    ) : Item

    /**
     * A null action makes a click do nothing. isEnabled is copied onto the view on every bind.
     */
    data class WorkButton(
        @ColorRes val color: Int,
        @DrawableRes val drawableLeft: Int,
        val text: String,
        val action: Action?,
        val isEnabled: Boolean = true
    ) : Item

    data class InfoText(val message: String) : Item

    data class TitleText(
        val text: String,
        @ColorRes val color: Int,
        @DrawableRes val drawableLeft: Int? = null,
    ) : Item

    /**
     * The value is in dp and is converted to pixels in SpacingViewHolder.
     */
    @JvmInline
    value class Spacing(val value: Int) : Item

    /**
     * These values are passed to onAction. No WorkButton built in refreshData uses
     * OPEN_LOCATION_SETTINGS. The only other place onAction goes is the OpenLocationSettingsSpan
     * in the wrong-location row.
     */
    enum class Action {
        START_WORK,
        RESUME_WORK,
        PAUSE_WORK,
        END_WORK,
        CHANGE_PROJECT,
        OPEN_LOCATION_SETTINGS
    }

    object WrongLocation : Item

    /**
     * onAction is read when a row is bound, and its current value is passed into bind. Assigning a
     * new listener therefore reaches only rows bound afterwards. Rows already bound keep the
     * function they were given.
     */
    var onAction: (RegisterWorkAdapter.Action) -> Unit = NoOpActionListener

    // The header logo always comes first
    private var elements: List<Item> = emptyList()
        set(value) {
            // The property's initial emptyList does not go through this setter, so the list has no
            // logo row until the first assignment. After that, every list built in refreshData
            // sits one position lower than its own index. notifyDataSetChanged rebinds every
            // visible row.
            field = listOf(HeaderLogo)+value
            notifyDataSetChanged()
        }

    /**
     * Returns "" for a null date and just the time for a null hint. Otherwise it shows the full
     * date only when dayEquals says the date and hint fall on different days. The default hint is
     * the moment of the call. Example: a date from yesterday at 22:10, with the default hint,
     * gives "yyyy-MM-dd 22:10" in the full pattern, while a date from today gives "22:10".
     */
    fun formatDate(date: Long?, hint: Long? = System.currentTimeMillis()): String {
        return if (date == null) {
            ""
        } else if (hint == null) {
            DateTimeUtil.formatTimestamp(date, "HH:mm")
        } else {
            val hintCalendar = hint.calendar
            val timestampCalendar = date.calendar
            if (hintCalendar.dayEquals(timestampCalendar)) {
                DateTimeUtil.formatTimestamp(date, "HH:mm")
            } else {
                DateTimeUtil.formatTimestamp(date, "yyyy-MM-dd HH:mm")
            }
        }
    }

    /**
     * Builds the rows for the current status, adds a footer of a spacer, the last-activity line
     * and another spacer, then assigns the result to elements. Example: IDLE yields the welcome
     * text and one button, plus three footer rows, plus the logo, for six rows in all.
     */
    fun refreshData(context: Context, state: WorkState) {
        val project = state.project
        val entry = state.entry
        val firstEntry = state.firstEntry
        val elapsedSeconds = state.elapsedSeconds
        val status = state.status

        // This when is used as a value with no else branch, so it must cover every WorkStatus
        // value.
        elements = when (status) {
            WorkStatus.IDLE -> listOf<Item>(
                WelcomeText,
                WorkButton(
                    color = R.color.caterpillar_green,
                    drawableLeft = R.drawable.ic_tab_calendar_filled_24,
                    text = context.getString(R.string.register_work),
                    action = RegisterWorkAdapter.Action.START_WORK
                )
            )
            // In ACTIVE, the start time comes from firstEntry. Missing project names fall back to
            // "" inside the string resources rather than failing.
            WorkStatus.ACTIVE -> listOf(
                Spacing(16),
                TitleText(
                    text = context.getString(R.string.register_work_in_progress),
                    color = R.color.caterpillar_green
                ),
                ElapsedTimeText(
                    elapsedSeconds = elapsedSeconds,
                    color = R.color.caterpillar_green
                ),
                InfoText(context.getString(R.string.work_start_at, formatDate(firstEntry?.timestamp))),
                InfoText(context.getString(R.string.project, project?.requestsName ?: "")),
                InfoText(context.getString(R.string.work_for_client, project?.contractorName ?: "")),
                Spacing(24),
                WorkButton(
                    color = R.color.afternoon,
                    drawableLeft = R.drawable.ic_sync,
                    text = context.getString(R.string.change_project),
                    action = RegisterWorkAdapter.Action.CHANGE_PROJECT
                ),
                WorkButton(
                    color = R.color.dodger_blue,
                    drawableLeft = R.drawable.ic_circle_pause,
                    text = context.getString(R.string.break_time),
                    action = RegisterWorkAdapter.Action.PAUSE_WORK
                ),
                WorkButton(
                    color = R.color.race_car_stripe_red,
                    drawableLeft = R.drawable.ic_circle_stop_solid,
                    text = context.getString(R.string.end_work),
                    action = RegisterWorkAdapter.Action.END_WORK
                )
            )
            // In BREAK, entry is the one the break is timed from. The work period line runs from
            // firstEntry to entry.
            WorkStatus.BREAK -> listOf<Item>(
                Spacing(24),
                TitleText(
                    text = context.getString(R.string.break_on),
                    color = R.color.dodger_blue,
                    drawableLeft = R.drawable.ic_pause_circle_outline_24
                ),
                ElapsedTimeText(
                    elapsedSeconds = elapsedSeconds,
                    color = R.color.dodger_blue
                ),
                InfoText(breakTime(entry, context)),
                InfoText(workTime(entry, firstEntry, context)),
                InfoText(context.getString(R.string.project, project?.requestsName ?: "")),
                InfoText(context.getString(R.string.work_for_client, project?.contractorName ?: "")),
                Spacing(24),
                WorkButton(
                    color = R.color.caterpillar_green,
                    drawableLeft = R.drawable.ic_play_circle_24,
                    text = context.getString(R.string.back_to_work),
                    action = RegisterWorkAdapter.Action.RESUME_WORK
                ),
                WorkButton(
                    color = R.color.race_car_stripe_red,
                    drawableLeft = R.drawable.ic_circle_stop_solid,
                    text = context.getString(R.string.end_work),
                    action = RegisterWorkAdapter.Action.END_WORK
                )
            )
            // WRONG_LOCATION shows the same information as BREAK. The resume button is disabled
            // and has no action, so only ending work stays available, and the row that carries the
            // location-settings span comes last before the footer.
            WorkStatus.WRONG_LOCATION -> listOf<Item>(
                Spacing(24),
                TitleText(
                    text = "${context.getString(R.string.break_on)}:",
                    color = R.color.dodger_blue,
                    drawableLeft = R.drawable.ic_pause_circle_outline_24
                ),
                TitleText(
                    text = context.getString(R.string.back_to_location),
                    color = R.color.dodger_blue,
                ),
                ElapsedTimeText(
                    elapsedSeconds = elapsedSeconds,
                    color = R.color.dodger_blue
                ),
                InfoText(breakTime(entry, context)),
                InfoText(workTime(entry, firstEntry, context)),
                InfoText(context.getString(R.string.project, project?.requestsName ?: "")),
                InfoText(context.getString(R.string.work_for_client, project?.contractorName ?: "")),
                Spacing(32),
                WorkButton(
                    color = R.color.caterpillar_green_border,
                    drawableLeft = R.drawable.ic_play_circle_24,
                    text = context.getString(R.string.back_to_work),
                    action = null,
                    isEnabled = false
                ),
                WorkButton(
                    color = R.color.race_car_stripe_red,
                    drawableLeft = R.drawable.ic_circle_stop_solid,
                    text = context.getString(R.string.end_work),
                    action = RegisterWorkAdapter.Action.END_WORK
                ),
                Spacing(12),
                WrongLocation
            )
            // In END, entry supplies the end time. The START_WORK button lets the user register
            // work again.
            WorkStatus.END -> listOf<Item>(
                Spacing(16),
                TitleText(
                    text = context.getString(R.string.work_ended),
                    color = R.color.caterpillar_green,
                    drawableLeft = R.drawable.ic_baseline_check_circle_outline_24
                ),
                ElapsedTimeText(
                    elapsedSeconds = elapsedSeconds,
                    color = R.color.caterpillar_green,
                ),
                InfoText(context.getString(R.string.work_start_at, formatDate(firstEntry?.timestamp))),
                InfoText(context.getString(R.string.work_end_at, formatDate(entry?.timestamp))),
                InfoText(context.getString(R.string.project, project?.requestsName ?: "")),
                InfoText(context.getString(R.string.work_for_client, project?.contractorName ?: "")),
                Spacing(32),
                WorkButton(
                    color = R.color.caterpillar_green,
                    drawableLeft = R.drawable.ic_tab_calendar_filled_24,
                    text = context.getString(R.string.register_work),
                    action = RegisterWorkAdapter.Action.START_WORK
                )
            )
        } + listOf<Item>(
            Spacing(16),
            InfoText(entry.asLastActivityText(context)),
            Spacing(16)
        )
    }

    /**
     * Returns "" unless both entries are present. The end time uses the start timestamp as its
     * hint, so it shows only HH:mm when it is on the same day as the start and the full date when
     * the period crosses midnight. The start time itself is compared with the current moment.
     */
    private fun workTime(
        entry: WorkJournalEntry?,
        firstEntry: WorkJournalEntry?,
        context: Context
    ): String {
        return if (entry != null && firstEntry != null) {
            context.getString(
                R.string.work_time_period_format,
                formatDate(firstEntry.timestamp),
                formatDate(entry.timestamp, firstEntry.timestamp)
            )
        } else {
            ""
        }
    }

    /**
     * A null entry gives "" instead of a formatted line.
     */
    private fun breakTime(entry: WorkJournalEntry?, context: Context) =
        entry?.let { context.getString(R.string.break_from, formatDate(it.timestamp)) } ?: ""

    /**
     * Only the first timer row is updated, and nothing happens when there is none, for example in
     * IDLE or before refreshData has run. Updating the seconds in place means only that single
     * position is rebound, and the rest of the list is left as it is.
     */
    fun refreshTime(elapsedSeconds: Long) {
        val index = elements.indexOfFirst { it is ElapsedTimeText }
        if (index != -1) {
            (elements[index] as? ElapsedTimeText)?.elapsedSeconds = elapsedSeconds
            notifyItemChanged(index)
        }
    }

    /**
     * The type parameter lets each holder declare the one Item subtype it binds.
     */
    abstract class ViewHolder<T : Item>(val view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(element: T, onAction: (RegisterWorkAdapter.Action) -> Unit)
    }

    /**
     * The logo layout has nothing to fill in from the row.
     */
    class HeaderLogoViewHolder(val binding: WorkHeaderLogoBinding) : ViewHolder<HeaderLogo>(binding.root) {
        override fun bind(element: HeaderLogo, onAction: (Action) -> Unit) {
            /* no-op */
        }
    }

    class WelcomeTextViewHolder(val binding: WorkWelcomeMessageBinding) :
        ViewHolder<WelcomeText>(binding.root) {
        override fun bind(element: WelcomeText, onAction: (Action) -> Unit) {
            /* no-op */
        }
    }

    class ElapsedTimeTextViewHolder(val binding: ElapsedTimeTextViewBinding) :
        ViewHolder<ElapsedTimeText>(binding.root) {
        override fun bind(element: ElapsedTimeText, onAction: (Action) -> Unit) {
            binding.root.text = DateTimeUtil.formatElapsedTime(element.elapsedSeconds)
            binding.root.setTextColor(element.color.colorFromResource(binding.root.context))
        }
    }

    class WorkButtonViewHolder(val binding: WorkButtonBinding) : ViewHolder<WorkButton>(binding.root) {
        /**
         * Holders are recycled, so color, text, icon, enabled state and listener are all set on
         * every bind to overwrite the previous row's values.
         */
        override fun bind(element: WorkButton, onAction: (RegisterWorkAdapter.Action) -> Unit) {
            val ctx = binding.root.context
            val colorStateList = element.color.colorStateListFromResource(ctx)
            val color = element.color.colorFromResource(ctx)
            // When colorStateListFromResource returns a list, it tints both the text and the
            // background. Otherwise the single color from colorFromResource is used for both.
            if (colorStateList != null) {
                binding.root.apply {
                    setTextColor(colorStateList)
                    background.setTintList(colorStateList)
                }
            } else {
                binding.root.apply {
                    setTextColor(color)
                    background.setTint(color)
                }
            }
            binding.root.text = element.text
            binding.root.setCompoundDrawablesWithIntrinsicBounds(element.drawableLeft.drawableFromResource(ctx), null, null, null)
            binding.root.isEnabled = element.isEnabled

            // The listener is replaced on every bind. A null action, as on the disabled resume
            // button, makes the click do nothing.
            binding.root.setOnClickListener {
                element.action?.let { onAction(it) }

            }
        }
    }

    class InfoTextViewHolder(val binding: WorkInfoTextBinding) : ViewHolder<InfoText>(binding.root) {
        override fun bind(element: InfoText, onAction: (RegisterWorkAdapter.Action) -> Unit) {
            binding.root.text = element.message
        }
    }

    class TitleTextViewHolder(val binding: WorkTitleTextViewBinding) : ViewHolder<TitleText>(binding.root) {
        override fun bind(element: TitleText, onAction: (RegisterWorkAdapter.Action) -> Unit) {
            // A null drawableLeft still goes through setCompoundDrawablesWithIntrinsicBounds as
            // null, which clears an icon left over from a recycled row.
            binding.titleTextView.setTextColor(element.color.colorFromResource(binding.root.context))
            binding.titleTextView.text = element.text
            binding.titleTextView.setCompoundDrawablesWithIntrinsicBounds(
                element.drawableLeft?.drawableFromResource(binding.root.context),
                null,
                null,
                null
            )
        }
    }

    class WrongLocationViewHolder(val binding: WorkWrongLocationViewBinding) :
        ViewHolder<WrongLocation>(binding.root) {
        override fun bind(element: WrongLocation, onAction: (RegisterWorkAdapter.Action) -> Unit) {
            // Only the second string part is wrapped in OpenLocationSettingsSpan, which receives
            // the onAction passed to this bind.
            binding.wrongLocationTextView.text = buildSpannedString {
                append(binding.root.context.getString(R.string.wrong_location_part_1))
                val span = OpenLocationSettingsSpan(onAction)
                inSpans(span) {
                    append(binding.root.context.getString(R.string.wrong_location_part_2))
                }
            }

        }
    }

    class SpacingViewHolder(val binding: WorkSpacingItemBinding) : ViewHolder<Spacing>(binding.root) {
        /**
         * Example: Spacing(24) at a density of 2.75 gives 66 px. toInt truncates any fraction.
         */
        override fun bind(element: Spacing, onAction: (RegisterWorkAdapter.Action) -> Unit) {
            // Spacing value is given in dp
            val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (element.value * binding.root.context.resources.displayMetrics.density).toInt()
            )
            // New layout params replace the old ones on each bind, so a recycled spacer takes on
            // the new height.
            binding.root.layoutParams = layoutParams
        }
    }

    /**
     * Each code here must match the one getItemViewType returns for the same row class. The
     * unchecked cast is fine only while that pairing holds, because a holder is then only ever
     * given its own row type. Any unknown code throws IllegalStateException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<Item> {
        val layoutInflater = LayoutInflater.from(parent.context)

        @Suppress("UNCHECKED_CAST")
        return when (viewType) {
            0 -> HeaderLogoViewHolder(
                WorkHeaderLogoBinding.inflate(layoutInflater, parent, false)
            ) as ViewHolder<Item>
            1 -> WorkButtonViewHolder(
                WorkButtonBinding.inflate(layoutInflater, parent, false)
            ) as ViewHolder<Item>
            2 -> ElapsedTimeTextViewHolder(
                ElapsedTimeTextViewBinding.inflate(layoutInflater, parent, false)
            ) as ViewHolder<Item>
            3 -> WelcomeTextViewHolder(
                WorkWelcomeMessageBinding.inflate(layoutInflater, parent, false)
            ) as ViewHolder<Item>
            4 -> InfoTextViewHolder(
                WorkInfoTextBinding.inflate(layoutInflater, parent, false)
            ) as ViewHolder<Item>
            5 -> TitleTextViewHolder(
                WorkTitleTextViewBinding.inflate(layoutInflater, parent, false)
            ) as ViewHolder<Item>
            6 -> WrongLocationViewHolder(
                WorkWrongLocationViewBinding.inflate(layoutInflater, parent, false)
            ) as ViewHolder<Item>
            7 -> SpacingViewHolder(
                WorkSpacingItemBinding.inflate(layoutInflater, parent, false)
            ) as ViewHolder<Item>
            else -> throw IllegalStateException("Unknown element type")
        }
    }

    /**
     * Passes the listener onAction holds right now, which the holder may keep in click listeners
     * or spans.
     */
    override fun onBindViewHolder(holder: ViewHolder<Item>, position: Int) {
        holder.bind(elements[position], onAction)
    }

    override fun getItemCount(): Int = elements.size

    /**
     * No else branch is needed because Item is sealed. These codes are the keys onCreateViewHolder
     * switches on.
     */
    override fun getItemViewType(position: Int): Int =
        when (elements[position]) {
            is HeaderLogo -> 0
            is WorkButton -> 1
            is ElapsedTimeText -> 2
            is WelcomeText -> 3
            is InfoText -> 4
            is TitleText -> 5
            is WrongLocation -> 6
            is Spacing -> 7
        }
}

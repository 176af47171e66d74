/*
 * Lists work logs in a RecyclerView, one row per log showing its time span and its project and
 * position text. Assigning entries replaces the whole list and redraws every row. Each row is
 * filled in onBindViewHolder, which calls formatDate twice: once for the start, and once for the
 * end with the start as hint.
 */
package pl.talrovo.talrovo.presentation.pages.sendentriestoaccept

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import pl.talrovo.talrovo.R
import pl.talrovo.talrovo.databinding.NotSendEntryItemBinding
import pl.talrovo.talrovo.model.data.WorkLog
import pl.talrovo.talrovo.webview.utils.DateTimeUtil
import pl.talrovo.talrovo.webview.utils.calendar
import pl.talrovo.talrovo.webview.utils.dayEquals

class NotSendEntriesAdapter() : RecyclerView.Adapter<NotSendEntriesAdapter.ViewHolder>() {
    var entries: List<WorkLog> = emptyList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            // Every assignment refreshes all rows with no diffing, even when the new list equals
            // the old one.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(NotSendEntryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * A null date gives an empty string, and a null hint gives the time alone. Otherwise the time
     * alone is shown only when the date falls on the hint's day. The default hint 0 is compared as
     * a real timestamp, so a start time almost always shows the full date and time.
     */
    fun formatDate(date: Long?, hint: Long? = 0) =
        when {
            date == null -> ""

            hint == null -> DateTimeUtil.formatTimestamp(date, "HH:mm")

            else -> {
                val hintDate = hint.calendar
                val calendar = date.calendar
                if (hintDate.dayEquals(calendar)) {
                    DateTimeUtil.formatTimestamp(date, "HH:mm")
                }
                else {
                    DateTimeUtil.formatTimestamp(date, "yyyy-MM-dd HH:mm")
                }
            }
        }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val entry = entries[position]
        with (holder.binding) {
            // When the end is on the start's day, only its time is shown, for example "<start
            // date> 08:00 - 16:00". When it is on a later day, both sides carry full dates.
            dateTextView.text = "${formatDate(entry.from.timestamp)} - ${formatDate(entry.to.timestamp, entry.from.timestamp)}"
            // The project line is always written. The position goes on a second line only when its
            // name is neither null nor empty.
            projectInfoTextView.text = SpannedString(SpannableStringBuilder().also {
                it.append(root.context.getString(R.string.work_list_project_label))
                it.append(" ")
                it.append(entry.project.requestsName)

                val posName = entry.project.positionName
                if (!posName.isNullOrEmpty()) {
                    it.append('\n')
                    it.append(root.context.getString(R.string.work_list_position_label))
                    it.append(" ")
                    it.append(posName)
                }
            })
        }
    }

    override fun getItemCount(): Int = entries.size

    class ViewHolder(val binding: NotSendEntryItemBinding)
        : RecyclerView.ViewHolder(binding.root)


}

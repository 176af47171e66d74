/*
 * Shows a mixed list of projects and project categories in a RecyclerView, choosing the row layout
 * from each item's class. The adapter keeps the item list and a SelectedState, and assigning
 * either one rebinds every row. Each row's checkbox reports toggles through onProjectSelected, but
 * the adapter never changes selectedState itself. Other rows therefore reflect a selection only
 * after the caller assigns a new SelectedState. Category rows send the currently selected project
 * together with their category, so they depend on a project already being chosen.
 */
package pl.talrovo.talrovo.presentation.pages.projects

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import pl.talrovo.talrovo.R
import pl.talrovo.talrovo.databinding.ItemProjectsBinding
import pl.talrovo.talrovo.databinding.ItemProjectsCategoryBinding
import pl.talrovo.talrovo.domain.db.ProjectCategory
import pl.talrovo.talrovo.domain.util.getString
import pl.talrovo.talrovo.model.db.ProjectWithCategories
import pl.talrovo.talrovo.webview.utils.DateTimeUtil

class ProjectPageAdapter : RecyclerView.Adapter<ViewHolder>() {
    /**
     * Every element must be a ProjectWithCategories or a ProjectCategory; anything else makes
     * getItemViewType throw. Assigning a list rebinds all rows with no diffing.
     */
    var items: List<Any> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Replacing the state rebinds every visible row, so the checkboxes and location warnings all
     * follow the new selection.
     */
    var selectedState: SelectedState = SelectedState()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Receives the chosen project, or null after an uncheck, plus a category; project rows always
     * pass a null category.
     */
    var onProjectSelected: (ProjectWithCategories?, ProjectCategory?) -> Unit = { _, _ -> }
    var onOpenLocationSettings: () -> Unit = {}

    /**
     * These view type numbers must match the ones getItemViewType returns; an unknown number
     * throws IllegalStateException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        LayoutInflater.from(parent.context).let {
            when (viewType) {
                0 -> ItemProjectsBinding
                    .inflate(it, parent, false)
                    .let(::ProjectItemVH)
                1 -> ItemProjectsCategoryBinding
                    .inflate(it, parent, false)
                    .let(::CategoryItemVH)
                else -> error("You probably need to add another viewHolder")
            }
        }

    /**
     * The casts hold because the holder type was chosen from the same item's class in
     * getItemViewType.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is ProjectItemVH -> holder.bind(
                item as ProjectWithCategories, selectedState,
                { onProjectSelected.invoke(it, null) }, { onOpenLocationSettings.invoke() }
            )
            is CategoryItemVH -> holder.bind(
                item as ProjectCategory, selectedState,
                { projectWithCategories, category ->
                    onProjectSelected.invoke(
                        projectWithCategories,
                        category
                    )
                }, { onOpenLocationSettings.invoke() }
            )
        }
    }

    fun getItem(position: Int): Any = items[position]

    override fun getItemViewType(position: Int): Int =
        when (items[position]) {
            is ProjectWithCategories -> 0
            is ProjectCategory -> 1
            else -> error("You probably need to add another viewHolder")
        }

    override fun getItemCount(): Int = items.size

    /**
     * Shows a category's expected and reported hours, with a checkbox that picks the category
     * under the selected project.
     */
    class CategoryItemVH(val binding: ItemProjectsCategoryBinding) :
        ViewHolder(binding.root) {
        fun bind(
            category: ProjectCategory,
            selectedState: SelectedState,
            onCategorySelected: (ProjectWithCategories?, ProjectCategory?) -> Unit,
            onLocationClick: () -> Unit
        ) = binding.run {
            // Matching by id keeps a category selected even when the list holds a different
            // instance with the same id.
            val isSelected = selectedState.projectCategory?.id == category.id
            // The listener is cleared before isChecked is set, so rebinding a recycled holder does
            // not fire the previous item's callback.
            selectButton.setOnCheckedChangeListener(null)
            categoryName.text = category.name
            // A null expectedTime or reportedTime is formatted as 0.0 hours, and the expected and
            // reported values go on two separate lines.
            categoryDescription.text = SpannedString(buildString {
                append(getString(R.string.work_list_category_expected))
                append(" ")
                append(DateTimeUtil.hoursToHHmm(category.expectedTime ?: 0.0))
                append('\n')
                append(getString(R.string.work_list_category_reported))
                append(" ")
                append(DateTimeUtil.hoursToHHmm(category.reportedTime ?: 0.0))
            })
            selectButton.isChecked = isSelected
            // A tap on the row flips the checkbox, which fires the listener below, so both paths
            // reach the same callback.
            root.setOnClickListener { selectButton.isChecked = !selectButton.isChecked }
            // Unchecking keeps the project and sends a null category. The selectedState used here
            // is the one captured when the row was bound.
            selectButton.setOnCheckedChangeListener { _, isChecked ->
                onCategorySelected(
                    selectedState.project,
                    if (isChecked) category else null
                )
            }
        }
    }

    /**
     * Shows a project's client, position and address, plus location warnings that appear only on
     * the selected row.
     */
    class ProjectItemVH(val binding: ItemProjectsBinding) : ViewHolder(binding.root) {

        init {
            // Without LinkMovementMethod the ClickableSpan in the warning text would not receive
            // taps. It is set once because it does not depend on the bound item.
            binding.localizationOffDescTv.movementMethod = LinkMovementMethod.getInstance()
        }

        fun bind(
            projectWithCategories: ProjectWithCategories,
            selectedState: SelectedState,
            onProjectSelected: (ProjectWithCategories?) -> Unit,
            onLocationClick: () -> Unit
        ) = binding.run {
            val project = projectWithCategories.project
            // If no project is selected, the safe call yields null, which never equals an id, so
            // the result is false.
            val projectSelected = selectedState.project?.project?.id == project.id
            selectButton.setOnCheckedChangeListener(null)
            jobDescription.text = project.requestsName
            client.text = SpannedString(buildString {
                append(getString(R.string.work_list_client_label))
                append(" ")
                append(project.contractorName)
            })
            // The position row is hidden when positionName is null or empty, though its text is
            // still filled in.
            position.visibility = when {
                project.positionName.isNullOrEmpty() -> View.GONE
                else -> View.VISIBLE
            }
            position.text = SpannedString(buildString {
                append(getString(R.string.work_list_position_label))
                append(" ")
                append(project.positionName.orEmpty())
            })
            localization.text = SpannedString(buildString {
                append(getString(R.string.work_list_place_label))
                append(" ")
                append(project.address)
            })
            selectButton.isChecked = projectSelected
            // With no project selected, both warnings stay hidden. The two cannot show together
            // because they need opposite isLocationEnabled values.
            localizationOffGroup.isVisible =
                projectSelected && !selectedState.isLocationEnabled && selectedState.isLocationRequired
            localizationOutsideProjectGroup.isVisible =
                projectSelected && selectedState.isLocationEnabled && selectedState.invalidLocation
            // Bold lead, plain text, then an underlined link that opens the location settings
            localizationOffDescTv.text = SpannableStringBuilder().apply {
                // start is taken before the append, so the bold span covers only part 1.
                with(StyleSpan(Typeface.BOLD)) {
                    val start = length
                    append(getString(R.string.localization_off_warning_part_1))
                    setSpan(this, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                append(getString(R.string.localization_off_warning_part_2))
                // start and linkStart are equal, so the underline and the click span cover exactly
                // part 3.
                with(UnderlineSpan()) {
                    val start = length
                    with(
                        object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                onLocationClick.invoke()
                            }

                            // The empty override drops ClickableSpan's default link styling, so
                            // the UnderlineSpan alone marks the link.
                            override fun updateDrawState(ds: TextPaint) {}
                        }) {
                        val linkStart = length
                        append(getString(R.string.localization_off_warning_part_3))
                        setSpan(this, linkStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    setSpan(this, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }.let(::SpannedString)
            root.setOnClickListener { selectButton.isChecked = !selectButton.isChecked }
            // Unchecking sends null, which deselects the project.
            selectButton.setOnCheckedChangeListener { _, isChecked ->
                onProjectSelected(if (isChecked) projectWithCategories else null)
            }
        }
    }
}

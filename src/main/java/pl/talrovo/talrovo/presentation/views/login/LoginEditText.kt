/*
 * A login input field that combines a left icon and an edit text. Construction copies
 * android:text, android:hint, android:drawableLeft and android:inputType from XML onto those
 * views. The public methods pass text, error and focus calls straight to the inner edit text.
 */
package pl.talrovo.talrovo.presentation.views.login

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import pl.talrovo.talrovo.R
import pl.talrovo.talrovo.databinding.LoginEditTextBinding

class LoginEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * The two-argument inflate attaches the layout to this ConstraintLayout.
     */
    val binding = LoginEditTextBinding.inflate(LayoutInflater.from(context), this)

    private val contentEditText = binding.contentEditText

    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.LoginEditText, defStyleAttr, defStyleRes)
            .apply {
                binding.contentEditText.setText(getString(R.styleable.LoginEditText_android_text))
                binding.contentEditText.hint = getString(R.styleable.LoginEditText_android_hint)
                binding.leftImageView.setImageDrawable(getDrawable(R.styleable.LoginEditText_android_drawableLeft))
                // If inputType is not given, the field falls back to plain text entry.
                val inputType = getInt(R.styleable.LoginEditText_android_inputType, InputType.TYPE_CLASS_TEXT)
                binding.contentEditText.inputType = inputType
                recycle()
            }
    }

    private var text = ""

    /**
     * Reads the live edit text, so typed input is included; a null Editable returns an empty
     * string.
     */
    fun getText(): String = contentEditText.text?.toString() ?: ""

    fun setText(value: String) {
        text = value
        contentEditText.setText(value)
    }

    fun setError(error: String) {
        contentEditText.error = error
    }


    /**
     * Returns the Boolean from requestFocus, which tells whether the edit text actually took
     * focus.
     */
    fun requestTextFocus() = contentEditText.requestFocus()

}

/*
 * Common base for dialog fragments that also implement LifecycleEx.
 */
package pl.talrovo.talrovo.presentation.base

import androidx.fragment.app.DialogFragment
import pl.talrovo.talrovo.domain.base.LifecycleEx

abstract class BaseDialogFragment : DialogFragment(), LifecycleEx

/*
 * Common base class for the app's activities.
 */
package pl.talrovo.talrovo.presentation.base

import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {
}

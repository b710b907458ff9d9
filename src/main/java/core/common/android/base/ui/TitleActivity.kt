/*
 * Builds a simple screen in code: a vertical layout with the title text and, when an action string
 * is given, a button that calls onAction.
 */
package core.common.android.base.ui

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity

/**
 * A plain screen that shows its title and, when it has one, a button for its action
 * (id android.R.id.button1).
 */
open class TitleActivity(@StringRes private val titleRes: Int, @StringRes private val actionRes: Int = 0) : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(titleRes)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // The padding is in pixels, not in density-independent units.
            setPadding(48, 48, 48, 48)
            addView(TextView(context).apply {
                setText(titleRes)
                textSize = 22f
            })
            // 0 is never a valid resource id, so it stands for "no action button".
            if (actionRes != 0) addView(Button(context).apply {
                id = android.R.id.button1
                setText(actionRes)
                setOnClickListener { onAction() }
            })
        })
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    protected open fun onAction() {}
}

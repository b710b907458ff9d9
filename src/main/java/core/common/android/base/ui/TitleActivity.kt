package core.common.android.base.ui

import android.os.Bundle
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity

/**
 * A plain screen that shows its title.
 */
open class TitleActivity(@StringRes private val titleRes: Int) : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(titleRes)
        setContentView(TextView(this).apply {
            setText(titleRes)
            setPadding(48, 48, 48, 48)
            textSize = 22f
        })
    }
}

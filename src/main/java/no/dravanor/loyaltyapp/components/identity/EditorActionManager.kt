/*
 * Keeps a map from view id to label and kind, plus one current target id. The keyboard's action
 * label and the effect of pressing the action key both follow that target.
 */
package no.dravanor.loyaltyapp.components.identity

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText

/**
 * The keyboard action of a field: it clicks a button or moves to another field. The first action
 * added is the default; focusField switches to a field action and reset goes back.
 */
class EditorActionManager(private val field: EditText?) {
    /**
     * The map keeps insertion order, so keys.first() is the first id added; adding an id again
     * changes its entry but not its place.
     */
    private val actions = mutableMapOf<Int, Pair<String, Boolean>>()
    private var target = View.NO_ID

    fun addButtonAction(label: String, buttonId: Int) = add(buttonId, label, true)

    fun addFieldAction(label: String, fieldId: Int) = add(fieldId, label, false)

    private fun add(id: Int, label: String, isButton: Boolean) {
        if (actions.isEmpty()) target = id
        actions[id] = label to isButton
    }

    fun init() {
        field?.setOnEditorActionListener { view, _, _ ->
            val targetView = view.rootView.findViewById<View>(target)
            // The action id is ignored; the result of performClick or requestFocus is reported as
            // whether the action was handled.
            if (actions.getValue(target).second) targetView.performClick() else targetView.requestFocus()
        }
        apply()
    }

    fun focusField(fieldId: Int) {
        target = fieldId
        apply()
    }

    fun reset() {
        target = actions.keys.first()
        apply()
    }

    private fun apply() {
        // focusField and reset need an id that was added, or getValue throws; with a null field
        // nothing happens, because the ?. call skips evaluating its arguments.
        field?.setImeActionLabel(actions.getValue(target).first, EditorInfo.IME_ACTION_DONE)
    }
}

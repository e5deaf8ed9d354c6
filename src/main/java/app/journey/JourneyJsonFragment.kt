/*
 * Shows a JSON string in a selectable text view inside a scroll view. The JSON is passed through
 * the fragment's arguments and is indented when it parses.
 */
package app.journey

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import app.location.BaseFragment
import org.json.JSONObject

/** Shows the journey's JSON, indented (a debugging screen). */
class JourneyJsonFragment() : BaseFragment() {
    /**
     * Stores the text in arguments rather than a field. A recreated fragment comes back through
     * the empty constructor with its arguments restored.
     */
    constructor(json: String) : this() {
        arguments = bundleOf("json" to json)
    }

    override val fragmentId: String = "JourneyJsonFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With no argument, an empty object is shown.
        val json = arguments?.getString("json") ?: "{}"
        val text = TextView(inflater.context)
        text.setTextIsSelectable(true)
        // toString(2) indents by two spaces, so {"a":1} prints on three lines. Text that does not
        // parse is shown as given.
        text.text = try { JSONObject(json).toString(2) } catch (e: Exception) { json }
        return ScrollView(inflater.context).apply { addView(text) }
    }
}

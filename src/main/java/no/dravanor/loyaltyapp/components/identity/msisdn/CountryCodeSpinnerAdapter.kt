/*
 * Shows the country formats in a spinner, one text row per format, and reports the default's row
 * as the selected one.
 */
package no.dravanor.loyaltyapp.components.identity.msisdn

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

/**
 * The country codes of the phone login; getItem gives the CountryResource of a row.
 */
class CountryCodeSpinnerAdapter(private val context: Context) : BaseAdapter() {
    /**
     * Set by the caller; getCount, getItem and selectedPosition all read this list.
     */
    var formats: List<CountryFormat> = emptyList()
    var defaultFormat: CountryFormat? = null

    val selectedPosition: Int
        get() = formats.indexOf(defaultFormat).coerceAtLeast(0)

    override fun getCount() = formats.size

    override fun getItem(position: Int): CountryResource = formats[position].country

    /**
     * Ids are the row positions themselves.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
            row(position, convertView, parent, android.R.layout.simple_spinner_item)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
            row(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item)

    private fun row(position: Int, convertView: View?, parent: ViewGroup, layout: Int): View {
        // Reuses convertView when given; the TextView cast holds because both platform spinner
        // layouts are a single text view, and a row reads name then code, e.g. "Sweden +46".
        val view = convertView ?: LayoutInflater.from(context).inflate(layout, parent, false)
        (view as TextView).text = getItem(position).let { "${it.name} ${it.countryCode}" }
        return view
    }
}

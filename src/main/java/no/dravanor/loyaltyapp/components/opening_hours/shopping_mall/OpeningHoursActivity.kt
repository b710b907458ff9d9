/*
 * The opening-hours screen: a TitleActivity given only its title string.
 */
package no.dravanor.loyaltyapp.components.opening_hours.shopping_mall

import com.zenronix.loyaltyapp.laksevag.R
import core.common.android.base.ui.TitleActivity

class OpeningHoursActivity : TitleActivity(R.string.opening_hours)

/*
 * A screen defined here only by its title, the parking string.
 */
package no.dravanor.loyaltyapp.components.identity.parking

import com.zenronix.loyaltyapp.laksevag.R
import core.common.android.base.ui.TitleActivity

class ParkingActivity : TitleActivity(R.string.parking)

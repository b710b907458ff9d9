/*
 * The shops screen: a TitleActivity given only its title string.
 */
package no.dravanor.loyaltyapp.components.shops

import com.zenronix.loyaltyapp.laksevag.R
import core.common.android.base.ui.TitleActivity

class ShopCollectionActivity : TitleActivity(R.string.shops)

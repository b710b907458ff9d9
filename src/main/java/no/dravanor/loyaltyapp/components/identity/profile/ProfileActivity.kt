/*
 * A screen defined here only by its title, the profile string.
 */
package no.dravanor.loyaltyapp.components.identity.profile

import com.zenronix.loyaltyapp.laksevag.R
import core.common.android.base.ui.TitleActivity

class ProfileActivity : TitleActivity(R.string.profile)

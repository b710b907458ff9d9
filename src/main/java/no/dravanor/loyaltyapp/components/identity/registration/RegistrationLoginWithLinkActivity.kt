/*
 * A screen defined here only by its title, taken from this module's registration string.
 */
package no.dravanor.loyaltyapp.components.identity.registration

import core.common.android.base.ui.TitleActivity
import no.dravanor.loyaltyapp.components.identity.R

class RegistrationLoginWithLinkActivity : TitleActivity(R.string.registration)

/*
 * A TitleActivity whose only setting is the terms and conditions title.
 */
package no.dravanor.loyaltyapp.components.identity.login

import core.common.android.base.ui.TitleActivity
import no.dravanor.loyaltyapp.components.identity.R

class TermsAndConditionsActivity : TitleActivity(R.string.terms_and_conditions)

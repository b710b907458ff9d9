package no.dravanor.loyaltyapp.components.identity.consents

import com.zenronix.loyaltyapp.laksevag.R
import core.common.android.base.ui.TitleActivity

class ConsentsActivity : TitleActivity(R.string.consents)

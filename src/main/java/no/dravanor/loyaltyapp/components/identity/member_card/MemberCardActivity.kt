/*
 * A TitleActivity with just the member card title set.
 */
package no.dravanor.loyaltyapp.components.identity.member_card

import com.zenronix.loyaltyapp.laksevag.R
import core.common.android.base.ui.TitleActivity

class MemberCardActivity : TitleActivity(R.string.member_card)

/*
 * A TitleActivity given only its title; it adds no behaviour.
 */
package no.dravanor.loyaltyapp.components.identity.magicLink

import com.zenronix.loyaltyapp.laksevag.R
import core.common.android.base.ui.TitleActivity

class LoginWithMagicLinkActivity : TitleActivity(R.string.login_with_magic_link)

/*
 * Only a title is passed to TitleActivity; nothing else is added.
 */
package no.dravanor.loyaltyapp.components.identity.magicLink

import core.common.android.base.ui.TitleActivity
import no.dravanor.loyaltyapp.components.identity.R

class MagicLinkActivity : TitleActivity(R.string.magic_link)

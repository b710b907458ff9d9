/*
 * One welcome page: a drawable and a string resource shown together.
 */
package no.dravanor.loyaltyapp.components.welcome

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class WelcomePage(
        @DrawableRes val imageRes: Int,
        @StringRes val textRes: Int
)

package no.dravanor.loyaltyapp.components.welcome

import shared.loyalty.core.common.analytics.tracking.TrackerWelcomeAnalytics

/**
 * The welcome pages in the order they show, and where their views are tracked.
 */
class WelcomeConfig(
        val pages: List<WelcomePage>,
        val analytics: TrackerWelcomeAnalytics
)

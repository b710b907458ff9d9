package no.dravanor.loyaltyapp.components.identity.consents

/**
 * The consents of the profile (app link "prl/con"), kept as on acceptance.
 */
class ConsentsActivity : ConsentsAcceptanceActivity()

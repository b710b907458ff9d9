/*
 * LoginPresenter checks for Email; any other value means phone login.
 */
package no.dravanor.loyaltyapp.components.identity

enum class LoginInputType {
    Msisdn, Email
}

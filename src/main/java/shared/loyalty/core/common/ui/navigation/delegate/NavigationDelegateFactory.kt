package shared.loyalty.core.common.ui.navigation.delegate

/**
 * Handed on to the identity and main navigation components; nothing here calls it yet.
 */
class NavigationDelegateFactory

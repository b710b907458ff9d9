/*
 * Injects a WebActivateConfig from its provider into a WebActivateActivity's config field. create
 * is a static shortcut for the constructor.
 */
package no.dravanor.loyaltyapp.components.offers.tools;

import dagger.MembersInjector;

import javax.inject.Provider;

import shared.core.common.lib.web.WebActivateConfig;

public final class WebActivateActivityMembersInjector implements MembersInjector<WebActivateActivity> {
  private final Provider<WebActivateConfig> configProvider;

  public WebActivateActivityMembersInjector(Provider<WebActivateConfig> configProvider) {
    this.configProvider = configProvider;
  }

  public static MembersInjector<WebActivateActivity> create(Provider<WebActivateConfig> configProvider) {
    return new WebActivateActivityMembersInjector(configProvider);
  }

  @Override
  public void injectMembers(WebActivateActivity instance) {
    // A null activity is rejected with an explicit message rather than failing at the field write
    // below.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is called on each injection, so each activity gets whatever instance its scope
    // supplies.
    instance.config = configProvider.get();
  }
}

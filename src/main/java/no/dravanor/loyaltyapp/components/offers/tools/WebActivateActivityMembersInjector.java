package no.dravanor.loyaltyapp.components.offers.tools;

import dagger.MembersInjector;

import javax.inject.Provider;

import shared.core.common.lib.web.WebActivateConfig;

/**
 * Dagger members injector: it sets the config field on an existing WebActivateActivity instead of
 * constructing one.
 */
public final class WebActivateActivityMembersInjector implements MembersInjector<WebActivateActivity> {
  private final Provider<WebActivateConfig> webAnalyticsProvider;

  public WebActivateActivityMembersInjector(Provider<WebActivateConfig> webAnalyticsProvider) {
    this.webAnalyticsProvider = webAnalyticsProvider;
  }

  public static MembersInjector<WebActivateActivity> create(Provider<WebActivateConfig> webAnalyticsProvider) {
    return new WebActivateActivityMembersInjector(webAnalyticsProvider);
  }

  @Override
  public void injectMembers(WebActivateActivity instance) {
    // Fails early with a clear message rather than a bare NullPointerException on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.config = webAnalyticsProvider.get();
  }
}

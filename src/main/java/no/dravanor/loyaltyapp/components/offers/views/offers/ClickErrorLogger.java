/*
 * Logs a failed offer-click report through Timber and returns Unit, so one shared instance can
 * serve as the error callback of an Rx subscription.
 */
package no.dravanor.loyaltyapp.components.offers.views.offers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import timber.log.Timber;

final class ClickErrorLogger
extends Lambda<Unit>
implements Function1<java.lang.Throwable, Unit>
{
	/**
	 * Shared stateless instance; OffersPresenter passes it as the error handler when it sends an
	 * offer click.
	 */
	public static final ClickErrorLogger instance;

	static
	{
		instance = new ClickErrorLogger();
	}

	ClickErrorLogger()
	{
		super(1);
	}

	public Unit invoke(java.lang.Throwable th)
	{
		logError(th);
		return Unit.INSTANCE;
	}

	public final void logError(java.lang.Throwable th)
	{
		Intrinsics.checkNotNullParameter(th, "it");
		Timber.e(th, "Error while sending offer clicked");
		return;
	}
}

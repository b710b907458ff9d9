package no.dravanor.loyaltyapp.components.offers.views.offers;

import g.r;
import g.v.c.l_2;
import g.v.d.j_2;
import g.v.d.k_2;

/**
 * Shared handler for failed click sends. It logs the error with a fixed message and does not
 * rethrow.
 */
final class ClickErrorLogger
extends k_2
implements l_2<java.lang.Throwable, r>
{
	public static final ClickErrorLogger instance;

	static
	{
		instance = new ClickErrorLogger();
	}

	ClickErrorLogger()
	{
		super(1);
	}

	public r invoke(java.lang.Throwable th)
	{
		logError(th);
		return r.a;
	}

	public final void logError(java.lang.Throwable th)
	{
		j_2.f(th, "it");
		n.a.a_2.c(th, "Error while sending offer clicked");
		return;
	}
}

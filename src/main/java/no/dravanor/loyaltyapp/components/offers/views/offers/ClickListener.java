package no.dravanor.loyaltyapp.components.offers.views.offers;

import android.view.View;

import g.r;
import g.v.c.l_2;
import g.v.d.j_2;

/**
 * Adapts a view click to the held function, calling it with the clicked view each time.
 */
final class ClickListener
extends java.lang.Object
implements android.view.View.OnClickListener
{
	private final l_2<? super View, r> listener;

	ClickListener(l_2<? super View, r> listener)
	{
		super();
		this.listener = listener;
	}

	public final void onClick(View view)
	{
		j_2.b((r) this.listener.invoke(view), "invoke(...)");
		return;
	}
}

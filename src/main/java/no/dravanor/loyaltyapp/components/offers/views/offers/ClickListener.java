/*
 * Adapts a Kotlin one-argument function to an Android click listener by handing the clicked view
 * to that function.
 */
package no.dravanor.loyaltyapp.components.offers.views.offers;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class ClickListener
implements android.view.View.OnClickListener
{
	private final Function1<? super View, Unit> listener;

	ClickListener(Function1<? super View, Unit> listener)
	{
		this.listener = listener;
	}

	public final void onClick(View view)
	{
		// The function's Unit result is only checked for null and then dropped.
		Intrinsics.checkNotNullExpressionValue(this.listener.invoke(view), "invoke(...)");
		return;
	}
}

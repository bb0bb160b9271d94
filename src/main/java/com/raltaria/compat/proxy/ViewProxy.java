package com.raltaria.compat.proxy;

import android.view.View;

import com.nineoldandroids.view.animation.AnimatorProxy;

/**
 * View properties for platforms without them, handed on to nineoldandroids' AnimatorProxy.
 */
public final class ViewProxy {

	public static final boolean NEEDS_PROXY = AnimatorProxy.NEEDS_PROXY;

	public static AnimatorProxy wrap(View view) {
		return AnimatorProxy.wrap(view);
	}
}

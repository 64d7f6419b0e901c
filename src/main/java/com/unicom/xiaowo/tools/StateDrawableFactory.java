/*
 * Builds a drawable that shows pressDrawable while pressed and defaultDrawable in every other
 * state.
 */
package com.unicom.xiaowo.tools;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

public class StateDrawableFactory {

	public static Drawable createStateSelector(Drawable defaultDrawable, Drawable pressDrawable){
		StateListDrawable sd = new StateListDrawable();
		sd.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
		// The wildcard matches every state and the first match wins, so this entry must come after
		// the pressed one.
		sd.addState(StateSet.WILD_CARD, defaultDrawable);
		return sd;
	}
}

/*
 * Final subclass of ContextAwareBase that hands its context and options straight to the base
 * constructor.
 */
package unnamed;

import android.content.Context;

public final class ContextAwareHelper extends ContextAwareBase {
	public ContextAwareHelper(Context context, HelperOptions options) {
		super(context, options);
	}
}

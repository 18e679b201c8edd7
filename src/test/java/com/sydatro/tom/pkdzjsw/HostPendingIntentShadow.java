package com.sydatro.tom.pkdzjsw;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host part: on FLAG_UPDATE_CURRENT Android gives a matching PendingIntent its old intent with the new extras, leaving an
 * intent it already delivered as it was; Robolectric 4.18.1 merges them into that same intent, so it is asked without the flag.
 */
@Implements(PendingIntent.class)
public class HostPendingIntentShadow extends ShadowPendingIntent {
	@Implementation
	protected static PendingIntent getActivity(Context context, int requestCode, Intent intent, int flags) {
		return replaceExtras(ShadowPendingIntent.getActivity(context, requestCode, intent, flags & ~PendingIntent.FLAG_UPDATE_CURRENT), intent, flags);
	}

	@Implementation
	protected static PendingIntent getBroadcast(Context context, int requestCode, Intent intent, int flags) {
		return replaceExtras(ShadowPendingIntent.getBroadcast(context, requestCode, intent, flags & ~PendingIntent.FLAG_UPDATE_CURRENT), intent, flags);
	}

	private static PendingIntent replaceExtras(PendingIntent pending, Intent intent, int flags) {
		if (pending != null && (flags & PendingIntent.FLAG_UPDATE_CURRENT) != 0)
			ReflectionHelpers.setField(Shadows.shadowOf(pending), "savedIntents",
					new Intent[] { new Intent(Shadows.shadowOf(pending).getSavedIntent()).replaceExtras(intent) });
		return pending;
	}
}

/*
 * Fetches the string resource named hour_<set>_<hour> for a wording set and hour.
 */
package fenlafen.justabouttime;

import android.content.res.Resources;

public final class HourText {
	static String getHourString(Resources res, int set, int hour) {
		int resId = res.getIdentifier("hour_" + set + "_" + hour, "string", "fenlafen.justabouttime");
		return res.getString(resId);
	}
}

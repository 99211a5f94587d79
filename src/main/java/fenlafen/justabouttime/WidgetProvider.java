/*
 * Whenever the system asks for a widget update, starts UpdateService at once. It also schedules a
 * repeating wall-clock alarm that starts the service again every 60 seconds, beginning one minute
 * from now.
 */
package fenlafen.justabouttime;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

/**
 * Starts UpdateService when a widget is placed, and again every minute by a repeating alarm.
 */
public class WidgetProvider extends AppWidgetProvider {
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		Intent intent = new Intent(context, UpdateService.class);
		context.startService(intent);
		// Same request code, intent and flags as SetupActivity.refreshPreview looks up.
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// RTC alarms do not wake the device. Setting an alarm for an equal PendingIntent replaces
		// the earlier one, so repeated onUpdate calls leave a single alarm.
		alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + 60000, 60000, pendingIntent);
	}
}

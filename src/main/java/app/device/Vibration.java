package app.device;

import android.content.Context;
import android.os.Build;
import android.os.Vibrator;

import com.dratatro.app.core.AppContext;

public final class Vibration
{
	private static boolean enabled = true;
	private static Vibrator vibrator;

	public static void init(AppContext appContext) {
		if (Build.VERSION.SDK_INT != 27){
			vibrator = (Vibrator)appContext.getSystemService(Context.VIBRATOR_SERVICE);
		}
	}

	/**
	 * Does nothing on API level 27 or while disabled.
	 */
	public static void vibrate(int milliseconds){
		if (canVibrate()) {
			vibrator.vibrate(milliseconds);
		}
	}
	private static boolean canVibrate(){
		// Checked on every call; init fetches the vibrator service whether enabled or not, so a
		// later setEnabled(true) finds it.
		return Build.VERSION.SDK_INT != 27 && enabled;
	}
	public static void setEnabled(boolean enabled){
		Vibration.enabled = enabled;
	}
}

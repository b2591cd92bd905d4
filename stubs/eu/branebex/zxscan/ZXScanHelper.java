/*
 * Stand-in for the ZXScan camera QR scanner, which no package registry serves. The camera is a
 * device, so scan only asks for the scanner screen by its action and waits for the result; the
 * scanner's part is to hand back a result intent carrying the code text under EXTRA_CODE.
 */
package eu.branebex.zxscan;

import android.app.Activity;
import android.content.Intent;

public class ZXScanHelper {

	public static final String ACTION_SCAN = "eu.branebex.zxscan.SCAN";
	public static final String EXTRA_CODE = "eu.branebex.zxscan.CODE";

	private static boolean playSoundOnRead = true;
	private static int customScanLayout;

	public static void setPlaySoundOnRead(boolean play) {
		playSoundOnRead = play;
	}

	public static void setCustomScanLayout(int layout) {
		customScanLayout = layout;
	}

	public static void scan(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(ACTION_SCAN), requestCode);
	}

	public static String getScannedCode(Intent data) {
		return data.getStringExtra(EXTRA_CODE);
	}
}

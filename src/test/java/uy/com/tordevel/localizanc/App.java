package uy.com.tordevel.localizanc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import eu.branebex.zxscan.ZXScanHelper;
import uy.com.tordevel.localizanc.classes.DBHelper;

/**
 * Runs the app as its user does: the launcher's splash first, then the screen it opens.
 */
final class App {

	/** The SIM operator; the banner hides only for TORDEVEL. */
	static void operador(String nombre) {
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimOperatorName(nombre);
	}

	/** Launches the splash, lets its logo spin and returns the intent it starts. */
	static Intent lanzar() {
		// Each test gets a new app from Robolectric, but ORMLite keeps its helper in a static field.
		OpenHelperManager.setHelper(null);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Advances the main looper's clock so the splash's delayed start runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return shadowOf(splash).getNextStartedActivity();
	}

	static MainActivity abrirMain() {
		// Any operator other than the banner-hiding one, so the banner shows.
		operador("Antel");
		// The app stamps dates with the real clock; the framework reads Robolectric's.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		// Built from the intent the splash started, so whatever the splash put there reaches
		// MainActivity.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, lanzar()).setup().get();
		idle();
		return main;
	}

	/** Launches the app and opens the card of the shop with this identifier. */
	static DetailLocalActivity abrirTarjeta(String identificador) {
		operador("Antel");
		// Resets the shared helper and runs the app's start-up before the lookup below.
		lanzar();
		Intent intent = new Intent().putExtra("idLocal", idLocal(identificador));
		return Robolectric.buildActivity(DetailLocalActivity.class, intent).setup().get();
	}

	/** The stored id of the shop with this identifier, as the directory hands it on. */
	static int idLocal(String identificador) {
		DBHelper helper = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DBHelper.class);
		// Fails when no shop has this identifier, since get(0) of an empty list throws.
		int id = helper.getLocalDao().queryForEq("identificador", identificador).get(0).getId();
		// Each getHelper is paired with a release so the shared helper's count returns to where it
		// was.
		OpenHelperManager.releaseHelper();
		return id;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for work done off the main thread, such as a list filter, to reach the screen. */
	static void esperar(BooleanSupplier listo) {
		// At most 100 tries 50 ms apart, about five seconds, then the assertion fails the test.
		for (int i = 0; i < 100 && !listo.getAsBoolean(); i++) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			// Idles after each sleep so results posted back to the main looper get to run.
			idle();
		}
		assertTrue(listo.getAsBoolean());
	}

	/** Plays the camera's part: hands the code back to the scan the activity started. */
	static void escanear(Activity activity, String codigo) {
		IntentForResult pedido = shadowOf(activity).getNextStartedActivityForResult();
		// Fails if the activity started anything other than a scan.
		assertTrue(ZXScanHelper.ACTION_SCAN.equals(pedido.intent.getAction()));
		shadowOf(activity).receiveResult(pedido.intent, Activity.RESULT_OK, new Intent().putExtra(ZXScanHelper.EXTRA_CODE, codigo));
		idle();
	}

	static Dialog dialogo() {
		return ShadowDialog.getLatestDialog();
	}

	static String texto(Dialog dialogo, int id) {
		return ((TextView) dialogo.findViewById(id)).getText().toString();
	}
}

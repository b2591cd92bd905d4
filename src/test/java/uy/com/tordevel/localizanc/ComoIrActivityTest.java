/*
 * Drives the route screen as a user reaches it: the shop card's Cómo ir button starts it, and a
 * scanned name|code|floor string marks where the user stands. Checks read the visible floor tabs,
 * the stairs dialog and the chooser layout. Two tests hold the background route calculation so
 * they can recreate or stop the screen first.
 */
package uy.com.tordevel.localizanc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ComoIrActivityTest {

	/** Opens the way to the given shop from its card, as the card's "Cómo ir" does. */
	private ActivityController<ComoIrActivity> abrirComoIr(String identificador) {
		DetailLocalActivity tarjeta = App.abrirTarjeta(identificador);
		tarjeta.findViewById(R.id.detail_btnComoIr).performClick();
		// Building from the intent the card actually started keeps its idLocal extra as the card
		// set it.
		return Robolectric.buildActivity(ComoIrActivity.class, shadowOf(tarjeta).getNextStartedActivity()).setup();
	}

	private ComoIrActivity haciaLocal(String identificador) {
		return abrirComoIr(identificador).get();
	}

	/** Holds the route calculations back, so the test says when they run. */
	private List<Runnable> calculosRetenidos() {
		List<Runnable> calculos = new ArrayList<Runnable>();
		// Each AsyncTask submitted afterwards is added to the list instead of running, until the
		// test runs it.
		ShadowPausedAsyncTask.overrideExecutor(calculos::add);
		return calculos;
	}

	private void escanear(ComoIrActivity comoIr, String codigo) {
		comoIr.findViewById(R.id.btnScanner).performClick();
		App.escanear(comoIr, codigo);
	}

	/** Scans where the user stands and returns the floors of the route tabs that show. */
	private List<String> ruta(ComoIrActivity comoIr, String codigo) {
		escanear(comoIr, codigo);
		// The chooser layout going GONE is taken as the route having been shown; idle then flushes
		// what the result posted.
		App.esperar(() -> comoIr.findViewById(R.id.detail_layoutComoIr).getVisibility() == View.GONE);
		App.idle();
		TabWidget pestanas = comoIr.findViewById(android.R.id.tabs);
		List<String> pisos = new ArrayList<String>();
		for (int i = 0; i < pestanas.getTabCount(); i++) {
			View pestana = pestanas.getChildTabViewAt(i);
			// Only visible tabs are listed, in tab order; hidden ones are skipped.
			if (pestana.getVisibility() == View.VISIBLE)
				pisos.add(((TextView) pestana.findViewById(R.id.tab_view)).getText().toString());
		}
		assertNotNull(((ImageView) comoIr.findViewById(R.id.map_back)).getDrawable());
		return pisos;
	}

	private int escalera() {
		SweetAlertDialog dialogo = (SweetAlertDialog) App.dialogo();
		assertTrue(dialogo.isShowing());
		// The stairs hint is a custom-image SweetAlert; its drawable's resource id tells up
		// (subir) from down (bajar).
		assertEquals(SweetAlertDialog.CUSTOM_IMAGE_TYPE, dialogo.getAlerType());
		ImageView imagen = dialogo.findViewById(cn.pedant.SweetAlert.R.id.custom_image);
		return shadowOf(imagen.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void routeOnOneFloorShowsOneTabAndBackReturnsToTheCard() {
		ComoIrActivity comoIr = haciaLocal("ncsh003");
		// Toto and Farmashop are both on floor 1, so there is one tab and no dialog left showing.
		assertEquals(List.of("Piso 1"), ruta(comoIr, "Farmashop|NCSH001|1"));
		Dialog ultimo = App.dialogo();
		assertFalse(ultimo.isShowing());
		comoIr.onBackPressed();
		assertEquals(View.VISIBLE, comoIr.findViewById(R.id.detail_layoutComoIr).getVisibility());
		assertFalse(comoIr.isFinishing());
	}

	@Test
	public void routeUpstairsCrossesEachFloorInOrder() {
		ComoIrActivity comoIr = haciaLocal("ncsh202");
		// Going from floor 1 up to floor 3 lists every floor between, lowest first.
		assertEquals(List.of("Piso 1", "Piso 2", "Piso 3"), ruta(comoIr, "Toto|NCSH003|1"));
		assertEquals(R.drawable.subir, escalera());
	}

	@Test
	public void routeDownstairsShowsTheDownStairs() {
		ComoIrActivity comoIr = haciaLocal("ncsh003");
		assertEquals(List.of("Piso 3", "Piso 2", "Piso 1"), ruta(comoIr, "Mundo Cartoon|NCSH202|3"));
		assertEquals(R.drawable.bajar, escalera());
	}

	@Test
	public void rejectsItsOwnCodeBadCodesAndParkingCodes() {
		ComoIrActivity comoIr = haciaLocal("ncsh003");
		// Each code is rejected with its own message: the destination's own code (matched although
		// its case differs), a string that doesn't parse, and a parking code.
		String[][] casos = {{"Toto|NCSH003|1", "Usted ya se encuentra en el local que desea ir"},
				{"abc", comoIr.getString(R.string.dialogErrorText)},
				{"Auto|NCPK001|1", comoIr.getString(R.string.dialogParkingText)}};
		for (String[] caso : casos) {
			escanear(comoIr, caso[0]);
			Dialog dialogo = App.dialogo();
			assertTrue(dialogo.isShowing());
			assertEquals(caso[1], App.texto(dialogo, cn.pedant.SweetAlert.R.id.content_text));
			dialogo.dismiss();
		}
		assertEquals(View.VISIBLE, comoIr.findViewById(R.id.detail_layoutComoIr).getVisibility());
	}

	@Test
	public void aCodeWithNoRouteShowsThePlanWithoutTabs() {
		// A code that passes the format check but gives no route still shows the plan, with every
		// tab hidden.
		assertEquals(List.of(), ruta(haciaLocal("ncsh003"), "Nuevo|NCSH500|1"));
	}

	@Test
	public void aRouteStillComputingWhenTheScreenIsRecreatedIsDropped() {
		List<Runnable> calculos = calculosRetenidos();
		ActivityController<ComoIrActivity> control = abrirComoIr("ncsh003");
		escanear(control.get(), "Farmashop|NCSH001|1");
		Dialog cargando = App.dialogo();
		// Recreating while the calculation is held means its result arrives after the first
		// activity is gone.
		control.recreate();
		calculos.forEach(Runnable::run);
		App.idle();
		// The old loading dialog is closed and the new screen still shows the chooser, so the late
		// result is not shown on it.
		assertFalse(cargando.isShowing());
		assertEquals(View.VISIBLE, control.get().findViewById(R.id.detail_layoutComoIr).getVisibility());
	}

	@Test
	public void aRouteFinishedWhileTheScreenIsStoppedShowsWhenItComesBack() {
		List<Runnable> calculos = calculosRetenidos();
		ActivityController<ComoIrActivity> control = abrirComoIr("ncsh003");
		escanear(control.get(), "Farmashop|NCSH001|1");
		control.pause().saveInstanceState(new Bundle()).stop();
		calculos.forEach(Runnable::run);
		App.idle();
		control.start().resume();
		// Stopped after saving state, the screen still gets the result: once restarted, the route
		// shows and the loading dialog is gone.
		assertEquals(View.GONE, control.get().findViewById(R.id.detail_layoutComoIr).getVisibility());
		assertFalse(App.dialogo().isShowing());
	}
}

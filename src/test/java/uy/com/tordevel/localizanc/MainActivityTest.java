/*
 * Exercises the main screen through its side drawer. It covers each entry's fragment, the home and
 * directory searches, the quit dialog, where-am-I scanning, the floor-plan tabs, and saving and
 * finding a parked car through shared preferences. Scanned strings take the form name|code|floor,
 * with NCSH codes for shops and NCPK codes for parking.
 */
package uy.com.tordevel.localizanc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uy.com.tordevel.localizanc.classes.Local;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * JUnit builds a new instance for each test, so each test starts from a fresh launch with an
	 * Antel SIM.
	 */
	private final MainActivity main = App.abrirMain();

	private void abrir(int entrada) {
		// Drawer entries are picked by position; idle lets the fragment swap happen.
		shadowOf((ListView) main.findViewById(R.id.left_drawer)).performItemClick(entrada);
		App.idle();
	}

	private Fragment pantalla() {
		return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	private SearchView buscador() {
		return (SearchView) shadowOf(main).getOptionsMenu().findItem(R.id.menu_item_search).getActionView();
	}

	private void pulsar(SearchView buscador, String boton) {
		// The SearchView's own buttons carry framework ids, so they are looked up by name in the
		// android package.
		buscador.findViewById(main.getResources().getIdentifier(boton, "id", "android")).performClick();
		App.idle();
	}

	private String texto(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private String mensaje() {
		Dialog dialogo = App.dialogo();
		assertTrue(dialogo.isShowing());
		return App.texto(dialogo, cn.pedant.SweetAlert.R.id.content_text);
	}

	private void escanear(int entrada, String codigo) {
		abrir(entrada);
		main.findViewById(R.id.btnScanner).performClick();
		// Each scan first opens the drawer entry, so the scanner button belongs to that entry's
		// screen.
		App.escanear(main, codigo);
	}

	@Test
	public void drawerOpensEachScreenAndHomeSearchShowsTheShops() {
		Class<?>[] pantallas = {MainActivity.PositionFragment.class, MainActivity.NavigationFragment.class,
				MainActivity.SaveFragment.class, MainActivity.ShowFragment.class, MainActivity.LocalesFragment.class,
				MainActivity.MainFragment.class};
		for (int i = 0; i < pantallas.length; i++) {
			// (i + 1) % 6 visits entries 1 to 5 and then 0; i = 5 gives entry 0, the home screen.
			abrir((i + 1) % 6);
			assertEquals(pantallas[i], pantalla().getClass());
			// The search item shows only on the directory and home screens, the last two visited.
			boolean busca = i >= 4;
			assertEquals(busca ? View.VISIBLE : View.GONE, buscador().getVisibility());
		}
		assertEquals(main.getString(R.string.menu3), ((SlideMenuItem) ((ListView) main.findViewById(R.id.left_drawer)).getAdapter().getItem(3)).getmDescription());
		// With the Antel SIM the banner shows, so it has a background.
		assertNotNull(main.findViewById(R.id.imgBanner).getBackground());

		main.findViewById(R.id.imgLogo).performClick();
		assertNotNull(main.findViewById(R.id.imgLogo).getAnimation());

		ListView lista = main.findViewById(R.id.main_listViewLocales);
		assertEquals(View.GONE, lista.getVisibility());
		SearchView buscador = buscador();
		pulsar(buscador, "search_button");
		// The home shop list stays hidden until the search is opened and hides again when it
		// closes.
		assertEquals(View.VISIBLE, lista.getVisibility());
		buscador.setQuery("mc", false);
		// The filter runs off the main thread: "mc" leaves five shops and no headers, all named
		// "Mc ".
		App.esperar(() -> lista.getAdapter().getCount() == 5);
		for (int i = 0; i < 5; i++) {
			assertEquals(0, lista.getAdapter().getItemViewType(i));
			assertTrue(((Local) lista.getAdapter().getItem(i)).getNombre().startsWith("Mc "));
		}
		buscador.setQuery("", false);
		// An empty query brings back all 147 rows, starting with a header.
		App.esperar(() -> lista.getAdapter().getCount() == 147);
		assertEquals(1, lista.getAdapter().getItemViewType(0));
		pulsar(buscador, "search_close_btn");
		assertEquals(View.GONE, lista.getVisibility());
	}

	@Test
	public void bannerHidesForAReadyTordevelSim() {
		// Entry 0 is reopened after the SIM change so the home screen is built again with it.
		App.operador("TORDEVEL");
		abrir(0);
		assertEquals(View.GONE, main.findViewById(R.id.imgBanner).getVisibility());
	}

	@Test
	public void directoryListsCategoriesThenShopsAndOpensTheCard() {
		abrir(5);
		ListView lista = main.findViewById(R.id.locales_listView);
		String categoria = null;
		String local = null;
		for (int i = 0; i < lista.getAdapter().getCount(); i++) {
			// Header rows are also Local objects, whose name holds the category.
			String nombre = ((Local) lista.getAdapter().getItem(i)).getNombre();
			if (lista.getAdapter().getItemViewType(i) == 1) {
				// Categories rise ignoring case; shops rise case-sensitively within each category,
				// since local resets at every header.
				assertTrue(categoria == null || categoria.compareToIgnoreCase(nombre) < 0);
				categoria = nombre;
				local = null;
			} else {
				assertTrue(local == null || local.compareTo(nombre) < 0);
				local = nombre;
			}
		}
		SearchView buscador = buscador();
		// Submitting toto narrows the directory to one row.
		buscador.setQuery("toto", true);
		App.esperar(() -> lista.getAdapter().getCount() == 1);

		// The row view is built straight from the adapter and clicked, which starts the card with
		// that shop's id.
		View fila = lista.getAdapter().getView(0, null, lista);
		assertEquals("Toto", ((TextView) fila.findViewById(R.id.row_local_nombre)).getText().toString());
		fila.performClick();
		Intent tarjeta = shadowOf(main).getNextStartedActivity();
		assertEquals(DetailLocalActivity.class.getName(), tarjeta.getComponent().getClassName());
		assertEquals(((Local) lista.getAdapter().getItem(0)).getId(), tarjeta.getIntExtra("idLocal", -1));
	}

	@Test
	public void backAsksBeforeQuitting() {
		main.onBackPressed();
		Dialog dialogo = App.dialogo();
		assertEquals(main.getString(R.string.dialogQuitTitle), App.texto(dialogo, cn.pedant.SweetAlert.R.id.title_text));
		// Cancel keeps the activity; the second back and its confirm finish it.
		dialogo.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
		App.idle();
		assertFalse(main.isFinishing());
		main.onBackPressed();
		App.dialogo().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void whereAmIShowsTheScannedShopOnItsFloor() {
		escanear(1, "Farmashop|NCSH001|1");
		assertEquals(MainActivity.MapFragment.class, pantalla().getClass());
		assertEquals("PISO 1 - FARMASHOP", texto(R.id.title_text));
		LayerDrawable plano = (LayerDrawable) ((ImageView) main.findViewById(R.id.map_back)).getDrawable();
		assertEquals(2, plano.getNumberOfLayers());

		// A string that doesn't parse and a parking code each get their own error.
		escanear(1, "abc");
		assertEquals(main.getString(R.string.dialogErrorText), mensaje());
		App.dialogo().dismiss();
		escanear(1, "Auto|NCPK001|1");
		assertEquals(main.getString(R.string.dialogParkingText), mensaje());
	}

	@Test
	public void checkQrTakesShopCodesOnFloorsOneToThree() {
		// The code part is matched ignoring case; floor 4, a parking code and a missing separator
		// fail.
		assertTrue(main.checkQR("Tienda|ncsh001|3"));
		assertFalse(main.checkQR("Tienda|NCSH001|4"));
		assertFalse(main.checkQR("Tienda|NCPK001|1"));
		assertFalse(main.checkQR("Tienda NCSH001|1"));
	}

	@Test
	public void floorPlansShowFiveTabsAndUnderlineTheCurrentOne() {
		abrir(2);
		TabWidget pestanas = main.findViewById(android.R.id.tabs);
		// Tabs show the floor0, floor1, floor12, floor2 and floor3 strings in that order.
		String[] pisos = {"floor0", "floor1", "floor12", "floor2", "floor3"};
		assertEquals(5, pestanas.getTabCount());
		for (int i = 0; i < 5; i++) {
			int id = main.getResources().getIdentifier(pisos[i], "string", main.getPackageName());
			assertEquals(main.getString(id), ((TextView) pestanas.getChildTabViewAt(i).findViewById(R.id.tab_view)).getText().toString());
			pestanas.getChildTabViewAt(i).performClick();
			App.idle();
			assertNotNull(((ImageView) main.findViewById(R.id.map_back)).getDrawable());
			for (int j = 0; j < 5; j++) {
				int color = ((android.graphics.drawable.ColorDrawable) pestanas.getChildTabViewAt(j).findViewById(R.id.line).getBackground()).getColor();
				// Only the selected tab's underline has the colour 0xFF8E80A9; every other one
				// differs.
				assertEquals(i == j, color == 0xFF8E80A9);
			}
		}
	}

	@Test
	public void savesAParkingCodeWithTodaysTime() {
		// Entry 3 saves a valid parking code and the time it was saved.
		escanear(3, "Sector A|NCPK001|1.5");
		SharedPreferences guardado = main.getSharedPreferences(MainActivity.PREFS_NAME, 0);
		assertEquals("Sector A|NCPK001|1.5", guardado.getString(MainActivity.PREFS_QR, ""));
		// The saved time must be within a minute of now, the real clock App.abrirMain lined up.
		assertTrue(Math.abs(System.currentTimeMillis() - guardado.getLong(MainActivity.PREFS_DATE, 0)) < 60000);
		assertEquals(main.getString(R.string.dialogSavedText), mensaje());
		App.dialogo().dismiss();

		// With preferences cleared, a shop code and a parking code on floor 4 are refused and
		// nothing is stored.
		guardado.edit().clear().commit();
		escanear(3, "Tienda|NCSH001|1");
		assertEquals(main.getString(R.string.dialogErrorTextParking), mensaje());
		App.dialogo().dismiss();
		escanear(3, "Sector A|NCPK001|4");
		assertEquals(main.getString(R.string.dialogErrorTextParking), mensaje());
		assertFalse(guardado.contains(MainActivity.PREFS_QR));
	}

	@Test
	public void checkQrParkingTakesEachParkingFloor() {
		// Parking floors are 0, 1, 1.5, 2 and 3; a comma decimal or a shop code fails.
		for (String piso : new String[] {"0", "1", "1.5", "2", "3"})
			assertTrue(piso, main.checkQrParking("Sector|NCPK002|" + piso));
		assertFalse(main.checkQrParking("Sector|NCSH002|1"));
		assertFalse(main.checkQrParking("Sector|NCPK002|1,5"));
	}

	/**
	 * Writes the saved code straight to preferences, then opens entry 4 so the find-car screen
	 * reads it.
	 */
	private void guardar(String codigo, long cuando) {
		main.getSharedPreferences(MainActivity.PREFS_NAME, 0).edit()
				.putString(MainActivity.PREFS_QR, codigo).putLong(MainActivity.PREFS_DATE, cuando).commit();
		abrir(4);
	}

	@Test
	public void findsTheCarSavedTodayAndOpensItsFloor() {
		guardar("Sector B|NCPK002|1.5", System.currentTimeMillis());
		assertEquals(View.GONE, main.findViewById(R.id.error_image).getVisibility());
		// Floor 1.5 shows its sector's plan and names the floor in the text.
		assertEquals(R.drawable.b320, shadowOf(((ImageView) main.findViewById(R.id.map_back)).getDrawable()).getCreatedFromResId());
		assertEquals(main.getString(R.string.parking) + " Sector B " + main.getString(R.string.parking2) + " 1.5 "
				+ main.getString(R.string.parking3), texto(R.id.text_parking));
		main.findViewById(R.id.btnScanner).performClick();
		App.idle();
		assertEquals(MainActivity.NavigationFragment.class, pantalla().getClass());
		// The scanner button jumps to the floor-plan screen on this floor's tab: 1.5 is tab 2, and
		// floor 2 below is tab 3.
		assertEquals(2, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());

		guardar("Sector C|NCPK003|2", System.currentTimeMillis());
		main.findViewById(R.id.btnScanner).performClick();
		App.idle();
		assertEquals(3, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());

		guardar("Sector D|NCPK004|0", System.currentTimeMillis());
		// Floor 0 uses the parking20 text with no floor number.
		assertEquals(R.drawable.d320, shadowOf(((ImageView) main.findViewById(R.id.map_back)).getDrawable()).getCreatedFromResId());
		assertEquals(main.getString(R.string.parking) + " Sector D " + main.getString(R.string.parking20) + " "
				+ main.getString(R.string.parking3), texto(R.id.text_parking));
	}

	@Test
	public void noCarSavedTodayShowsTheErrorTexts() {
		abrir(4);
		// With nothing saved, the error image and text show and the scanner button hides.
		assertEquals(View.VISIBLE, main.findViewById(R.id.error_image).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.text_parking0).getVisibility());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.btnScanner).getVisibility());
		// A code saved exactly a day ago counts as not saved today.
		guardar("Sector A|NCPK001|1", System.currentTimeMillis() - 24 * 3600 * 1000L);
		assertEquals(View.VISIBLE, main.findViewById(R.id.error_image).getVisibility());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.btnScanner).getVisibility());
	}
}

/*
 * Runs a first launch of SplashActivity under Robolectric, waits for it to finish and checks that
 * it started MainActivity. It then reads the database through the helper held by OpenHelperManager
 * to check the stored shop and path counts and that a route between two shops is found. Next it
 * builds MainActivity from the intent the splash started and counts the drawer entries and the
 * shop rows in the home list. Last, it launches again to check that the shop count has not grown,
 * then releases the helper.
 */
package uy.com.tordevel.localizanc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Adapter;
import android.widget.ListView;

import java.util.List;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import uy.com.tordevel.localizanc.classes.DBHelper;
import uy.com.tordevel.localizanc.classes.Sistema;

/**
 * The launch, as the launcher runs it; the README's start command runs this test and prints what
 * MainActivity shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void firstLaunchStoresTheCentreAndOpensMain() {
		App.operador("Antel");
		// Clears any helper left in OpenHelperManager's static slot, so the helper read below is
		// one obtained after this launch.
		OpenHelperManager.setHelper(null);
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		// The started intent and the stored rows are read only once the splash is finishing, the
		// point by which the assertions below expect it to have started MainActivity.
		App.esperar(() -> splash.get().isFinishing());
		Intent siguiente = shadowOf(splash.get()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), siguiente.getComponent().getClassName());

		DBHelper helper = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DBHelper.class);
		assertEquals(127, helper.getLocalDao().countOf());
		assertEquals(162, helper.getCaminosDao().countOf());
		List<String> ruta = Sistema.getInstance().dijkstra("ncsh001", "ncsh300");
		assertNotNull(ruta);
		System.out.println("First launch: stored " + helper.getLocalDao().countOf() + " shops and "
				+ helper.getCaminosDao().countOf() + " paths; route ncsh001 to ncsh300: " + ruta);

		MainActivity main = Robolectric.buildActivity(MainActivity.class, siguiente).setup().get();
		App.idle();
		Adapter cajon = ((ListView) main.findViewById(R.id.left_drawer)).getAdapter();
		assertEquals(6, cajon.getCount());
		StringBuilder entradas = new StringBuilder();
		for (int i = 0; i < cajon.getCount(); i++)
			entradas.append(i == 0 ? "" : ", ").append(((SlideMenuItem) cajon.getItem(i)).getmDescription());
		Adapter inicio = ((ListView) main.findViewById(R.id.main_listViewLocales)).getAdapter();
		int locales = 0;
		for (int i = 0; i < inicio.getCount(); i++)
			if (inicio.getItemViewType(i) == 0)
				locales++;
		assertEquals(127, locales);
		System.out.println("MainActivity, drawer: " + entradas);
		System.out.println("MainActivity, home list: " + locales + " shops under " + (inicio.getCount() - locales) + " categories");

		// A later launch finds the shops stored and does not store them again.
		App.lanzar();
		assertEquals(127, helper.getLocalDao().countOf());
		System.out.println("Second launch: " + helper.getLocalDao().countOf() + " shops, none stored again");
		// Balances the getHelper call above, so the helper is not held past this test.
		OpenHelperManager.releaseHelper();
	}
}

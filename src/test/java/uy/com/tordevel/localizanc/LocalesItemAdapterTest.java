/*
 * Fills the adapter with two categories and three shops, then filters it the way the search box
 * does. The checks cover which rows stay and which view type each gets: 0 for a shop, 1 for a
 * header.
 */
package uy.com.tordevel.localizanc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uy.com.tordevel.localizanc.classes.Local;

@RunWith(RobolectricTestRunner.class)
public class LocalesItemAdapterTest {

	private final LocalesItemAdapter adapter = new LocalesItemAdapter(RuntimeEnvironment.getApplication());

	private void filtrar(String texto) {
		// A one-element array lets the observer count notifications; filtering finishes off the
		// main thread, so the wait ends on the first change.
		int[] publicados = {0};
		adapter.registerDataSetObserver(new android.database.DataSetObserver() {
			@Override
			public void onChanged() {
				publicados[0]++;
			}
		});
		adapter.getFilter().filter(texto);
		App.esperar(() -> publicados[0] > 0);
	}

	/**
	 * Rows become header, shop, shop, header, shop, so positions 0 and 3 are headers.
	 */
	private void cargar() {
		adapter.addSectionHeaderItem("Gastronomía");
		adapter.addItem(new Local("Mc Café", 1, "mccafe", "Gastronomía", "ncsh008", "1"));
		adapter.addItem(new Local("Subway", 2, "subway", "Gastronomía", "ncsh090", "2"));
		adapter.addSectionHeaderItem("Mc Varios");
		adapter.addItem(new Local("Mc Donald's", 2, "mcdonalds", "Mc Varios", "ncsh091", "3"));
	}

	@Test
	public void searchingDropsHeadersAndAnEmptySearchBringsThemBack() {
		cargar();
		filtrar("mc");
		// "Mc Varios" is a header and goes, although its name matches.
		assertEquals(2, adapter.getCount());
		assertEquals("Mc Café", adapter.getItem(0).getNombre());
		assertEquals("Mc Donald's", adapter.getItem(1).getNombre());
		assertEquals(0, adapter.getItemViewType(0));
		// An empty search restores all five rows with their headers.
		filtrar("");
		assertEquals(5, adapter.getCount());
		assertEquals(1, adapter.getItemViewType(0));
		assertEquals(1, adapter.getItemViewType(3));
		assertEquals(0, adapter.getItemViewType(4));
	}

	@Test
	public void aSearchThatMatchesNothingEmptiesTheList() {
		cargar();
		filtrar("zz");
		assertEquals(0, adapter.getCount());
	}
}

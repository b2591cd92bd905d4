/*
 * Checks Sistema.dijkstra on a graph loaded from two edges joined by a stair vertex. Each path
 * entry is a floor number, a comma and the lowercased segment id. Ids match whatever their case,
 * and unknown ids or a route from a shop to itself give null.
 */
package uy.com.tordevel.localizanc.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class SistemaTest {

	private Sistema cargado() {
		Vertex tienda = new Vertex("ncsh001", "Tienda", 1);
		Vertex escalera = new Vertex("Escalera1Piso1_2", "", 1);
		Vertex arriba = new Vertex("ncsh050", "Arriba", 2);
		Sistema sistema = new Sistema();
		sistema.cargarGrafo(new ArrayList<Edge>(Arrays.asList(
				new Edge("ncsh001__Escalera1Piso1_2", tienda, escalera, 1, 1),
				new Edge("Escalera1Piso1_2__ncsh050", escalera, arriba, 100, 99))));
		return sistema;
	}

	@Test
	public void pathEntriesNameTheFloorAndTheSegmentBothWays() {
		// Each entry's number is the floor of the vertex its segment ends at. ncsh050 is on floor
		// 2, so the segment into it reads 2. Going back, the segments end on floor 1, so both read
		// 1.
		assertEquals(Arrays.asList("1,ncsh001__escalera1piso1_2", "2,escalera1piso1_2__ncsh050"),
				cargado().dijkstra("NCSH001", "ncsh050"));
		// Each stored path is walked backwards too.
		assertEquals(Arrays.asList("1,ncsh050__escalera1piso1_2", "1,escalera1piso1_2__ncsh001"),
				cargado().dijkstra("ncsh050", "NCSH001"));
	}

	@Test
	public void unknownIdsAndTheSameShopGiveNull() {
		assertNull(cargado().dijkstra("ncsh001", "ncsh404"));
		assertNull(cargado().dijkstra("ncsh404", "ncsh001"));
		assertNull(cargado().dijkstra("ncsh001", "ncsh001"));
	}
}

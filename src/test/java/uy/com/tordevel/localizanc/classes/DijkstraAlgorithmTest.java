/*
 * Checks DijkstraAlgorithm on a five-vertex graph in which x has no edges: the chosen path has the
 * least summed weight, and targets that cannot be reached from the source give null.
 */
package uy.com.tordevel.localizanc.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DijkstraAlgorithmTest {

	private final Vertex a = new Vertex("a", "A", 1);
	private final Vertex b = new Vertex("b", "B", 1);
	private final Vertex c = new Vertex("c", "C", 1);
	private final Vertex d = new Vertex("d", "D", 2);
	private final Vertex aislado = new Vertex("x", "X", 3);

	/**
	 * Builds the graph over all five vertices but with only the given edges, then runs execute
	 * from the source so that getPath can be asked about any target.
	 */
	private DijkstraAlgorithm desde(Vertex origen, Edge... edges) {
		List<Vertex> vertices = new ArrayList<Vertex>(Arrays.asList(a, b, c, d, aislado));
		DijkstraAlgorithm dijkstra = new DijkstraAlgorithm(new Graph(vertices, new ArrayList<Edge>(Arrays.asList(edges))));
		dijkstra.execute(origen);
		return dijkstra;
	}

	@Test
	public void takesTheLeastTotalWeightNotTheFewestSteps() {
		// The direct edge from a to d weighs 10, while the path a, b, c, d weighs 2 + 2 + 2 = 6,
		// so the three-step path must win.
		DijkstraAlgorithm dijkstra = desde(a,
				new Edge("a__d", a, d, 10, 1),
				new Edge("a__b", a, b, 2, 1),
				new Edge("b__c", b, c, 2, 1),
				new Edge("c__d", c, d, 2, 2));
		assertEquals(Arrays.asList(a, b, c, d), dijkstra.getPath(d));
	}

	@Test
	public void unreachableTargetsGiveNull() {
		DijkstraAlgorithm dijkstra = desde(a, new Edge("a__b", a, b, 2, 1), new Edge("c__a", c, a, 2, 1));
		assertNull(dijkstra.getPath(aislado));
		// Edges are followed from source to destination only.
		assertNull(dijkstra.getPath(c));
	}
}

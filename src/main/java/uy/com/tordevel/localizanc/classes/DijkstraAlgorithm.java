package uy.com.tordevel.localizanc.classes;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Least total weight from one source to every vertex, following each edge from its source to its
 * destination.
 */
public class DijkstraAlgorithm {
	private final List<Edge> edges;
	private Map<Vertex, Integer> distancia;
	private Map<Vertex, Vertex> anterior;

	public DijkstraAlgorithm(Graph graph) {
		this.edges = graph.getEdges();
	}

	public void execute(Vertex source) {
		distancia = new HashMap<Vertex, Integer>();
		anterior = new HashMap<Vertex, Vertex>();
		Set<Vertex> pendientes = new HashSet<Vertex>();
		distancia.put(source, 0);
		pendientes.add(source);
		while (!pendientes.isEmpty()) {
			Vertex actual = null;
			for (Vertex v : pendientes) {
				// Picks the pending vertex with the least known distance. Every pending vertex has
				// one, because it is added only after its distance is put.
				if (actual == null || distancia.get(v) < distancia.get(actual))
					actual = v;
			}
			pendientes.remove(actual);
			// Edges are one-way, and all of them are scanned for each vertex taken, so a run costs
			// vertices times edges.
			for (Edge edge : edges) {
				if (!edge.getSource().equals(actual))
					continue;
				Vertex destino = edge.getDestination();
				// Example: actual at 4 and an edge of weight 3 give destino 7. That is kept only
				// if destino has no distance yet or more than 7; a tie keeps the old path.
				int nueva = distancia.get(actual) + edge.getWeight();
				if (!distancia.containsKey(destino) || nueva < distancia.get(destino)) {
					distancia.put(destino, nueva);
					anterior.put(destino, actual);
					pendientes.add(destino);
				}
			}
		}
	}

	/**
	 * The vertices from the source to target, both included, or null when target can't be
	 * reached.
	 */
	public LinkedList<Vertex> getPath(Vertex target) {
		// execute must have run first. The source itself gives a one-vertex list.
		if (!distancia.containsKey(target))
			return null;
		LinkedList<Vertex> path = new LinkedList<Vertex>();
		// Walks back through predecessors until the source, which has none.
		for (Vertex v = target; v != null; v = anterior.get(v))
			path.addFirst(v);
		return path;
	}
}

package uy.com.tordevel.localizanc.classes;

import java.util.List;

/**
 * The walking graph: the shops and stairs as vertices, the paths between them as edges.
 */
public class Graph {
	/**
	 * Both lists are kept as passed, so changes to them show through the getters.
	 */
	private final List<Vertex> vertexes;
	private List<Edge> edges;

	public Graph(List<Vertex> vertexes, List<Edge> edges) {
		this.vertexes = vertexes;
		this.edges = edges;
	}

	public List<Vertex> getVertexes() {
		return vertexes;
	}

	public List<Edge> getEdges() {
		return edges;
	}

	public void setEdges(List<Edge> edges) {
		this.edges = edges;
	}
}

/*
 * Holds the navigation graph shared through the getInstance singleton and computes routes on it.
 * cargarGrafo fills the graph from stored edges and adds a reversed twin for each. dijkstra then
 * looks up the two end vertices, runs DijkstraAlgorithm and turns the path into floor-tagged
 * segment ids. The graph starts empty, so it must be loaded before routing.
 */
package uy.com.tordevel.localizanc.classes;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Sistema {
	private Graph graph;
	private static Sistema instance;

	public static Sistema getInstance(){
		if (instance == null){
			instance = new Sistema();
		}
		
		return instance;
	}
	
	
	public Sistema(){
		this.inicializarGrafo();
	}
	
	public void inicializarGrafo(){
		List<Vertex> nodes  = new ArrayList<Vertex>();
		List<Edge> edges = new ArrayList<Edge>();
		graph = new Graph(nodes, edges);
	}
	
	public void cargarGrafo(List<Edge> listaCaminos){
		List<Edge> inversos = new ArrayList<Edge>();
		Vertex origen, destino;
		
		for (int i = 0; i < listaCaminos.size(); i++){
			Edge camino = listaCaminos.get(i);
			
			origen = camino.getSource();
			destino = camino.getDestination();
			
			// contains relies on Vertex.equals, so a vertex appearing in several edges is added
			// once per identifier.
			if(!(graph.getVertexes().contains(origen))){
				graph.getVertexes().add(origen);
			}
			if(!(graph.getVertexes().contains(destino))){
				graph.getVertexes().add(destino);
			}

			// The reversed edge keeps the weight and floor and gets the id "destination__source",
			// matching the segment ids that dijkstra produces.
			Edge inverse = new Edge(destino.getId()+ "__" + origen.getId(), destino, origen, camino.getWeight(), camino.getPiso());
			inversos.add(inverse);
		}
		
		// The caller's list is extended in place and then used as the graph's edge list.
		listaCaminos.addAll(inversos);
		graph.setEdges(listaCaminos);
	}
	
	public List<String> dijkstra(String idOrigen , String idDestino){
		List<String> ids =  new ArrayList<String>();
		DijkstraAlgorithm dijkstra = new DijkstraAlgorithm(graph);
		
		// The probe vertex matches only a stored vertex whose identifier equals the lowercased
		// argument, since equality ignores name and floor.
		int indexOrigen = graph.getVertexes().indexOf(new Vertex(idOrigen.toLowerCase(),"", 0));
		int indexDestino = graph.getVertexes().indexOf(new Vertex(idDestino.toLowerCase(),"", 0));
		
		if(indexOrigen != -1 && indexDestino != -1){
		
			Vertex origen = graph.getVertexes().get(indexOrigen);
			Vertex destino = graph.getVertexes().get(indexDestino);
			dijkstra.execute(origen);
			LinkedList<Vertex> path = dijkstra.getPath(destino);
			if(path != null && path.size() >1){
				for (int i = 1; i<path.size(); i++ ){
					// Each segment reads "floor,previous__current", using the floor of the step's
					// end vertex; a path a(1), b(1), c(2) yields "1,a__b" and "2,b__c".
					ids.add(path.get(i).getPiso()+","+path.get(i-1).getId().toLowerCase() + "__" + path.get(i).getId().toLowerCase()); 
				}	
			}else
				ids = null;
		}
		else
			ids = null;
		
		return ids;
	}
	
}

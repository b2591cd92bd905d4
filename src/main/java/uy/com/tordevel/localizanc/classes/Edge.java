/*
 * Persisted graph edge, stored through ORMLite, linking a source and a destination Vertex with a
 * weight and a floor number. Sistema.cargarGrafo reads these edges and adds a reversed copy of
 * each, so routes can run both ways along every stored edge.
 */
package uy.com.tordevel.localizanc.classes;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class Edge  {
	@DatabaseField(generatedId = true)
	private int id;
	
	
	public int getPiso() {
		return piso;
	}
	@DatabaseField()
	private int piso;
	
  @DatabaseField() 
  	private  String identificador;
  /**
   * With the foreign options, saving an edge also creates its vertex rows, and loading it fills in
   * the full Vertex objects rather than bare ids.
   */
  @DatabaseField( foreign=true, foreignAutoCreate=true, foreignAutoRefresh=true)
  	private  Vertex source;
  @DatabaseField(foreign=true, foreignAutoCreate=true, foreignAutoRefresh=true)
  	private  Vertex destination;
  @DatabaseField
  private  int weight;
  
  /**
   * No-argument constructor used by ORMLite when it builds rows read from the database.
   */
  Edge() {}

  public Edge(String id, Vertex source, Vertex destination, int weight, int pPiso) {
    this.identificador = id;
    this.source = source;
    this.destination = destination;
    this.weight = weight;
    this.piso = pPiso;
  }

  public String getId() {
    return identificador;
  }
  public Vertex getDestination() {
    return destination;
  }

  public Vertex getSource() {
    return source;
  }
  public int getWeight() {
    return weight;
  }

  @Override
  public String toString() {
    // Prints the two vertices through Vertex.toString, that is, their names.
    return source + " " + destination;
  }
  

}

/*
 * Persisted graph node with a text identifier, a display name and a floor; its equality and hash
 * depend on the identifier alone.
 */
package uy.com.tordevel.localizanc.classes;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class Vertex  {
	/**
	 * Database key generated by ORMLite, separate from the identifier that getId returns.
	 */
	@DatabaseField(generatedId = true)
	  private int id;
	  
	  @DatabaseField()
	  	private String identificador;
	  
	  @DatabaseField()
	  	private String name;

	  @DatabaseField()
	  	private int piso;
	  
	  public int getPiso() {
		return piso;
	}

	public void setPiso(int piso) {
		this.piso = piso;
	}
	/**
	 * No-argument constructor used by ORMLite when it builds rows read from the database.
	 */
	Vertex() {}
	  public Vertex(String pid, String name, int piso) {
	    this.identificador = pid;
	    this.name = name;
	    this.piso = piso;
	  }

	  public String getId() {
	    return identificador;
	  }

	  public String getName() {
	    return name;
	  }
	  
	  @Override
	  public int hashCode() {
	 
	     final int prime = 31;
	     int result = 1;
	     // Only identificador feeds the hash, so vertices that are equal by identifier also hash
	     // equally in sets and maps.
	     result = prime * result + ((identificador == null) ? 0 : identificador.hashCode());
	     return result;
	  }

	  @Override
	  public boolean equals(Object obj) {
	     if(this==obj)
	           return true;
	        if((obj==null))
	           return false;
	        if(getClass()!=obj.getClass())
	           return false;
	        Vertex other = (Vertex) obj;
	        // Two vertices with null identifiers count as equal, and name and floor are never
	        // compared; this lets Sistema find stored vertices with a probe built from an id
	        // alone.
	        if (identificador == null) {
	           if (other.identificador != null)
	              return false;
	        } else if (!identificador.equals(other.identificador))
	           return false;
	        return true;
	     }

	  @Override
	  public String toString() {
	    // Shows the name, which Edge.toString prints for both ends.
	    return name;
	  }
  
}

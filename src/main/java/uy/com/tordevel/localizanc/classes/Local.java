/*
 * Maps one directory entry to an ORMLite table. The database fills id on insert, and the other six
 * columns hold the values given to the public constructor.
 */
package uy.com.tordevel.localizanc.classes;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A shop or service of the centre, as listed in the directory and shown on its card.
 */
@DatabaseTable
public class Local {
	/**
	 * Stays 0 on a new object until ORMLite inserts it and writes back the generated key.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField()
	private String nombre;
	@DatabaseField()
	private int piso;
	@DatabaseField()
	private String nombreLogo;
	@DatabaseField()
	private String categoria;
	@DatabaseField()
	private String identificador;
	@DatabaseField()
	private String telefono;

	/**
	 * ORMLite needs this no-argument constructor to build objects for rows it reads back.
	 */
	Local() {}

	public Local(String nombre, int piso, String nombreLogo, String categoria, String identificador, String telefono) {
		this.nombre = nombre;
		this.piso = piso;
		this.nombreLogo = nombreLogo;
		this.categoria = categoria;
		this.identificador = identificador;
		this.telefono = telefono;
	}

	public int getId() {
		return id;
	}

	public String getNombre() {
		return nombre;
	}

	public int getPiso() {
		return piso;
	}

	public String getNombreLogo() {
		return nombreLogo;
	}

	public String getCategoria() {
		return categoria;
	}

	public String getIdentificador() {
		return identificador;
	}

	public String getTelefono() {
		return telefono;
	}
}

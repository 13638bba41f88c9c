/*
 * Holds eight independent boolean flags, one for each catalogue: products, clients, suppliers,
 * users, accounting accounts, cheques, templates and priladex. Each flag has a plain getter and
 * setter, and the class contains no other logic.
 */
package EllaVex;

public class beansSincronizacionCatalogos {
	/**
	 * Every flag starts false, so a new instance has no catalogue selected until a setter turns
	 * one on.
	 */
	private boolean productos = false;
	private boolean clientes = false;
	private boolean proveedores = false;
	private boolean usuarios = false;
	private boolean cuentasContables = false;
	private boolean cheques = false;
	private boolean plantillas = false;
	private boolean priladex = false;
	
	/**
	 * The constructor does nothing, so each flag keeps its false initial value.
	 */
	public beansSincronizacionCatalogos(){
		
	}
	
	public boolean getProductos(){
		return this.productos;
	}
	
	public void setProductos(boolean productos){
		this.productos = productos;
	}
	
	public boolean getClientes(){
		return this.clientes;
	}
	
	public void setClientes(boolean clientes){
		this.clientes = clientes;
	}
	
	public boolean getProveedores(){
		return this.proveedores;
	}
	
	public void setProveedores(boolean proveedores){
		this.proveedores = proveedores;
	}
	
	public boolean getUsuarios(){
		return this.usuarios;
	}
	
	public void setUsuarios(boolean usuarios){
		this.usuarios = usuarios;
	}
	
	public boolean getCuentasContables(){
		return this.cuentasContables;
	}
	
	public void setCuentasContables(boolean cuentasContables){
		this.cuentasContables = cuentasContables;
	}
	
	public boolean getCheques(){
		return this.cheques;
	}
	
	public void setCheques(boolean cheques){
		this.cheques = cheques;
	}
	
	public boolean getPlantillas(){
		return this.plantillas;
	}
	
	public void setPlantillas(boolean plantillas){
		this.plantillas = plantillas;
	}
	
	public boolean getPriladex(){
		return this.priladex;
	}
	
	public void setPriladex(boolean priladex){
		this.priladex = priladex;
	}
	
}

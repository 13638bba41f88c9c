/*
 * Holds one type-change period for a fixed asset: the asset id, type id and name, and start and
 * end dates, all null until set. Ids are strings here, while beanBienes keeps its asset id as an
 * int.
 */
package MelmeTia.Beans;

import java.util.Date;

public class beanCambiosTipos
{
	private String id = null;
	private String idactivoFijo = null;
	/**
	 * The setters store the Date objects as given, so changing a Date after passing it in also
	 * changes what the getters return.
	 */
	private Date finicio = null;
	private Date ffin = null;
	private String idTipo = null;
	private String nombreTipo = null;
        
        public void setNombreTipo(String nombreTipo){this.nombreTipo=nombreTipo;}
        public String getNombreTipo(){return this.nombreTipo;}
        
	public String getId(){return this.id;}
	public void setId(String id){this.id=id;}
	
	public void setFinicio(Date finicio){this.finicio=finicio;}
	public Date getFinicio(){return this.finicio;}
	
	public void setFfin(Date ffin){this.ffin=ffin;}
	public Date getFfin(){return this.ffin;}
	
	public void setIdactivoFijo(String idactivoFijo){this.idactivoFijo=idactivoFijo;}
	public String getIdactivoFijo(){return this.idactivoFijo;}
        
        public void setIdTipo(String idTipo){this.idTipo=idTipo;}
	public String getIdTipo(){return this.idTipo;}
}

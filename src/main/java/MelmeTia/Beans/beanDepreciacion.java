/*
 * Carries one depreciation period, from finicio to ffin, with its days, value, depreciation and
 * amortization amounts. Ids and amounts start as "" and dates as null.
 */
package MelmeTia.Beans;

import java.util.Date;

public class beanDepreciacion
{
	private String id = "";
	private Date finicio = null;
	private Date ffin = null;
	/**
	 * Counts and amounts are stored as text, so a caller must parse them before doing arithmetic.
	 */
	private String dias = "";
	private String valor = "";
	private String depreciacion = "";
	private String amortizacion = "";
        
	public String getId(){return this.id;}
	public void setId(String id){this.id=id;}
	
	public void setFinicio(Date finicio){this.finicio=finicio;}
	public Date getFinicio(){return this.finicio;}
	
	public void setFfin(Date ffin){this.ffin=ffin;}
	public Date getFfin(){return this.ffin;}
	
	public void setDias(String dias){this.dias=dias;}
	public String getDias(){return this.dias;}
	
	public void setValor(String valor){this.valor=valor;}
	public String getValor(){return this.valor;}
        
        public void setDepreciacion(String depreciacion){this.depreciacion=depreciacion;}
	public String getDepreciacion(){return this.depreciacion;}
        
        public void setAmortizacion(String amortizacion){this.amortizacion=amortizacion;}
	public String getAmortizacion(){return this.amortizacion;}
}

/*
 * Pairs an account type id with its name, treats two instances as equal when their ids are equal,
 * and uses the name as its text form.
 */
package EllaVex;

public class beanTipoCuentas {
	private String idTipoCuenta;
	private String nombreTipoCuenta;
	
	public beanTipoCuentas(String idTipoCuenta,String nombreTipoCuenta)
	{
		setIdTipoCuenta(idTipoCuenta);
		setNombreTipoCuenta(nombreTipoCuenta);
	}
	
	public String getIdTipoCuenta(){
		return this.idTipoCuenta;
	}
	public void setIdTipoCuenta(String idFormaPago){
		this.idTipoCuenta = idFormaPago;
	}
	
	public String getNombreTipoCuenta(){
		return this.nombreTipoCuenta;
	}
	public void setNombreTipoCuenta(String nombreFormaPago){
		this.nombreTipoCuenta = nombreFormaPago;
	}
	
	/**
	 * Any non-null argument is cast to beanTipoCuentas and compared by id; null gives false.
	 */
	public boolean equals(Object b){
		if(b!=null)
			if(((beanTipoCuentas)b).getIdTipoCuenta().equals(this.getIdTipoCuenta())) return true;
			
		return false;
	}
	
	public String toString(){
		return this.nombreTipoCuenta;
	}
}

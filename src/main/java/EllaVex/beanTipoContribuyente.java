/*
 * Pairs a tipo contribuyente id with its display name, set through the constructor or later
 * through setters. equals compares ids only, and toString returns the name.
 */
package EllaVex;

public class beanTipoContribuyente {
    private String idTipoContribuyente;
    private String nombreTipoContribuyente;

    public beanTipoContribuyente(String idTipoContribuyente, String nombreTipoContribuyente) {
        setIdTipoContribuyente(idTipoContribuyente);
        setNombreTipoContribuyente(nombreTipoContribuyente);
    }

    public String getIdTipoContribuyente() {
        return idTipoContribuyente;
    }

    public void setIdTipoContribuyente(String idFormaPago) {
        this.idTipoContribuyente = idFormaPago;
    }

    public String getNombreTipoContribuyente() {
        return nombreTipoContribuyente;
    }

    public void setNombreTipoContribuyente(String nombreFormaPago) {
        this.nombreTipoContribuyente = nombreFormaPago;
    }

    /**
     * Calls getIdTipoContribuyente on the other bean without a null check, so a null id there
     * throws NullPointerException. A different argument type throws ClassCastException.
     */
    @Override
    public boolean equals(Object b)
    {
      if(b!=null)
      {
        if(((beanTipoContribuyente)b).getIdTipoContribuyente().equals(getIdTipoContribuyente())) 
        {
            return true;
        }
      }
      return false;
    }
    
    @Override
    public String toString()
    {
      return this.nombreTipoContribuyente;  
    }
}

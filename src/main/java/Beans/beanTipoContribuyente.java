/*
 * Holds an id and display name for a contributor type. Equality is decided only by id and the
 * displayed text is only the name, so two instances with the same id but different names count as
 * equal.
 */
package Beans;

public class beanTipoContribuyente {

    private String idTipoContribuyente;
    private String nombreTipoContribuyente;

    public beanTipoContribuyente(String idTipoContribuyente, String nombreTipoContribuyente) {
        this.setIdTipoContribuyente(idTipoContribuyente);
        this.setNombreTipoContribuyente(nombreTipoContribuyente);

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
     * Casts the argument to beanTipoContribuyente and compares ids. A null argument, or a null id
     * on the argument, returns false.
     */
    @Override
    public boolean equals(Object b) {
       if (b != null
                && ((beanTipoContribuyente) b).getIdTipoContribuyente() != null
                && ((beanTipoContribuyente) b).getIdTipoContribuyente().equals(getIdTipoContribuyente())){
           return true;
        }
        return false;
    }

    /**
     * Shows only the name. It returns null when the name was never set.
     */
    @Override
    public String toString() {
        return this.nombreTipoContribuyente;
    }

}

/*
 * Pairs a taxpayer-type id with its name. Two instances are equal when their ids match, and
 * toString gives the name.
 */
package MelmeTia.Beans;

public class beanTipoContribuyente {
    private String idTipoContribuyente;
    private String nombreTipoContribuyente;

        public beanTipoContribuyente(String id, String nombre){
        setIdTipoContribuyente(id);
        setNombreTipoContribuyente(nombre);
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
     * The argument must be a beanTipoContribuyente and both ids must be non-null, otherwise the
     * cast or the inner equals throws. A null argument returns false.
     */
    public boolean equals(Object b) {
        if (b != null) {
            if(((beanTipoContribuyente) b).getIdTipoContribuyente().equals(this.getIdTipoContribuyente())) {
                return true;
            }
        }
        return false;
    }

    public String toString() {
        return nombreTipoContribuyente;
    }


}

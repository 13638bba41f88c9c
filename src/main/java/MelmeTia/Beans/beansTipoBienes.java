/*
 * Holds an asset type's id, name and a years-of-depreciation number. Two instances are equal when
 * their ids match, and toString gives the name.
 */
package MelmeTia.Beans;

public class beansTipoBienes {

    private String idTipoBien;
    private String nombreTipoBien;
    private double anosDepreciacion;

    public beansTipoBienes() {
    }

    /**
     * The third argument is stored as anosDepreciacion through its setter.
     */
    public beansTipoBienes(String id, String nombre, double conversion) {
        this.idTipoBien = id;
        this.nombreTipoBien = nombre;
        setAnosDepreciacion(conversion);
    }

    public String getIdTipoBien() {
        return idTipoBien;
    }

    public void setIdTipoBien(String id) {
        this.idTipoBien = id;
    }

    public String getNombreTipoBien() {
        return nombreTipoBien;
    }

    public void setNombreTipoBien(String nombre) {
        this.nombreTipoBien = nombre;
    }

    /**
     * Only ids are compared, so ("1","Equipo",5) equals ("1","Otro",10). The argument must be a
     * beansTipoBienes with non-null ids, otherwise the cast or the inner equals throws.
     */
    public boolean equals(Object b) {
        if (b != null) {
            if(((beansTipoBienes) b).getIdTipoBien().equals(this.getIdTipoBien())) {
                return true;
            }
        }
        return false;
    }

    public String toString() {
        return nombreTipoBien;
    }

    /**
     * @return the anosDepreciacion
     */
    public double getAnosDepreciacion() {
        return anosDepreciacion;
    }

    /**
     * @param conversion the anosDepreciacion to set
     */
    public void setAnosDepreciacion(double conversion) {
        this.anosDepreciacion = conversion;
    }


}

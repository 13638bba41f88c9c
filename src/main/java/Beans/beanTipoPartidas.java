/*
 * Holds an id and name for an entry type. Equality uses only the id, and toString returns only the
 * name.
 */
package Beans;

public class beanTipoPartidas {

    private String idTipoPartida;
    private String nombreTipoPartida;

    public beanTipoPartidas() {

    }

    public beanTipoPartidas(String idTipoPartida, String nombreTipoPartida) {
        setIdTipoPartida(idTipoPartida);
        setNombreTipoPartida(nombreTipoPartida);
    }

    public String getIdTipoPartida() {
        return idTipoPartida;
    }

    public void setIdTipoPartida(String idTipoPartida) {
        this.idTipoPartida = idTipoPartida;
    }

    public String getNombreTipoPartida() {
        return nombreTipoPartida;
    }

    public void setNombreTipoPartida(String nombreTipoPartida) {
        this.nombreTipoPartida = nombreTipoPartida;
    }

    /**
     * Compares by id after casting the argument to beanTipoPartidas. It returns false for null or
     * when the argument's id is null.
     */
    @Override
    public boolean equals(Object b) {
        if (b != null
                && ((beanTipoPartidas) b).getIdTipoPartida() != null
                && ((beanTipoPartidas) b).getIdTipoPartida().equals(getIdTipoPartida())) {
            return true;
        }
        return false;
    }

    /**
     * Returns the name, which is null for an instance built with the no-argument constructor.
     */
    @Override
    public String toString() {
        return nombreTipoPartida;
    }

}

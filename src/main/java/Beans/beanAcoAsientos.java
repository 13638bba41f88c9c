/*
 * Holds one entry's id, display name and edit-permission flag, compares entries by id alone, and
 * uses the name as its text form.
 */
package Beans;

public class beanAcoAsientos {

    private Long idAsiento;
    private String nombreAsiento;
    private Boolean permitirEdicion;

    public Long getIdAsiento() {
        return idAsiento;
    }

    public void setIdAsiento(Long idAsiento) {
        this.idAsiento = idAsiento;
    }

    public String getNombreAsiento() {
        return nombreAsiento;
    }

    public void setNombreAsiento(String nombreAsiento) {
        this.nombreAsiento = nombreAsiento;
    }

    public Boolean getPermitirEdicion() {
        return permitirEdicion;
    }

    public void setPermitirEdicion(Boolean permitirEdicion) {
        this.permitirEdicion = permitirEdicion;
    }

    @Override
    public boolean equals(Object b) {
        // Two entries match only when the other one's id is non-null and equals this id, so
        // entries without an id never equal anything, not even each other.
        if (b != null && ((beanAcoAsientos) b).getIdAsiento() != null && ((beanAcoAsientos) b).getIdAsiento().equals(this.getIdAsiento())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        // Gives null while no name has been set.
        return nombreAsiento;
    }
}

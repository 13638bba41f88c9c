/*
 * Mutable id/name pair whose equality depends on the id alone. Two items with the same id and
 * different names count as the same entry, which is what lets a combo match a selection.
 */
package EllaVex;

/**
 * Id/name pair loaded into combo boxes. toString gives the name, which is what the combo shows;
 * the id is what callers read back from the selected item.
 */
public class beanGenerico {
    private String id;
    private String nombre;

    public beanGenerico(String id, String nombre) {
        this.id = id;
        this.nombre = nombre;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    /**
     * Equal when the ids match; false when the other id is null. The argument must be a
     * beanGenerico, or the cast throws.
     */
    public boolean equals(Object b) {
        // Example: an item with id "5" and name "A" equals one with id "5" and name "B". Only the
        // argument's id is checked for null. If this id is null and the other's is "5",
        // "5".equals(null) gives false.
        if (b != null &&
            ((beanGenerico)b).getId() != null &&
            ((beanGenerico)b).getId().equals(getId())) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return nombre;
    }
}

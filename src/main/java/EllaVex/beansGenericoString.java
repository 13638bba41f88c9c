/*
 * Adds only a selection flag to the inherited id/name pair. The two constructors pass their values
 * straight to the parent.
 */
package EllaVex;

/**
 * Id/name pair of text values; the seleccion flag backs a check box column in lists of these
 * pairs. It is also a MelmeTia.Beans.beansGenericoString, the name the fixed-asset screens cast
 * the same combo items to.
 */
public class beansGenericoString extends MelmeTia.Beans.beansGenericoString {
    /**
     * seleccion starts false and changes only through setSeleccion.
     */
    private boolean seleccion;

    public beansGenericoString() {
        // Passes null for both values, so id and name must be filled in later.
        super(null, null);
    }

    public beansGenericoString(String id, String nombre) {
        super(id, nombre);
    }

    public boolean isSeleccion() {
        return seleccion;
    }

    public void setSeleccion(boolean seleccion) {
        this.seleccion = seleccion;
    }
}

/*
 * Document type with an id, a name, initials and a sign. The id-only constructor together with
 * id-based equality lets a caller build a bare bean and use it to find the full entry among the
 * combo's items.
 */
package EllaVex;

/**
 * A document type of the VAT books (aco_tipos_documentos). toString gives the name, which is
 * what the combo boxes show; simbolo is "+" for a sale and otherwise marks a return.
 */
public class beanTiposDocumentos {
    private String idTipoDocumento;
    private String nombreTipoDocumento;
    private String iniciales;
    /**
     * simbolo is stored as given. The sale-or-return reading belongs to callers, and nothing here
     * checks the value.
     */
    private String simbolo;

    public beanTiposDocumentos() {
    }

    /**
     * Only the id is set, for selecting the matching entry of a combo.
     */
    public beanTiposDocumentos(String idTipoDocumento) {
        // The value goes through the setter, so the name, initials and simbolo stay null. toString
        // then returns null.
        setIdTipoDocumento(idTipoDocumento);
    }

    public String getIdTipoDocumento() {
        return idTipoDocumento;
    }

    public void setIdTipoDocumento(String idTipoDocumento) {
        this.idTipoDocumento = idTipoDocumento;
    }

    public String getNombreTipoDocumento() {
        return nombreTipoDocumento;
    }

    public void setNombreTipoDocumento(String nombreTipoDocumento) {
        this.nombreTipoDocumento = nombreTipoDocumento;
    }

    public String getIniciales() {
        return iniciales;
    }

    public void setIniciales(String iniciales) {
        this.iniciales = iniciales;
    }

    public String getSimbolo() {
        return simbolo;
    }

    public void setSimbolo(String simbolo) {
        this.simbolo = simbolo;
    }

    /**
     * Equal when the ids match, whatever the other fields; false when the other id is null.
     */
    @Override
    public boolean equals(Object b) {
        // The cast runs before any id check, so an argument of another class throws
        // ClassCastException instead of returning false. Example: id "1" with any name matches
        // another id "1".
        if (b != null
                && ((beanTiposDocumentos) b).getIdTipoDocumento() != null
                && ((beanTiposDocumentos) b).getIdTipoDocumento().equals(getIdTipoDocumento())) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return nombreTipoDocumento;
    }
}

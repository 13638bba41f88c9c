/*
 * Carries document data (supplier name, date, amount, document number and several reference ids)
 * with no database code or validation of its own. Every field starts null and is reached only
 * through its getter and setter pair, so any value left unset reads as null. Identifiers are kept
 * as strings except the branch id, which is a Long.
 */
package Beans;

public class beanAcoChequesDocumentos {
    private String idOperacion;
    private String idOperacionCuota;
    /**
     * idSucursal is the only numeric id; the other ids are Strings and are not parsed here.
     */
    private Long idSucursal;
    private String nombreProveedor;
    /**
     * The date is kept as text, so no format is checked or converted here.
     */
    private String fechaDocumento;
    /**
     * The amount is a boxed Double, so an unset amount is null rather than 0, and callers must
     * check it before unboxing.
     */
    private Double monto;
    private String noDocumento;
    /**
     * These three reference ids are independent fields; nothing here requires any one of them to
     * be set or stops several from being set together.
     */
    private String idSolicitudFondos;
    private String idRetiro;
    private String idGastoOficina;
    /**
     * modulo is free text, and no fixed set of values is enforced here.
     */
    private String modulo;

    public String getIdOperacion() {
        return idOperacion;
    }

    public void setIdOperacion(String idOperacion) {
        this.idOperacion = idOperacion;
    }

    public String getIdOperacionCuota() {
        return idOperacionCuota;
    }

    public void setIdOperacionCuota(String idOperacionCuota) {
        this.idOperacionCuota = idOperacionCuota;
    }

    public Long getIdSucursal() {
        return idSucursal;
    }

    public void setIdSucursal(Long idSucursal) {
        this.idSucursal = idSucursal;
    }

    public String getNombreProveedor() {
        return nombreProveedor;
    }

    public void setNombreProveedor(String nombreProveedor) {
        this.nombreProveedor = nombreProveedor;
    }

    public String getFechaDocumento() {
        return fechaDocumento;
    }

    public void setFechaDocumento(String fechaDocumento) {
        this.fechaDocumento = fechaDocumento;
    }

    public Double getMonto() {
        return monto;
    }

    public void setMonto(Double monto) {
        this.monto = monto;
    }

    public String getNoDocumento() {
        return noDocumento;
    }

    public void setNoDocumento(String noDocumento) {
        this.noDocumento = noDocumento;
    }

    public String getIdSolicitudFondos() {
        return idSolicitudFondos;
    }

    public void setIdSolicitudFondos(String idSolicitudFondos) {
        this.idSolicitudFondos = idSolicitudFondos;
    }

    public String getIdRetiro() {
        return idRetiro;
    }

    public void setIdRetiro(String idRetiro) {
        this.idRetiro = idRetiro;
    }

    public String getIdGastoOficina() {
        return idGastoOficina;
    }

    public void setIdGastoOficina(String idGastoOficina) {
        this.idGastoOficina = idGastoOficina;
    }

    public String getModulo() {
        return modulo;
    }

    public void setModulo(String modulo) {
        this.modulo = modulo;
    }
}

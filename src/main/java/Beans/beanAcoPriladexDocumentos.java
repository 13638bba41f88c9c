/*
 * Plain data holder for one document record: an operation id and its installment id, a branch id,
 * the client name, a document date, an amount and a document number, each read and written through
 * a getter and setter pair with no checks or conversion.
 */
package Beans;

public class beanAcoPriladexDocumentos {
    private String idOperacion;
    private String idOperacionCuota;
    private Long idSucursal;
    private String nombreCliente;
    /**
     * The date is held as text, so no format is enforced here; the boxed Long and Double fields
     * likewise stay null until set.
     */
    private String fechaDocumento;
    private Double monto;
    private String noDocumento;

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

    public String getNombreCliente() {
        return nombreCliente;
    }

    /**
     * The parameter value is stored as the client name as given, with no trimming or validation.
     */
    public void setNombreCliente(String nombreProveedor) {
        this.nombreCliente = nombreProveedor;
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
}

/*
 * Holds one row of document data as a plain mutable bean: dates and most identifiers as String,
 * totals and rates as Double, and the numeric ids as Integer. Callers fill it through the setters
 * and read it back through the getters. In importarLibrosFox, lists of these beans returned by
 * obtenerDatosIvaVentas or obtenerDatosIvaCompras are handed straight to guardarLibrosIvaVentas or
 * guardarLibrosIvaCompras. No setter checks, converts or copies its argument, and there is no
 * state shared between instances.
 */
package calbenia;

public class beanDatosFox {
    /**
     * Kept as text, so its format and any ordering depend entirely on whoever calls the setter.
     */
    private String fechaDocumento;
    /**
     * Boxed Integer, so it stays null until set, and a caller that unboxes it before then gets a
     * NullPointerException.
     */
    private Integer noDocumento;
    private String idTipoDocumento;
    private String nombrePersona;
    private String dui;
    private String nit;
    private String noRegistro;
    /**
     * The totals are boxed Double and start as null, so a caller adding them must set them first
     * or check for null.
     */
    private Double totalExento;
    private Double totalGravado;
    private Double totalIva;
    private String idPersona;
    private Double fovial;
    private Double cotrans;
    /**
     * A Double rather than an integer, so fractional quantities pass through unchanged.
     */
    private Double cantidadItems;
    private String columnaIva;
    private Double retencion;
    private Double porcentajeRetencion;
    /**
     * The three Integer ids start as null like the other boxed fields; nothing here ties them to
     * each other.
     */
    private Integer idFox;
    private Integer idClienteFox;
    private String idEmpresa;
    private String idSucursal;
    private String noCaja;
    private Integer idProveedorFox;
    private String fechaContable;
    private String fechaIva;
    private Integer localimp;
    /**
     * Starts as an empty string rather than null, so string methods work on a fresh bean;
     * setFechaAnulacion(null) removes that guarantee.
     */
    private String fechaAnulacion = "";
    /**
     * Defaults to "A" for every new bean until setEstado replaces it.
     */
    private String estado = "A";

    /**
     * Leaves every field at its declared default: null for all of them except fechaAnulacion and
     * estado.
     */
    public beanDatosFox() {
    }


    /**
     * The parameter is named fecha but the value lands in fechaDocumento.
     */
    public void setFechaDocumento(String fecha) {
        this.fechaDocumento = fecha;
    }

    public String getFechaDocumento() {
        return fechaDocumento;
    }

    public void setNoDocumento(Integer noDocumento) {
        this.noDocumento = noDocumento;
    }

    public Integer getNoDocumento() {
        return noDocumento;
    }

    public void setIdTipoDocumento(String idTipoDocumento) {
        this.idTipoDocumento = idTipoDocumento;
    }

    public String getIdTipoDocumento() {
        return idTipoDocumento;
    }

    public void setNombrePersona(String nombrePersona) {
        this.nombrePersona = nombrePersona;
    }

    public String getNombrePersona() {
        return nombrePersona;
    }

    public void setDui(String dui) {
        this.dui = dui;
    }

    public String getDui() {
        return dui;
    }

    public void setNit(String nit) {
        this.nit = nit;
    }

    public String getNit() {
        return nit;
    }

    public void setNoRegistro(String noRegistro) {
        this.noRegistro = noRegistro;
    }

    public String getNoRegistro() {
        return noRegistro;
    }

    public void setTotalExento(Double totalExento) {
        this.totalExento = totalExento;
    }

    public Double getTotalExento() {
        return totalExento;
    }

    public void setTotalGravado(Double totalGravado) {
        this.totalGravado = totalGravado;
    }

    public Double getTotalGravado() {
        return totalGravado;
    }

    public void setTotalIva(Double totalIva) {
        this.totalIva = totalIva;
    }

    public Double getTotalIva() {
        return totalIva;
    }

    public void setIdPersona(String idPersona) {
        this.idPersona = idPersona;
    }

    public String getIdPersona() {
        return idPersona;
    }

    public void setFovial(Double fovial) {
        this.fovial = fovial;
    }

    public Double getFovial() {
        return fovial;
    }

    /**
     * The parameter is spelled contrans, but the value is stored in the cotrans field and is
     * returned by getCotrans.
     */
    public void setCotrans(Double contrans) {
        this.cotrans = contrans;
    }

    public Double getCotrans() {
        return cotrans;
    }

    public void setCantidadItems(Double cantidadItems) {
        this.cantidadItems = cantidadItems;
    }

    public Double getCantidadItems() {
        return cantidadItems;
    }

    public void setColumnaIva(String columnaIva) {
        this.columnaIva = columnaIva;
    }

    public String getColumnaIva() {
        return columnaIva;
    }

    public void setRetencion(Double retencion) {
        this.retencion = retencion;
    }

    public Double getRetencion() {
        return retencion;
    }

    public void setPorcentajeRetencion(Double porcentajeRetencion) {
        this.porcentajeRetencion = porcentajeRetencion;
    }

    public Double getPorcentajeRetencion() {
        return porcentajeRetencion;
    }

    public void setIdFox(Integer idFox) {
        this.idFox = idFox;
    }

    public Integer getIdFox() {
        return idFox;
    }

    public void setIdClienteFox(Integer idClienteFox) {
        this.idClienteFox = idClienteFox;
    }

    public Integer getIdClienteFox() {
        return idClienteFox;
    }

    public void setIdEmpresa(String idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public String getIdEmpresa() {
        return idEmpresa;
    }

    public void setIdSucursal(String idSucursal) {
        this.idSucursal = idSucursal;
    }

    public String getIdSucursal() {
        return idSucursal;
    }

    public void setNoCaja(String noCaja) {
        this.noCaja = noCaja;
    }

    public String getNoCaja() {
        return noCaja;
    }

    public void setIdProveedorFox(Integer idProveedorFox) {
        this.idProveedorFox = idProveedorFox;
    }

    public Integer getIdProveedorFox() {
        return idProveedorFox;
    }

    public void setFechaContable(String fechaContable) {
        this.fechaContable = fechaContable;
    }

    public String getFechaContable() {
        return fechaContable;
    }

    public void setFechaIva(String fechaIva) {
        this.fechaIva = fechaIva;
    }

    public String getFechaIva() {
        return fechaIva;
    }

    public void setLocalimp(Integer localimp) {
        this.localimp = localimp;
    }

    public Integer getLocalimp() {
        return localimp;
    }

    /**
     * Accepts any value, including null, in place of the empty-string default.
     */
    public void setFechaAnulacion(String fechaAnulacion) {
        this.fechaAnulacion = fechaAnulacion;
    }

    public String getFechaAnulacion() {
        return fechaAnulacion;
    }


    /**
     * Overwrites the "A" default; no check is made on the value passed.
     */
    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getEstado() {
        return estado;
    }
}

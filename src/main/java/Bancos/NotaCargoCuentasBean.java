/*
 * A mutable holder with a getter and a setter for each field and no logic of its own. Every value
 * is whatever the caller set; nothing is validated or derived.
 */
package Bancos;

public class NotaCargoCuentasBean {
    private String idCuenta;
    private String concepto;
    private String tipo;
    private Double monto;
    private String idTransaccion;
    /**
     * The ledger account code is an Integer, unlike the String ids, and stays null until set.
     */
    private Integer idCodigoCuenta;
    private String nombreCuenta;
    private String idOperacion;    
    private String idGastoOficina;
    private String idProveedor;
    private String moduloSistema;
    private String idProveedorAnticipo;
    private Boolean liquidacionAnticipoPorCC;
    /**
     * The only field with a default value: getAplicaIsr returns false until it is set, while the
     * other Boolean, liquidacionAnticipoPorCC, starts as null.
     */
    private Boolean aplicaIsr = false;

    /**
     * Fills six of the fourteen fields through their setters. The primitive monto is boxed to
     * Double, so getMonto is not null after this constructor, while idTransaccion and the other
     * link fields stay null.
     */
    public NotaCargoCuentasBean(String idCuenta, String concepto, String tipo, double monto, Integer idCodigoCuenta, String nombreCuenta) {
        this.setIdCuenta(idCuenta);
        this.setConcepto(concepto);
        this.setTipo(tipo);
        this.setMonto(monto);
        this.setIdCodigoCuenta(idCodigoCuenta);
        this.setNombreCuenta(nombreCuenta);
    }

    /**
     * Leaves every field null except aplicaIsr, for callers that fill the bean through its
     * setters.
     */
    public NotaCargoCuentasBean() {
    }

    public String getIdCuenta() {
        return idCuenta;
    }

    public void setIdCuenta(String idCuenta) {
        this.idCuenta = idCuenta;
    }

    public String getConcepto() {
        return concepto;
    }

    public void setConcepto(String concepto) {
        this.concepto = concepto;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public Double getMonto() {
        return monto;
    }

    /**
     * Takes a Double, so unlike the constructor it accepts null.
     */
    public void setMonto(Double monto) {
        this.monto = monto;
    }

    public String getIdTransaccion() {
        return idTransaccion;
    }

    public void setIdTransaccion(String idTransaccion) {
        this.idTransaccion = idTransaccion;
    }

    public Integer getIdCodigoCuenta() {
        return idCodigoCuenta;
    }

    public void setIdCodigoCuenta(Integer idCodigoCuenta) {
        this.idCodigoCuenta = idCodigoCuenta;
    }

    public String getNombreCuenta() {
        return nombreCuenta;
    }

    public void setNombreCuenta(String nombreCuenta) {
        this.nombreCuenta = nombreCuenta;
    }

    public String getIdOperacion() {
        return idOperacion;
    }

    public void setIdOperacion(String idOperacion) {
        this.idOperacion = idOperacion;
    }

    public String getIdGastoOficina() {
        return idGastoOficina;
    }

    public void setIdGastoOficina(String idGastoOficina) {
        this.idGastoOficina = idGastoOficina;
    }

    public String getIdProveedor() {
        return idProveedor;
    }

    public void setIdProveedor(String idProveedor) {
        this.idProveedor = idProveedor;
    }

    public String getModuloSistema() {
        return moduloSistema;
    }

    public void setModuloSistema(String moduloSistema) {
        this.moduloSistema = moduloSistema;
    }

    public String getIdProveedorAnticipo() {
        return idProveedorAnticipo;
    }

    public void setIdProveedorAnticipo(String idProveedorAnticipo) {
        this.idProveedorAnticipo = idProveedorAnticipo;
    }

    public Boolean getLiquidacionAnticipoPorCC() {
        return liquidacionAnticipoPorCC;
    }

    public void setLiquidacionAnticipoPorCC(Boolean liquidacionAnticipoPorCC) {
        this.liquidacionAnticipoPorCC = liquidacionAnticipoPorCC;
    }

    public Boolean getAplicaIsr() {
        return aplicaIsr;
    }

    public void setAplicaIsr(Boolean aplicaIsr) {
        this.aplicaIsr = aplicaIsr;
    }
    
    
    
    
    
}

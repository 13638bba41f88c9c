package Bancos;

/**
 * Plain data holder for one voucher line. It has no validation, so any combination of values,
 * including nulls, is accepted.
 */
public class ChequeVoucherBean {
    private String idCuenta;
    private String concepto;
    private String tipo;
    /**
     * Primitive double, so a bean built with the empty constructor has 0.0 here, not null.
     */
    private double monto;
    private String idTransaccion;
    /**
     * This is a separate Integer identifier next to the String idCuenta. It may be null, and
     * unboxing a null value throws.
     */
    private Integer idCodigoCuenta;
    private String nombreCuenta;
    private String idOperacion;
    private String idSolicitudFondos;
    private String idRetiroAhorro;
    private String idGastoOficina;
    private String idProveedor; 
    private String moduloSistema;
    private String idProveedorAnticipo;
    
    /**
     * Defaults to false, but the setter accepts null. After that, getAplicaIsr returns null, and
     * unboxing it to boolean throws NullPointerException.
     */
    private Boolean aplicaIsr = false;
    
    /**
     * Sets only the six listed fields. The id fields other than idCuenta, moduloSistema and
     * nombreCuenta-independent values stay null, and aplicaIsr stays false.
     */
    public ChequeVoucherBean(String idCuenta, String concepto, String tipo, double monto, Integer idCodigoCuenta, String nombreCuenta) {
        this.setIdCuenta(idCuenta);
        this.setConcepto(concepto);
        this.setTipo(tipo);
        this.setMonto(monto);
        this.setIdCodigoCuenta(idCodigoCuenta);
        this.setNombreCuenta(nombreCuenta);
    }

    /**
     * Every reference field starts null except aplicaIsr, which is false. monto starts at 0.0.
     */
    public ChequeVoucherBean() {
    }

    /**
     * @return the idCuenta
     */
    public String getIdCuenta() {
        return idCuenta;
    }

    /**
     * @param idCuenta the idCuenta to set
     */
    public void setIdCuenta(String idCuenta) {
        this.idCuenta = idCuenta;
    }

    /**
     * @return the concepto
     */
    public String getConcepto() {
        return concepto;
    }

    /**
     * @param concepto the concepto to set
     */
    public void setConcepto(String concepto) {
        this.concepto = concepto;
    }

    /**
     * @return the tipo
     */
    public String getTipo() {
        return tipo;
    }

    /**
     * @param tipo the tipo to set
     */
    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    /**
     * @return the monto
     */
    public double getMonto() {
        return monto;
    }

    /**
     * @param monto the monto to set
     */
    public void setMonto(double monto) {
        this.monto = monto;
    }

    /**
     * @return the idTransaccion
     */
    public String getIdTransaccion() {
        return idTransaccion;
    }

    /**
     * @param idTransaccion the idTransaccion to set
     */
    public void setIdTransaccion(String idTransaccion) {
        this.idTransaccion = idTransaccion;
    }

    /**
     * @return the idCodigoCuenta
     */
    public Integer getIdCodigoCuenta() {
        return idCodigoCuenta;
    }

    /**
     * @param idCodigoCuenta the idCodigoCuenta to set
     */
    public void setIdCodigoCuenta(Integer idCodigoCuenta) {
        this.idCodigoCuenta = idCodigoCuenta;
    }

    /**
     * @return the nombreCuenta
     */
    public String getNombreCuenta() {
        return nombreCuenta;
    }

    /**
     * @param nombreCuenta the nombreCuenta to set
     */
    public void setNombreCuenta(String nombreCuenta) {
        this.nombreCuenta = nombreCuenta;
    }

    /**
     * @return the idOperacion
     */
    public String getIdOperacion() {
        return idOperacion;
    }

    /**
     * @param idOperacion the idOperacion to set
     */
    public void setIdOperacion(String idOperacion) {
        this.idOperacion = idOperacion;
    }

    /**
     * @return the idSolicitudFondos
     */
    public String getIdSolicitudFondos() {
        return idSolicitudFondos;
    }

    /**
     * @param idSolicitudFondos the idSolicitudFondos to set
     */
    public void setIdSolicitudFondos(String idSolicitudFondos) {
        this.idSolicitudFondos = idSolicitudFondos;
    }

    /**
     * @return the idRetiroAhorro
     */
    public String getIdRetiroAhorro() {
        return idRetiroAhorro;
    }

    /**
     * @param idRetiroAhorro the idRetiroAhorro to set
     */
    public void setIdRetiroAhorro(String idRetiroAhorro) {
        this.idRetiroAhorro = idRetiroAhorro;
    }

    /**
     * @return the idGastoOficina
     */
    public String getIdGastoOficina() {
        return idGastoOficina;
    }

    /**
     * @param idGastoOficina the idGastoOficina to set
     */
    public void setIdGastoOficina(String idGastoOficina) {
        this.idGastoOficina = idGastoOficina;
    }

    /**
     * @return the idProveedor
     */
    public String getIdProveedor() {
        return idProveedor;
    }

    /**
     * @param idProveedor the idProveedor to set
     */
    public void setIdProveedor(String idProveedor) {
        this.idProveedor = idProveedor;
    }

    /**
     * @return the moduloSistema
     */
    public String getModuloSistema() {
        return moduloSistema;
    }

    /**
     * @param moduloSistema the moduloSistema to set
     */
    public void setModuloSistema(String moduloSistema) {
        this.moduloSistema = moduloSistema;
    }

    /**
     * @return the idProveedorAnticipo
     */
    public String getIdProveedorAnticipo() {
        return idProveedorAnticipo;
    }

    /**
     * @param idProveedorAnticipo the idProveedorAnticipo to set
     */
    public void setIdProveedorAnticipo(String idProveedorAnticipo) {
        this.idProveedorAnticipo = idProveedorAnticipo;
    }
    
    
    /**
     * 
     * @return the aplicaIsr
     */
    
    public Boolean getAplicaIsr(){
        return aplicaIsr;
    }
    
    /**
     * 
     * @param aplicaIsr setter of aplicaIsr
     */
    public void setAplicaIsr(Boolean aplicaIsr){
        this.aplicaIsr = aplicaIsr;
    }
    
}

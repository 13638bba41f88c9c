/*
 * Carries one payment-batch record as plain mutable fields, with a getter and a setter for each
 * and no checks on the values set. Every field starts null except fechaCreacion, so callers must
 * set whatever they later read. equals and toString both depend on idLotePago. It must be set
 * before beans are compared, searched for in lists that use equals, or shown as text.
 */
package LotesPago;

import java.sql.Date;

/**
 * Holds one lote de pagos record. Two instances are equal when their idLotePago values match.
 */
public class beanFarLotesPago{
    
    /**
     * Key used by equals and toString, so it must be set before either is called.
     */
    private Integer idLotePago = null; //ID
    /**
     * A java.sql.Date, so it can go straight to PreparedStatement.setDate.
     */
    private Date fechaPago = null;
    private String noLote = null;
    /**
     * Boxed and null by default, so unboxing getIdEmpresa into an int before setIdEmpresa throws
     * NullPointerException.
     */
    private Integer idEmpresa = null;
    private String estado = null;
    /**
     * A boxed flag with three states, null until set and then true or false;
     * Boolean.TRUE.equals(getCompletado()) tests it without unboxing a null.
     */
    private Boolean completado = null;
    private String usuarioCreacion = null;
    /**
     * Defaults to the literal text current_timestamp rather than a formatted date. Any
     * setFechaCreacion call replaces that text.
     */
    private String fechaCreacion = "current_timestamp";
    /**
     * Text like fechaCreacion, but with no default: it stays null until set.
     */
    private String usuarioMod = null;
    private String fechaMod = null;
    /**
     * Has no default and stays null until setTotal is called.
     */
    private Double total;
    /**
     * Plain text, null until setNoReferencia is called.
     */
    private String noReferencia; 

    /**
     * CONSTRUCTORES
     */
    
    public beanFarLotesPago(String id, String descripcion){
     
    }
    
    
    /**
     * Leaves every field at its default, so the bean has no id until setIdLotePago is called.
     */
    public beanFarLotesPago(){
    
    }
    
    /**
     * PROPIEDADES
     */

    /**
     * Fija el valor del idLotePago
     * @param idLotePago valor del idLotePago
     */
    public void setIdLotePago(Integer idLotePago) {
        // Accepts null, after which equals and toString throw NullPointerException.
        this.idLotePago = idLotePago;
    }

    /**
     * Retorna  el valor del idLotePago
     * @return el valor como Integer
     */
    public Integer getIdLotePago() {
        return this.idLotePago;
    }
    
    /**
     * Fija el valor del fechaPago
     * @param fechaPago valor del fechaPago
     */
    public void setFechaPago(Date fechaPago) {
        this.fechaPago = fechaPago;
    }

    /**
     * Retorna  el valor del fechaPago
     * @return el valor como Date
     */
    public Date getFechaPago() {
        return this.fechaPago;
    }
    
    /**
     * Fija el valor del noLote
     * @param noLote valor del noLote
     */
    public void setNoLote(String noLote) {
        this.noLote = noLote;
    }

    /**
     * Retorna  el valor del noLote
     * @return el valor como String
     */
    public String getNoLote() {
        return this.noLote;
    }
    
    /**
     * Fija el valor del idEmpresa
     * @param idEmpresa valor del idEmpresa
     */
    public void setIdEmpresa(Integer idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    /**
     * Retorna  el valor del idEmpresa
     * @return el valor como Integer
     */
    public Integer getIdEmpresa() {
        return this.idEmpresa;
    }
    
    /**
     * Fija el valor del estado
     * @param estado valor del estado
     */
    public void setEstado(String estado) {
        this.estado = estado;
    }

    /**
     * Retorna  el valor del estado
     * @return el valor como String
     */
    public String getEstado() {
        return this.estado;
    }
    
    /**
     * Fija el valor del completado
     * @param completado valor del completado
     */
    public void setCompletado(Boolean completado) {
        this.completado = completado;
    }

    /**
     * Retorna  el valor del completado
     * @return el valor como Boolean
     */
    public Boolean getCompletado() {
        return this.completado;
    }
    
    /**
     * Fija el valor del usuarioCreacion
     * @param usuarioCreacion valor del usuarioCreacion
     */
    public void setUsuarioCreacion(String usuarioCreacion) {
        this.usuarioCreacion = usuarioCreacion;
    }

    /**
     * Retorna  el valor del usuarioCreacion
     * @return el valor como String
     */
    public String getUsuarioCreacion() {
        return this.usuarioCreacion;
    }
    
    /**
     * Fija el valor del fechaCreacion
     * @param fechaCreacion valor del fechaCreacion
     */
    public void setFechaCreacion(String fechaCreacion) {
        // Passing null also drops the current_timestamp default, and getFechaCreacion then returns
        // null.
        this.fechaCreacion = fechaCreacion;
    }

    /**
     * Retorna  el valor del fechaCreacion
     * @return el valor como String
     */
    public String getFechaCreacion() {
        return this.fechaCreacion;
    }
    
    /**
     * Fija el valor del usuarioMod
     * @param usuarioMod valor del usuarioMod
     */
    public void setUsuarioMod(String usuarioMod) {
        this.usuarioMod = usuarioMod;
    }

    /**
     * Retorna  el valor del usuarioMod
     * @return el valor como String
     */
    public String getUsuarioMod() {
        return this.usuarioMod;
    }
    
    /**
     * Fija el valor del fechaMod
     * @param fechaMod valor del fechaMod
     */
    public void setFechaMod(String fechaMod) {
        this.fechaMod = fechaMod;
    }

    /**
     * Retorna  el valor del fechaMod
     * @return el valor como String
     */
    public String getFechaMod() {
        return this.fechaMod;
    }
    
    /**
     * Compara equidad con otros objetos
     * @param obj Object el objeto que se compara
     * @return boolean
     */
    @Override
    public boolean equals(Object obj) {
        // The argument must be a beanFarLotesPago with a non-null idLotePago. A null
        // argument returns false, and any other argument is cast and compared by id.
        if ((obj != null) && (((beanFarLotesPago) obj).getIdLotePago().equals(getIdLotePago()))) {
            return true;
        }
        return false;
    }

    /**
     * Regresa el objeto en forma de string
     * @return beanFarLotesPago como cadena
     */
    @Override
    public String toString() {
        // Returns the id as text, for example 42 gives "42". Requires idLotePago to be set.
        return idLotePago.toString();
    }

    public Double getTotal() {
        // May return null; unboxing it to double before setTotal throws NullPointerException.
        return total;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public String getNoReferencia() {
        return noReferencia;
    }

    public void setNoReferencia(String noReferencia) {
        this.noReferencia = noReferencia;
    }
    
    
}

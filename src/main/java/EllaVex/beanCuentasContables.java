/*
 * Carries one accounting account's id, name and classification attributes. Two instances are equal
 * when their idCuenta values match, whatever their names. toString shows only the name, so a list
 * can display names yet find entries by id.
 */
package EllaVex;

public class beanCuentasContables {
    
    String idCuenta;
    String nombreCuenta;
    private Integer idCodigoCuenta;
    private Integer noNivel;
    private Integer idEmpresaNivel;
    private String idTipoCuenta;
    private Boolean aplicaIsr;
    private Boolean tieneMovimiento;
    
    /**
     * Both constructors leave every other field null.
     */
    public beanCuentasContables(String idCuenta, String nombreCuenta) {
        setIdCuenta(idCuenta);
        setNombreCuenta(nombreCuenta);
        
    }
    
    public beanCuentasContables() {
        
    }
    
    
    public String getIdCuenta() {
        return idCuenta;
    }
    
    public void setIdCuenta(String idCuenta) {
        this.idCuenta=idCuenta;
    }
    
    public String getNombreCuenta() {
        return nombreCuenta;
    }
    
    public void setNombreCuenta(String nombreCuenta) {
        this.nombreCuenta=nombreCuenta;
    }
    
    @Override
    public boolean equals(Object b) {
        
        // b must be a beanCuentasContables, because the cast is unchecked and any other type
        // throws ClassCastException. A null b, or one whose idCuenta is null, gives false even
        // when this idCuenta is also null, so two accounts without ids never compare equal.
        if (b != null) {
            if (((beanCuentasContables)b).getIdCuenta() != null) {
                return (((beanCuentasContables)b).getIdCuenta().equals(this.getIdCuenta()));
            }
            else {
                return false;
            }
        }
        else {
            return false;
        }
        
    }
    
    @Override
    public String toString() {
        // Returns only the name, or null if it is unset; the id is not shown.
        return nombreCuenta;
    }

    public Integer getIdCodigoCuenta() {
        return idCodigoCuenta;
    }

    public void setIdCodigoCuenta(Integer idCodigoCuenta) {
        this.idCodigoCuenta = idCodigoCuenta;
    }

    public Integer getNoNivel() {
        return noNivel;
    }

    public void setNoNivel(Integer noNivel) {
        this.noNivel = noNivel;
    }

    public Integer getIdEmpresaNivel() {
        return idEmpresaNivel;
    }

    public void setIdEmpresaNivel(Integer idEmpresaNivel) {
        this.idEmpresaNivel = idEmpresaNivel;
    }

    public String getIdTipoCuenta() {
        return idTipoCuenta;
    }

    public void setIdTipoCuenta(String idTipoCuenta) {
        this.idTipoCuenta = idTipoCuenta;
    }

    public Boolean getAplicaIsr() {
        return aplicaIsr;
    }

    public void setAplicaIsr(Boolean aplicaIsr) {
        this.aplicaIsr = aplicaIsr;
    }

    public Boolean getTieneMovimiento() {
        return tieneMovimiento;
    }

    public void setTieneMovimiento(Boolean tieneMovimiento) {
        this.tieneMovimiento = tieneMovimiento;
    }
    
}

package EllaVex;

/**
 * Holds on/off flags for the application modules.
 */
public class beanModulos {
    /**
     * The accounting, IVA, banks, fixed assets and budget modules start enabled.
     */
    private boolean moduloContabilidad = true;
    private boolean moduloIva = true;
    private boolean moduloBancos = true;
    private boolean moduloMelmeTia = true;
    private boolean moduloPresupuestos = true;
    /**
     * The F07F14 and F987v3 modules start disabled and must be switched on explicitly.
     */
    private boolean moduloF07F14 = false;
    private boolean moduloF987v3 = false;

    /**
     * @return the moduloContabilidad
     */
    public boolean isModuloContabilidad() {
        return moduloContabilidad;
    }

    /**
     * @param moduloContabilidad the moduloContabilidad to set
     */
    public void setModuloContabilidad(boolean moduloContabilidad) {
        this.moduloContabilidad = moduloContabilidad;
    }

    /**
     * @return the moduloIva
     */
    public boolean isModuloIva() {
        return moduloIva;
    }

    /**
     * @param moduloIva the moduloIva to set
     */
    public void setModuloIva(boolean moduloIva) {
        this.moduloIva = moduloIva;
    }

    /**
     * @return the moduloBancos
     */
    public boolean isModuloBancos() {
        return moduloBancos;
    }

    /**
     * @param moduloBancos the moduloBancos to set
     */
    public void setModuloBancos(boolean moduloBancos) {
        this.moduloBancos = moduloBancos;
    }

    /**
     * @return the moduloMelmeTia
     */
    public boolean isModuloMelmeTia() {
        return moduloMelmeTia;
    }

    /**
     * @param moduloMelmeTia the moduloMelmeTia to set
     */
    public void setModuloMelmeTia(boolean moduloMelmeTia) {
        this.moduloMelmeTia = moduloMelmeTia;
    }

    /**
     * @return the moduloPresupuestos
     */
    public boolean isModuloPresupuestos() {
        return moduloPresupuestos;
    }

    /**
     * @param moduloPresupuestos the moduloPresupuestos to set
     */
    public void setModuloPresupuestos(boolean moduloPresupuestos) {
        this.moduloPresupuestos = moduloPresupuestos;
    }

    /**
     * @return the moduloF07F14
     */
    public boolean isModuloF07F14() {
        return moduloF07F14;
    }

    /**
     * @param moduloF07F14 the moduloF07F14 to set
     */
    public void setModuloF07F14(boolean moduloF07F14) {
        this.moduloF07F14 = moduloF07F14;
    }

    /**
     * @return the moduloF987v3
     */
    public boolean isModuloF987v3() {
        return moduloF987v3;
    }

    /**
     * @param moduloF987v3 the moduloF987v3 to set
     */
    public void setModuloF987v3(boolean moduloF987v3) {
        this.moduloF987v3 = moduloF987v3;
    }
}

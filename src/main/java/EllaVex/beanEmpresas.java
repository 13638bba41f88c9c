/*
 * Carries one company's identifying, legal-representation and status data, with no database
 * access. Most fields start null, and the two-argument constructor fills only the id and name. Two
 * instances are equal when both id and name match, and toString yields just the name.
 */
package EllaVex;

public class beanEmpresas {
    
    private String idEmpresa;
    private String nombreEmpresa;
    private String registro;
    private String nit;
    private String representanteLegal;
    private String auditor;
    private String contador;
    private String moneda;
    /**
     * These flags are boxed Booleans, so they can be null, and unboxing an unset one to boolean in
     * a condition throws NullPointerException.
     */
    private Boolean esSeleccion;
    private String granContribuyente;
    private Boolean empresaBloqueada;
    private String ipConexion;
    
    public beanEmpresas()
    {
        
    }
    
    public beanEmpresas(String idEmpresa, String nombreEmpresa) {
        setIdEmpresa(idEmpresa);
        setNombreEmpresa(nombreEmpresa);
        
    }

    public String getIdEmpresa() {
        return idEmpresa;
    }

    public void setIdEmpresa(String idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public String getNombreEmpresa() {
        return nombreEmpresa;
    }

    public void setNombreEmpresa(String nombreEmpresa) {
        this.nombreEmpresa = nombreEmpresa;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public String getNit() {
        return nit;
    }

    public void setNit(String nit) {
        this.nit = nit;
    }

    public String getRepresentanteLegal() {
        return representanteLegal;
    }

    public void setRepresentanteLegal(String representanteLegal) {
        this.representanteLegal = representanteLegal;
    }

    public String getAuditor() {
        return auditor;
    }

    public void setAuditor(String auditor) {
        this.auditor = auditor;
    }

    public String getContador() {
        return contador;
    }

    public void setContador(String contador) {
        this.contador = contador;
    }

    public String getMoneda() {
        return moneda;
    }

    public void setMoneda(String moneda) {
        this.moneda = moneda;
    }

    public Boolean getEsSeleccion() {
        return esSeleccion;
    }

    public void setEsSeleccion(Boolean esSeleccion) {
        this.esSeleccion = esSeleccion;
    }

    public String getGranContribuyente() {
        return granContribuyente;
    }

    public void setGranContribuyente(String granContribuyente) {
        this.granContribuyente = granContribuyente;
    }

    public Boolean getEmpresaBloqueada() {
        return empresaBloqueada;
    }

    public void setEmpresaBloqueada(Boolean empresaBloqueada) {
        this.empresaBloqueada = empresaBloqueada;
    }
    
    @Override
    public boolean equals(Object b) {
        
        // Each side is joined as id, a hyphen and name, e.g. "01" and "Sales" give "01-Sales". A
        // null field joins as the text "null", so two beans whose id and name are both unset
        // compare equal.
        try {
            return (((beanEmpresas) b).getIdEmpresa()+"-"+((beanEmpresas) b).getNombreEmpresa()).equals(this.getIdEmpresa()+"-"+this.getNombreEmpresa());
        }
        catch (Exception ex)
        {
            return false;
        }
                
    }
    
    @Override
    public String toString() {
        // Shows only the company name, so two companies with the same name display alike while
        // equals still tells them apart by id.
        return nombreEmpresa;
    }

    public String getIpConexion() {
        return ipConexion;
    }

    public void setIpConexion(String ipConexion) {
        this.ipConexion = ipConexion;
    }
    
    
    
}

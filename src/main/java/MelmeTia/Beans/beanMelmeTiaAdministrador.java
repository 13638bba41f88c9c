/*
 * Carries one asset's identification, assignment, state and valuation data through plain getters
 * and setters, with no database access or computation, so every value is returned exactly as it
 * was set.
 */
package MelmeTia.Beans;

public class beanMelmeTiaAdministrador {
    /**
     * Text fields start as empty strings, so a fresh bean returns "" rather than null for them.
     * fecha_incorporacion and codigoBien are the exceptions: they start null, so callers must test
     * those two for null.
     */
    private String id = "";
    private String Descripcion = "";
    private String unidadOrganizativa = "";
    private String responsable = "";
    private String estado = "";
    private String fecha_incorporacion = null;
    /**
     * The amounts are boxed Doubles that start at 0.0. Their setters accept null, after which the
     * getter returns null, and unboxing that in a caller throws NullPointerException.
     */
    private Double depreciacionActual = 0.0;
    private String completadoCompras = "";
    private String codigoBien = null;

    private String tipo_compra = "";
    private Double valor_adquisicion = 0.0;
    /**
     * valor_libros is stored on its own: nothing here derives it from valor_adquisicion or
     * depreciacionActual, so keeping the three consistent is up to whoever sets them.
     */
    private Double valor_libros = 0.0;

    /**
     * The no-argument constructor leaves every field at the defaults declared above.
     */
    public beanMelmeTiaAdministrador() {
        
    }

    public void setId(String id){
        this.id = id;
    }

    public String getId(){
        return this.id;
    }

    public void setDescripcion(String Descripcion){
        this.Descripcion = Descripcion;
    }

    public String getDescripcion(){
        return this.Descripcion;
    }

    public void setUnidadOrganizativa(String unidadOrganizativa){
        this.unidadOrganizativa = unidadOrganizativa;
    }

    public String getUnidadOrganizativa(){
        return this.unidadOrganizativa;
    }

    public void setResponsable(String responsable){
        this.responsable = responsable;
    }

    public String getResponsable(){
        return this.responsable;
    }

    public void setEstado(String estado){
        this.estado = estado;
    }

    public String getEstado(){
        return this.estado;
    }

    public void setFecha_incorporacion(String fecha_incorporacion){
        this.fecha_incorporacion = fecha_incorporacion;
    }

    public String getFecha_incorporacion(){
        return this.fecha_incorporacion;
    }

    public void setDepreciacionActual(Double depreciacionActual){
        this.depreciacionActual = depreciacionActual;
    }

    public Double getDepreciacionActual(){
        return this.depreciacionActual;
    }

    public void setCompletadoCompras(String completadoCompras){
        this.completadoCompras = completadoCompras;
    }

    public String getCompletadoCompras(){
        return this.completadoCompras;
    }

    public void setCodigoBien(String codigoBien){
        this.codigoBien = codigoBien;
    }

    public String getCodigoBien(){
        return this.codigoBien;
    }

    public void setTipo_compra(String tipo_compra){
        this.tipo_compra = tipo_compra;
    }

    public String getTipo_compra(){
        return this.tipo_compra;
    }

    public void setValor_adquisicion(Double valor_adquisicion){
        this.valor_adquisicion = valor_adquisicion;
    }

    public Double getValor_adquisicion(){
        return this.valor_adquisicion;
    }

    public void setValor_libros(Double valor_libros){
        this.valor_libros = valor_libros;
    }

    public Double getValor_libros(){
        return this.valor_libros;
    }
}

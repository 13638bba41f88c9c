/*
 * A plain holder with getters and setters for an asset id and its department id and name, plus a
 * section name that is only readable.
 */
package MelmeTia.Beans;

/**
 * A fixed asset found by its code, with the department it stands in. The text fields start
 * empty, so an empty id means no asset was found.
 */
public class beanMelmeTia {
    /**
     * Every field defaults to an empty string, so the getters return null only if a setter was
     * given null.
     */
    private String id = "";
    private String idDepartamento = "";
    private String nombreDepartamento = "";
    private String nombreSeccion = "";

    public beanMelmeTia() {

    }

    public void setId(String id){
        this.id = id;
    }

    public String getId(){
        return this.id;
    }

    public void setIdDepartamento(String idDepartamento){
        this.idDepartamento = idDepartamento;
    }

    public String getIdDepartamento(){
        return this.idDepartamento;
    }

    public void setNombreDepartamento(String nombreDepartamento){
        this.nombreDepartamento = nombreDepartamento;
    }

    public String getNombreDepartamento(){
        return this.nombreDepartamento;
    }

    public String getNombreSeccion(){
        return this.nombreSeccion;
    }
}

/*
 * Plain holder for a company's report file name and title with no database access of its own. Both
 * fields start as empty strings rather than null.
 */
package Beans;

/**
 * A company's own report design (aco_empresas_reportes): the report file to use and its title.
 * Both start empty, which callers read as "use the standard report".
 */
public class beanReportesEmpresas {

    private String nombreReporte = "";
    private String tituloReporte = "";

    public beanReportesEmpresas() {

    }

    public String getNombreReporte() {
        return nombreReporte;
    }

    public void setNombreReporte(String nombreReporte) {
        this.nombreReporte = nombreReporte;
    }

    public String getTituloReporte() {
        return tituloReporte;
    }

    public void setTituloReporte(String tituloReporte) {
        this.tituloReporte = tituloReporte;
    }
}

/*
 * Pairs a report template file name with a display title. The title drives both equality and the
 * text shown by toString, so instances compare equal to each other, or to a plain String, by title
 * alone.
 */
package Beans;

public class beanReportes {

    private String nombreReporteJrxml = "";
    private String tituloReporte = "";
    
    
    
    public beanReportes() {

    }

    public beanReportes(String nombreReporte, String tituloReporte) {
        setNombreReporteJrxml(nombreReporte);
        setTituloReporte(tituloReporte);
    }

    public String getNombreReporteJrxml() {
        return nombreReporteJrxml;
    }

    public void setNombreReporteJrxml(String nombreReporte) {
        this.nombreReporteJrxml = nombreReporte;
    }

    public String getTituloReporte() {
        return tituloReporte;
    }

    public void setTituloReporte(String tituloReporte) {
        this.tituloReporte = tituloReporte;
    }

    /**
     * Accepts either a String, compared with the title, or another report, compared by title. Any
     * other non-null argument is cast to beanReportes. A null title on the argument side makes the
     * comparison return false.
     */
    @Override
    public boolean equals(Object b) {
        if (b == null) {
            return false;
        }
        if (b instanceof String) {
            if (b.equals(getTituloReporte())) {
                return true;
            } else {
                return false;
            }
        }
        if (((beanReportes) b).getTituloReporte() != null
                && ((beanReportes) b).getTituloReporte().equals(getTituloReporte())) {
            return true;
        }
        return false;
    }

    /**
     * Returns the title, so a list of these shows titles as its text.
     */
    @Override
    public String toString() {
        return getTituloReporte();
    }
}

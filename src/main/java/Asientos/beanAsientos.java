/*
 * Holds one journal-entry line as a plain mutable bean: entry and line numbers, account code and
 * name, concept, IVA flag, amount and debit/credit side. Every field is a boxed or String type
 * left null until set, and no setter validates its value.
 */
package Asientos;

public class beanAsientos {
    private Integer idAsiento;
    private Integer idLinea;
    private Integer idCodigoCuenta;
    private String idCuenta;
    private String concepto;
    private String aplicaIva;
    /**
     * Boxed Double, so an unset amount reads as null rather than 0.
     */
    private Double Monto;
    private String nombreCuenta;
    /**
     * Stores any string; nothing here restricts it to "D" or "H".
     */
    private String debehaber;

    public beanAsientos() {
    }

    public Integer getIdAsiento() {
        return idAsiento;
    }

    public void setIdAsiento(Integer idAsiento) {
        this.idAsiento = idAsiento;
    }

    public Integer getIdLinea() {
        return idLinea;
    }

    public void setIdLinea(Integer idLinea) {
        this.idLinea = idLinea;
    }

    public Integer getIdCodigoCuenta() {
        return idCodigoCuenta;
    }

    public void setIdCodigoCuenta(Integer idCodigoCuenta) {
        this.idCodigoCuenta = idCodigoCuenta;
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

    public String getAplicaIva() {
        return aplicaIva;
    }

    public void setAplicaIva(String iva) {
        this.aplicaIva = iva;
    }

    public Double getMonto() {
        return Monto;
    }

    public void setMonto(Double Monto) {
        this.Monto = Monto;
    }

    public String getNombreCuenta() {
        return nombreCuenta;
    }

    public void setNombreCuenta(String nombreCuenta) {
        this.nombreCuenta = nombreCuenta;
    }

    public String getDebehaber() {
        return debehaber;
    }

    public void setDebehaber(String debehaber) {
        this.debehaber = debehaber;
    }
}

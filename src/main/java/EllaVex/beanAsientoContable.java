/*
 * Mutable holder for one generated entry line, with no logic beyond its getters and setters. The
 * String account id and the numeric idCodigoCuenta are stored independently, and nothing keeps
 * them consistent.
 */
package EllaVex;

/**
 * One line of the accounting entry that a bank document generates: the account, its text and
 * the debit or credit amount. Plain data holder without checks.
 */
public class beanAsientoContable {
    private String idCuenta;
    private String concepto;
    /**
     * The amounts are primitive doubles, so they default to 0.0. A line given only a debit
     * therefore reports haber as 0.0, and nothing stops both amounts from being non-zero.
     */
    private double debe;
    private double haber;
    /**
     * Numeric key of the account next to the String idCuenta; may be null.
     */
    private Integer idCodigoCuenta;

    public beanAsientoContable() {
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

    public double getDebe() {
        return debe;
    }

    public void setDebe(double debe) {
        this.debe = debe;
    }

    public double getHaber() {
        return haber;
    }

    public void setHaber(double haber) {
        this.haber = haber;
    }

    public Integer getIdCodigoCuenta() {
        return idCodigoCuenta;
    }

    public void setIdCodigoCuenta(Integer idCodigoCuenta) {
        this.idCodigoCuenta = idCodigoCuenta;
    }
}

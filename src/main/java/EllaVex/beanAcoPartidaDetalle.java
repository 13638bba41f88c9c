/*
 * Mutable holder for one journal-entry line: line number, account id and name, comment, debit and
 * credit amounts, reference, a purchase type and the creating user. It has no logic of its own.
 * Every field starts null, and each setter stores the given value as it is, with no checks.
 */
package EllaVex;

/**
 * One line of a journal entry (aco_partidas_detalle) as the entry screen lists and edits it.
 */
public class beanAcoPartidaDetalle {
    /**
     * linea is boxed, so it stays null until setLinea is called. Nothing here numbers the lines or
     * rejects two lines with the same number.
     */
    private Integer linea;
    private String idCuenta;
    private String nombreCuenta;
    private String comentario;
    /**
     * debe and haber are boxed Doubles, so an amount that was never set is null rather than 0. A
     * caller that adds them up must check for null before unboxing, or it gets a
     * NullPointerException.
     */
    private Double debe;
    private Double haber;
    private String referencia;
    private String tipoCompraLemus;
    private String idUsuarioCreacion;
    private String fechaCreacion;

    public beanAcoPartidaDetalle() {
    }

    public Integer getLinea() {
        return linea;
    }

    public void setLinea(Integer linea) {
        this.linea = linea;
    }

    public String getIdCuenta() {
        return idCuenta;
    }

    public void setIdCuenta(String idCuenta) {
        this.idCuenta = idCuenta;
    }

    public String getNombreCuenta() {
        return nombreCuenta;
    }

    public void setNombreCuenta(String nombreCuenta) {
        this.nombreCuenta = nombreCuenta;
    }

    public String getComentario() {
        return comentario;
    }

    public void setComentario(String comentario) {
        this.comentario = comentario;
    }

    public Double getDebe() {
        return debe;
    }

    public void setDebe(Double debe) {
        this.debe = debe;
    }

    public Double getHaber() {
        return haber;
    }

    public void setHaber(Double haber) {
        this.haber = haber;
    }

    public String getReferencia() {
        return referencia;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public String getTipoCompraLemus() {
        return tipoCompraLemus;
    }

    public void setTipoCompraLemus(String tipoCompraLemus) {
        this.tipoCompraLemus = tipoCompraLemus;
    }

    public String getIdUsuarioCreacion() {
        return idUsuarioCreacion;
    }

    public void setIdUsuarioCreacion(String idUsuarioCreacion) {
        this.idUsuarioCreacion = idUsuarioCreacion;
    }

    public void setFechaCreacion(String fechaCreacion) {
        this.fechaCreacion = fechaCreacion;
    }
}

/*
 * Holds one table row: document number, date, amount, description text, origin flag and a
 * transaction id. Every field except the date starts non-null, so an unfilled bean reads as empty
 * strings, 0.0 and false.
 */
package MelmeTia;

import java.util.Date;

public class beanAfTransacciones {

    private String numeroDoc = "";
    private Date fechaDoc = null;
    private Double Monto = 0.0;
    private String Transaccion = "";
    /**
     * Unboxed by tieneSeleccion and by the table model's setValueAt, so it must not be set to
     * null.
     */
    private Boolean esTransaccionOrigen = false;
    /**
     * Not shown in any column. The button handler reads it to pick the transaction to link.
     */
    private String idTransaccion ="";

    public void setNumeroDoc(String numeroDoc) {
        this.numeroDoc = numeroDoc;
    }

    public String getNumeroDoc() {
        return numeroDoc;
    }

    public void setFechaDoc(Date fechaDoc) {
        this.fechaDoc = fechaDoc;
    }

    public Date getFechaDoc() {
        return fechaDoc;
    }

    public void setMonto(Double Monto) {
        this.Monto = Monto;
    }

    public Double getMonto() {
        return Monto;
    }

    public void setTransaccion(String Transaccion) {
        this.Transaccion = Transaccion;
    }

    public String getTransaccion() {
        return Transaccion;
    }

    public void setEsTransaccionOrigen(Boolean esTransaccionOrigen) {
        this.esTransaccionOrigen = esTransaccionOrigen;
    }

    public Boolean getEsTransaccionOrigen() {
        return esTransaccionOrigen;
    }

    public void setIdTransaccion(String idTransaccion) {
        this.idTransaccion = idTransaccion;
    }

    public String getIdTransaccion() {
        return idTransaccion;
    }
}

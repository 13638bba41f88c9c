/*
 * Carries display values for one remittance through plain get and set pairs with no validation, so
 * any value, including null, is stored exactly as given.
 */
package Priladex;

import java.util.Date;

import javax.swing.Icon;

/**
 * One remittance as the remittance list shows it. conciliado holds the icon drawn for the
 * reconciled state.
 */
public class beanPriladexAdministrador {
    /**
     * A Long, so an id that was never set reads as null rather than 0.
     */
    private Long idRemesa;
    /**
     * The getter hands back the same Date object that was stored, so changing that object also
     * changes what this bean holds.
     */
    private Date fecha;
    private String numDocumento;
    private String descripcionCuentaBancaria;
    private String comentario;
    /**
     * A primitive double, so an amount that was never set reads as 0.0 and can never be null.
     */
    private double monto;
    /**
     * The state is free text; nothing here limits which values it may take.
     */
    private String estado;
    /**
     * This holds the Icon itself, not a flag, so code that needs a yes or no has to test the icon
     * rather than read a boolean.
     */
    private Icon conciliado;
    private String usuarioCrea;
    private String usuarioModifica;

    public beanPriladexAdministrador() {
    }

    public Long getIdRemesa() {
        return idRemesa;
    }

    public void setIdRemesa(Long idRemesa) {
        this.idRemesa = idRemesa;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public String getNumDocumento() {
        return numDocumento;
    }

    public void setNumDocumento(String numDocumento) {
        this.numDocumento = numDocumento;
    }

    public String getDescripcionCuentaBancaria() {
        return descripcionCuentaBancaria;
    }

    public void setDescripcionCuentaBancaria(String descripcionCuentaBancaria) {
        this.descripcionCuentaBancaria = descripcionCuentaBancaria;
    }

    public String getComentario() {
        return comentario;
    }

    public void setComentario(String comentario) {
        this.comentario = comentario;
    }

    public double getMonto() {
        return monto;
    }

    public void setMonto(double monto) {
        this.monto = monto;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public Icon getConciliado() {
        return conciliado;
    }

    public void setConciliado(Icon conciliado) {
        this.conciliado = conciliado;
    }

    public String getUsuarioCrea() {
        return usuarioCrea;
    }

    public void setUsuarioCrea(String usuarioCrea) {
        this.usuarioCrea = usuarioCrea;
    }

    public String getUsuarioModifica() {
        return usuarioModifica;
    }

    public void setUsuarioModifica(String usuarioModifica) {
        this.usuarioModifica = usuarioModifica;
    }
}

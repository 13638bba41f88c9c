/*
 * Plain data holder for one bank transaction type, with its id, its display name and a selection
 * flag, exposed through getters and setters.
 */
package Beans;

public class beanAcoTransaccionesBancarias {
    private String idTransaccionBancaria;
    private String nombreTransaccionBancaria;
    /**
     * Boxed Boolean, so it is null until set, and code unboxing it into a boolean must handle that
     * case.
     */
    private Boolean seleccionada;

    public String getIdTransaccionBancaria() {
        return idTransaccionBancaria;
    }

    public void setIdTransaccionBancaria(String idTransaccionBancaria) {
        this.idTransaccionBancaria = idTransaccionBancaria;
    }

    public String getNombreTransaccionBancaria() {
        return nombreTransaccionBancaria;
    }

    public void setNombreTransaccionBancaria(String nombreTransaccionBancaria) {
        this.nombreTransaccionBancaria = nombreTransaccionBancaria;
    }

    public Boolean getSeleccionada() {
        return seleccionada;
    }

    public void setSeleccionada(Boolean seleccionada) {
        this.seleccionada = seleccionada;
    }
}

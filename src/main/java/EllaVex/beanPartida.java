/*
 * Carries idEmpresa, idTipoPartida, idPartida and mesContable as plain strings with getters and
 * setters. Each field starts as an empty string rather than null, so a getter returns null only
 * after a caller passes null to its setter.
 */
package EllaVex;

public class beanPartida {
    private String idEmpresa = "";
    private String idTipoPartida ="";
    private String idPartida = "";
    private String mesContable = "";
    
    public String getIdEmpresa() {
        return idEmpresa;
    }
    public void setIdEmpresa(String idEmpresa) {
        this.idEmpresa = idEmpresa;
    }
    public String getIdTipoPartida() {
        return idTipoPartida;
    }
    public void setIdTipoPartida(String idTipoPartida) {
        this.idTipoPartida = idTipoPartida;
    }
    public String getIdPartida() {
        return idPartida;
    }
    public void setIdPartida(String idPartida) {
        this.idPartida = idPartida;
    }
    public String getMesContable() {
        return mesContable;
    }
    public void setMesContable(String mesContable) {
        this.mesContable = mesContable;
    }
}

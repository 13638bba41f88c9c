/*
 * Read-only holder of one electronic-file document. The constructor sets all four values once, and
 * afterwards they are only read through the getters.
 */
package EllaVex;

import java.sql.Blob;

/**
 * One document of an electronic file: its date, id, name and the stored file itself.
 */
public class beanExpedienteElectronico {
    private String fechaDocumento;
    private String idDocumento;
    private String nombreDocumento;
    /**
     * The document is kept as a java.sql.Blob reference, not as bytes. Reading its content
     * therefore goes through Blob calls such as getBinaryStream.
     */
    private Blob documento;

    public beanExpedienteElectronico(String fechaDocumento, String idDocumento, String nombreDocumento, Blob documento) {
        this.fechaDocumento = fechaDocumento;
        this.idDocumento = idDocumento;
        this.nombreDocumento = nombreDocumento;
        this.documento = documento;
    }

    public String getFechaDocumento() {
        return fechaDocumento;
    }

    public String getIdDocumento() {
        return idDocumento;
    }

    public String getNombreDocumento() {
        return nombreDocumento;
    }

    public Blob getDocumento() {
        return documento;
    }
}

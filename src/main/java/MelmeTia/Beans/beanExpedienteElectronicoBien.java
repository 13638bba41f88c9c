/*
 * Adds no state or behavior of its own. The constructor passes the document date, id, name and
 * Blob content straight to beanExpedienteElectronico.
 */
package MelmeTia.Beans;

import EllaVex.beanExpedienteElectronico;

import java.sql.Blob;

/**
 * One document of a fixed asset's electronic file; the same document as
 * EllaVex.beanExpedienteElectronico.
 */
public class beanExpedienteElectronicoBien extends beanExpedienteElectronico {

    public beanExpedienteElectronicoBien(String fechaDocumento, String idDocumento, String nombreDocumento, Blob documento) {
        super(fechaDocumento, idDocumento, nombreDocumento, documento);
    }
}

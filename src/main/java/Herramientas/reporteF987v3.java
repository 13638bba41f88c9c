/*
 * Opens the same annex export window for form F987, taking the company from FrameMain.IdEmpresa
 * instead of a parameter.
 */
package Herramientas;

import Contabilidad.FrameMain;

import java.sql.Connection;

/**
 * Window for the F987 annexes (version 3): the files come from the queries stored in
 * far_query_reportes_hacienda for form F987, for the company open in FrameMain.
 */
public class reporteF987v3 extends reporteF07 {

    public reporteF987v3(Connection conn) {
        super(conn, FrameMain.IdEmpresa, "F987");
    }
}

/*
 * ActionListener for one menu entry. When fired, it checks the user's permission for the option
 * "CON" plus idOpcion, and only if that is granted opens the cheque print adjustment window with
 * the given operation type preselected. All four values are fixed at construction.
 */
package Tools;

import Configuraciones.ajusteImpresionCheque;

import EllaVex.beansGenericoString;

import Permisos.SeguridadClase;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import java.sql.Connection;

/**
 * Accion de cada formato del menu de ajustes de impresion de cheques: con el permiso de la opcion
 * abre el ajuste con ese formato ya seleccionado.
 */
public class ChequeAjustesAction implements ActionListener {
    private String idTipoOperacion;
    private String idOpcion;
    private Connection conn;
    private String idUsuario;

    public ChequeAjustesAction(String idTipoOperacion, String idOpcion, Connection conn, String idUsuario) {
        this.idTipoOperacion = idTipoOperacion;
        this.idOpcion = idOpcion;
        this.conn = conn;
        this.idUsuario = idUsuario;
    }

    public void actionPerformed(ActionEvent e) {
        if (!SeguridadClase.ValidarOpcion("CON" + idOpcion, idUsuario, conn, true, false)) {
            return;
        }
        ajusteImpresionCheque aj = new ajusteImpresionCheque(conn);
        // A JComboBox selects an existing entry only when it equals this new object, so the
        // preselection depends on how beansGenericoString defines equals, not on identity.
        aj.getComboTiposImpresion().setSelectedItem(new beansGenericoString(idTipoOperacion, ""));
        aj.setVisible(true);
    }
}

/*
 * Swing window that copies document rows for one sucursal and a date range from a second database
 * into the main connection. The button handler checks the inputs and then starts an ejecutar
 * thread. That thread opens connFox from the selected branch, clears the chosen kinds in conn,
 * reads rows from connFox and saves them into conn while updating the progress bars. Finally it
 * opens TrasladoCatalogos. The frame's widgets and the conn field are shared between the event
 * thread and the worker.
 */
package calbenia;

import EllaVex.beanSucursal;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import Traslados.TrasladoCatalogos;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.EtchedBorder;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class importarLibrosFox extends JFrame {
    private JProgressBar jProgressBar1 = new JProgressBar();
    private JLabel jLabel1 = new JLabel();
    private JButton jButton1 = new JButton();
    /**
     * The main connection supplied by the caller; deletions, saves and TrasladoCatalogos all use
     * it, and this class never closes it.
     */
    private Connection conn = null;
    /**
     * jProgressBar1 tracks the ventas save and jProgressBar2 the compras save.
     */
    private JProgressBar jProgressBar2 = new JProgressBar();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel3 = new JLabel();
    /**
     * The fixed-width year/month/day pattern makes plain string comparison follow calendar order,
     * which the date check in jButton1_actionPerformed relies on.
     */
    private JPanelDatePicker fechaInicio =
        new JPanelDatePicker("yyyy/MM/dd");
    private JPanelDatePicker fechaFin =
        new JPanelDatePicker("yyyy/MM/dd");
    /**
     * Index 0 holds the placeholder text given in the constructor; every other item is cast to
     * beanSucursal by the worker.
     */
    private JComboBox sucursal = new JComboBox();
    private JLabel jLabel4 = new JLabel();
    private GeneralTools Gt = new GeneralTools();
    private ApplicationMessages Ap = new ApplicationMessages();
    private JCheckBox importarVentas = new JCheckBox();
    private JCheckBox importarCompras = new JCheckBox();

    /**
     * Any exception from the setup steps is printed and swallowed, so the frame is still returned
     * even if the sucursal list failed to load.
     */
    public importarLibrosFox(Connection conn) {
        try {
            this.conn = conn;
            jbInit();
            Gt.loadSucursalesFox(conn, sucursal,
                                 "- Elija la Sucursal -");
            // Runs after jbInit because the frame size is only set there.
            Gt.centerFrame(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The content pane uses a null layout, so each component added directly needs explicit bounds;
     * jPanel1 instead positions its children with XYLayout constraints.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(406, 346));
        this.setTitle("Importacion de Ivas por Fox");
        // Shrinks each picker's own label to zero size, leaving jLabel2 and jLabel3 as the visible
        // captions.
        fechaInicio.setLabelPreferedSize(new Dimension(0, 0));
        fechaInicio.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        // With typing disabled, the text can only come from the picker, so it keeps the yyyy/MM/dd
        // format.
        fechaInicio.setTextFieldEditable(false);
        fechaFin.setLabelPreferedSize(new Dimension(0, 0));
        fechaFin.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        fechaFin.setTextFieldEditable(false);
        sucursal.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel4.setText("Sucursal:");
        jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
        importarVentas.setText("Importar Ventas");
        importarVentas.setFont(new Font("Tahoma", Font.PLAIN, 13));
        importarCompras.setText("Importar Compras");
        importarCompras.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jProgressBar1.setBounds(new Rectangle(10, 190, 385, 45));
        jProgressBar1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jProgressBar1.setStringPainted(true);
        jLabel1.setBounds(new Rectangle(10, 290, 215, 20));
        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.setText("Iniciar Importación");
        jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.setBounds(new Rectangle(10, 155, 385, 30));
        jButton1.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    jButton1_actionPerformed(e);
                }
            });
        jProgressBar2.setBounds(new Rectangle(10, 240, 385, 45));
        jProgressBar2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jProgressBar2.setStringPainted(true);
        jPanel1.setBounds(new Rectangle(10, 5, 385, 145));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jLabel2.setText("Fecha de Inicio:");
        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel3.setText("Fecha de Fin:");
        jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jPanel1.add(importarCompras, new XYConstraints(98, 108, 175, 20));
        jPanel1.add(importarVentas, new XYConstraints(98, 83, 175, 20));
        jPanel1.add(jLabel4, new XYConstraints(3, 63, 120, 15));
        jPanel1.add(sucursal, new XYConstraints(98, 58, 275, 20));
        jPanel1.add(jLabel3, new XYConstraints(3, 38, 120, 15));
        jPanel1.add(jLabel2, new XYConstraints(3, 13, 120, 15));
        jPanel1.add(fechaInicio, new XYConstraints(98, 8, 110, 20));
        jPanel1.add(fechaFin, new XYConstraints(98, 33, 110, 20));
        this.getContentPane().add(jPanel1, null);
        this.getContentPane().add(jProgressBar2, null);
        this.getContentPane().add(jLabel1, null);
        this.getContentPane().add(jProgressBar1, null);
        this.getContentPane().add(jButton1, null);
    }

    /**
     * Checks run in a fixed order; the first one that fails shows its message and returns, so no
     * thread is started.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        if (fechaInicio.getText().length() == 0) {
            Ap.GetMessage("Debe de seleccionar la fecha de inicio.",
                          1, "");
            return;
        }
        if (fechaFin.getText().length() == 0) {
            Ap.GetMessage("Debe de seleccionar la fecha de fin.",
                          1, "");
            return;
        }
        // Lexicographic comparison of the two pattern-formatted strings; a positive result means
        // the start date falls after the end date.
        if (fechaInicio.getText().compareTo(fechaFin.getText()) > 0) {
            Ap.GetMessage("La fecha de inicio no puede ser mayor a la fecha de fin.",
                          1, "");
            return;
        }
        // Index 0 is the placeholder, so it counts as no sucursal chosen.
        if (sucursal.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar la sucursal.",
                          1, "");
            return;
        }
        // Either box alone is enough to proceed; only both unchecked is rejected.
        if (!importarVentas.isSelected() &&
            !importarCompras.isSelected()) {
            Ap.GetMessage("Debe de seleccionar si importar ventas y compras.",
                          1, "");
            return;
        }
        // The work runs on this thread, so the event thread stays free to repaint the progress
        // bars.
        ejecutar ej = new ejecutar();
        ej.start();
    }

    // Runs the import in the background so the window stays responsive
    public class ejecutar extends Thread {
        ejecutar() {
        }

        /**
         * The button is disabled for the whole run and re-enabled at the end on both the success
         * and failure paths, because the catch does not rethrow.
         */
        public void run() {
            jButton1.setEnabled(false);
            jProgressBar1.setValue(0);
            try {
                obtenerDatosFox fox = new obtenerDatosFox();
                jLabel1.setText("Conectando al servidor, favor espere ....");

                // The selected branch's getDirFox value opens connFox, the connection the rows are
                // read from.
                Connection connFox =
                    fox.getconn(((beanSucursal)sucursal.getSelectedItem()).getDirFox());
                // An empty string means nothing to report; a non-empty message is shown with type
                // 2, but the import still continues.
                String mensaje =
                    fox.validarClienteDuplicadoFox(connFox);
                if (!mensaje.equals("")) {
                    Ap.GetMessage(mensaje, 2, "");
                }
                jLabel1.setText("Limpiando datos ...");
                if (importarVentas.isSelected()) {
                    // Every selected deletion finishes against conn before any rows are read from
                    // connFox.
                    fox.eliminarLibrosIvaVentasFox(conn,
                                                   FrameMain.IdEmpresa,
                                                   ((beanSucursal)sucursal.getSelectedItem()).getIdSucursal(),
                                                   fechaInicio.getText(),
                                                   fechaFin.getText());
                }
                if (importarCompras.isSelected()) {
                    fox.eliminarLibrosIvaComprasFox(conn,
                                                    FrameMain.IdEmpresa,
                                                    ((beanSucursal)sucursal.getSelectedItem()).getIdSucursal(),
                                                    fechaInicio.getText(),
                                                    fechaFin.getText());
                }
                if (importarVentas.isSelected()) {
                    jLabel1.setText("Importando Libros de Venta ...");
                    // Reads the ventas rows for the company in FrameMain.IdEmpresa, the sucursal,
                    // the range and Gt.IVA, then saves them into conn. The save also receives
                    // connFox and reports progress on jProgressBar1.
                    ArrayList<beanDatosFox> listVentas =
                        fox.obtenerDatosIvaVentas(connFox,
                                                  FrameMain.IdEmpresa,
                                                  ((beanSucursal)sucursal.getSelectedItem()).getIdSucursal(),
                                                  fechaInicio.getText(),
                                                  fechaFin.getText(),
                                                  Gt.IVA);
                    fox.guardarLibrosIvaVentas(conn, connFox,
                                               listVentas, jProgressBar1,
                                               Gt.IVA);
                }

                if (importarCompras.isSelected()) {
                    jLabel1.setText("Importando Libros de Compra ...");
                    // Same flow for compras, with the progress reported on jProgressBar2.
                    ArrayList<beanDatosFox> listCompras =
                        fox.obtenerDatosIvaCompras(connFox,
                                                   FrameMain.IdEmpresa,
                                                   ((beanSucursal)sucursal.getSelectedItem()).getIdSucursal(),
                                                   fechaInicio.getText(),
                                                   fechaFin.getText(),
                                                   Gt.IVA);
                    fox.guardarLibrosIvaCompras(conn, connFox,
                                                listCompras,
                                                jProgressBar2, Gt.IVA);
                }
                // Closed once the selected imports finish; conn stays open because
                // TrasladoCatalogos receives it next.
                connFox.close();
                jLabel1.setText("Proceso Completado");
                // Opened only when every earlier step completed without an exception.
                TrasladoCatalogos tc = new TrasladoCatalogos(conn);
                tc.setVisible(true);
                tc.toFront();

            } catch (Exception e) {
                // Any failure from connecting, deleting, reading or saving ends the run here, and
                // the exception text is shown to the user.
                Ap.GetMessage(e.toString(), 1, "");

            }
            jButton1.setEnabled(true);
        }
    }
}

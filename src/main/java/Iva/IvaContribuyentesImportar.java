/*
 * Provides a modal dialog that imports IVA data for a date range, either for one branch or for
 * every branch listed in a combo box. The constructor builds the layout in jbInit and fills the
 * branch combo. The Importar button checks that both dates are set and not locked, then starts the
 * inner worker thread. That thread disables the inputs and calls an IvaImportar_ProgressBarPorLote
 * run for each chosen branch, one after another, on that thread. It re-enables the inputs at the
 * end, while two progress bars track the branch count and the progress within the current branch.
 */
package Iva;

import EllaVex.beanSucursal;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Holds the shared connection, the two pass-through strings and the widgets that the worker thread
 * reads and updates while an import runs.
 */
public class IvaContribuyentesImportar extends JDialog {
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JComboBox nombreSucursal = new JComboBox();
    private JLabel jLabel2 = new JLabel();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();
    private JButton jButton2 = new JButton();
    /**
     * Holds table cells as one flat list in row-major order, ten cells per row, which dataModel
     * reads as a grid.
     */
    Vector columns = new Vector();
    Vector Nombrecolumns = new Vector();
    /**
     * Shows the flat columns list as a fixed ten-column table, with headers taken by index from
     * Nombrecolumns.
     */
    TableModel dataModel = new AbstractTableModel() {

            public int getColumnCount() {
                return 10;
            }

            public int getRowCount() {
                // Integer division counts only complete rows; with 25 cells this gives 2 rows, and
                // the last 5 cells are not shown.
                return columns.size() / 10;
            }

            public Object getValueAt(int row, int col) {
                // The expression simplifies to 10 * row + col, so row 2, column 3 reads element
                // 23.
                return columns.elementAt((10 * ((row + 1) - 1)) + col);
            }

            public String getColumnName(int column) {
                // Nombrecolumns needs at least ten entries, one for each column index from 0 to 9.
                return Nombrecolumns.elementAt(column).toString();
            }

            public Class getColumnClass(int c) {
                // The column type comes from the cell in the first row, so at least one full row
                // must exist before the table asks for column classes.
                return getValueAt(0, c).getClass();
            }

            // Only column 1, the date column checked in setValueAt, can be edited.
            public boolean isCellEditable(int row, int col) {
                if (col == 1) {
                    return true;
                } else {
                    return false;
                }
            }

            public void setValueAt(Object aValue, int row, int column) {
                // Checks the entered text against the yyyy/MM/dd pattern; an invalid date shows an
                // error and returns before any update event is fired, while a valid one only
                // notifies listeners that the cell changed.
                if (column == 1 && !Gt.esFechaValida(aValue.toString(),
                                                     "yyyy/MM/dd")) {
                    Ap.GetMessage("La fecha no es valida.",
                                  1, "Error");
                    return;
                }
                fireTableCellUpdated(row, column);
            }
        };
    private Connection conn = null;
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private Icon importar =
        new ImageIcon(getClass().getResource("/Contabilidad/Imagenes/import2.png"));
    /**
     * Both pickers use the yyyy/MM/dd format, and their text is passed unchanged to the lock check
     * and to each importer.
     */
    private JPanelDatePicker fechaInicio = new JPanelDatePicker("yyyy/MM/dd");
    private JPanelDatePicker fechaFin = new JPanelDatePicker("yyyy/MM/dd");
    private JLabel jLabel3 = new JLabel();
    /**
     * tipoDocumentos and idTipoLibro come from the caller and are handed unchanged to every
     * importer the worker creates.
     */
    private String tipoDocumentos = "";
    /**
     * barraProgreso shows progress within the current branch and is reset to 0 before each branch;
     * barraProgresoSucursal counts finished branches.
     */
    private JProgressBar barraProgreso = new JProgressBar();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTextArea log = new JTextArea();
    private String idTipoLibro;
    private JLabel labelProgreso = new JLabel();
    private JProgressBar barraProgresoSucursal = new JProgressBar();

    /**
     * Opens as a modal dialog over parent; the fields are stored before jbInit and the branch load
     * run, and any exception is only printed, which can leave the dialog partly built.
     */
    public IvaContribuyentesImportar(Frame parent, Connection conn,
                                     String tipoDocumentos,
                                     String idTipoLibro) {
        super (parent, "", true);
        try {
            this.conn = conn;
            this.idTipoLibro = idTipoLibro;
            this.tipoDocumentos = tipoDocumentos;
            jbInit();
            // The worker treats combo index 0 as the "- Todas -" entry and casts each item from
            // index 1 onward to beanSucursal.
            Gt.loadSucursales(conn, nombreSucursal, "- Todas -");

            this.setIconImage(GeneralTools.iconoAcowin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses absolute positioning with a null layout: the date panel, button panel, branch bar, row
     * bar, label and log tab are stacked from top to bottom by their y bounds.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(352, 527));
        this.setFont(new Font("Verdana", Font.PLAIN, 11));
        this.setTitle("Importacion de Iva");
        jPanel1.setBounds(new Rectangle(5, 5, 335, 90));
        jPanel1.setLayout(xYLayout1);
        fechaInicio.setLabelPreferedSize(new Dimension(0, 0));
        fechaInicio.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        // With the text fields not editable, dates can only be entered through the picker buttons,
        // which the worker disables while it runs.
        fechaInicio.setTextFieldEditable(false);
        fechaFin.setLabelPreferedSize(new Dimension(0, 0));
        fechaFin.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        fechaFin.setTextFieldEditable(false);
        jLabel3.setText("Fecha Fin:");
        jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        barraProgreso.setBounds(new Rectangle(5, 210, 335, 40));
        barraProgreso.setFont(new Font("Tahoma", Font.PLAIN, 13));
        barraProgreso.setStringPainted(true);
        barraProgreso.setForeground(new Color(130, 170, 70));
        jTabbedPane1.setBounds(new Rectangle(5, 275, 335, 215));
        jTabbedPane1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        log.setEditable(false);
        log.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // Log messages are written by the importers into this red text area, and each new run
        // clears it.
        log.setForeground(new Color(231, 0, 0));
        log.setLineWrap(true);
        log.setWrapStyleWord(true);
        labelProgreso.setBounds(new Rectangle(5, 255, 335, 15));
        barraProgresoSucursal.setBounds(new Rectangle(5, 165, 335, 40));
        barraProgresoSucursal.setFont(new Font("Tahoma", Font.PLAIN, 13));
        barraProgresoSucursal.setStringPainted(true);
        barraProgresoSucursal.setForeground(new Color(130, 170, 70));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jLabel1.setText("Sucursal:");
        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        nombreSucursal.setFont(new Font("Tahoma", Font.PLAIN, 13));
        nombreSucursal.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    nombreSucursal_actionPerformed(e);
                }
            });
        jLabel2.setText("Fecha Inicio:");
        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jPanel2.setBounds(new Rectangle(5, 100, 335, 60));
        jPanel2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel2.setLayout(xYLayout2);
        jButton2.setText("Importar");
        jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton2.setIcon(importar);
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setMargin(new Insets(1, 2, 1, 2));
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton2_actionPerformed(e);
                }
            });
        jPanel1.add(jLabel3, new XYConstraints(3, 38, 65, 15));
        jPanel1.add(fechaInicio, new XYConstraints(78, 8, 110, 20));
        jPanel1.add(fechaFin, new XYConstraints(78, 33, 110, 20));
        jPanel1.add(jLabel2, new XYConstraints(3, 13, 90, 15));
        jPanel1.add(nombreSucursal, new XYConstraints(78, 58, 245, 20));
        jPanel1.add(jLabel1, new XYConstraints(3, 63, 75, 15));
        jPanel2.add(jButton2, new XYConstraints(3, 3, 65, 50));
        jScrollPane1.getViewport().add(log, null);
        // The log scroll pane is placed in a tab, so the tabbed pane gives the log its fixed area
        // at the bottom of the dialog.
        jTabbedPane1.addTab("jScrollPane1", jScrollPane1);
        this.getContentPane().add(barraProgresoSucursal, null);
        this.getContentPane().add(labelProgreso, null);
        this.getContentPane().add(jTabbedPane1, null);
        this.getContentPane().add(barraProgreso, null);
        this.getContentPane().add(jPanel2, null);
        this.getContentPane().add(jPanel1, null);
        Gt.centerFrame(this);
    }

    private void nombreSucursal_actionPerformed(ActionEvent e) {

    }

    /**
     * Runs the checks in order and stops at the first failure: start date empty, end date empty,
     * start date locked, end date locked; only when all pass does an import start.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        if (fechaInicio.getText().length() == 0) {
            Ap.GetMessage("Debe de seleccionar la fecha de inicio.", 1,
                          "");
            return;
        }
        if (fechaFin.getText().length() == 0) {
            Ap.GetMessage("Debe de seleccionar la fecha de Fin.", 1, "");
            return;
        }
        //validar fechas inicio
        if (Gt.esFechaBloqueadaContabilidad(conn, FrameMain.IdEmpresa, fechaInicio.getText(),
                                            "IVA")) {
            return;
        }
        //validar fechas fin
        if (Gt.esFechaBloqueadaContabilidad(conn, FrameMain.IdEmpresa, fechaFin.getText(),
                                            "IVA")) {
            return;
        }
        log.setText("");
        // Disables the button here on the event thread as well as in the worker, so a second click
        // before the thread starts cannot launch another run.
        jButton2.setEnabled(false);
        ejecutarProcesos proc = new ejecutarProcesos();
        proc.start();
    }

    /**
     * Runs the import off the event thread so the dialog keeps repainting its progress bars; the
     * inputs stay disabled from the start of run until every selected branch has been processed.
     */
    private class ejecutarProcesos extends Thread {
        public void run() {
            fechaInicio.setButtonEnabled(false);
            fechaFin.setButtonEnabled(false);
            jButton2.setEnabled(false);
            nombreSucursal.setEnabled(false);
            barraProgresoSucursal.setValue(0);
            log.setText("");
            // Index 0 means all branches; any other index imports only the selected branch.
            if (nombreSucursal.getSelectedIndex() == 0) {
                // Sets one step for each real branch, leaving out the "- Todas -" entry; with 4
                // combo items the maximum is 3.
                barraProgresoSucursal.setMaximum(nombreSucursal.getItemCount() - 1); //para saber cuantos pasos son
                for (int i = 1; i < nombreSucursal.getItemCount(); i++) {
                    beanSucursal bean = (beanSucursal)nombreSucursal.getItemAt(i);
                    barraProgreso.setValue(0);
                    // Each importer receives the main connection together with the branch's own
                    // connection, plus the shared row bar, log, label and button, so all branches
                    // report into the same widgets.
                    IvaImportar_ProgressBarPorLote ip =
                        new IvaImportar_ProgressBarPorLote(conn, bean.getConexion(),
                                                           barraProgreso,
                                                           bean.getIdSucursal()
                                                           , bean.getNombreSucursal(),
                                                           fechaInicio.getText(),
                                                           fechaFin.getText(),
                                                           tipoDocumentos,
                                                           idTipoLibro,
                                                           jButton2,
                                                           log,
                                                           false,
                                                           labelProgreso);
                    // The importer's run is called directly, so it works on this worker thread and
                    // each branch finishes before the next one begins and before the branch bar
                    // moves forward.
                    ip.run();
                    barraProgresoSucursal.setValue(barraProgresoSucursal.getValue() +
                                                   1);
                }
            } else {
                // For a single branch the branch bar has a maximum of 1 and reaches full once the
                // one import returns.
                beanSucursal bean = (beanSucursal)nombreSucursal.getSelectedItem();
                barraProgresoSucursal.setMaximum(1); //para saber cuantos pasos son
                barraProgreso.setValue(0);
                IvaImportar_ProgressBarPorLote ip =
                    new IvaImportar_ProgressBarPorLote(conn, bean.getConexion(),
                                                       barraProgreso,
                                                       bean.getIdSucursal(),
                                                       bean.getNombreSucursal(),
                                                       fechaInicio.getText(),
                                                       fechaFin.getText(),
                                                       tipoDocumentos,
                                                       idTipoLibro,
                                                       jButton2,
                                                       log,
                                                       false,
                                                       labelProgreso);
                ip.run();
                barraProgresoSucursal.setValue(barraProgresoSucursal.getValue() + 1);
            }
            // Controls are enabled again only after the last selected branch has returned from its
            // run.
            fechaInicio.setButtonEnabled(true);
            fechaFin.setButtonEnabled(true);
            jButton2.setEnabled(true);
            nombreSucursal.setEnabled(true);
        }
    }

}

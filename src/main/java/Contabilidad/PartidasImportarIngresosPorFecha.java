/*
 * Modal dialog that imports cash-register closings into an accounting entry, one day at a time
 * across a date range, for one branch or for every branch. The constructor stores the entry's
 * identifiers, builds the form and fills the branch and option combos. The Importar button checks
 * the form and starts an ejecutarProceso thread. That thread visits each chosen branch, opens or
 * reuses a connection, and for each date calls either the sales importer or the receivables
 * importer, moving two progress bars as it goes. Both the end of a run and closing the window make
 * the parent windows reload their tables.
 */
package Contabilidad;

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
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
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
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Dialog window that holds the form fields, the progress bars and the log area read by the
 * background import thread.
 */
public class PartidasImportarIngresosPorFecha extends JDialog {
       private JPanel jPanel1 = new JPanel();
       private XYLayout xYLayout1 = new XYLayout();
       private JLabel jLabel1 = new JLabel();
       private JComboBox nombreSucursal = new JComboBox();
       private JLabel jLabel2 = new JLabel();
       private JPanel jPanel2 = new JPanel();
       private XYLayout xYLayout2 = new XYLayout();
       private JButton jButton2 = new JButton();
       /**
        * Flat cell store for dataModel, filled row by row with 10 values per row.
        */
       Vector<Object> columns = new Vector<Object> ();
       /**
        * Column headers for dataModel, indexed by column number.
        */
       Vector<String> Nombrecolumns = new Vector<String> ();
       /**
        * Table model over the flat columns vector: the cell at row r, column c sits at index 10*r
        * + c, so row 2, column 3 reads element 23.
        */
       TableModel dataModel = new AbstractTableModel() 
       {
           public int getColumnCount() { return 10; }
           // Integer division drops an incomplete last row, so 25 stored values give 2 rows and
           // the last 5 values are not shown.
           public int getRowCount() { return columns.size()/10;}
           public Object getValueAt(int row, int col) 
           { 
               // (row + 1) - 1 equals row, so this is the row-major index 10*row + col.
               return columns.elementAt(((10 * ((row + 1) - 1)) + col)); 
           }
           public String getColumnName(int column)
           {
                return Nombrecolumns.elementAt(column).toString();
           }
           public Class getColumnClass(int c) 
           {
               // The column type comes from the value in row 0, so this needs at least one full
               // row in columns.
               return getValueAt(0, c).getClass();
           }
           public boolean isCellEditable(int row, int col)
           { 
             // Only column 1 can be edited in the table.
             if(col==1)
               return true;
             else
                 return false;
           }
           public void setValueAt(Object aValue, int row, int column) 
           {
               // Column 1 must hold a date in yyyy/MM/dd form; other columns skip the check.
               if(column==1)
               {
                   // An invalid date shows an error message and returns before the update event
                   // fires.
                   if(!Gt.esFechaValida(aValue.toString(), "yyyy/MM/dd"))
                   {
                       Ap.GetMessage("La fecha no es valida.", 1, "Error");
                       return;
                   }
               }
               fireTableCellUpdated(row, column);
           }
   };       
   
   /**
    * Main database connection, supplied by the caller; it is used for date checks and date
    * arithmetic, and it is passed to every importer call.
    */
   private Connection conn = null;
   private ApplicationMessages Ap = new ApplicationMessages();
   private GeneralTools Gt = new GeneralTools();
   
   /**
    * Branch ids, kept parallel to the nombreSucursal items and to ipConexion, so the same index i
    * picks one branch in all three.
    */
   private Vector <String> idSucursal = new Vector <String> ();
   private Icon importar = new ImageIcon(getClass().getResource("Imagenes/import2.png"));
   /**
    * Both pickers use yyyy/MM/dd, the form the date loop relies on when it compares dates as
    * strings.
    */
   private JPanelDatePicker fechaInicio = new JPanelDatePicker("yyyy/MM/dd");
   private JPanelDatePicker fechaFin = new JPanelDatePicker("yyyy/MM/dd");
   private JLabel jLabel3 = new JLabel();
   private String idEmpresa = "";
   private String idPartida = "";
   private String mesContable = "";
   private String idTipoPartida= "";
   private PartidasNueva parent = null;
   private PartidasAdministrador parentAdmon = null;
   /**
    * Connection address for each branch, at the same index as its combo item.
    */
   private Vector <String> ipConexion = new Vector <String> ();
   private JProgressBar jProgressBar1 = new JProgressBar();
   private JLabel labelEstado = new JLabel();
   /**
    * When true, the constructor fixes tipoImportacion at index 2 and locks it.
    */
   private boolean ingresarDatosSoloEnPartidaActual = false;
   /**
    * Progress across branches; jProgressBar1 tracks dates within the current branch.
    */
   private JProgressBar barra = new JProgressBar();
   private JLabel labelEstadoConexion = new JLabel();
   private JComboBox tipoImportacion = new JComboBox();
   private JLabel jLabel4 = new JLabel();
   private JTextField concepto = new JTextField();
   private JLabel jLabel5 = new JLabel();
   private JComboBox agrupacionCreditos = new JComboBox();
   private JLabel jLabel6 = new JLabel();
   private boolean esPartidaVentas = false; // es verdadero si es para importar partida de ventas
                                            // es falso si es para importar partida de CxC
   private JTabbedPane jTabbedPane1 = new JTabbedPane();
   private JScrollPane jScrollPane1 = new JScrollPane();
   private JTextArea log = new JTextArea();
   /**
    * Passed unchanged to both importers.
    */
   private String idQuery;
   
    public PartidasImportarIngresosPorFecha(Connection conn, 
                                            PartidasNueva parent, 
                                            PartidasAdministrador parentAdmon,
                                            String idEmpresa, 
                                            String idPartida, 
                                            String mesContable, 
                                            String idTipoPartida,
                                            String fechaInicio,
                                            String fechaFin,
                                            String concepto,
                                            boolean ingresarDatosSoloEnPartidaActual,
                                            boolean esPartidaVentas,
                                            String idQuery) {
        // The dialog is modal and owned by a new Frame.
        super(new Frame(), "", true);
        // Any failure while building the dialog is printed and the constructor still returns a
        // dialog.
        try {
            this.esPartidaVentas = esPartidaVentas;
            this.conn = conn;
            this.idEmpresa = idEmpresa;
            this.ingresarDatosSoloEnPartidaActual = ingresarDatosSoloEnPartidaActual;
            this.idPartida = idPartida;
            this.mesContable = mesContable;
            this.idTipoPartida = idTipoPartida;
            this.parent = parent;
            this.parentAdmon = parentAdmon;
            this.idQuery = idQuery;
            this.concepto.setText(concepto);
            jbInit();
            this.fechaInicio.setText(fechaInicio);
            this.fechaFin.setText(fechaFin);
            // Fills idSucursal, the nombreSucursal items and ipConexion together, keeping them in
            // step by index.
            Gt.loadSucursales(conn, idSucursal,nombreSucursal, ipConexion);
            setIconImage(GeneralTools.iconoAcowin);  
            
            // Index 0 of each option combo is a placeholder that jButton2_actionPerformed rejects,
            // so choices start at index 1.
            agrupacionCreditos.addItem("-- Seleccione --");
            agrupacionCreditos.addItem("Agrupar por Documento");
            agrupacionCreditos.addItem("Agrupar por Cuenta Contable");
            
            tipoImportacion.addItem("-- Seleccione --");
            tipoImportacion.addItem("Partida por Sucursal Diaria");
            tipoImportacion.addItem("Partida Consolidada Diaria");
            
            // Index 2 is the consolidated daily import, which becomes the only option for this
            // mode.
            if(ingresarDatosSoloEnPartidaActual)
            {
                tipoImportacion.setSelectedIndex(2);
                tipoImportacion.setEnabled(false);
            }
            
            Gt.centerFrame(this);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Lays out the content pane with absolute bounds, uses XYLayout inside the two bordered
     * panels, and wires the close and button listeners.
     */
    private void jbInit() throws Exception {
        getContentPane().setLayout(null);
        this.setSize(new Dimension(348, 587));
        this.setFont(new Font("Verdana", Font.PLAIN, 11));
        this.setTitle("Importacion de Cierres de Caja - " + FrameMain.nombreEmpresa.getText());
        // Closing the window makes the parents reload, the same way the end of a run does.
        this.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                this_windowClosing(e);
            }
        });
        jPanel1.setBounds(new Rectangle(5, 5, 335, 165));
        jPanel1.setLayout(xYLayout1);
        // Typing in the date fields is disabled, so dates can only be set through the picker or by
        // the constructor.
        fechaInicio.setLabelPreferedSize(new Dimension(0, 0));
        fechaInicio.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        fechaInicio.setTextFieldEditable(false);
        fechaFin.setLabelPreferedSize(new Dimension(0, 0));
        fechaFin.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
        fechaFin.setTextFieldEditable(false);
        jLabel3.setText("Fecha Fin:");
        jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jProgressBar1.setBounds(new Rectangle(5, 305, 335, 40));
        jProgressBar1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jProgressBar1.setStringPainted(true);
        jProgressBar1.setForeground(new Color(130, 170, 70));
        labelEstado.setFont(new Font("Tahoma", Font.PLAIN, 13));
        labelEstado.setBounds(new Rectangle(5, 350, 335, 15));
        labelEstado.setText("Proceso no iniciado ... 0%");
        // The branch bar sits above the date bar; each has its own status label underneath.
        barra.setBounds(new Rectangle(5, 240, 335, 40));
        barra.setFont(new Font("Tahoma", Font.PLAIN, 13));
        barra.setStringPainted(true);
        barra.setForeground(new Color(130, 170, 70));
        labelEstadoConexion.setFont(new Font("Tahoma", Font.PLAIN, 13));
        labelEstadoConexion.setBounds(new Rectangle(5, 285, 335, 15));
        labelEstadoConexion.setText("Proceso no iniciado ... 0%");
        tipoImportacion.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel4.setText("Importar:");
        jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel5.setText("Concepto:");
        jLabel5.setFont(new Font("Tahoma", Font.PLAIN, 13));
        agrupacionCreditos.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel6.setText("Creditos:");
        jLabel6.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jTabbedPane1.setBounds(new Rectangle(5, 370, 335, 180));
        // Vertical scrolling is always on and line wrap is set on the log, so long messages wrap
        // and never scroll sideways.
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setFont(new Font("Dialog", Font.PLAIN, 13));
        log.setWrapStyleWord(true);
        log.setEditable(false);
        log.setFont(new Font("Tahoma", Font.PLAIN, 13));
        log.setLineWrap(true);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jLabel1.setText("Sucursal:");
        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        nombreSucursal.setFont(new Font("Tahoma", Font.PLAIN, 13));
        nombreSucursal.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                nombreSucursal_actionPerformed(e);
            }
        });
        jLabel2.setText("Fecha Inicio:");
        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jPanel2.setBounds(new Rectangle(5, 175, 335, 60));
        jPanel2.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel2.setLayout(xYLayout2);
        jButton2.setText("Importar");
        jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton2.setIcon(importar);
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setMargin(new Insets(1, 2, 1, 2));
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
                jButton2.addActionListener( new java.awt.event.ActionListener() { public void actionPerformed(ActionEvent e) { jButton2_actionPerformed(e); } });
        jPanel1.add(jLabel6, new XYConstraints(3, 113, 75, 15));
        jPanel1.add(agrupacionCreditos, new XYConstraints(78, 108, 240, 20));
        jPanel1.add(jLabel5, new XYConstraints(3, 138, 75, 15));
        jPanel1.add(concepto, new XYConstraints(78, 133, 245, 20));
        jPanel1.add(jLabel4, new XYConstraints(3, 88, 75, 15));
        jPanel1.add(tipoImportacion, new XYConstraints(78, 83, 245, 20));
        jPanel1.add(jLabel3, new XYConstraints(3, 38, 65, 15));
        jPanel1.add(fechaInicio, new XYConstraints(78, 8, 110, 20));
        jPanel1.add(fechaFin, new XYConstraints(78, 33, 110, 20));
        jPanel1.add(jLabel2, new XYConstraints(3, 13, 90, 15));
        jPanel1.add(nombreSucursal, new XYConstraints(78, 58, 245, 20));
        jPanel1.add(jLabel1, new XYConstraints(3, 63, 75, 15));
        jScrollPane1.getViewport().add(log, null);
        jTabbedPane1.addTab("Log", jScrollPane1);
        getContentPane().add(jTabbedPane1, null);
        getContentPane().add(labelEstadoConexion, null);
        getContentPane().add(barra, null);
        getContentPane().add(labelEstado, null);
        getContentPane().add(jProgressBar1, null);
        jPanel2.add(jButton2, new XYConstraints(3, 3, 65, 50));
        getContentPane().add(jPanel2, null);
        getContentPane().add(jPanel1, null);
    }

    private void idCierre_keyReleased(KeyEvent e) {
    }

    private void nombreSucursal_actionPerformed(ActionEvent e) {
    }

    private void jButton1_actionPerformed(ActionEvent e) {
    }

    /**
     * Checks the form in order and returns at the first failure: both dates set, neither date in a
     * locked accounting period, an import type chosen, a credit grouping chosen, a concept typed.
     * The order of the two dates is not checked; if the start comes after the end, each branch
     * processes no dates.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
                    
        if(fechaInicio.getText().length()==0)
            {
                Ap.GetMessage("Debe de seleccionar la fecha de inicio.", 1, "");
                return;
            } 

        if(fechaFin.getText().length()==0)
            {
                Ap.GetMessage("Debe de seleccionar la fecha de Fin.", 1, "");
                return;
            } 
        // A locked date stops the import with no message from this method.
        if(Gt.esFechaBloqueadaContabilidad(conn, idEmpresa, fechaInicio.getText(), "CONTA"))
            return;
        if(Gt.esFechaBloqueadaContabilidad(conn, idEmpresa, fechaFin.getText(), "CONTA"))
            return;        
         if(tipoImportacion.getSelectedIndex()==0)
            {
                Ap.GetMessage("Debe de seleccionar el tipo de importacion.", 1, "");
                return;
            } 
         if(agrupacionCreditos.getSelectedIndex()==0)
            {
                Ap.GetMessage("Debe de seleccionar el tipo de importacion de los creditos.", 1, "");
                return;
            } 
         if(concepto.getText().length()==0)
            {
                Ap.GetMessage("Debe de digitar el concepto de la partida.", 1, "");
                return;
            }
        
        // The log is cleared before each run, so it only shows output from the current import.
        log.setText("");
        // The import runs on a separate thread so the dialog can repaint its progress bars while
        // dates are processed.
        ejecutarProceso ej = new ejecutarProceso();
        ej.start();
        
    } 

    /**
     * Lets the caller replace the concept text after the dialog is built.
     */
    public void setConcepto(String vConcepto)
    {
        concepto.setText(vConcepto);
    }
    /**
     * Reloads whichever parent window was supplied; either one or both may be null.
     */
    private void this_windowClosing(WindowEvent e) 
   {
       if(parent!=null)
           parent.LoadTableDetalle();
       if(parentAdmon!=null)
           parentAdmon.LoadTable();
   }
   
   
   /**
    * Background run of the import over the chosen branches and dates, updating the progress bars,
    * labels and button of the dialog as it goes.
    */
   public class ejecutarProceso extends Thread
{
    public void run()
    {
        // The button stays disabled until the run ends, so a second run cannot start on top of
        // this one.
        jButton2.setEnabled(false);
        barra.setValue(0);
        
         // Index 0 means all branches, so the bar counts every item after the placeholder; with 5
         // items it needs 4 steps, and a single branch needs 1.
         if(nombreSucursal.getSelectedIndex()==0)
            barra.setMaximum((nombreSucursal.getItemCount()-1));
         else
            barra.setMaximum(1);
         // True when the branch connection was opened only for this branch and must be closed
         // afterwards.
         Boolean bandDesconectar = true;
        
        PartidasImportarIngresosPorFecha_Class importarVenta = new PartidasImportarIngresosPorFecha_Class(log);
        PartidasImportarCxC importarCxC = new PartidasImportarCxC(log);
        // Gap between the two dates; the date bar uses this plus one so both end dates are
        // counted, for example a gap of 3 gives 4 steps.
        int totalfechas = Gt.obtenerDiferenciaEntreFechas(fechaFin.getText(), fechaInicio.getText(), conn);
        
       
        try
            {
              // indice 0 del combo = todas las sucursales
              for(int i = ((nombreSucursal.getSelectedIndex()==0)?1:nombreSucursal.getSelectedIndex()); i < ((nombreSucursal.getSelectedIndex()==0)?nombreSucursal.getItemCount():nombreSucursal.getSelectedIndex()+1); i ++)
                {
                     jProgressBar1.setValue(0);
                     labelEstadoConexion.setText("Conectando con " + nombreSucursal.getItemAt(i).toString() + " ... " + Gt.round(barra.getPercentComplete() * 100, 0) + "%");
                     Connection connSucursal = null;
                     // If the branch's ping result matches the local connection, the main
                     // connection is reused and must not be closed.
                     if(LogIn.getLocalConexion().equals(Gt.obtenerPingEquipo(conn, idSucursal.elementAt(i).toString())))
                     {
                         connSucursal = conn;
                         bandDesconectar = false;
                     }
                     else
                     {
                         // Otherwise a new connection is opened to the branch's address, and it is
                         // closed once that branch is done.
                         connSucursal = LogIn.getcon(ipConexion.elementAt(i).toString());
                         bandDesconectar= true;
                     }
                     
                     // When no connection was obtained, the user is told, the date bar is set to
                     // the end value, and the branch's dates are skipped.
                     if(connSucursal==null)
                     {
                          Ap.GetMessage("Error en conexion con " + nombreSucursal.getItemAt(i) + ", no se importaron los datos.", 1, "");
                          jProgressBar1.setValue(totalfechas + 1);
                     }
                     else
                     {
                     String fecha = fechaInicio.getText();
                     jProgressBar1.setMaximum(totalfechas + 1);
                     // Comparing the strings works as a date comparison because yyyy/MM/dd is
                     // zero-padded, so text order matches date order.
                     while (fecha.compareToIgnoreCase(fechaFin.getText()) <=0)
                     {
                         labelEstado.setText("Procesando fecha .. " + fecha);
                         // esPartidaVentas chooses the sales importer or the receivables importer.
                         // Both get the same arguments, including the main connection, the branch
                         // connection and the combo indexes for import type and credit grouping.
                         if(esPartidaVentas)
                         {
                            importarVenta.loadCierreCaja(conn,
                                                             fecha,
                                                             idSucursal.elementAt(i).toString(), 
                                                             nombreSucursal.getItemAt(i).toString(), 
                                                             connSucursal, 
                                                             FrameMain.IdEmpresa, 
                                                             idPartida,
                                                             mesContable, 
                                                             idTipoPartida,
                                                             concepto.getText(),
                                                             ingresarDatosSoloEnPartidaActual,
                                                             tipoImportacion.getSelectedIndex(),
                                                             agrupacionCreditos.getSelectedIndex(),
                                                             idQuery);
                         }
                         else
                         {
                             importarCxC.loadCierreCaja(conn,
                                                        fecha,
                                                        idSucursal.elementAt(i).toString(), 
                                                        nombreSucursal.getItemAt(i).toString(), 
                                                        connSucursal, 
                                                        FrameMain.IdEmpresa, 
                                                        idPartida,
                                                        mesContable, 
                                                        idTipoPartida,
                                                        concepto.getText(),
                                                        ingresarDatosSoloEnPartidaActual,
                                                        tipoImportacion.getSelectedIndex(),
                                                        agrupacionCreditos.getSelectedIndex(),
                                                        idQuery);
                         }
                         // Moves to the next day through Gt.ObtenerFecha on the main connection,
                         // which lets the loop end once the date passes the end date.
                         fecha = Gt.ObtenerFecha(fecha, 1, conn);
                         jProgressBar1.setValue(jProgressBar1.getValue() + 1);
                         System.out.println("Fecha: " + fecha + ", " + jProgressBar1.getValue());
                     }

                     // Closes only a connection opened for this branch, never the shared main
                     // connection.
                     if (connSucursal!=null && bandDesconectar)
                         connSucursal.close();
                     }
                    // The branch bar moves forward even when the connection failed, so the bar
                    // still reaches its maximum.
                    barra.setValue(barra.getValue() + 1);
                    labelEstadoConexion.setText("Desconectando de " + nombreSucursal.getItemAt(i).toString() + " ... " + Gt.round(barra.getPercentComplete() * 100, 0) + "%");
                }
            }
            catch(Exception ex)
            {
                Ap.GetMessage(ex.toString(), 1, "");
            }
           // Re-enables the button and reloads the parents, so the imported lines appear there
           // when the run ends.
           jButton2.setEnabled(true);
           if(parent!=null)
               parent.LoadTableDetalle();
           if(parentAdmon!=null)
               parentAdmon.LoadTable();
           
    }
}
    
}

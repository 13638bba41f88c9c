/*
 * Shows a modal dialog that imports daily income entries into an accounting partida, from one
 * branch database or from every listed branch, over a chosen date range. The Importar button
 * checks the two dates, the locked-period rule, the import type and the concept, and then starts
 * an ejecutarProceso thread. That thread opens one connection per branch through LogIn.getcon. For
 * each day from fechaInicio to fechaFin it hands the work to
 * PartidasImportarIngresosGca_Class.loadCierreCaja, while barra counts branches and jProgressBar1
 * counts days. Closing the window asks whichever parent screen was supplied to reload its table.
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
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class PartidasImportarIngresosGca extends JDialog  {


    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JComboBox nombreSucursal = new JComboBox();
    private JLabel jLabel2 = new JLabel();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();
    private JButton jButton2 = new JButton();
    /**
     * Flat cell store for dataModel: each run of ten consecutive elements forms one table row.
     */
    Vector<Object> columns = new Vector();
    Vector<String> Nombrecolumns = new Vector();
    /**
     * Maps cell (row, col) to element 10*row+col, so row 2, column 3 reads element 23; getRowCount
     * divides down, so a partial last row is not counted.
     */
    TableModel dataModel = new AbstractTableModel() {
        public int getColumnCount() {
            return 10;
        }

        public int getRowCount() {
            return columns.size()/10;
        }

        public Object getValueAt(int row, int col) {
            return columns.elementAt(10*row+col);
        }

        public String getColumnName(int column) {
            return Nombrecolumns.elementAt(column).toString();
        }

        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }

        // Only column 1, which holds a yyyy/MM/dd date, accepts edits.
        public boolean isCellEditable(int row, int col) {
            if(col==1){
                return true;
            }
            return false;
        }

        public void setValueAt(Object aValue, int row, int column) {
            // An edit to the date column that fails the yyyy/MM/dd check shows an error and
            // returns before any update event is fired.
            if(column==1 && !Gt.esFechaValida(aValue.toString(),"yyyy/MM/dd")){
                Ap.GetMessage("La fecha no es valida.",1,"Error");
                return;
            }
            fireTableCellUpdated(row, column);
        }
    };
    private Connection conn = null;
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private Vector<String> idSucursal = new Vector();
    private Icon importar = new ImageIcon(getClass().getResource(
                                                    "Imagenes/import2.png"));
    private JPanelDatePicker fechaInicio = new JPanelDatePicker("yyyy/MM/dd");
    private JPanelDatePicker fechaFin = new JPanelDatePicker("yyyy/MM/dd");
    private JLabel jLabel3 = new JLabel();
    private String idEmpresa = "";
    private String idPartida = "";
    private String mesContable = "";
    private String idTipoPartida = "";
    private PartidasNueva parent = null;
   private PartidasAdministrador parentAdmon = null;
 /**
  * Connection address for each branch, read at the same index as idSucursal and the nombreSucursal
  * items.
  */
 private Vector<String>ipConexion=new Vector();
   private JProgressBar jProgressBar1 = new JProgressBar();
   private JLabel labelEstado = new JLabel();
   /**
    * Passed to every loadCierreCaja call; each Importar click recomputes it from tipoImportacion,
    * so the constructor argument lasts only until the first click.
    */
   private boolean ingresarDatosSoloEnPartidaActual;
   private JProgressBar barra = new JProgressBar();
   private JLabel labelEstadoConexion = new JLabel();
   private JComboBox tipoImportacion = new JComboBox();
   private JLabel jLabel4 = new JLabel();
   private JTextField concepto = new JTextField();
   private JLabel jLabel5 = new JLabel();
   /**
    * Chooses which import query QueryImportacion builds for each branch and date.
    */
   private String idQuery="";
   /**
    * Last import thread started, kept so a later click can tell whether it is still alive.
    */
   private ejecutarProceso procesoImportacion=null;

public PartidasImportarIngresosGca(Connection conn,PartidasNueva parent, PartidasAdministrador parentAdmon,String idEmpresa,String idPartida,String mesContable,String idTipoPartida,String fechaInicio,String fechaFin,String concepto,String idQuery,boolean ingresarDatosSoloEnPartidaActual) {
        // Modal dialog owned by a new Frame that is never shown, with an empty title; jbInit sets
        // the real title.
        super (new Frame (), "", true);    
        this.conn=conn;
        this.idEmpresa=idEmpresa;
        this.idQuery=idQuery;
        this.ingresarDatosSoloEnPartidaActual=ingresarDatosSoloEnPartidaActual;
        this.idPartida=idPartida;
        this.mesContable=mesContable;
        this.idTipoPartida=idTipoPartida;
        this.parent=parent;
        this.parentAdmon=parentAdmon;
      
        this.concepto.setText(concepto);
       
   
        try {
            // jbInit must run first: it adds the three tipoImportacion items, and
            // setSelectedIndex(2) below needs them to exist.
            jbInit();
            
            // jbInit makes the date text fields non-editable, so after these defaults the values
            // change only through the pickers.
            this.fechaInicio.setText(fechaInicio);
            this.fechaFin.setText(fechaFin);
            // Fills idSucursal, the nombreSucursal items and ipConexion; the import thread reads
            // all three at the same index i, so they must stay aligned.
            Gt.loadSucursales(conn,idSucursal,this.nombreSucursal,this.ipConexion);
            this.setIconImage(GeneralTools.iconoAcowin);
            
            // Si es consolidada
            
            this.tipoImportacion.setSelectedIndex(2);
            // Disabled at index 2, the combo stays on the consolidated type, so each Importar
            // click sets ingresarDatosSoloEnPartidaActual to true.
            this.tipoImportacion.setEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }    
    
    }

    private void jbInit() throws Exception {
        // With a null layout every direct child needs explicit bounds; the two panels place their
        // own children with XYLayout.
        getContentPane().setLayout(null);
        this.setSize(new Dimension(348, 398));
        this.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 11));
        this.setTitle("Importacion de Partida - " +FrameMain.nombreEmpresa.getText());
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }
        });
        jPanel1.setBounds(new Rectangle(5, 5, 335, 150));
        jPanel1.setLayout(xYLayout1);
         fechaInicio.setLabelPreferedSize(new Dimension(0, 0));
        fechaInicio.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        fechaInicio.setTextFieldEditable(false);
        fechaFin.setLabelPreferedSize(new Dimension(0, 0));
        fechaFin.setTextFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        fechaFin.setTextFieldEditable(false);
        jLabel3.setText("Fecha Fin:");
        jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jProgressBar1.setBounds(new Rectangle(5, 290, 335, 40));
        jProgressBar1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jProgressBar1.setStringPainted(true);
        jProgressBar1.setForeground(new Color(130,170,70));
        labelEstado.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        labelEstado.setBounds(new Rectangle(5, 335, 335, 15));
        labelEstado.setText("Proceso no iniciado ... 0%");
        // barra shows progress across branches, and jProgressBar1 below it shows progress across
        // the days of the current branch.
        barra.setBounds(new Rectangle(5, 225, 335, 40));
        barra.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        barra.setStringPainted(true);
        barra.setForeground(new Color(130,170,70));
        labelEstadoConexion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        labelEstadoConexion.setBounds(new Rectangle(5, 270, 335, 15));
        labelEstadoConexion.setText("Proceso no iniciado ... 0%");
        tipoImportacion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel4.setText("Importar:");
        jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel5.setText("Concepto:");
        jLabel5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jLabel1.setText("Sucursal:");
        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        nombreSucursal.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        nombreSucursal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
               nombreSucursal_actionPerformed(e);
            }
        });
        jLabel2.setText("Fecha Inicio:");
        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jPanel2.setBounds(new Rectangle(5, 160, 335, 60));
        jPanel2.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel2.setLayout(xYLayout2);
        jButton2.setText("Importar");
        jButton2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton2.setIcon(importar);
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setMargin(new Insets(1, 2, 1, 2));
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
               jButton2_actionPerformed(e);
            }
        });
        jPanel1.add(jLabel5, new XYConstraints(3, 113, 75, 15));
        jPanel1.add(concepto, new XYConstraints(78,108 , 245, 20));
        jPanel1.add(jLabel4, new XYConstraints(3, 88, 75, 15));
        jPanel1.add(tipoImportacion, new XYConstraints(78, 83, 245, 20));
        jPanel1.add(jLabel3, new XYConstraints(3, 38, 65, 15));
        jPanel1.add(fechaInicio, new XYConstraints(78, 8, 110, 20));
        jPanel1.add(fechaFin, new XYConstraints(78, 33, 110, 20));
        jPanel1.add(jLabel2, new XYConstraints(3, 13, 90, 15));
        jPanel1.add(nombreSucursal, new XYConstraints(78, 58, 245, 20));
        jPanel1.add(jLabel1, new XYConstraints(3, 63, 75, 15));
        getContentPane().add(labelEstadoConexion, null);
        getContentPane().add(barra, null);
        getContentPane().add(labelEstado, null);
        getContentPane().add(jProgressBar1, null);
        jPanel2.add(jButton2, new XYConstraints(3, 3, 65, 50));
        getContentPane().add(jPanel2, null);
        getContentPane().add(jPanel1, null);
        // Item order matters: the button rejects index 0 as "no selection", and the constructor
        // fixes index 2, the consolidated type.
        tipoImportacion.addItem("-- Seleccione --");
        tipoImportacion.addItem("Partida por Sucursal Diaria");
        tipoImportacion.addItem("Partida Consolidada Diaria");
        Gt.centerFrame(this);
    }

    private void idCierre_keyReleased(KeyEvent e) {
       }

  
  
   
    /**
     * Empty; the selected branch is read only when the import thread starts.
     */
    private void nombreSucursal_actionPerformed(ActionEvent e) {
       
    }

    private void jButton1_actionPerformed(ActionEvent e) {
      
    }

  


    private void jButton2_actionPerformed(ActionEvent e) {
        // A click while the previous import thread is still alive does nothing, so a second thread
        // is not started.
        if(procesoImportacion!=null && procesoImportacion.isAlive()){
            return;
        }
        if(fechaInicio.getText().length()==0){
            Ap.GetMessage("Debe de seleccionar la fecha de inicio.",1,"");
            return;
        }
        if(fechaFin.getText().length()==0){
            Ap.GetMessage("Debe de seleccionar la fecha de Fin.",1,"");
            return;
        } 
        // Stops when either date lies in a period locked for the CONTA module, as reported by
        // esFechaBloqueadaContabilidad; no message is shown here.
        if(Gt.esFechaBloqueadaContabilidad(conn,idEmpresa,fechaInicio.getText(),"CONTA")){
            return;
        }
        if(Gt.esFechaBloqueadaContabilidad(conn,idEmpresa,fechaFin.getText(),"CONTA")){
            return;
        }
        if(this.tipoImportacion.getSelectedIndex()==0){
            Ap.GetMessage("Debe de seleccionar el tipo de importacion.",1,"");
        return;
        }
        
        if(this.concepto.getText().length()==0){
            Ap.GetMessage("Debe de digitar el concepto de la partida.",1,"");
        return;
        }
       
        // True makes Insertar request the partida without a branch id and without the branch name
        // in the concept; false passes both.
        if(this.tipoImportacion.getSelectedIndex()==2){
            ingresarDatosSoloEnPartidaActual=true;
        }else{
            ingresarDatosSoloEnPartidaActual=false;
        }
        // A new Thread is created for each run because a finished Thread cannot be started again.
        procesoImportacion= new ejecutarProceso();
        procesoImportacion.start();
    }
    /**
     * Either parent may be null; each one that was supplied reloads its table so it shows the
     * imported lines.
     */
    private void this_windowClosing(WindowEvent e) {
      if(parent!=null)  parent.LoadTableDetalle();
      if(parentAdmon!=null)parentAdmon.LoadTable();
        
    }
    /**
     * Runs the import off the event thread and reads the dialog's controls directly while it runs.
     */
    public class ejecutarProceso extends Thread{
      public void run(){
     barra.setValue(0); 
     // Index 0 stands for all branches, so the bar counts every item after it; any other index
     // means a single branch.
     if (nombreSucursal.getSelectedIndex()==0){
       barra.setMaximum(nombreSucursal.getItemCount()-1);
     }else{
       barra.setMaximum(1);
     }
     
     PartidasImportarIngresosGca_Class c= new PartidasImportarIngresosGca_Class();
      Connection connSucursal=null;
      // Computed once on the main connection and reused as the day count for every branch.
      int totalfechas=Gt.obtenerDiferenciaEntreFechas(fechaFin.getText(),fechaInicio.getText(),conn);
      try {     
	
         // With index 0, i runs from 1 to itemCount-1; with index k it runs once with i = k.
         // Example: four items and index 0 visit 1, 2 and 3, while index 2 visits only 2.
         for(int i=(nombreSucursal.getSelectedIndex()==0?1:nombreSucursal.getSelectedIndex());i<(nombreSucursal.getSelectedIndex()==0?nombreSucursal.getItemCount():nombreSucursal.getSelectedIndex()+1);i++){
           jProgressBar1.setValue(0);
           labelEstadoConexion.setText("Conectando con "+nombreSucursal.getItemAt(i).toString()+" ... "+Gt.round((barra.getPercentComplete()*100),0)+"%" );
           // Opens a separate connection to the branch's own database for reading; the ledger
           // writes still go through conn.
           connSucursal= LogIn.getcon(ipConexion.elementAt(i).toString());
           if(connSucursal==null){
                 Ap.GetMessage("Error en conexion con "+nombreSucursal.getItemAt(i)+", no se importaron los datos.",1,"");
                 // A branch that cannot be reached is reported, its day bar is shown as full, and
                 // the loop moves on to the next branch.
                 jProgressBar1.setValue(totalfechas+1);
           }else{
              String fecha=fechaInicio.getText();
              // One step for each day in the range, with both ends counted.
              jProgressBar1.setMaximum(totalfechas+1);
              
              // Plain string comparison gives date order because yyyy/MM/dd keeps year, month and
              // day at fixed, zero-padded positions.
              while(fecha.compareToIgnoreCase(fechaFin.getText())<=0){
               labelEstado.setText("Procesando fecha .. "+fecha);
               // Each call imports one day for one branch. The same c is reused, but
               // loadCierreCaja resets its fields from these arguments every time. The company
               // passed is FrameMain.IdEmpresa, not the idEmpresa field.
               c.loadCierreCaja(conn,fecha,idSucursal.elementAt(i).toString()
                       ,nombreSucursal.getItemAt(i).toString(),connSucursal,FrameMain.IdEmpresa
                       ,idPartida, mesContable,idTipoPartida,concepto.getText(),idQuery,ingresarDatosSoloEnPartidaActual);
               // Advances fecha by one day through the database connection; the loop ends once
               // fecha passes fechaFin.
               fecha=Gt.ObtenerFecha(fecha,1,conn);
               jProgressBar1.setValue(jProgressBar1.getValue()+1);  
              }
 
          
           if(connSucursal!=null)connSucursal.close();
           }
          // Counts the branch as done whether or not its connection succeeded.
          barra.setValue(barra.getValue()+1);
          labelEstadoConexion.setText("Desconectando de "+nombreSucursal.getItemAt(i).toString()+" ... "+Gt.round((barra.getPercentComplete()*100),0)+"%" );
         }
      } catch (Exception ex) {
          // An exception anywhere in the loop ends the whole import here, so later branches are
          // not processed.
          Ap.GetMessage(ex.toString(),1,"");
      }
  }  
     }
  
   
}

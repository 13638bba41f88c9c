/*
 * A modal dialog where the user picks a start date, an end date and a branch (or "- Todas -"),
 * then imports VAT records for that range. The constructor stores the connection, document types
 * and book type id, builds the absolute-positioned layout, and loads the branch combo. Pressing
 * Importar checks that both dates are chosen and starts a background thread. That thread disables
 * the inputs and hands each selected branch to an IvaImportar_ProgressBarPorLote in turn,
 * advancing a per-branch bar, then enables the inputs again.
 */
package Iva;

import EllaVex.beanSucursal;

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
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class IvaConsumidoresImportar extends JDialog {
    private JPanel jPanel1=new JPanel();
    private XYLayout xYLayout1=new XYLayout();
    private JLabel jLabel1=new JLabel();
    private JComboBox nombreSucursal=new JComboBox();
    private JLabel jLabel2=new JLabel();
    private JPanel jPanel2=new JPanel();
    private XYLayout xYLayout2=new XYLayout();
    private JButton jButton2=new JButton();
    /**
     * Flat, row-major cell store for the table model: each run of 10 consecutive elements is one
     * row.
     */
    Vector columns=new Vector();
    Vector Nombrecolumns=new Vector();
    /**
     * Maps (row, col) onto the flat vector as 10*row+col, since row+1-1 is just row; for example
     * row 2, col 3 reads element 23. Integer division in getRowCount drops a trailing partial row,
     * so 25 elements show as 2 rows.
     */
    TableModel dataModel=new AbstractTableModel()
    {
     public int getColumnCount() { return 10; }
     public int getRowCount() {
     return columns.size()/10;
      }
     public Object getValueAt(int row, int col)
     {
       return columns.elementAt(10*(row+1-1)+col);
      }
   public String getColumnName(int column) {
       return Nombrecolumns.elementAt(column).toString(); }
   // Each column's class comes from its value in row 0, so at least one full row must be present
   // in columns.
   public Class getColumnClass(int c) {
       return getValueAt(0, c).getClass();
   }
   // Column 1 is the only editable cell and holds a date.
   public boolean isCellEditable(int row, int col) {
       if (col == 1)return true;
         return false;
      }

     // Nothing is written back to columns here. An edit in column 1 is checked against yyyy/MM/dd
     // and rejected with a message if invalid. Any other accepted call just fires a cell-updated
     // event.
     public void setValueAt(Object aValue, int row, int column)
     {
      // The nested if has no braces, so the return happens only for an invalid date in column 1.
      // Valid dates and every other column fall through to fireTableCellUpdated.
      if (column==1)
       if(!Gt.esFechaValida(aValue.toString(),"yyyy/MM/dd"))
        {Ap.GetMessage("La fecha no es valida.",1,"Error");
         return;
         }
       fireTableCellUpdated(row, column);
     }
    };
    private Connection conn=null;
    private ApplicationMessages Ap=new ApplicationMessages();
    private GeneralTools Gt=new GeneralTools();
    private Icon importar=new ImageIcon(getClass().getResource("/Contabilidad/Imagenes/import2.png"));
    private JPanelDatePicker fechaInicio=new JPanelDatePicker("yyyy/MM/dd");
    private JPanelDatePicker fechaFin=new JPanelDatePicker("yyyy/MM/dd");
    private JLabel jLabel3=new JLabel();

    /**
     * Passed unchanged to every per-branch import, together with idTipoLibro.
     */
    private String tipoDocumentosFacturacion ="";
    private JProgressBar barraProgreso=new JProgressBar();
    private JTabbedPane jTabbedPane1=new JTabbedPane();
    private JScrollPane jScrollPane1=new JScrollPane();
    private JTextArea log=new JTextArea();
    private String idTipoLibro;
    private JLabel labelProgreso=new JLabel();
    private JProgressBar barraProgresoSucursal=new JProgressBar();

    /**Constructor*/
    public IvaConsumidoresImportar(Frame parent,Connection conn,String tipoDocumentosFacturacion,String idTipoLibro)
      {
       // Modal: the parent frame is blocked until this dialog closes. The title is set later in
       // jbInit.
       super(parent,"",true);
     // Any failure during setup is only printed, so the dialog can still open partly built or with
     // an empty branch list.
     try
      {
       this.idTipoLibro=idTipoLibro;
       this.conn=conn;
       this.tipoDocumentosFacturacion=tipoDocumentosFacturacion;
       jbInit();
       // Fills the combo with the branches plus a "- Todas -" label. The import thread treats
       // index 0 as that label and casts every other item to beanSucursal.
       Gt.loadSucursales(conn,nombreSucursal,"- Todas -");
      setIconImage(GeneralTools.iconoAcowin);
      }catch(Exception e){e.printStackTrace();}
     }
     /**JBINT*/
    private void jbInit() throws Exception
    {
     // With a null layout, every direct child relies on the explicit setBounds rectangles below.
     this.getContentPane().setLayout(null);
     this.setSize(new Dimension(351, 529));
     this.setFont(new Font("Verdana", Font.PLAIN, 11));
     this.setTitle("Importacion de Iva");
     jPanel1.setBounds(new Rectangle(5, 5, 335, 90));
     jPanel1.setLayout(xYLayout1);
     fechaInicio.setLabelPreferedSize(new Dimension(0, 0));
     fechaInicio.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
     // The text fields are read-only, so dates can only be set through the picker buttons, in
     // yyyy/MM/dd format.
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
     jTabbedPane1.setBounds(new Rectangle(5, 275, 335, 220));
     jTabbedPane1.setFont(new Font("Tahoma", Font.PLAIN, 13));
     jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
     jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
     log.setEditable(false);
     log.setFont(new Font("Tahoma", Font.PLAIN, 13));
     log.setForeground(new Color(231, 0, 0));
     log.setLineWrap(true);
     log.setWrapStyleWord(true);
     labelProgreso.setBounds(new Rectangle(5, 255, 335, 15));
     barraProgresoSucursal.setBounds(new Rectangle(5, 165, 335, 40));
     barraProgresoSucursal.setFont(new Font("Tahoma", Font.PLAIN, 13));
     barraProgresoSucursal.setStringPainted(true);
     barraProgresoSucursal.setForeground(new Color(130, 170, 70));
     jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
     jLabel1.setText("Sucursal:");
     jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
     nombreSucursal.setFont(new Font("Tahoma", Font.PLAIN, 13));
     nombreSucursal.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {nombreSucursal_actionPerformed(e);}});
      jLabel2.setText("Fecha Inicio:");
      jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
      jPanel2.setBounds(new Rectangle(5, 100, 335, 60));
      jPanel2.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
      jPanel2.setLayout(xYLayout2);
      jButton2.setText("Importar");
      jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
      jButton2.setIcon(importar);
      jButton2.setHorizontalTextPosition(JButton.CENTER);
      jButton2.setMargin(new Insets(1, 2, 1, 2));
      jButton2.setVerticalTextPosition(JButton.BOTTOM);
      jButton2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {jButton2_actionPerformed(e);}});
      jPanel1.add(jLabel3,  new XYConstraints(3, 38, 65, 15));
      jPanel1.add(fechaInicio, new XYConstraints(78, 8, 110, 20));
      jPanel1.add(fechaFin, new XYConstraints(78, 33, 110, 20));
      jPanel1.add(jLabel2,   new XYConstraints(3, 13, 90, 15));
      jPanel1.add(nombreSucursal,   new XYConstraints(78, 58, 245, 20));
      jPanel1.add(jLabel1,  new XYConstraints(3, 63, 75, 15));
      jPanel2.add(jButton2, new XYConstraints(3, 3, 65, 50));
      jScrollPane1.getViewport().add(log, null);
      jTabbedPane1.addTab("Log de Errores", jScrollPane1);
      getContentPane().add(barraProgresoSucursal, null);
      getContentPane().add(labelProgreso, null);
      getContentPane().add(jTabbedPane1, null);
      getContentPane().add(barraProgreso, null);
      this.getContentPane().add(jPanel2,   null);
      this.getContentPane().add(jPanel1,  null);
      // Centering runs after setSize so it uses the final dialog dimensions.
      Gt.centerFrame(this);
    }
    private void idCierre_keyReleased(KeyEvent e) {
    }
    private void nombreSucursal_actionPerformed(ActionEvent e) {
    }
    private void jButton1_actionPerformed(ActionEvent e) {
    }
    private void jButton2_actionPerformed(ActionEvent e)
    {
      // An empty text means no date has been picked yet. Both checks return before any thread
      // starts.
      if(fechaInicio.getText().length()==0)
       {Ap.GetMessage("Debe de seleccionar la fecha de inicio.",1,"");return;}
      if(fechaFin.getText().length()==0)
       {Ap.GetMessage("Debe de seleccionar la fecha de Fin.",1,"");return;}
       log.setText("");
       ejecutarProcesos proc=new ejecutarProcesos();
       // The import runs off the event-dispatch thread, so the dialog keeps repainting its
       // progress bars and log while branches are processed.
       proc.start();


    }

    /**
     * Runs one import pass for the current selection. It locks the inputs at the start so the
     * dates and branch cannot change mid-run, and unlocks them when finished.
     */
    private class ejecutarProcesos extends Thread{
      public void run()
      {
         fechaInicio.setButtonEnabled(false);
         fechaFin.setButtonEnabled(false);
         jButton2.setEnabled(false);
         nombreSucursal.setEnabled(false);
         barraProgresoSucursal.setValue(0);
         // The maximum is the count of real branches, excluding "- Todas -". For example, 4 items
         // give a maximum of 3, and three increments fill the bar.
         barraProgresoSucursal.setMaximum(nombreSucursal.getItemCount()-1);
         log.setText("");
         // Index 0 is "- Todas -": import every branch in turn
         if (nombreSucursal.getSelectedIndex()==0)
         {
          beanSucursal bean;
          // Starts at 1 to skip the "- Todas -" entry at index 0.
          for(int i=1;i<nombreSucursal.getItemCount();i++)
           {
            bean=(beanSucursal)nombreSucursal.getItemAt(i);
            // The inner bar is reset for each branch, so it shows only that branch's progress.
            barraProgreso.setValue(0);
            // Receives both this dialog's connection and the branch's own connection. It also gets
            // the bar, label, log and button so it can report progress directly.
            IvaImportar_ProgressBarPorLote ip=new IvaImportar_ProgressBarPorLote(conn,bean.getConexion(),barraProgreso,bean.getIdSucursal(),bean.getNombreSucursal(),fechaInicio.getText(),
                                                                        fechaFin.getText(),tipoDocumentosFacturacion,
                                                                        idTipoLibro,jButton2,log,false,labelProgreso);
            // Calling run() directly executes the import on this thread, so branches are processed
            // strictly one after another. The outer bar advances only after each branch finishes.
            ip.run();
            barraProgresoSucursal.setValue(barraProgresoSucursal.getValue()+1);
           }
         }
         else
         {
          beanSucursal bean=(beanSucursal)nombreSucursal.getSelectedItem();
          // With a single branch the maximum drops to 1, so the one increment below fills the bar.
          barraProgresoSucursal.setMaximum(1);
          barraProgreso.setValue(0);
          IvaImportar_ProgressBarPorLote ip=new IvaImportar_ProgressBarPorLote(conn,bean.getConexion(),barraProgreso,bean.getIdSucursal(),bean.getNombreSucursal(),fechaInicio.getText(),
                                                                       fechaFin.getText(),tipoDocumentosFacturacion,
                                                                       idTipoLibro,jButton2,log,false,labelProgreso);
           ip.run();
           barraProgresoSucursal.setValue(barraProgresoSucursal.getValue()+1);
         }
         // Control comes back to the user only after every selected branch import has returned.
         fechaInicio.setButtonEnabled(true);
         fechaFin.setButtonEnabled(true);
         jButton2.setEnabled(true);
         nombreSucursal.setEnabled(true);
      }

   }


}

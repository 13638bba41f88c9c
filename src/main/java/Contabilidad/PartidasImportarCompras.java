/*
 * Imports accounting entry lines for purchases, or for payables, from one branch database or from
 * all of them, into a journal entry ("partida") over a range of dates. The dialog collects the
 * dates, branch, provider type and entry concept, then hands the work to the ejecutarProceso
 * thread. For each branch and each date, that thread calls loadCompras, which reads the remote
 * rows, deletes earlier lines tagged with that date and branch, and inserts the new lines in
 * batches through ejecutarInsertDetalle. When Insertar creates a new entry it rewrites the shared
 * idPartida, mesContable and idTipoPartida fields, and every later delete and insert goes to that
 * entry. After all branches are done, the parent screens are reloaded.
 */
package Contabilidad;

import Beans.beansTipoProveedores;

import EllaVex.beanPartida;

import Tools.ApplicationMessages;
import Tools.Combos;
import Tools.GeneralTools;
import Tools.QueryImportacion;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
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
 * Modal dialog whose target entry identifiers can be replaced while an import runs, so the entry
 * given to the constructor is not always the one that receives the lines.
 */
public class PartidasImportarCompras extends JDialog  {
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel2 = new JLabel();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();
    private JButton jButton2 = new JButton();
    
    //Modelo de datos
    Vector columns = new Vector();
    /**
     * Column headers for dataModel, indexed by column number; columns holds the cell values
     * flattened row by row, ten per row.
     */
    Vector Nombrecolumns = new Vector();
    // Create a model of the data.
    TableModel dataModel = new AbstractTableModel() {
        // These methods always need to be implemented.
        public int getColumnCount() { return 10 ; }
        // Integer division drops an incomplete trailing row; for example, 25 values give 2 rows.
        public int getRowCount() { return columns.size()/10;}
        // Maps a cell to the flat vector as row*10+col; for example, row 2, column 3 reads element
        // 23.
        public Object getValueAt(int row, int col) { return columns.elementAt((row + 1 - 1)*10 + col); }

        // Calls toString on each header, so Nombrecolumns needs a non-null entry for each of the
        // ten columns.
        public String getColumnName(int column) {return Nombrecolumns.elementAt(column).toString();}

        // The class of each column is taken from the value in row 0.
        public Class getColumnClass(int c) { return getValueAt(0, c).getClass(); }

        //Permite especificar si una celda se puede o no editar ----------------------------
        public boolean isCellEditable(int row, int col)
            { if((col==1))
                  { return true ;}
              else
                  { return false ;}
            }
        //----------------------------------------------------------------------------------
        public void setValueAt(Object aValue, int row, int column) {
            // Rejects an edit to column 1 unless the text parses as yyyy/MM/dd, showing an error
            // message and returning before the update event is fired.
            if (column==1&&Gt.esFechaValida(aValue.toString(), "yyyy/MM/dd")==false)
            {
                  Ap.GetMessage("La fecha no es valida.",1, "Error");
                  return;
            }
                fireTableCellUpdated(row, column);
        }
    };

    private Connection conn = null ;
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    /**
     * Branch ids filled by Gt.loadSucursales, kept at the same index as the nombreSucursal items
     * and ipConexion, so one index i identifies a branch in all three.
     */
    private Vector<String> idSucursal = new Vector<String>();
    private Icon importar = new ImageIcon(getClass().getResource("Imagenes/import2.png"));
    private JPanelDatePicker fechaInicio = new JPanelDatePicker("yyyy/MM/dd");
    private JPanelDatePicker fechaFin = new JPanelDatePicker("yyyy/MM/dd");
    private JLabel jLabel3 = new JLabel();
    /**
     * These four values identify the entry that receives the imported lines; Insertar overwrites
     * them with the entry it creates.
     */
    private String idEmpresa ="";
    private String idPartida ="";
    private String mesContable ="";
    private String idTipoPartida ="";
    private PartidasNueva parent = null;
    private PartidasAdministrador parentAdmon = null;
    /**
     * Branch selector; at index 0 the import runs over every item from index 1 onward, and at any
     * other index it runs over that branch alone.
     */
    private JComboBox nombreSucursal = new JComboBox();
    private JLabel jLabel1 = new JLabel();
    /**
     * Connection addresses used to open each remote branch database, at the same indexes as
     * idSucursal.
     */
    private Vector<String> ipConexion = new Vector<String>();
    /**
     * When true, lines go into the entry passed in and Insertar is never called; when false, the
     * first row found for each date and branch creates a new entry.
     */
    private boolean ingresarDatosSoloEnPartidaActual=false;
    private JLabel labelEstado = new JLabel();
    /**
     * Progress across dates within the current branch; barra tracks progress across branches.
     */
    private JProgressBar jProgressBar1 = new JProgressBar();
    private JLabel labelEstadoConexion = new JLabel();
    private JProgressBar barra = new JProgressBar();
    private JTextField concepto = new JTextField();
    private JLabel jLabel4 = new JLabel();
    /**
     * Chooses the purchases query (true) or the payables query (false) in loadCompras, and also
     * gates the manual-purchases pass.
     */
    private boolean esPartidaCompra = false;
    private JComboBox idTipoProveedor = new JComboBox();
    private JLabel jLabel5 = new JLabel();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * Read-only error log, shown on the "Errores" tab; new messages are put in front of earlier
     * ones.
     */
    private JTextArea log = new JTextArea();

    public PartidasImportarCompras(Connection conn,PartidasNueva parent,PartidasAdministrador parentAdmon,
                                   String idEmpresa,String idPartida,String mesContable,String idTipoPartida,
                                   String fechaInicio,String fechaFin,boolean ingresarDatosSoloEnPartidaActual,boolean esPartidaCompra)
    {
        // The dialog gets a new Frame as owner, and the true flag makes it modal.
        super(new Frame(), "", true);
        try
        {   
            this.esPartidaCompra = esPartidaCompra;
            this.conn = conn ;
            this.ingresarDatosSoloEnPartidaActual = ingresarDatosSoloEnPartidaActual;
            this.idEmpresa=idEmpresa;
            this.idPartida=idPartida;
            this.mesContable=mesContable;
            this.idTipoPartida=idTipoPartida;
            this.parent = parent;
            this.parentAdmon = parentAdmon;
            // jbInit runs before the date fields are filled because it sets up the date pickers'
            // fonts and makes their text fields non-editable.
            jbInit();
            this.fechaInicio.setText(fechaInicio);
            this.fechaFin.setText(fechaFin);
            this.setIconImage(GeneralTools.iconoAcowin);
            // Fills the three parallel branch structures from the main connection.
            Gt.loadSucursales(conn, idSucursal, nombreSucursal, ipConexion);
            Combos.getTiposProveedores(conn, idTipoProveedor, "- Seleccione- ");
            
            // The provider-type combo starts disabled and is enabled only when the local
            // connection text contains this fixed substring; the import button requires a provider
            // type only while the combo is enabled.
            if(LogIn.getLocalConexion().indexOf("ventura")>=0)
            {
                idTipoProveedor.setEnabled(true);
            }
        }
        catch (Exception e)
        {
            // Setup failures are printed only, so the dialog can still open with empty combos.
            e.printStackTrace();
        }
    }

    //Component initialization
    private void jbInit() throws Exception 
    {
         // With a null layout, each component added directly to the content pane is placed by its
         // setBounds rectangle.
         getContentPane().setLayout(null);
         this.setSize(new Dimension(437, 556));
         this.setFont(new Font("Verdana", Font.PLAIN, 11));
         this.setTitle("Importacion de Compras - "+FrameMain.nombreEmpresa.getText());
         this.addWindowListener(new WindowAdapter() {
             public void windowClosing(WindowEvent e) {
                 this_windowClosing(e);
             }
         });
         jPanel1.setBounds(new Rectangle(5, 5, 415, 125));
         jPanel1.setLayout(xYLayout1);
         fechaInicio.setLabelPreferedSize(new Dimension(0, 0));
         fechaInicio.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
         // The date fields cannot be typed into, so dates come from the picker or from the
         // constructor arguments.
         fechaInicio.setTextFieldEditable(false);
         fechaFin.setLabelPreferedSize(new Dimension(0, 0));
         fechaFin.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
         fechaFin.setTextFieldEditable(false);
         jLabel3.setText("Fecha Fin:");
         jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
         nombreSucursal.setFont(new Font("Tahoma", Font.PLAIN, 13));
         nombreSucursal.addActionListener(new java.awt.event.ActionListener() {
             public void actionPerformed(ActionEvent e) {
                 nombreSucursal_actionPerformed(e);
             }
         });
         jLabel1.setText("Sucursal:");
         jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
         labelEstado.setFont(new Font("Tahoma", Font.PLAIN, 13));
         labelEstado.setBounds(new Rectangle(5, 310, 335, 15));
         labelEstado.setText("Proceso no iniciado ... 0%");
         jProgressBar1.setBounds(new Rectangle(5, 265, 415, 40));
         jProgressBar1.setFont(new Font("Tahoma", Font.PLAIN, 13));
         jProgressBar1.setStringPainted(true);
         jProgressBar1.setForeground(new Color(130, 170, 70));
         labelEstadoConexion.setFont(new Font("Tahoma", Font.PLAIN, 13));
         labelEstadoConexion.setBounds(new Rectangle(5, 245, 335, 15));
         labelEstadoConexion.setText("Proceso no iniciado ... 0%");
         barra.setBounds(new Rectangle(5, 200, 415, 40));
         barra.setFont(new Font("Tahoma", Font.PLAIN, 13));
         barra.setStringPainted(true);
         barra.setForeground(new Color(130, 170, 70));
         jLabel4.setText("Concepto:");
         jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
         // Disabled by default; the constructor may enable it.
         idTipoProveedor.setEnabled(false);
         jLabel5.setText("Tipo Prove.:");
         jLabel5.setFont(new Font("Tahoma", Font.PLAIN, 13));
         jTabbedPane1.setBounds(new Rectangle(5, 335, 415, 185));
         jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
         jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
         log.setEditable(false);
         log.setLineWrap(true);
         log.setWrapStyleWord(true);
         log.setFont(new Font("Tahoma", Font.PLAIN, 13));
         jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
         jLabel2.setText("Fecha Inicio:");
         jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
         jPanel2.setBounds(new Rectangle(75, 135, 345, 60));
         jPanel2.setBorder(BorderFactory.createLineBorder(SystemColor.windowText, 1));
         jPanel2.setLayout(xYLayout2);
         jButton2.setText("Importar");
         jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
         jButton2.setIcon(importar);
         jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
         jButton2.setMargin(new Insets(1, 2, 1, 2));
         jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
         jButton2.setBounds(new Rectangle(5, 135, 65, 60));
         jButton2.addActionListener(new java.awt.event.ActionListener() {
             public void actionPerformed(ActionEvent e) {
                 jButton2_actionPerformed(e);
             }
         });
         jPanel1.add(jLabel5, new XYConstraints(3, 63, 75, 15));
         jPanel1.add(idTipoProveedor, new XYConstraints(78, 58, 315, 20));
         jPanel1.add(jLabel4, new XYConstraints(3, 88, 75, 15));
         jPanel1.add(concepto, new XYConstraints(78, 83, 315, 20));
         jPanel1.add(jLabel1, new XYConstraints(3, 38, 75, 15));
         jPanel1.add(nombreSucursal, new XYConstraints(78, 33, 315, 20));
         jPanel1.add(jLabel3, new XYConstraints(208, 13, 65, 15));
         jPanel1.add(fechaInicio, new XYConstraints(78, 8, 110, 20));
         jPanel1.add(fechaFin, new XYConstraints(283, 8, 110, 20));
         jPanel1.add(jLabel2, new XYConstraints(3, 13, 90, 15));
         jScrollPane1.getViewport().add(log, null);
         jTabbedPane1.addTab("Errores", jScrollPane1);
         getContentPane().add(jTabbedPane1, null);
         getContentPane().add(barra, null);
         getContentPane().add(labelEstadoConexion, null);
         getContentPane().add(jProgressBar1, null);
         getContentPane().add(labelEstado, null);
         getContentPane().add(jPanel2, null);
         getContentPane().add(jPanel1, null);
         getContentPane().add(jButton2, null);
         // Centering comes last so that it uses the final size set above.
         Gt.centerFrame(this);
    }

    /**
     * Imports one date for one branch: it reads the remote query rows, then the manual purchases
     * from the main connection, and writes both into the current entry.
     */
    private void loadCompras(String fecha,Connection connSucursal,String idSucursal)
    {   
        try
        {   
            String sql="";
            String sqlInsertEncabezado="";
            String sqlInsertDetalle = "";
            Vector<Object> paramsDetalle = new Vector<Object>();
                    
            if(esPartidaCompra)
            {
                // The selected provider-type item is cast to beansTipoProveedores, and its id
                // filters the remote purchases query.
                sql = QueryImportacion.getQueryComprasRemotas(conn,idEmpresa, idSucursal,fecha,((beansTipoProveedores)idTipoProveedor.getSelectedItem()).getId());
            }
            else
            {
                sql = QueryImportacion.getQueryCxP(conn,idEmpresa, idSucursal,fecha);
            }
            
            // Wraps the generated query so that rows with DEBE + HABER not above zero are dropped.
            // Rows are ordered by ORDEN, then by operation, then debit lines before credit lines,
            // then by account.
            sql = "SELECT * FROM ( "+sql+" "+") AS a "+
                  "HAVING a.DEBE + a.HABER > 0 "+
                  "ORDER BY a.ORDEN,a.ID_OPERACION,CASE a.DEBE > 0 WHEN TRUE THEN 1 ELSE 2 END,a.ID_CUENTA";
            
            System.out.println(sql);
            
            Statement stmt = connSucursal.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
        
            // Deletes and inserts go through the main connection, while reads come from
            // connSucursal.
            Statement stmtInsert = conn.createStatement();
            
            String comentario = "";
            String idCentroCosto = null;
            double diferencia = 0.00d;
            double debe = 0.00d;
            double haber = 0.00d;
            // Stays true until the first row is handled, so entry creation, the lock check and the
            // delete run at most once per call, shared by both loops.
            boolean band = true;
            int contador = 1;
            
            /*===================================================================================================
            ---------------------------------------------------------------------------------------------------
            ----------------------------- ENCABEZADO PARA EL INSERT DEL DETALLE DE LA PARTIDA -----------------
            ---------------------------------------------------------------------------------------------------
            ===================================================================================================*/
            sqlInsertEncabezado = 
            "insert into aco_partidas_detalle(id_empresa,id_partida,mes_contable,id_tipo_partida,id_cuenta,LINEA,debe,haber,comentario,fecha_compra,id_centro_costo)values";
           
            while(rs.next())
            {
              if(band)
              {
                  // Without braces, only the Insertar call depends on this condition; the lock
                  // check and the delete always run on the first row.
                  if(ingresarDatosSoloEnPartidaActual==false)
                  Insertar(fecha,idSucursal);

                  //Si la partida esta bloqueda, ya no se continua ingresando el detalle...
                  if(Gt.esPartidaBloqueada(conn, idEmpresa, mesContable, idPartida))
                  {
                      // A locked entry stops the whole call, including the manual-purchases pass;
                      // the message goes in front of the existing log text.
                      log.setText("Partida Bloqueda, no se puede realizar actualizacion. Periodo: "+mesContable+", Cod.Partida:"+idPartida+".\n"+log.getText());
                      return;
                  }      

                  /*===================================================================================================
                  --------------------------------------------------------------------------------------------------------
                  Elimina las cuentas ingresadas previamente en el detalle de la partida para esta
                  fecha y sucursal.
                  --------------------------------------------------------------------------------------------------------
                  ===================================================================================================*/
                  sql = "delete from aco_partidas_detalle where id_empresa = "+idEmpresa+" "+
                        "and   mes_contable = '"+mesContable+"' "+
                        "and   id_partida = '"+idPartida+"' "+
                        "and   id_Tipo_Partida = '"+idTipoPartida+"' "+
                        "and   fecha_compra = '"+fecha+"-"+idSucursal+"'";
                  // Removing lines tagged with this date and branch lets the same date be imported
                  // again without duplicating lines in the entry.
                  stmtInsert.executeUpdate(sql);
                  band = false;
              }

                //calcula la diferencia en el caso de que no este cuadrado
                diferencia = 0.00d;  
                // Each side is rounded to two decimals before it is added, so the running totals
                // compare cent values.
                debe = debe + Gt.round(rs.getDouble("debe"), 2);
                haber = haber + Gt.round(rs.getDouble("haber"), 2);
  
                // On the last row only, a non-zero gap of at most 0.02 is absorbed; for example,
                // debe 150.00 and haber 149.98 give diferencia 0.02, which is added to that row's
                // haber, while a gap of 0.03 is left as it is.
                if(rs.isLast()&&(debe-haber)!=0.00&&Gt.round((debe-haber),2)>=-0.02&&Gt.round((debe-haber),2)<=0.02)
                diferencia = Gt.round((debe-haber),2);      
              
                
                comentario = rs.getString("comentario");
                // Centre of cost is optional: queries without that column insert null.
                idCentroCosto = (existeColumna(rs, "id_centro_costo")?rs.getString("id_centro_costo"):null);
              
                /*===================================================================================================
                ---------------------------------------------------------------------------------------------------
                ----------------------------- QUERY PARA EL INSERT DEL DETALLE DE LA PARTIDA ----------------------
                ---------------------------------------------------------------------------------------------------
                ===================================================================================================*/
                sqlInsertDetalle = sqlInsertDetalle +
                              "(?,?,?,?,?,loadMaxLinea(?,?,?,?),ROUND(?,2),ROUND(?,2),?,?,?),";
                // Adds 14 values in placeholder order: five key fields and the account, the four
                // arguments of loadMaxLinea in the order empresa, partida, tipo, mes, then debit,
                // credit, comment, date tag and cost centre.
                paramsDetalle.add(idEmpresa);
                paramsDetalle.add(idPartida);
                paramsDetalle.add(mesContable);
                paramsDetalle.add(idTipoPartida);
                paramsDetalle.add(rs.getString("id_cuenta"));
                paramsDetalle.add(idEmpresa);
                paramsDetalle.add(idPartida);
                paramsDetalle.add(idTipoPartida);
                paramsDetalle.add(mesContable);
                paramsDetalle.add(rs.getDouble("debe"));
                paramsDetalle.add(rs.getDouble("haber")+diferencia);
                // Commas are removed from the comment text before it is stored.
                paramsDetalle.add(comentario.toString().replaceAll(",", ""));
                // The "fecha-idSucursal" tag in fecha_compra is what the delete above matches on a
                // later run.
                paramsDetalle.add(fecha+"-"+idSucursal);
                paramsDetalle.add(idCentroCosto);
                
                
                //fecha_compra, para saber que partida(s) se genero por este evento
              
                
                if(contador%25==0 || rs.isLast())
                {   
                    System.out.println(sqlInsertDetalle);
                    // Flushes every 25th row and the last row as one multi-row insert, with
                    // substring cutting the trailing comma; 60 rows give inserts of 25, 25 and 10.
                    ejecutarInsertDetalle(sqlInsertEncabezado + sqlInsertDetalle.substring(0, sqlInsertDetalle.length()-1), paramsDetalle);
                    sqlInsertDetalle = "";
                    paramsDetalle.clear();
                }
                
              contador++;
            }
            rs.close();
            stmt.close();

            // The totals and the batch counter are reset so the manual pass gets its own rounding
            // adjustment and batching, while band keeps its value so that an entry already created
            // is reused.
            diferencia = 0.00d;  
            debe=0.00d;
            haber=0.00d;
            contador = 1;
            stmt = conn.createStatement();
            
            // Manual purchases are read from the main connection, not from the branch.
            sql = QueryImportacion.getQueryComprasManuales(conn,idEmpresa, idSucursal,fecha,((beansTipoProveedores)idTipoProveedor.getSelectedItem()).getId());
            rs = stmt.executeQuery(sql);
            // rs.next() is evaluated first, so when esPartidaCompra is false one row is still
            // fetched before the loop ends.
            while(rs.next()&&esPartidaCompra)
            {   
               // Runs only if the first pass found no rows; otherwise the entry and delete from
               // that pass apply.
               if(band)
               {
                   if(ingresarDatosSoloEnPartidaActual==false)
                   Insertar(fecha,idSucursal);
                 
                   //Si la partida esta bloqueda, ya no se continua ingresando el detalle...
                   if(Gt.esPartidaBloqueada(conn, idEmpresa, mesContable, idPartida))
                   {
                         log.setText("Partida Bloqueda, no se puede realizar actualizacion. Periodo: "+mesContable+", Cod.Partida:"+idPartida+".\n"+log.getText());
                         return;
                   }      


                   /*===================================================================================================
                   --------------------------------------------------------------------------------------------------------
                   Elimina las cuentas ingresadas previamente en el detalle de la partida para esta
                   fecha y sucursal.
                   --------------------------------------------------------------------------------------------------------
                   ===================================================================================================*/
                   sql = "delete from aco_partidas_detalle where id_empresa = "+idEmpresa+" "+
                         "and   mes_contable = '"+mesContable+"' "+
                         "and   id_partida = '"+idPartida+"' "+
                         "and   id_Tipo_Partida = '"+idTipoPartida+"' "+
                         "and   fecha_compra = '"+fecha+"-"+idSucursal+"'";
                   stmtInsert.executeUpdate(sql);
                   band = false;
               }
                
                //calcula la diferencia en el caso de que no este cuadrado
                diferencia = 0.00d;            
                debe=debe+Gt.round(rs.getDouble("debe"),2);
                haber=haber+Gt.round(rs.getDouble("haber"),2);
                
                if(rs.isLast()&&(debe-haber)!=0.00&&Gt.round((debe-haber),2)>=-0.02&&Gt.round((debe-haber),2)<=0.02)
                diferencia = Gt.round((debe-haber),2);      
                
                
                comentario = rs.getString("comentario");
                idCentroCosto = (existeColumna(rs, "id_centro_costo")?rs.getString("id_centro_costo"):null);
                
                /*===================================================================================================
                ---------------------------------------------------------------------------------------------------
                ----------------------------- QUERY PARA EL INSERT DEL DETALLE DE LA PARTIDA --------------------
                ---------------------------------------------------------------------------------------------------
                ===================================================================================================*/
                sqlInsertDetalle = sqlInsertDetalle +
                               "(?,?,?,?,?,loadMaxLinea(?,?,?,?),ROUND(?,2),ROUND(?,2),?,?,?),";
                paramsDetalle.add(idEmpresa);
                paramsDetalle.add(idPartida);
                paramsDetalle.add(mesContable);
                paramsDetalle.add(idTipoPartida);
                paramsDetalle.add(rs.getString("id_cuenta"));
                paramsDetalle.add(idEmpresa);
                paramsDetalle.add(idPartida);
                paramsDetalle.add(idTipoPartida);
                paramsDetalle.add(mesContable);
                // The debit is taken as text here, while the first pass binds a double; setObject
                // passes either one through.
                paramsDetalle.add(rs.getString("debe"));
                paramsDetalle.add(rs.getDouble("haber")+diferencia);
                paramsDetalle.add(rs.getString("comentario").replaceAll(",", ""));
                paramsDetalle.add(fecha+"-"+idSucursal);
                paramsDetalle.add(idCentroCosto);


                if(contador%25==0 || rs.isLast())
                {   
                    System.out.println(sqlInsertDetalle);
                    ejecutarInsertDetalle(sqlInsertEncabezado + sqlInsertDetalle.substring(0, sqlInsertDetalle.length()-1), paramsDetalle);

                    sqlInsertDetalle = "";
                    paramsDetalle.clear();
                }
              
              contador++;
            }
            
            
            stmtInsert.close();
        }
        catch(Exception e)
        {
            // Any failure is only shown as a message; batches executed before the failure are not
            // undone here.
            Ap.GetMessage(e.toString(),1,"");  
        }
    }
    /**
     * Nothing happens on selection; the chosen index is read when the import thread starts.
     */
    private void nombreSucursal_actionPerformed(ActionEvent e) 
    {
    }

    /**
     * Checks the inputs in order and stops at the first failure, then starts the import on a
     * separate thread.
     */
    private void jButton2_actionPerformed(ActionEvent e) 
    {   
        if(fechaInicio.getText().length()==0)
        {
            Ap.GetMessage("Debe de seleccionar la fecha de inicio.",1,"");
            return;
        }
        
        if(fechaFin.getText().length()==0)
        {
            Ap.GetMessage("Debe de seleccionar la fecha de Fin.",1,"");
            return;
        }
        
        // A date locked for accounting stops the import without a message of its own from this
        // method.
        if(Gt.esFechaBloqueadaContabilidad(conn, idEmpresa, fechaInicio.getText(), "CONTA"))
        return ;
        
        if(Gt.esFechaBloqueadaContabilidad(conn, idEmpresa, fechaFin.getText(), "CONTA"))
        return ;
             
        if(concepto.getText().length()==0)
        {
            Ap.GetMessage("Debe de digitar el concepto de la partida.",1,"");
            return ;
        }

        // The provider type is required only when the combo is enabled; index 0 is the placeholder
        // item.
        if(idTipoProveedor.isEnabled()&&idTipoProveedor.getSelectedIndex()==0)
        {   
            Ap.GetMessage("Debe de seleccionar el tipo de proveedor.",1,"");
            return ;
        }
        
        log.setText("");
        // The log is cleared first so that it shows only this run's errors.
        ejecutarProceso ej = new ejecutarProceso();
        ej.start();
        
        
        
    }
        
    /**
     * Worker that runs every branch and date in turn, updating both progress bars and labels, and
     * disables the import button until it ends.
     */
    public class ejecutarProceso extends Thread
    {
      public ejecutarProceso()
      {
      }
      public void run()
      { 
        Connection connSucursal = null;
        jButton2.setEnabled(false);
        barra.setValue(0);
        
        // With "all" (index 0) the maximum is the branch count without the placeholder; for
        // example, 5 items give 4 steps, while one chosen branch gives 1.
        if(nombreSucursal.getSelectedIndex()==0)
        barra.setMaximum(nombreSucursal.getItemCount()-1);
        else
        barra.setMaximum(1);
          
        // Whether connSucursal was opened here and must be closed after this branch.
        Boolean bandDesconectar = true;
        //Calcula la diferencia entre fechas para saber cuento proceso se realizara.
        int totalfechas = Gt.obtenerDiferenciaEntreFechas(fechaFin.getText(), fechaInicio.getText(), conn);
      
        try
        {
          // Index 0 iterates 1 through getItemCount()-1; any other index k iterates only k,
          // because the upper bound is k+1.
          for(int i=(nombreSucursal.getSelectedIndex()==0?1:nombreSucursal.getSelectedIndex());i<(nombreSucursal.getSelectedIndex()==0?nombreSucursal.getItemCount():(nombreSucursal.getSelectedIndex()+1));i++)
          { 
              jProgressBar1.setValue(0);
              // The percentage shown is barra's progress before this branch, rounded to a whole
              // number.
              labelEstadoConexion.setText("Conectando con "+nombreSucursal.getItemAt(i).toString()+" ... "+Gt.round(barra.getPercentComplete()*100,0)+"%");
              
              //Si la sucursal es el equipo local se usa la conexion actual
              if(LogIn.getLocalConexion().equals(Gt.obtenerPingEquipo(conn,idSucursal.elementAt(i).toString())))
              {
                  // The main connection is reused for the local branch and must stay open, so it
                  // is not marked for closing.
                  connSucursal = conn;
                  bandDesconectar = false;
              }
              else
              {
                  connSucursal = LogIn.getcon(ipConexion.elementAt(i).toString());
                  bandDesconectar = true;
              }
            
              //Si se logro conectar se importaran las compras
              if(connSucursal==null)
              {
                  Ap.GetMessage("Error en conexion con "+nombreSucursal.getItemAt(i)+", no se importaron los datos.",1,"");  
                  // A branch that cannot be reached fills its date bar and is still counted on
                  // barra below.
                  jProgressBar1.setValue(totalfechas+1);
              }
              else
              {      
                    String fecha = fechaInicio.getText();
                    
                    // One step per date from start to end inclusive, matching the loop below.
                    jProgressBar1.setMaximum(totalfechas+1);
                          
                    // Plain string comparison orders dates correctly because yyyy/MM/dd values are
                    // zero-padded.
                    while(fecha.compareToIgnoreCase(fechaFin.getText())<=0)
                    {          
                            labelEstado.setText("Procesando fecha .. "+fecha);
                            
                            //carga compras
                            loadCompras(fecha,connSucursal,idSucursal.elementAt(i).toString());
                            //valida partida
                            Gt.validarPartidaCuadrada(conn,FrameMain.IdEmpresa,idPartida,mesContable,idTipoPartida);
                            //aumenta la fecha
                            fecha = Gt.ObtenerFecha(fecha, 1, conn);

                          jProgressBar1.setValue(jProgressBar1.getValue()+1);
                  }

                  // Only connections opened by this loop are closed.
                  if(connSucursal!=null&&bandDesconectar)
                  connSucursal.close();
              }
                 
                // Advances once per branch, whether it was imported or its connection failed.
                barra.setValue((barra.getValue()+1));
                labelEstadoConexion.setText("Desconectando de "+nombreSucursal.getItemAt(i).toString()+" ... "+Gt.round(barra.getPercentComplete()*100,0)+"%");       
          }  
        }
        catch(Exception ex)
        {
            Ap.GetMessage(ex.toString(),1,"");
        }

        //actualiza la pantalla padre de esta con informacion reciente
        if(parent!=null)
        parent.LoadTableDetalle();
        
        // Both parent screens are optional and are reloaded only if they were passed in.
        if(parentAdmon!=null)
        parentAdmon.LoadTable();
         
        // Re-enabled even after an exception, because the catch above does not rethrow.
        jButton2.setEnabled(true);
      }
    }
    
    /**
     * Creates a new entry for the given date and branch and makes it the target of every later
     * delete and insert. When a single branch is selected, its name in upper case is added to the
     * concept.
     */
    private void Insertar(String fechaPartida,String idSucursal)
    {
         beanPartida partida = null;
         partida = Gt.ingresarPartidaContable(conn,idEmpresa,fechaPartida,idTipoPartida,
                                              (ingresarDatosSoloEnPartidaActual?null:idSucursal),                                                                      
                                              null,null,null,null,null,
                                              concepto.getText()+(nombreSucursal.getSelectedIndex()==0?"":" "+nombreSucursal.getSelectedItem().toString().toUpperCase()));
       
         // The company id is taken from FrameMain, not from the constructor argument.
         this.idEmpresa=FrameMain.IdEmpresa;
         this.idPartida=partida.getIdPartida();
         this.mesContable=partida.getMesContable();
         this.idTipoPartida=partida.getIdTipoPartida(); 
    }
    
    /**
     * Lets callers fill in the concept before the user starts the import.
     */
    public void setConcepto(String vConcepto)
    {
        this.concepto.setText(vConcepto);
    }

    /**
     * Closing needs no extra handling, so the default dialog close applies.
     */
    private void this_windowClosing(WindowEvent e) {
    }

    /**
     * Binds the values to the placeholders in order starting at index 1, runs the insert once, and
     * closes the statement even if binding or executing fails.
     */
    private void ejecutarInsertDetalle(String sql, Vector<Object> params) throws SQLException
    {
        PreparedStatement ps = conn.prepareStatement(sql);
        try
        {
            for(int i=0;i<params.size();i++)
            ps.setObject(i+1, params.elementAt(i));
            ps.executeUpdate();
        }
        finally
        {
            ps.close();
        }
    }

    /**
     * findColumn throws SQLException when the column is absent, and that is turned into false, so
     * optional columns can be read without failing.
     */
    private boolean existeColumna(ResultSet rs,String column)
    {   
        try 
        {
          rs.findColumn(column);      
          return true;
        }
        catch( SQLException sqlex )
        {
            return false;
         }
    }
    
  }

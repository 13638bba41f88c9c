/*
 * Imports closed petty-cash boxes in a date range into accounting entries (partidas). The Importar
 * button checks both dates and starts the importar thread. That thread lists closures from
 * far_cierres_caja_chica joined to their branch, optionally filtered by branch and box number. For
 * each closure it uses a connection to that branch, or the main one when the branch is the local
 * machine. It either creates a new partida through Insertar or keeps the one given to the
 * constructor, then insertarCajaChica replaces that box's detail lines with rows read from the
 * branch. The fields idEmpresa, idPartida, mesContable and idTipoPartida are the shared target:
 * Insertar overwrites them and insertarCajaChica reads them, so Insertar must run first.
 */
package Contabilidad;

import EllaVex.beanPartida;
import EllaVex.beanSucursal;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.QueryImportacion;

import com.toedter.calendar.JDateChooser;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class PartidasImportarCajaChicaPorFecha extends JFrame {
  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  private JLabel jLabel2 = new JLabel();
  private JButton jButton2 = new JButton();
   /**
    * Flat cell store for dataModel: row r, column c lives at index 10*r+c, so row 2 column 3 is
    * element 23.
    */
   Vector<Object> columns = new Vector<Object>();
   Vector<String> Nombrecolumns = new Vector<String>();
       TableModel dataModel = new AbstractTableModel() {
          public int getColumnCount() { return 10; }
          // Integer division drops a trailing partial row, e.g. 25 cells give 2 rows.
          public int getRowCount() { return columns.size()/10;}
          public Object getValueAt(int row, int col) { return  columns.elementAt(10 * (row + 1 - 1) + col); }
          public String getColumnName(int column) {return  Nombrecolumns.elementAt(column).toString(); }
          // Reads row 0, so the model needs at least one full row before a table asks for column
          // classes.
          public Class getColumnClass(int c) { return getValueAt(0, c).getClass(); }
          public boolean isCellEditable(int row, int col) { if (col==1){return true;} return false;}
          public void setValueAt(Object aValue, int row, int column) {
            // Only column 1 is checked as a yyyy/MM/dd date; an invalid date shows an error and
            // returns before the update event fires.
            if (column == 1)
                if (!Gt.esFechaValida(aValue.toString(),"yyyy/MM/dd")) {
                  Ap.GetMessage("La fecha no es valida.", 1,"Error");return;
                }
              fireTableCellUpdated(row, column);
          }
      };
  private Connection conn = null;
  private ApplicationMessages Ap = new ApplicationMessages();  
  private GeneralTools Gt = new GeneralTools();
  private Icon importar = new ImageIcon(getClass().getResource("Imagenes/import2.png"));
  /**
   * Target partida key; Insertar replaces these four values for each closure when a new partida is
   * created per closure.
   */
  private String idEmpresa = "";
  private String idPartida = "";
  private String mesContable = "";
  private String idTipoPartida = "";
  /**
   * Either parent may be null; whichever is set is reloaded after an import so its table shows the
   * new detail.
   */
  private PartidasNueva parent = null;
  private PartidasAdministrador parentAdmon = null;
  private JTextField noCaja = new JTextField();
  private JComboBox nombreSucursal = new JComboBox();  
  private JLabel jLabel3 = new JLabel();
  private JProgressBar barra = new JProgressBar();
  private JTabbedPane jTabbedPane1 = new JTabbedPane();
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JTextArea log = new JTextArea();
  private JDateChooser fechaDesde = new JDateChooser();
  private JDateChooser fechaHasta = new JDateChooser();
  private JLabel jLabel4 = new JLabel();
  private JLabel jLabel5 = new JLabel();
  /**
   * When true, every closure goes into the partida passed to the constructor instead of a new
   * partida per closure.
   */
  private boolean ingresarDatosSoloEnPartidaActual = false;

  /**
   * Stores the target partida and prefills the filters from the caller's arguments; empty or null
   * arguments leave the corresponding control blank.
   */
  public PartidasImportarCajaChicaPorFecha(Connection conn,PartidasNueva parent,PartidasAdministrador parentAdmon,String idEmpresa,
    String idPartida,String mesContable,String idTipoPartida,String fechaInicio,String fechaFin,boolean ingresarDatosSoloEnPartidaActual,String idSucursal,String noCajaChica) {
    try {
      this.conn = conn;
      this.idEmpresa = idEmpresa;
      this.idPartida = idPartida;
      this.mesContable = mesContable;
      this.idTipoPartida = idTipoPartida;
      this.parent = parent;
      this.parentAdmon = parentAdmon;
      this.ingresarDatosSoloEnPartidaActual = ingresarDatosSoloEnPartidaActual;
      
      // Loads branches with "- Todas -" as the first entry; importar treats index 0 as no branch
      // filter.
      Gt.loadSucursales(conn,nombreSucursal,"- Todas -"); 
      if (fechaInicio != null && !fechaInicio.equals(""))
        fechaDesde.setDate(Gt.convertStringToDate(fechaInicio));
      if (fechaFin != null && !fechaFin.equals(""))
        fechaHasta.setDate(Gt.convertStringToDate(fechaFin));
      if (idSucursal != null && !"".equals(idSucursal))
        nombreSucursal.setSelectedItem(new beanSucursal(idSucursal, "", ""));
      if (noCajaChica != null && !"".equals(noCajaChica))
          noCaja.setText(noCajaChica);
      
      jbInit();
      setIconImage(Gt.iconoAcowin );
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Places all controls at fixed pixel bounds: filters panel, progress bar, Importar button, then
   * the Log tab.
   */
  private void jbInit() throws Exception {
    this.getContentPane().setLayout( null );
    this.setSize(new Dimension(344, 515));
    this.setFont(new Font("Verdana", Font.PLAIN, 11));
    this.setTitle("Importacion de Caja Chica");
    jPanel1.setBounds(new Rectangle(5, 5, 325, 125));
    jPanel1.setLayout(xYLayout1);
    jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    jLabel2.setText("No.Caja Chica:");
    jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jButton2.setText("Importar");
    jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jButton2.setIcon(importar);
    jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton2.setMargin(new Insets(1, 2, 1, 2));
    jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton2.setBounds(new Rectangle(5, 175, 325, 50));
    jButton2.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jButton2_actionPerformed(e);
        }
      });
    noCaja.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jLabel3.setText("Sucursal:");
    jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    barra.setBounds(new Rectangle(5, 135, 325, 35));
    barra.setStringPainted(true);
    jTabbedPane1.setBounds(new Rectangle(5, 230, 325, 245));
    jTabbedPane1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    log.setWrapStyleWord(true);
    log.setEditable(false);
    log.setLineWrap(true);
    fechaDesde.setDateFormatString("dd/MM/yyyy");
    fechaHasta.setDateFormatString("dd/MM/yyyy");
    jLabel4.setText("Fecha Desde:");
    jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
    jLabel5.setText("Fecha Hasta:");
    jLabel5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));    
    jPanel1.add(jLabel5, new XYConstraints(3, 38, 90, 15));
    jPanel1.add(jLabel4, new XYConstraints(3, 13, 90, 15));
    jPanel1.add(fechaHasta, new XYConstraints(93, 33, 150, 20));
    jPanel1.add(fechaDesde, new XYConstraints(93, 8, 150, 20));    
    jPanel1.add(jLabel3, new XYConstraints(3, 63, 90, 15));
    jPanel1.add(nombreSucursal, new XYConstraints(93, 58, 220, 20));
    jPanel1.add(noCaja, new XYConstraints(93, 83, 115, 20));
    jPanel1.add(jLabel2, new XYConstraints(3, 88, 90, 15));
    jScrollPane1.getViewport().add(log, null);
    jTabbedPane1.addTab("Log", jScrollPane1);
    this.getContentPane().add(jTabbedPane1, null);
    this.getContentPane().add(barra, null);    
    this.getContentPane().add(jPanel1, null);
    this.getContentPane().add(jButton2, null);
    Gt.centerFrame(this);
  }

      
    /**
     * Replaces the detail lines for one petty-cash box in the current target partida with the rows
     * the branch query returns. The query is read through connSucursal, but all writes go through
     * the main connection.
     */
    private void insertarCajaChica(Connection connSucursal,String idSucursal,String noCaja) {
        try {
            String idCentroCosto = null;
            String numeroReferencia = null;
            boolean sumaPositiva = true; 
            
            // The query text is built with the main connection but executed against the branch
            // connection on the next lines.
            String sqlCompras = QueryImportacion.getQueryComprasInventarioCajaChica(conn,noCaja);
            String sql1 = "";
            Statement stmt = connSucursal.createStatement();
            System.out.println(sqlCompras);
            ResultSet rs = stmt.executeQuery(sqlCompras);
            Statement stmtInsert = conn.createStatement();
            
                // Deleting this box's earlier lines first means re-importing the same closure
                // replaces its detail instead of duplicating it.
                sql1 = "delete from aco_partidas_detalle where id_empresa = " + idEmpresa + " " + 
                       "and   mes_contable = '" + mesContable + "' " +
                       "and   id_partida = '" + idPartida + "' " +
                       "and   id_Tipo_Partida = '" + idTipoPartida + "' " +
                       "and   id_caja_chica = " + noCaja;                       
                stmtInsert.executeUpdate(sql1);
              // Stamps the partida header with the branch the closure came from.
              sql1 = "update aco_partidas set id_sucursal = " + idSucursal + " " + 
                     "where id_empresa = " + idEmpresa + " " +  
                     "and   mes_contable = '" + mesContable + "' " +
                     "and   id_partida = '" + idPartida + "' " +
                     "and   id_Tipo_Partida = '" + idTipoPartida + "' ";
              stmtInsert.executeUpdate(sql1);                  
              sql1="insert into aco_partidas_detalle(id_empresa,id_partida,mes_contable,id_tipo_partida,id_cuenta,LINEA,debe,haber,comentario,id_caja_chica,id_centro_costo,referencia,id_usuario_creacion)" + 
                   "values(?,?,?,?,?,?,ROUND(?,2),ROUND(?,2),?,?,?,?,?)";
              PreparedStatement stmtDetalle = conn.prepareStatement(sql1);
              while (rs.next()) {
                String comentario = rs.getString("comentario");  
                // id_centro_costo and referencia are optional in the query result and stay null
                // when the column is absent.
                idCentroCosto = !PartidasTools.existeColumna(rs,"id_centro_costo")?null:rs.getString("id_centro_costo");                
                numeroReferencia = !PartidasTools.existeColumna(rs,"referencia")?null:rs.getString("referencia");
                sumaPositiva = Gt.round(rs.getDouble("debe") + rs.getDouble("haber"),2) >= 0; //Si es una nota de credito, en ese caso el debe y el haber viene negativo.
                try {
                 stmtDetalle.setString(1, idEmpresa);
                 stmtDetalle.setString(2, idPartida);
                 stmtDetalle.setString(3, mesContable);
                 stmtDetalle.setString(4, idTipoPartida);
                 stmtDetalle.setString(5, rs.getString("id_cuenta"));
                 // Asks Gt.loadMaxLinea for the line value on every row, after the previous row's
                 // insert ran, so numbering follows the detail already written.
                 stmtDetalle.setObject(6, Gt.loadMaxLinea(conn,idEmpresa,idPartida,mesContable,idTipoPartida));
                 // For a negative total the sides swap and change sign: debe -50, haber 0 gives a
                 // sum of -50, so debe is stored as 0 and haber as 50.
                 stmtDetalle.setDouble(7, sumaPositiva?rs.getDouble("debe"):rs.getDouble("haber")*-1);
                 stmtDetalle.setDouble(8, sumaPositiva?rs.getDouble("haber"):rs.getDouble("debe")*-1);
                 // Commas are stripped from the comment before it is stored.
                 stmtDetalle.setString(9, comentario.replaceAll(",",""));
                 stmtDetalle.setString(10, noCaja);
                 stmtDetalle.setString(11, idCentroCosto);
                 stmtDetalle.setString(12, String.valueOf(numeroReferencia));
                 stmtDetalle.setString(13, String.valueOf(FrameMain.IdUsuario));
                 stmtDetalle.executeUpdate();
                } catch (Exception ex) {
                  log.setText(ex.toString() + "\n" + "Query: " + sql1 + "\n\n" + log.getText()); ex.printStackTrace();
                }
              }
              rs.close();
              stmt.close();
              stmtDetalle.close();
              stmtInsert.close();
              // Checks the partida's balance after all rows are written, then refreshes whichever
              // parent window is set.
              Gt.validarPartidaCuadrada(conn, FrameMain.IdEmpresa, idPartida, mesContable, idTipoPartida);
              if (parent != null)
                parent.LoadTableDetalle();
          if (parentAdmon != null)
            parentAdmon.LoadTable();          
        } catch (Exception e) {
          log.setText(e.toString() + "\n\n" + log.getText());
        } 
  }


  /**
   * Requires both dates, then runs the import on a separate thread so the frame stays responsive.
   */
  private void jButton2_actionPerformed(ActionEvent e) {
    if (fechaDesde.getDate() == null) {
      Ap.GetMessage("La fecha Desde no es valida.", 1, "");
      return;
    }
    
    if (fechaHasta.getDate() == null) {
      Ap.GetMessage("La fecha Hasta no es valida.", 1, "");
      return;
    }      
    importar imp = new importar();
    imp.start();
  }

  /**
   * Creates a partida header dated at the closure date and tied to the box id. It then redirects
   * the target fields to it, so the following insertarCajaChica writes into this new partida.
   */
  private void Insertar(String fechaPartida,String idCajaChica,String comentario) {
    beanPartida partida = Gt.ingresarPartidaContable(conn, idEmpresa, fechaPartida, idTipoPartida, null, null, null, idCajaChica, null, null,comentario);
    // The company id is taken from FrameMain rather than kept from the constructor.
    idEmpresa = FrameMain.IdEmpresa;
    idPartida = partida.getIdPartida();
    mesContable = partida.getMesContable();
    idTipoPartida = partida.getIdTipoPartida();
  }

  public class importar extends Thread { 
    public void run() {
      // The button stays disabled until the run ends; it is re-enabled even after an error because
      // the catch does not rethrow.
      jButton2.setEnabled(false);
      barra.setValue(0);
      log.setText("");
      // True when the branch connection was opened here and must be closed; false when it is the
      // shared main connection.
      Boolean bandDesconectar = true;
      String sqlBusqueda = "SELECT a.`ID_CIERRE_CAJA`, a.`ID_SUCURSAL`, b.`conexion`, b.NOMBRE_SUCURSAL, a.fecha_cierre \n" + 
      "FROM `far_cierres_caja_chica` a, aco_sucursales b \n" +
      "WHERE a.`ID_SUCURSAL` = b.`id_sucursal`\n" + 
      "AND   a.fecha_cierre between ? and ? and   a.fecha_cierre <> '' "+(nombreSucursal.getSelectedIndex() > 0? "and a.id_sucursal = " + ((beanSucursal)nombreSucursal.getSelectedItem()).getIdSucursal() + " ":"")+
      (noCaja.getText().length() > 0? "and a.id_cierre_caja = ? ":"")+ "order by b.nombre_sucursal, a.id_cierre_caja";
      try {        
        PreparedStatement stmtBusqueda = conn.prepareStatement(sqlBusqueda);       
        stmtBusqueda.setString(1, Gt.getDateToString(fechaDesde.getDate()));
        stmtBusqueda.setString(2, Gt.getDateToString(fechaHasta.getDate()));        
        if (noCaja.getText().length() > 0)
          stmtBusqueda.setString(3, noCaja.getText());
        ResultSet rs = stmtBusqueda.executeQuery();
        barra.setMaximum(Gt.getSizeResultSet(rs));
          while (rs.next()) {
            Connection connSucursal = null;
            // If the branch is the local machine, reuse the main connection and keep it open
            if (LogIn.getLocalConexion().equals(Gt.obtenerPingEquipo(conn,rs.getString("id_sucursal")))) {
              connSucursal = conn;
              bandDesconectar = false;
            } else {
              connSucursal = LogIn.getcon(rs.getString("conexion"));
              bandDesconectar = true;
            }
            // An unreachable branch is reported and skipped; no partida is created for it, but the
            // progress bar still advances.
            if (connSucursal == null) {
              Ap.GetMessage("Error en conexion con " + rs.getString("nombre_sucursal") + ", no se importaron los datos.",  
              1, "");
            } else {
              // Must come before the lock check so the check and the import use the partida just
              // created.
              if (!ingresarDatosSoloEnPartidaActual) {
                Insertar(rs.getString("fecha_cierre"),rs.getString("id_cierre_caja"),"CAJA CHICA #" + rs.getString("id_cierre_caja") + " - " + rs.getString("nombre_sucursal"));
              }              
              // A locked partida stops the whole run, not just this closure, and the progress bar
              // does not reach its maximum.
              if (Gt.esPartidaBloqueada(conn, idEmpresa, mesContable, idPartida)) {
                log.setText("Partida Bloqueda, no se puede realizar actualizacion. Periodo: " + mesContable + ", Cod.Partida:" + idPartida + ".\n" + log.getText());
                if (bandDesconectar)
                  connSucursal.close();
                break;              
              }
              insertarCajaChica(connSucursal,rs.getString("id_sucursal"),rs.getString("id_cierre_caja"));
              // Balance is checked once per closure after its detail is written.
              Gt.validarPartidaCuadrada(conn, FrameMain.IdEmpresa, idPartida, mesContable, idTipoPartida);
              if (connSucursal != null)
                if (bandDesconectar)
                  connSucursal.close();
            }
            // Progress counts closures processed, matching the maximum set from the result size.
            barra.setValue(barra.getValue() + 1);
          }
          rs.close();
          stmtBusqueda.close();
      } catch (Exception ex) {
        Ap.GetMessage(ex.toString(), 1, ""); 
      }
      jButton2.setEnabled(true);
      // Final refresh runs even when the loop stopped early or failed.
      if (parent != null)
        parent.LoadTableDetalle();
      if (parentAdmon != null)
        parentAdmon.LoadTable();
    }
  }
}

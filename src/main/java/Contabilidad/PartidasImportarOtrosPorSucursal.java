/*
 * Imports journal-entry detail lines from one branch or from every branch into an accounting
 * entry, going through a date range one day at a time. Importar checks the inputs and then starts
 * a background thread. For each chosen branch, that thread opens the branch's connection and calls
 * procesarPartida once per day. procesarPartida runs the configured import query on the branch
 * connection and writes the result rows into aco_partidas_detalle through the main connection. The
 * fields idPartida, mesContable and idTipoPartida are shared state that Insertar overwrites
 * whenever it creates a new entry. When the run ends, the calling windows reload their tables.
 */
package Contabilidad;

import EllaVex.beanPartida;

import Tools.ApplicationMessages;
import Tools.ConstantesContables;
import Tools.GeneralTools;
import Tools.QueryImportacion;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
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
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class PartidasImportarOtrosPorSucursal extends JDialog {
  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel2 = new JLabel();
  private JPanel jPanel2 = new JPanel();
  private XYLayout xYLayout2 = new XYLayout();
 
 
    private JButton jButton2 = new JButton();
   
  
   /**
    * Cells are stored flat and row by row, ten per row, while Nombrecolumns holds the ten header
    * texts.
    */
   Vector<Object> columns = new Vector<Object>();
   Vector<String> Nombrecolumns = new Vector<String>();


  /**
   * Reads columns as a grid ten wide, so integer division in getRowCount drops a trailing row that
   * has fewer than ten cells.
   */
  TableModel dataModel = new AbstractTableModel() {
    public int getColumnCount() { return 10; }

    public int getRowCount() {
            return columns.size()/10;
    }

    public Object getValueAt(int row, int col)
    {
      // The index reduces to 10*row+col, so row 2, column 3 reads element 23.
      return columns.elementAt(10*(row+1-1)+col);
    }

      @Override
      public String getColumnName(int column) {
          return Nombrecolumns.elementAt(column).toString();
    }

      // The class comes from row 0, so this needs at least one full row in columns, or elementAt
      // fails.
      public Class getColumnClass(int c) {return getValueAt(0, c).getClass();}

      @Override
      public boolean isCellEditable(int row, int col) {
          // Only column 1 accepts edits, and setValueAt validates it as a date.
          if(col==1)
              return true;
      return false;
    }

      @Override
      public void setValueAt(Object aValue, int row, int column) {
          // A value in column 1 that does not parse as yyyy/MM/dd shows an error and returns
          // before any update event is fired.
          if (column==1 && !Gt.esFechaValida(aValue.toString(),"yyyy/MM/dd")) {
              Ap.GetMessage("La fecha no es valida.", 1, "Error");
              return;
          }
          fireTableCellUpdated(row, column);
      }
  };
  private Connection conn=null;
  private ApplicationMessages Ap=new ApplicationMessages();
  private GeneralTools Gt=new GeneralTools();
  /**
   * idSucursal and ipConexion run parallel to the nombreSucursal items and are filled together by
   * Gt.loadSucursales, so the same index i selects the name, the id and the address of one branch.
   */
  private Vector<String> idSucursal = new Vector<String>();
  private Icon importar = new ImageIcon(getClass().getResource("Imagenes/import2.png"));
  private JPanelDatePicker fechaInicio = new JPanelDatePicker("yyyy/MM/dd");
  private JPanelDatePicker fechaFin = new JPanelDatePicker("yyyy/MM/dd");
  private JLabel jLabel3 = new JLabel();
  /**
   * Together these identify the target entry, and Insertar replaces them whenever it creates a new
   * entry per branch and date.
   */
  private String idEmpresa="",idPartida="",mesContable="",idTipoPartida="";
  private PartidasNueva parent =null;
  private PartidasAdministrador parentAdmon =null;
  private JComboBox nombreSucursal = new JComboBox();
  private JLabel jLabel1 = new JLabel();
  private Vector<String> ipConexion = new Vector<String>();
  /**
   * When true, rows go into the entry passed in by the caller; when false, procesarPartida creates
   * a fresh entry for each branch and date that returns rows.
   */
  private boolean ingresarDatosSoloEnPartidaActual;
  private JLabel labelEstado = new JLabel();
  private JProgressBar jProgressBar1 = new JProgressBar();
  private JLabel labelEstadoConexion = new JLabel();
  private JProgressBar barra = new JProgressBar();
  private JTextField concepto = new JTextField();
  private JLabel jLabel4 = new JLabel();
  /**
   * idQuery picks the query from QueryImportacion; nombreCampo names the detail column that stores
   * the branch id, a hyphen and the date, which is the tag used to delete and re-insert one day's
   * rows.
   */
  private String idQuery,nombreCampo;
  private JTabbedPane jTabbedPane1 = new JTabbedPane();
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JTextArea log = new JTextArea();
  private String actionNombreCampoEncPartida;

  /**
   * jbInit runs before the dates are set and the branches are loaded, so the date pickers and the
   * combo exist by then; any exception is only printed, and the dialog still gets built.
   */
  public PartidasImportarOtrosPorSucursal(Connection conn,PartidasNueva parent,PartidasAdministrador parentAdmon, String idEmpresa,String idPartida,String mesContable,String idTipoPartida,String fechaInicio,String fechaFin,boolean ingresarDatosSoloEnPartidaActual,String idQuery,String nombreCampo,String actionNombreCampoEncPartida,String vConcepto) {
    super(new Frame(), "", true);
    try {


      this.idQuery=idQuery;
      this.conn=conn;
      this.ingresarDatosSoloEnPartidaActual=ingresarDatosSoloEnPartidaActual;
      this.idEmpresa = idEmpresa;
      this.idPartida = idPartida;
      this.mesContable = mesContable;
      this.idTipoPartida = idTipoPartida;
      this.nombreCampo=nombreCampo;
      this.actionNombreCampoEncPartida=actionNombreCampoEncPartida;
      this.parent=parent;
      this.parentAdmon=parentAdmon;
      concepto.setText(vConcepto);
      jbInit();
      this.fechaInicio.setText(fechaInicio);
      this.fechaFin.setText(fechaFin);
      setIconImage (Tools.GeneralTools.iconoAcowin);
       // Loads the combo together with the parallel id and address vectors, so their indexes stay
       // aligned.
       Gt.loadSucursales(conn, idSucursal, nombreSucursal,ipConexion);

    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The content pane uses absolute bounds, while jPanel1 and jPanel2 use XYLayout, so moving a
   * widget means changing its Rectangle or XYConstraints.
   */
  private void jbInit() throws Exception {
      this.getContentPane().setLayout(null);
      this.setSize(new Dimension(433, 537));
      this.setFont(new Font("Verdana", Font.PLAIN, 11));
      this.setTitle("Importacion - " + FrameMain.nombreEmpresa.getText());
      this.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          this_windowClosing(e);
        }
      });
      jPanel1.setBounds(new Rectangle(5, 5, 415, 100));
      jPanel1.setLayout(xYLayout1);
      fechaInicio.setLabelPreferedSize(new Dimension(0, 0));
      fechaInicio.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
      // The date text fields are read-only, so dates come only from the picker or the constructor,
      // and their format matches the yyyy/MM/dd string comparison in the import loop.
      fechaInicio.setTextFieldEditable(false);
      fechaFin.setLabelPreferedSize(new Dimension(0, 0));
      fechaFin.setTextFont(new Font("Tahoma", Font.PLAIN, 13));
      fechaFin.setTextFieldEditable(false);
      jLabel3.setText("Fecha Fin:");
      jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
      nombreSucursal.setFont(new Font("Tahoma", Font.PLAIN, 13));
      nombreSucursal.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          nombreSucursal_actionPerformed(e);
        }
      });
      jLabel1.setText("Sucursal:");
      jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
      labelEstado.setFont(new Font("Tahoma", Font.PLAIN, 13));
      labelEstado.setBounds(new Rectangle(5, 285, 335, 15));
      labelEstado.setText("Proceso no iniciado ... 0%");
      jProgressBar1.setBounds(new Rectangle(5, 240, 415, 40));
      jProgressBar1.setFont(new Font("Tahoma", Font.PLAIN, 13));
      jProgressBar1.setStringPainted(true);
      jProgressBar1.setForeground(new Color(130, 170, 70));
      labelEstadoConexion.setFont(new Font("Tahoma", Font.PLAIN, 13));
      labelEstadoConexion.setBounds(new Rectangle(5, 220, 335, 15));
      labelEstadoConexion.setText("Proceso no iniciado ... 0%");
      barra.setBounds(new Rectangle(5, 175, 415, 40));
      barra.setFont(new Font("Tahoma", Font.PLAIN, 13));
      barra.setStringPainted(true);
      barra.setForeground(new Color(130, 170, 70));
      jLabel4.setText("Concepto:");
      jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
      jTabbedPane1.setBounds(new Rectangle(5, 310, 415, 190));
      jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
      log.setFont(new Font("Tahoma", Font.PLAIN, 13));
      log.setLineWrap(true);
      log.setWrapStyleWord(true);
      log.setEditable(false);

      jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
      jLabel2.setText("Fecha Inicio:");
      jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
      jPanel2.setBounds(new Rectangle(75, 110, 345, 60));
      jPanel2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
      jPanel2.setLayout(xYLayout2);

      jButton2.setText("Importar");
      jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
      jButton2.setIcon(importar);
      jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
      jButton2.setMargin(new Insets(1, 2, 1, 2));
      jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
      jButton2.setBounds(new Rectangle(5, 110, 65, 60));
      jButton2.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jButton2_actionPerformed(e);
        }
      });
      jPanel1.add(jLabel4, new XYConstraints(3, 63, 75, 15));
      jPanel1.add(concepto, new XYConstraints(78, 58, 320, 20));
      jPanel1.add(jLabel1, new XYConstraints(3, 38, 75, 15));
      jPanel1.add(nombreSucursal, new XYConstraints(78, 33, 320, 20));
      jPanel1.add(jLabel3, new XYConstraints(213, 13, 65, 15));
      jPanel1.add(fechaInicio, new XYConstraints(78, 8, 110, 20));
      jPanel1.add(fechaFin, new XYConstraints(288, 8, 110, 20));
      jPanel1.add(jLabel2, new XYConstraints(3, 13, 90, 15));
      jScrollPane1.getViewport().add(log, null);
      jTabbedPane1.addTab("Log de Errores", jScrollPane1);
      this.getContentPane().add(jTabbedPane1, null);
      this.getContentPane().add(barra, null);
      this.getContentPane().add(labelEstadoConexion, null);
      this.getContentPane().add(jProgressBar1, null);
      this.getContentPane().add(labelEstado, null);
      this.getContentPane().add(jPanel2, null);
      this.getContentPane().add(jPanel1, null);
      this.getContentPane().add(jButton2, null);
    
      // Centering comes last because it depends on the size set above.
      Gt.centerFrame(this);
  }
  
  /**
   * Reads from connSucursal and writes through conn. All setup happens on the first row, so a date
   * with no rows neither creates an entry nor deletes earlier rows tagged for that date.
   */
  private void procesarPartida(String fecha,Connection connSucursal,String idSucursal,String nombreSucursal) {
    try {
      String sql="";
      String idCentroCosto=null;
      sql=QueryImportacion.getQuery(conn, idQuery, idEmpresa, idSucursal, fecha, "", idTipoPartida);
      // Drops rows whose DEBE plus HABER is zero, then orders by ORDEN and ID_OPERACION with
      // debits before credits, so the groups closed by the adjustment logic below arrive together.
      String sql1 = "SELECT * FROM ( " +
                    sql+" "+
                    ") AS a "+
                    "HAVING a.DEBE + a.HABER <> 0 "+
                    "ORDER BY a.ORDEN,a.ID_OPERACION,CASE a.DEBE > 0 WHEN TRUE THEN 1 ELSE 2 END,a.ID_CUENTA";
      System.out.println(sql1);
      Statement stmt=connSucursal.createStatement();
      ResultSet rs=stmt.executeQuery(sql1);
      Statement stmtInsert=conn.createStatement();
      String comentario="";
      String referencia="";
      String tipoPartidaCompraLemus="";
      double diferencia=0,debe=0,haber=0;
      boolean band=true;
      boolean sumaPositiva=true;
      boolean permitirEdicion=true;
      while(rs.next())
      {
          idCentroCosto=null;
          permitirEdicion=true;
          // band makes this block run once per call, before the first insert.
          if(band) {
              // The entry is created before the lock check so that the check and the delete use
              // the new identifiers.
              if(!ingresarDatosSoloEnPartidaActual)
              Insertar(fecha,idSucursal,nombreSucursal);
              if(Gt.esPartidaBloqueada(conn, idEmpresa, mesContable, idPartida)) {
                  log.setText("Partida Bloqueda, no se puede realizar actualizacion. Periodo: "+mesContable+", Cod.Partida:"+idPartida+".\n"+log.getText());
                  return;
              }
              // Removes the rows an earlier import left for this branch and date, so importing the
              // same day again replaces its rows instead of doubling them.
              sql1 = "delete from aco_partidas_detalle where id_empresa = "+idEmpresa+" "+
              "and   mes_contable = '"+mesContable+"' "+
              "and   id_partida = '"+idPartida+"' "+
              "and   id_Tipo_Partida = '"+idTipoPartida+"' "+
              "and   "+nombreCampo+" = '"+idSucursal+"-"+fecha+"'";
              stmtInsert.executeUpdate(sql1);
              
              band=false;
          }
          diferencia=0;
          // Totals add up the rounded amounts across the rows of a group and are cleared only when
          // a group closes with a non-zero difference.
          debe+=Gt.round(rs.getDouble("debe"),2);
          haber+=Gt.round(rs.getDouble("haber"),2);
          // Al cerrar un grupo, la diferencia de centavos dentro del margen permitido se ajusta en la linea actual
          if(rs.isLast() || (existeColumna(rs,"ajustar_partida")?rs.getBoolean("ajustar_partida"):false)) {
              if(debe-haber!=0)
              {
                 if(Gt.round(debe-haber,2)>=ConstantesContables.getVALOR_CENTAVOS_AJUSTE_PARTIDA_NEGATIVO() && Gt.round(debe-haber,2)<=ConstantesContables.getVALOR_CENTAVOS_AJUSTE_PARTIDA_POSITIVO()) {
                   diferencia=Gt.round(debe-haber,2);  
                 }
                  debe=0;
                  haber=0;
              }
          }

      comentario=rs.getString("comentario");
      // A negative sum of debe, haber and the adjustment swaps and negates the sides when
      // inserting: debe 0 and haber -50 become debe 50 and haber 0.
      sumaPositiva=(Gt.round(rs.getDouble("debe")+(rs.getDouble("haber")+diferencia),2) >= 0) ;
      // Optional query columns fall back to defaults: null cost center, editing allowed, empty
      // reference and null TIPO_PARTIDA_COMPRA_LEMUS.
      idCentroCosto=(existeColumna(rs,"id_centro_costo")?rs.getString("id_centro_costo"):null);
      permitirEdicion=(existeColumna(rs,"permitir_edicion")?rs.getBoolean("permitir_edicion"):true);
      referencia=(existeColumna(rs,"referencia")?rs.getString("referencia"):"");
      tipoPartidaCompraLemus=(existeColumna(rs, "TIPO_PARTIDA_COMPRA_LEMUS")?rs.getString("TIPO_PARTIDA_COMPRA_LEMUS"):null);
      // The line number comes from Gt.loadMaxLinea on every row, so each insert gets its own next
      // line. Account, comment, cost center, reference and TIPO_PARTIDA_COMPRA_LEMUS are bound as
      // parameters 1 to 5, and the rest is concatenated into the text.
      sql1 = "insert into aco_partidas_detalle(id_empresa,id_partida,mes_contable,id_tipo_partida,id_cuenta,LINEA,debe,haber,comentario,"+
              nombreCampo+",id_centro_costo,id_usuario_creacion,"+
              "permitir_edicion,referencia,TIPO_PARTIDA_COMPRA_LEMUS)"+
              "values("+
              idEmpresa+",'"+idPartida+"',"+
              "'"+mesContable+"','"+idTipoPartida+"',"+
              "?,"+
              Gt.loadMaxLinea(conn, idEmpresa, idPartida, mesContable, idTipoPartida)+","+
              "ROUND("+((sumaPositiva)?rs.getDouble("debe"):(rs.getDouble("haber")+diferencia)*-1)+",2),"+
              "ROUND("+((sumaPositiva)?(rs.getDouble("haber")+diferencia):rs.getDouble("debe")*-1)+",2),"+
              "?,'"+idSucursal+"-"+fecha+"',"+
              "?,'"+
              FrameMain.IdUsuario+"',"+
              ""+
              permitirEdicion+","+
              "?,"+
              "?)";
      System.out.println(sql1);
      PreparedStatement pstmtInsert=conn.prepareStatement(sql1);
      pstmtInsert.setString(1, rs.getString("id_cuenta"));
      // A null comment becomes empty, and commas are stripped.
      pstmtInsert.setString(2, (comentario==null)?"":comentario.replaceAll(",", ""));
      pstmtInsert.setString(3, idCentroCosto);
      pstmtInsert.setString(4, referencia);
      pstmtInsert.setString(5, tipoPartidaCompraLemus);
      pstmtInsert.executeUpdate();
      pstmtInsert.close();
      // Clears the adjustment so it applies to only one line.
      diferencia=0;
      }
      
      rs.close();
      stmt.close();
      stmtInsert.close();
        
    }
    catch(Exception e) {
      // An error shows a message and ends this date. Rows inserted before it are not removed here,
      // and the caller moves on to the next date.
      Ap.GetMessage(e.toString(), 1, "");
    }
    
  }

  private void nombreSucursal_actionPerformed(ActionEvent e) {
   
  }

  /**
   * Checks run in order: start date, end date, accounting lock on each date (returning with no
   * message of its own here), then concept. The import runs on a thread so the dialog stays
   * responsive.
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

      if(Gt.esFechaBloqueadaContabilidad(conn,idEmpresa,fechaInicio.getText(), "CONTA")) {
          return;
      }
      if(Gt.esFechaBloqueadaContabilidad(conn,idEmpresa,fechaFin.getText(), "CONTA")) {
          return;
      }
      if(concepto.getText().length()==0) {
          Ap.GetMessage("Debe de digitar el concepto de la partida.", 1, "");
          return;
      }
      log.setText("");
      PartidasImportarOtrosPorSucursal.ejecutarProceso ej = new PartidasImportarOtrosPorSucursal.ejecutarProceso();
      
      ej.start();
  }
  

  /**
   * barra counts branches and jProgressBar1 counts the dates of the current branch. The button
   * stays disabled until the run ends, so only one import runs at a time.
   */
  public class ejecutarProceso extends Thread {
      public void run() {
          jButton2.setEnabled(false);
          barra.setValue(0);
          // Index 0 stands for every branch, so the maximum is the item count minus that first
          // entry.
          if(nombreSucursal.getSelectedIndex()==0)
          barra.setMaximum(nombreSucursal.getItemCount()-1);
          else
          barra.setMaximum(1);
          
          // The date bar's maximum is totalfechas+1, and each processed date adds one step.
          int totalfechas= Gt.obtenerDiferenciaEntreFechas(fechaFin.getText(),fechaInicio.getText(),conn);
          Boolean bandDesconectar=true;
          try {
          // Index 0 runs i from 1 to the last item; any other selection runs only that index.
          for (int i = (nombreSucursal.getSelectedIndex()==0)?1:nombreSucursal.getSelectedIndex();i<((nombreSucursal.getSelectedIndex()==0)?nombreSucursal.getItemCount():(nombreSucursal.getSelectedIndex()+1));i++) {
              jProgressBar1.setValue(0);
              labelEstadoConexion.setText("Conectando con " +nombreSucursal.getItemAt(i).toString()+" ... "+Gt.round(barra.getPercentComplete()*100,0)+"%");
             Connection connSucursal=null;
            
              // A branch whose ping value matches the local connection reuses conn, and
              // bandDesconectar keeps that shared connection from being closed afterward.
              if (LogIn.getLocalConexion().equals(Gt.obtenerPingEquipo(conn, idSucursal.elementAt(i).toString()))) {
                  connSucursal=conn;
                  bandDesconectar=false;
              } else {
            connSucursal = LogIn.getcon(ipConexion.elementAt(i).toString());
                  bandDesconectar=true;
              }
              // When a connection fails, the message is shown, the date bar is filled, and the
              // branch bar still advances.
              if(connSucursal==null) {
                  Ap.GetMessage("Error en conexion con "+nombreSucursal.getItemAt(i)+", no se importaron los datos.", 1, "");
                  jProgressBar1.setValue(totalfechas+1);
              }
              else {
              String fecha=fechaInicio.getText();
                  jProgressBar1.setMaximum(totalfechas+1);
              // Zero-padded yyyy/MM/dd strings sort in calendar order, so a string comparison
              // stops after fechaFin. Gt.ObtenerFecha moves the date forward one day.
              while(fecha.compareToIgnoreCase(fechaFin.getText())<=0) {
                  labelEstado.setText("Procesando fecha .. "+fecha);
                  procesarPartida(fecha,connSucursal,idSucursal.elementAt(i).toString(),nombreSucursal.getItemAt(i).toString());                 
                  // Balance is checked after every date, including one whose import failed.
                  Gt.validarPartidaCuadrada(conn, FrameMain.IdEmpresa, idPartida, mesContable, idTipoPartida);
                  fecha=Gt.ObtenerFecha(fecha,1,conn);
                  jProgressBar1.setValue(jProgressBar1.getValue()+1);
              }

              if(connSucursal!=null){
              if(bandDesconectar)
              connSucursal.close();
              }
              }
              barra.setValue(barra.getValue()+1);
              labelEstadoConexion.setText("Desconectando de " +nombreSucursal.getItemAt(i).toString()+" ... "+Gt.round(barra.getPercentComplete()*100,0)+"%");
          }    
          } catch (Exception ex) {
            Ap.GetMessage(ex.toString(), 1, "");
          }
          // Either caller may be null, and each one that is present reloads its table.
          if(parent!=null)
          parent.LoadTableDetalle();
          if(parentAdmon!=null)
          parentAdmon.LoadTable();

          jButton2.setEnabled(true);
      }


  }

  /**
   * Creates an entry for this date and type, described by the concept text followed by the branch
   * name. The returned identifiers then replace the shared fields so the lock check, the delete
   * and the inserts target the new entry. In the shown calls this runs only when
   * ingresarDatosSoloEnPartidaActual is false, so the branch id is passed through.
   */
  private void Insertar(String fechaPartida,String idSucursal,String nombreSucursal) {
      beanPartida partida=Gt.ingresarPartidaContable(conn,idEmpresa,fechaPartida,idTipoPartida,ingresarDatosSoloEnPartidaActual?null:idSucursal,
                                       null,null,null,null,null,concepto.getText()+" "+nombreSucursal);
      // The company id is taken from FrameMain.IdEmpresa instead of the constructor argument from
      // here on.
      idEmpresa=FrameMain.IdEmpresa;
      idPartida=partida.getIdPartida();
      mesContable=partida.getMesContable();
      idTipoPartida=partida.getIdTipoPartida();
  }

  /**
   * Changes the text that Insertar prepends to each branch name in new entry descriptions.
   */
  public void setConcepto(String vConcepto) {
      concepto.setText(vConcepto);
  }
  /**
   * findColumn throws when the name is absent, which this turns into false. That is how the
   * optional query columns get their defaults, and the lookup repeats on every row.
   */
  private boolean existeColumna(ResultSet rs, String column) {
    try {
        rs.findColumn(column);
        return true;
    } catch (SQLException sqlex) {
        return false;
    }
}

  /**
   * Closing adds nothing here; JDialog's default close operation applies, and a running import
   * thread is not stopped.
   */
  private void this_windowClosing(WindowEvent e) {    
      
  }
}

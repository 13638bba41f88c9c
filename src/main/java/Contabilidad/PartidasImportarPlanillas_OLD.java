/*
 * A modal dialog that imports accounting detail lines into aco_partidas_detalle for every day from
 * a start date through an end date inside one accounting period. The Importar button checks the
 * form, then starts the ejecutar thread. That thread walks the days and calls procesarPlanillas
 * once or five times per day, changing idTipoPartida between calls. It then checks that the entry
 * balances. Each procesarPlanillas call builds a query for the current type code and may create a
 * new entry through Insertar, which replaces idPartida, mesContable and idTipoPartida. It clears
 * the lines already loaded for that day and inserts one line per non-zero row, writing failures
 * into the log tab.
 */
package Contabilidad;

import EllaVex.beanPartida;

import Tools.ApplicationMessages;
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
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class PartidasImportarPlanillas_OLD extends JDialog{
   private JPanel jPanel1 = new JPanel();
   private XYLayout xYLayout1 = new XYLayout();

   private JLabel jLabel2 = new JLabel();
   private JPanel jPanel2 = new JPanel();
   private XYLayout xYLayout2 = new XYLayout();
   private JButton jButton2 = new JButton();

   /**
    * Flat cell store for dataModel, with ten consecutive elements per table row.
    */
   Vector <Object>columns=new Vector<Object>();
   /**
    * Column headers for dataModel, read by column index.
    */
   Vector <String> Nombrecolumns = new  Vector<String>();


   /**
    * Table model over columns: the row count is the element count divided by ten, so a trailing
    * partial row is not shown.
    */
   TableModel dataModel = new AbstractTableModel() {
            public int getColumnCount() {
                return 10;
            }

            public int getRowCount() {
                // Integer division: for example, 25 elements give 2 rows.
                return (columns.size() / 10);
            }

            public Object getValueAt(int row, int col) {
                // The index reduces to 10*row + col, so row 1, column 3 reads element 13.
                return columns.elementAt(10 * (row + 1 - 1) + col);
            }

            public String getColumnName(int column) {
              return Nombrecolumns.elementAt(column).toString();
            }

            public Class getColumnClass(int c) {
                // Reads the class from row 0, so this needs at least one row in columns.
                return getValueAt(0, c).getClass();
            }

            // Only column 1, the date column, accepts edits.
            public boolean isCellEditable(int row, int col) {
                        if (col == 1) {
                                return true;
                        } else {
                                return false;
                        }
                }

              public void setValueAt(Object aValue, int row, int column) {
                // An edit to column 1 is refused with an error message unless it parses as a
                // yyyy/MM/dd date.
                if(column == 1 && !Gt.esFechaValida(aValue.toString(),"yyyy/MM/dd")) {
                    Ap.GetMessage("La fecha no es valida.",1,"Error");
                    return;
                }
              fireTableCellUpdated(row, column);
            }
   };

   private Connection conn = null;
   private ApplicationMessages Ap = new ApplicationMessages();
   private GeneralTools Gt = new GeneralTools();
   private Vector<String>  idSucursal = new Vector<String>();

   private Icon importar = new ImageIcon(getClass().getResource("Imagenes/import2.png"));
   private JPanelDatePicker fechaInicio = new JPanelDatePicker("yyyy/MM/dd");
   private JPanelDatePicker fechaFin = new JPanelDatePicker("yyyy/MM/dd");
   private JLabel jLabel3 = new JLabel();
   private String idEmpresa="";
   private String idPartida="";
   private String mesContable="";
   private String idTipoPartida="";
   private PartidasNueva parent = null;
   private PartidasAdministrador parentAdmon = null;
   private JLabel jLabel4 = new JLabel();
   private JProgressBar jProgressBar2 = new JProgressBar();
   private JLabel jLabel1 = new JLabel();
   private JProgressBar jProgressBar1 = new JProgressBar();
   /**
    * Company account settings loaded in the constructor; the vacations query ("VC") receives them.
    */
   private String[] conf;
   /**
    * When false, the first non-zero row of each procesarPlanillas call creates a fresh entry
    * through Insertar before any lines are written.
    */
   boolean ingresarDatosSoloEnPartidaActual;
   private JTextField concepto = new JTextField();
   private JLabel jLabel5 = new JLabel();
   /**
    * When true, each day is imported under the five type codes PL, PM, PC, PE and PT instead of
    * only the current idTipoPartida.
    */
   private boolean esSoloPlanillas;
   private JTabbedPane jTabbedPane1 = new JTabbedPane();
   private JScrollPane jScrollPane1 = new JScrollPane();
   private JTextArea log = new JTextArea();
   public PartidasImportarPlanillas_OLD(Connection conn,PartidasNueva parent,PartidasAdministrador parentAdmon,
                                        String idEmpresa,String idPartida,String mesContable,String idTipoPartida,
                                        String fechaInicio,String fechaFin,boolean ingresarDatosSoloEnPartidaActual,
                                        boolean esSoloPlanillas)
   {
    // Modal dialog whose owner is a new, unshown Frame.
    super(new Frame(),"",true);
    try {
      this.conn = conn;
      this.esSoloPlanillas = esSoloPlanillas;
      this.idEmpresa = idEmpresa;
      this.idPartida = idPartida;
      this.mesContable = mesContable ;
      this.idTipoPartida = idTipoPartida;
      this.ingresarDatosSoloEnPartidaActual = ingresarDatosSoloEnPartidaActual;
      this.parent = parent;
      this.parentAdmon = parentAdmon;
       // Components are built before the dates are filled in, so the pickers exist when setText
       // runs.
       jbInit();
       // The picker text is set unless the passed value is the empty string.
       if (fechaInicio==null || !fechaInicio.equals(""))
            this.fechaInicio.setText(fechaInicio);
       if (fechaFin==null || !fechaFin.equals(""))
            this.fechaFin.setText(fechaFin);
      // Loaded with the global FrameMain.IdEmpresa, not the idEmpresa argument.
      conf = Gt.loadCuentasEmpresa(conn,FrameMain.IdEmpresa);



    }
    catch (Exception e) {
      // Construction errors are only printed, so the dialog can still be shown partly set up.
      e.printStackTrace();
    }
   }

  private void jbInit() throws Exception {
    // A null layout means every component below is placed by its setBounds rectangle.
    this.getContentPane().setLayout(null);
    this.setSize(new Dimension(370, 559));
    this.setFont(new Font("Verdana", Font.PLAIN, 11));
    this.setTitle("Importacion");
    jPanel1.setBounds(new Rectangle(5, 5, 355, 95));
    jPanel1.setLayout(xYLayout1);
    fechaInicio.setLabelPreferedSize(new Dimension(0,0));
    fechaInicio.setTextFont(new Font("Tahoma", Font.PLAIN,13));
    // The date fields are not editable as text, so dates can only be picked.
    fechaInicio.setTextFieldEditable(false);
    fechaFin.setLabelPreferedSize(new Dimension(0,0));
    fechaFin.setTextFont(new Font("Tahoma", Font.PLAIN,13));
    fechaFin.setTextFieldEditable(false);
    jLabel3.setText("Fecha Fin:");
    jLabel3.setFont(new Font("Tahoma", Font.PLAIN,13));
    jLabel4.setBounds(new Rectangle(5, 270, 335, 15));
    jLabel4.setFont(new Font("Tahoma", Font.PLAIN,13));
    jLabel4.setText("No Iniciado");
    jProgressBar2.setBounds(new Rectangle(5, 230, 355, 35));
    jProgressBar2.setFont(new Font("Tahoma", Font.PLAIN,13));
    jProgressBar2.setStringPainted(true);
    jProgressBar2.setForeground(new Color(123, 192,65));
    jLabel1.setBounds(new Rectangle(5, 210, 335, 15));
    jLabel1.setFont(new Font("Tahoma", Font.PLAIN,13));
    jLabel1.setText("No Iniciado.");
    jProgressBar1.setBounds(new Rectangle(5, 170, 355, 35));
    jProgressBar1.setFont(new Font("Tahoma", Font.PLAIN,13));
    jProgressBar1.setStringPainted(true);
    jProgressBar1.setForeground(new Color(123, 192,65));
    jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    jLabel2.setText("Fecha Inicio:");
    jLabel2.setFont(new Font("Tahoma", Font.PLAIN,13));
    jPanel2.setBounds(new Rectangle(5, 105, 355, 60));
    jPanel2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    jPanel2.setLayout(xYLayout2);
    jButton2.setText("Importar");
    jButton2.setFont(new Font("Tahoma", Font.PLAIN,13));
    jButton2.setIcon(importar);
    jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton2.setMargin(new Insets(1,2,1,2));
    jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    jPanel1.add(jLabel5,     new XYConstraints(3, 63, 75, 15));
    jPanel1.add(concepto,       new XYConstraints(78, 58, 245, 20));
    jPanel1.add(jLabel3,        new XYConstraints(3, 38, 65, 15));
    jPanel1.add(fechaInicio,       new XYConstraints(78, 8, 110, 20));
    jPanel1.add(fechaFin,       new XYConstraints(78, 33, 110, 20));
    jPanel1.add(jLabel2,        new XYConstraints(3, 13, 90, 15));
    jScrollPane1.getViewport().add(log, null);
    jTabbedPane1.addTab("Log. Errores",jScrollPane1);
    getContentPane().add(jTabbedPane1, null);
    getContentPane().add(jProgressBar1, null);
    getContentPane().add(jLabel1, null);
    getContentPane().add(jProgressBar2, null);
    getContentPane().add(jLabel4, null);
    jPanel2.add(jButton2,           new XYConstraints(3, 3, 65, 50));
    getContentPane().add(jPanel2, null);
    getContentPane().add(jPanel1, null);
    jLabel5.setText("Concepto:");
    jLabel5.setFont(new Font("Tahoma", Font.PLAIN,13));
    jTabbedPane1.setBounds(new Rectangle(5, 290, 355, 230));
    jTabbedPane1.setFont(new Font("Tahoma", Font.PLAIN,13));
    jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    log.setWrapStyleWord(true);
    log.setEditable(false);
    log.setLineWrap(true);
    log.setFont(new Font("Tahoma", Font.PLAIN,13));
    Gt.centerFrame(this);
  }

    /**
     * Imports one day for the current idTipoPartida. The type code selects the query: PL, PM, PC,
     * PE and PT use the employer contributions query with different numeric arguments, VC uses the
     * vacations query with conf, and AG uses the aguinaldos query. Any other code leaves sql
     * empty.
     */
    private void procesarPlanillas(String fecha) {
      try {
        // The statement must be scrollable, because the row count is found by jumping to the last
        // row and back.
        Statement stmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
        String sql = "";
        if(idTipoPartida.equals("PL"))
            sql = QueryImportacion.getQueryPlanillasAportesPatronales(conn,idEmpresa,fecha,"1");
        if(idTipoPartida.equals("PM"))
            sql = QueryImportacion.getQueryPlanillasAportesPatronales(conn,idEmpresa,fecha,"2");
        if(idTipoPartida.equals("PC"))
            sql = QueryImportacion.getQueryPlanillasAportesPatronales(conn,idEmpresa,fecha,"3");
        if(idTipoPartida.equals("PE"))
            sql = QueryImportacion.getQueryPlanillasAportesPatronales(conn,idEmpresa,fecha,"6");
        if(idTipoPartida.equals("PT"))
            sql = QueryImportacion.getQueryPlanillasAportesPatronales(conn,idEmpresa,fecha,"10");
        if(idTipoPartida.equals("VC"))
            sql = QueryImportacion.getQueryVacaciones(idEmpresa,fecha,conf);
        if(idTipoPartida.equals("AG"))
            sql = QueryImportacion.getQueryPlanillasAguinaldos(conn,idEmpresa,fecha,"5");
        System.out.println(sql);
        ResultSet rs = stmt.executeQuery(sql);
        jProgressBar2.setValue(0);
        jLabel4.setText("Revisando ...");
        if (rs!=null) {
           // After rs.last(), getRow returns the row number of the last row, which is the row
           // count. For example, 12 rows set the bar maximum to 12. The cursor is then put back
           // before the first row for the loop.
           rs.beforeFirst();
           rs.last();
           jProgressBar2.setMaximum(rs.getRow());
           rs.beforeFirst();
        }

        // band is true until the first non-zero row, so the partida creation, block check and
        // delete run at most once per call.
        boolean band = true;
        String comentario = "";
        while (rs.next()) {
            jLabel4.setText ("Ingresando Datos - "+rs.getString("id_cuenta")+" "+rs.getString("concepto"));
            // Rows whose debe plus haber is zero are skipped. If every row is zero, nothing is
            // deleted or inserted, but the bar still advances for each row.
            if(rs.getDouble("debe")+rs.getDouble("haber")!=0) {
                if(band) {
                    // Insertar switches idPartida, mesContable and idTipoPartida to the new entry,
                    // so the block check, delete and inserts below target that entry.
                    if(!ingresarDatosSoloEnPartidaActual)
                        Insertar(fecha,"");
                    //Validaciones previa a ejecutar codigo...
                    if(Gt.esPartidaBloqueada(conn,idEmpresa,mesContable,idPartida)) {
                        // The message is put in front of the existing log text, so the newest
                        // entry appears first. The return ends the whole day for this type code.
                        log.setText("Partida Bloqueda, no se puede realizar actualizacion. Periodo: "+mesContable+
                                        ", Cod.Partida:"+idPartida+".\n"+log.getText());
                        return;
                    }
                    // Removes lines from an earlier import of the same day, so that running the
                    // import again does not duplicate them. id_planilla holds the date without
                    // slashes, so yyyy/MM/dd becomes yyyyMMdd.
                    sql = "delete from aco_partidas_detalle where id_empresa = ? "+
                          "and   mes_contable = ? "+
                          "and   id_partida = ? "+
                          "and   id_Tipo_Partida = ? "+
                          "and   id_planilla = ?";
                    PreparedStatement pstmtDelete = conn.prepareStatement(sql);
                    try {
                        pstmtDelete.setString(1,idEmpresa);
                        pstmtDelete.setString(2,mesContable);
                        pstmtDelete.setString(3,idPartida);
                        pstmtDelete.setString(4,idTipoPartida);
                        pstmtDelete.setString(5,fecha.replaceAll("/",""));
                        pstmtDelete.executeUpdate();
                    } finally {
                        pstmtDelete.close();
                    }
                    band=false;
                }
                // The concept bytes are decoded as ISO-8859-1, not read with getString.
                comentario = new String(rs.getBytes("concepto"),"iso-8859-1");
                String idCuenta = rs.getString("id_cuenta");
                // The line number comes from GeneralTools for the current entry and is fetched
                // again for each row, before that row's insert.
                Object linea = Gt.loadMaxLinea(conn,idEmpresa,idPartida,mesContable,idTipoPartida);
                String debe = rs.getString("debe");
                String haber = rs.getString("haber");
                sql= "insert into aco_partidas_detalle(id_empresa,id_partida,mes_contable,id_tipo_partida,id_cuenta,LINEA,debe,haber,comentario,id_planilla)"+
                "values(?,?,?,?,?,?,ROUND(?,2),ROUND(?,2),?,?)";
                System.out.println(sql);
                  PreparedStatement pstmtInsert = null;
                  try {
                      pstmtInsert = conn.prepareStatement(sql);
                      pstmtInsert.setString(1,idEmpresa);
                      pstmtInsert.setString(2,idPartida);
                      pstmtInsert.setString(3,mesContable);
                      pstmtInsert.setString(4,idTipoPartida);
                      pstmtInsert.setString(5,idCuenta);
                      pstmtInsert.setObject(6,linea);
                      pstmtInsert.setString(7,debe);
                      pstmtInsert.setString(8,haber);
                      // Commas are removed from the concept before it is stored.
                      pstmtInsert.setString(9,comentario.replaceAll(",", ""));
                      pstmtInsert.setString(10,fecha.replaceAll("/",""));
                      pstmtInsert.executeUpdate();
                  }catch(Exception err) {
                      log.setText(err.toString()+"\n"+sql+"\n\n"+log.getText());
                  } finally {
                      if (pstmtInsert != null)
                          pstmtInsert.close();
                  }
            }
           jProgressBar2.setValue(jProgressBar2.getValue()+1);
        }
        jLabel4.setText("Completado.");
        rs.close();
        stmt.close();
      }catch(Exception e) {
          // Any other failure, such as in the query, the delete or the block check, shows a
          // message and ends this call. Lines already inserted stay in place.
          Ap.GetMessage(e.toString(),1,"");
      }
    }

    /**
     * Checks that both dates are set, that their first seven characters (yyyy/MM) equal
     * mesContable, and that a concept was typed. Only then does it clear the log and start the
     * import on a separate thread.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
    if(fechaInicio.getText().length()==0) {
        Ap.GetMessage("Debe de seleccionar la fecha de inicio.",1,"");
        return;
    }
    if(fechaFin.getText().length()==0) {
        Ap.GetMessage("Debe de seleccionar la fecha de Fin.",1,"");
        return;
    }
    if(!fechaInicio.getText().substring(0,7).equals(mesContable))  {
        Ap.GetMessage("La fecha de inicio no es igual a la del periodo.",1,"");
        return;
    }
    if(!fechaFin.getText().substring(0,7).equals(mesContable))  {
        Ap.GetMessage("La fecha de fin no es igual a la del periodo.",1,"");
        return;
    }
    if(concepto.getText().length()==0) {
        Ap.GetMessage("Debe de digitar el concepto de la partida.",1,"");
        return;
    }
    log.setText("");
    ejecutar ej = new ejecutar();
    ej.start();
   }
  /**
   * Creates a new entry dated fechaPartida with the typed concept, then points the dialog's
   * company, entry, period and type fields at it.
   */
  private void Insertar(String fechaPartida,String noDocumento) {
    beanPartida partida = Gt.ingresarPartidaContable(conn,idEmpresa,fechaPartida,idTipoPartida,null,null,null,null,null,null,concepto.getText());
    idEmpresa = FrameMain.IdEmpresa;
    idPartida = partida.getIdPartida();
    mesContable = partida.getMesContable();
    idTipoPartida = partida.getIdTipoPartida();
  }


  public void setConcepto(String vConcepto) {
    concepto.setText(vConcepto);
  }

  /**
   * Runs the import off the event-dispatch thread, with the button disabled until it finishes.
   */
  public class ejecutar extends Thread {
    public void run() {
     try   {
         jButton2.setEnabled(false);
        String fecha = fechaInicio.getText();
        // The day-progress maximum is the day difference plus one, to match the loop below, which
        // includes both the start and the end date.
        int diasDif = Gt.obtenerDiferenciaEntreFechas(fechaFin.getText(),fechaInicio.getText(),conn)+1;
        jProgressBar1.setMaximum(diasDif);
        jProgressBar1.setValue(0);
        // A plain string comparison works as a date comparison here because yyyy/MM/dd values are
        // zero-padded and sort in time order.
        while(fecha.compareToIgnoreCase(fechaFin.getText())<=0) {
            jLabel1.setText("Procesando dia - "+fecha);
            if(esSoloPlanillas) {
                // In this mode idTipoPartida is overwritten for each call, so after the day it
                // holds whatever the last call left, which is PT unless Insertar replaced it.
                idTipoPartida = "PL";
                procesarPlanillas(fecha);
                idTipoPartida = "PM";
                procesarPlanillas(fecha);
                idTipoPartida = "PC";
                procesarPlanillas(fecha);
                idTipoPartida = "PE";
                procesarPlanillas(fecha);
                idTipoPartida = "PT";
                procesarPlanillas(fecha);
            } else {
                procesarPlanillas(fecha);
            }
            // The balance check runs once per day, on the entry and type code current after that
            // day's imports.
            Gt.validarPartidaCuadrada(conn,FrameMain.IdEmpresa,idPartida,mesContable,idTipoPartida);
            jProgressBar1.setValue(jProgressBar1.getValue()+1);
            // Moves to the next day through GeneralTools, which also receives the connection.
            fecha = Gt.ObtenerFecha(fecha,1,conn);
        }
        jLabel1.setText("Completado.");
        // The short pause lets the Completado text show before the parent windows reload.
        sleep(500);
        if(parent!=null)
            parent.LoadTableDetalle();
        if(parentAdmon!=null)
          parentAdmon.LoadTable();
        jButton2.setEnabled(true);
        // The dialog closes by itself only when nothing was logged, so errors stay visible for the
        // user to read.
        if(log.getText().equals(""))
            dispose();
     } catch(Exception e) {
          Ap.GetMessage(e.toString(),1,"");
     }
   }
  }

}

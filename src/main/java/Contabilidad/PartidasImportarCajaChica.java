/*
 * Copies the accounting lines of one petty-cash box from a chosen branch database into the detail
 * of an existing journal entry in the main connection. The user picks a branch and types the box
 * number. The button checks whether that box was already imported for the branch and asks before
 * going on, then starts a worker thread. The thread refuses boxes with no closing record;
 * otherwise it replaces the entry's earlier lines for that box, tags the entry with the branch,
 * inserts the new lines and refreshes whichever parent window was given. Insert errors collect in
 * the Log tab, and the dialog closes itself only when that log stays empty.
 */
package Contabilidad;

import EllaVex.beanSucursal;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.QueryImportacion;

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
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class PartidasImportarCajaChica extends JDialog
{
  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  private JLabel jLabel2 = new JLabel();
  private JButton jButton2 = new JButton();

  /**
   * Cells are stored flat, row by row, ten per row; Nombrecolumns supplies the header text by
   * column index.
   */
  Vector columns = new Vector();
  Vector Nombrecolumns = new Vector();

  TableModel dataModel = new AbstractTableModel()
    {
      public int getColumnCount() { return 10; }
      // Integer division drops a partial row, so 25 stored cells give 2 rows.
      public int getRowCount()    { return columns.size()/10;}
      public Object getValueAt(int row, int col)
      {
        // The index reduces to row*10+col; for example, row 2, column 3 reads element 23.
        return columns.elementAt((row+1-1)*10+col);
      }
      public String getColumnName(int column)
      {
        return Nombrecolumns.elementAt(column).toString();
      }
      public Class getColumnClass(int c)
      {
        // The type comes from the value in row 0, so at least one row must exist when this is
        // asked.
        return getValueAt(0, c).getClass();
      }

      public boolean isCellEditable(int row, int col)
      {
        if(col==1)
          return true;
        return false;
      }

      // Only column 1 is checked: text that is not a yyyy/MM/dd date shows a message and returns
      // before listeners are notified.
      public void setValueAt(Object aValue, int row, int column)
      {
        if(column==1)
        {
          if(!Gt.esFechaValida(aValue.toString(),"yyyy/MM/dd"))
          {
            Ap.GetMessage("La fecha no es valida.",1,"Error");
            return;
          }
        }

        fireTableCellUpdated(row,column);
      }
    };


  private Connection conn = null;
  private ApplicationMessages Ap = new ApplicationMessages();
  private GeneralTools Gt = new GeneralTools();
  private Icon importar = new ImageIcon(getClass().getResource("Imagenes/import2.png"));
  private String idEmpresa="";
  private String idPartida="";
  private String mesContable="";
  private String idTipoPartida="";
  /**
   * Either parent may be null; each is used only to reload its table after an import.
   */
  private PartidasNueva parent=null;
  private PartidasAdministrador parentAdmon=null;
  private JTextField noCaja = new JTextField();
  private JComboBox idSucursal = new JComboBox();
  private JLabel jLabel3 = new JLabel();
  private JProgressBar jProgressBar1 = new JProgressBar();
  private JTabbedPane jTabbedPane1 = new JTabbedPane();
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JTextArea log = new JTextArea();

  public PartidasImportarCajaChica(Connection conn,PartidasNueva parent,PartidasAdministrador parentAdmon,String idEmpresa, String idPartida, 
                                   String mesContable, String idTipoPartida,String fechaInicio,String fechaFin)
  {
    // The dialog is modal and owned by a new, never-shown Frame.
    super(new Frame(),"",true);

    try
    {
      this.conn = conn;
      this.idEmpresa = idEmpresa;
      this.idPartida = idPartida;
      this.mesContable = mesContable;
      this.idTipoPartida = idTipoPartida;
      this.parent = parent;
      this.parentAdmon = parentAdmon;
      
      // The branch combo is filled before the layout is built; index 0 holds the placeholder that
      // the Importar handler rejects.
      Gt.loadSucursales(conn,idSucursal,"- Seleccione -");

      jbInit();

      this.setIconImage(Gt.iconoAcowin);
    }
    catch (Exception e)
    {
      // A failure here is only printed, so the dialog can still appear with some fields unset.
      e.printStackTrace();
    }
  }

  /**
   * The content pane uses absolute bounds, while the top panel places its label, combo and text
   * field with XYLayout.
   */
  private void jbInit() throws Exception
  {
    this.getContentPane().setLayout(null);
    this.setSize(new Dimension(344, 453));
    this.setFont(new Font("Verdana", Font.PLAIN, 11));
    this.setTitle("Importacion de Caja Chica");
    jPanel1.setBounds(new Rectangle(5, 5, 325, 65));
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
    jButton2.setBounds(new Rectangle(5, 120, 325, 50));
    jButton2.addActionListener(new ActionListener()
                                    {
                                      public void actionPerformed(ActionEvent e)
                                      {
                                        jButton2_actionPerformed(e);
                                      }
                                    });
    noCaja.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jLabel3.setText("Sucursal:");
    jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jProgressBar1.setBounds(new Rectangle(5, 75, 325, 35));
    jProgressBar1.setStringPainted(true);
    jTabbedPane1.setBounds(new Rectangle(5, 175, 325, 245));
    jTabbedPane1.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    log.setWrapStyleWord(true);
    log.setEditable(false);
    log.setLineWrap(true);
    jPanel1.add(jLabel3, new XYConstraints(3, 13, 90, 15));
    jPanel1.add(idSucursal, new XYConstraints(93, 8, 220, 20));
    jPanel1.add(noCaja, new XYConstraints(93, 33, 115, 20));
    jPanel1.add(jLabel2, new XYConstraints(3, 38, 90, 15));
    jScrollPane1.getViewport().add(log, null);
    jTabbedPane1.addTab("Log", jScrollPane1);
    this.getContentPane().add(jTabbedPane1, null);
    this.getContentPane().add(jProgressBar1, null);
    this.getContentPane().add(jPanel1, null);
    this.getContentPane().add(jButton2, null);
    
    Gt.centerFrame(this);
  }

  /**
   * The import runs on this thread so that the button handler returns at once. The button stays
   * disabled while the thread works.
   */
  public class importar extends Thread
  {
    public void run()
    {
      try
      {
        jButton2.setEnabled(false);
        
        // The branch connection is opened from the connection descriptor of the selected branch
        // bean.
        Connection connSucursal = LogIn.getcon(((beanSucursal)idSucursal.getSelectedItem()).getConexion());

        // A true result means no closing row was found, so nothing is imported.
        if(validarCajaChicaCerrada(connSucursal))
        {
          Ap.GetMessage("La caja chica aun no ha sido cerrada.",1,"");
        }
        else
        {
          insertarCajaChica(connSucursal);
        }

        jButton2.setEnabled(true);

        if(connSucursal!=null)
          connSucursal.close();
      }
      catch (Exception e)
      {
        Ap.GetMessage(e.toString(),1,"");
      }
    }
  }

  /**
   * Errors from single inserts are logged and the loop continues; any other Exception ends the
   * import and is written to the log as well.
   */
  private void insertarCajaChica(Connection connSucursal)
  {
    try
    {
      try
      {
        String idCentroCosto=null;
        String numeroReferencia=null;
        
        log.setText("");
        // Non-numeric box text throws here, and the catch below writes the error to the log, so
        // the dialog stays open.
        int idCajaChica = Integer.parseInt(noCaja.getText());
        // The query text is built with the main connection but run against the branch connection.
        String sqlCompras = QueryImportacion.getQueryComprasInventarioCajaChica(conn,String.valueOf(idCajaChica));
        String sql1="";
        String comentario="";
        
        Statement stmt = connSucursal.createStatement();
        System.out.println(sqlCompras);
        ResultSet rs = stmt.executeQuery(sqlCompras);
        
        Statement stmtInsert = conn.createStatement();

        // Lines from a previous import of this box into this entry are removed first, so a repeat
        // import replaces them instead of duplicating them.
        sql1 = "delete from aco_partidas_detalle where id_empresa = "+idEmpresa+" "+
               "and   mes_contable = '"+mesContable+"' "+
               "and   id_partida = '"+idPartida+"' "+
               "and   id_Tipo_Partida = '"+idTipoPartida+"' "+
               "and   id_caja_chica = "+idCajaChica;
        stmtInsert.executeUpdate(sql1);
        
        // The branch id stored on the entry header is what validarCajaChicaImportada later joins
        // on.
        sql1 = "update aco_partidas set id_sucursal = "+((beanSucursal) idSucursal.getSelectedItem()).getIdSucursal()+" "+
               "where id_empresa = "+idEmpresa+" "+
               "and   mes_contable = '"+mesContable+"' "+
               "and   id_partida = '"+idPartida+"' "+
               "and   id_Tipo_Partida = '"+idTipoPartida+"' ";
        stmtInsert.executeUpdate(sql1);

        while(rs.next())
        {
        	comentario=rs.getString("comentario");
        	// Cost centre and reference columns are optional in the source query; when absent they
        	// stay null.
        	idCentroCosto = PartidasTools.existeColumna(rs, "id_centro_costo")?rs.getString("id_centro_costo"):null;
    		numeroReferencia = PartidasTools.existeColumna(rs, "referencia")?rs.getString("referencia"):null;

    		// Rows whose debe plus haber is not positive are skipped: debe 0 and haber 0 is
    		// dropped, while debe 12.5 and haber 0 is inserted.
    		if(rs.getDouble("debe") + rs.getDouble("haber") > 0){
    			// LINEA is fetched again for every row before its insert. Amounts are rounded to
    			// two decimals by the database. Commas are removed from the comment and quotes are
    			// doubled, so Pago, O'Neil becomes 'Pago O''Neil'. A null cost centre is written
    			// unquoted as null.
    			sql1 = "insert into aco_partidas_detalle(id_empresa,id_partida,mes_contable,id_tipo_partida,id_cuenta,LINEA,debe,haber,comentario,id_caja_chica,id_centro_costo,referencia)values("+
    					idEmpresa+",'"+idPartida+"',"+("'"+mesContable+"'")+",'"+idTipoPartida+"',"+
    					"'"+rs.getString("id_cuenta")+"',"+Gt.loadMaxLinea(conn,idEmpresa,idPartida,mesContable,idTipoPartida)+","+
    					"ROUND("+rs.getString("debe")+",2),"+
    					"ROUND("+rs.getString("haber")+",2),"+

    					"'"+comentario.replaceAll(",", "").replaceAll("'", "''")+"',"+
    					idCajaChica+","+idCentroCosto+",'"+(numeroReferencia==null?null:numeroReferencia.replaceAll("'", "''"))+"')";
    			try
    			{
    				stmtInsert.executeUpdate(sql1);
    			}
    			catch(Exception ex){
    				// Each failure is put in front of the earlier log text together with its
    				// query, so the newest error appears on top.
    				log.setText(ex.toString()+"\n"+"Query: "+sql1+"\n\n"+log.getText());
    				ex.printStackTrace();
    			}
    		}

        }
        
        rs.close();
        stmt.close();
        stmtInsert.close();

        // The balance check uses the application-wide company id held in FrameMain.
        Gt.validarPartidaCuadrada(conn, FrameMain.IdEmpresa, idPartida, mesContable, idTipoPartida);


        if(parent!=null)
          parent.LoadTableDetalle();
        
        if(parentAdmon!=null)
          parentAdmon.LoadTable();
      
        // Any logged insert error keeps the dialog open for the user to read.
        if(log.getText().equals(""))
          dispose();
      }
      catch(Exception e)
      {
        // The message goes in front of any insert errors already logged.
        log.setText(e.toString()+"\n\n"+log.getText());
      }
    }
    catch(Error e)
    {
      // Errors are rethrown, while Exceptions are only logged.
      throw e;
    }
  }
  

  /**
   * Checks run in a fixed order: branch selected, then already imported, then the worker thread
   * starts.
   */
  private void jButton2_actionPerformed(ActionEvent e)
  {
    if(idSucursal.getSelectedIndex()==0)
    {
      Ap.GetMessage("Debe de elegir una sucursal.",1,"");
      return;
    }

    // When the user's answer to the confirmation is false, the handler returns and no thread
    // starts.
    if(validarCajaChicaImportada())
    {
      if(!Ap.GetMessage("La caja chica ya fue importada, desea Continuar?.",4,""))
        return;
    }

    importar imp = new importar();
    imp.start();
  }

  // Devuelve true mientras la caja chica no tenga un cierre registrado en la sucursal
  private boolean validarCajaChicaCerrada(Connection connSucursal)
  {
    // One matching row with a non-empty fecha_cierre is enough to turn the result false.
    String sql = "select * from far_cierres_caja_chica where id_cierre_caja = ? and fecha_cierre <> ''";
    PreparedStatement stmt = null;
    ResultSet rs = null;

    // The default is true, so a failed query also counts as not closed and blocks the import.
    boolean band = true;

    try
    {
      stmt = connSucursal.prepareStatement(sql);
      stmt.setInt(1, Integer.parseInt(noCaja.getText()));
      rs = stmt.executeQuery();
      while(rs.next())
      {
        band = false;
      }
    }
    catch(Exception e)
    {
      Ap.GetMessage(e.getMessage(),1,"");
    }
    finally
    {
      if(stmt!=null)
      {
        try{stmt.close();}
        catch(Exception e){Ap.GetMessage(e.getMessage(),1,"");}
      }
      if(rs!=null)
      {
        try{rs.close();}
        catch(Exception e){Ap.GetMessage(e.getMessage(),1,"");}
      }
    }

    return band;
  }
  
  /**
   * Returns true if any detail line tagged with this box number belongs to an entry whose header
   * carries the selected branch, in any entry rather than only the current one.
   */
  private boolean validarCajaChicaImportada()
  {
    String sql = "select distinct b.id_caja_chica from aco_partidas a, aco_partidas_detalle b where a.id_empresa = b.id_empresa and   a.id_partida = b.id_partida and   a.mes_contable = b.mes_contable and   b.id_caja_chica = ? and   a.id_sucursal = ?";
    PreparedStatement stmt = null;
    ResultSet rs = null;

    // A failed query reports the error and leaves this false, so the import goes ahead without
    // asking.
    boolean band = false;

    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.setInt(1, Integer.parseInt(noCaja.getText()));
      stmt.setString(2, ((beanSucursal) idSucursal.getSelectedItem()).getIdSucursal());
      rs = stmt.executeQuery();
      while(rs.next())
      {
        band = true;
      }
    }
    catch(Exception e)
    {
      Ap.GetMessage(e.getMessage(),1,"");
    }
    finally
    {
      if(stmt!=null)
      {
        try{stmt.close();}
        catch(Exception e){Ap.GetMessage(e.getMessage(),1,"");}
      }
      if(rs!=null)
      {
        try{rs.close();}
        catch(Exception e){Ap.GetMessage(e.getMessage(),1,"");}
      }
    }

    return band;
  }
}

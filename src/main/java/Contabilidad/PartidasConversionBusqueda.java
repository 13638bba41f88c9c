/*
 * A search window over a company's accounting entry lines (the detail rows joined to account
 * names) for the year of the given accounting month. The results show in a read-only seven-column
 * table. LoadTable builds the query from whichever of the account, concept and amount fields are
 * non-empty, and it runs again on the Buscar button and on every key released in those fields. A
 * row selection listener records values of the chosen row. The Editar button or a double click
 * opens PartidasConversionNueva for that row's period, entry id and entry type, then reloads the
 * table.
 */
package Contabilidad;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.ReportManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class PartidasConversionBusqueda extends JFrame {
  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  private JLabel jLabel1 = new JLabel();
  private JButton jButton1 = new JButton();
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JPanel jPanel2 = new JPanel();
  private XYLayout xYLayout2 = new XYLayout();
  
  /**
   * Database connection supplied by the caller and shared by every query here; it is not closed in
   * this class.
   */
  private Connection conn=null; 
  private ApplicationMessages Ap = new ApplicationMessages();
  /**
   * Holds column 0 (period) of the most recently selected row, written by the selection listener
   * and read by the report and update methods; a later reload or cleared selection does not reset
   * it.
   */
  private String ServicioSeleccionado="";
  private GeneralTools Gt = new GeneralTools();
  private String IdUsuario = "";
    
    /**
     * Flat, row-major cell storage: cell (row, col) sits at index row*7+col, so row 2, column 3 is
     * element 17; LoadTable appends exactly seven values per result row to keep this layout.
     */
    Vector<Object> columns = new Vector<Object>();
    Vector<String> Nombrecolumns = new Vector<String>();
   TableModel dataModel = new AbstractTableModel () {
      public int getColumnCount() { return 7; }

      // Integer division of the flat vector size by the fixed column count; 21 stored values give
      // 3 rows.
      public int getRowCount() { return columns.size()/7;}

      public Object getValueAt(int row, int col) {  

         // (row+1-1) reduces to row, so this is the plain row*7+col offset.
         return columns.elementAt((row+1-1)*7+col);
      }
      public String getColumnName(int column) {
          return Nombrecolumns.elementAt(column).toString(); 
      }

      // The column class is taken from the value in row 0, falling back to Object when that value
      // is null.
      public Class getColumnClass(int c) {
          Object value = getValueAt(0, c);
          return value == null ? Object.class : value.getClass();
      }

      public boolean isCellEditable(int row, int col) {
          return false;
      }

      // The table is read-only.
      public void setValueAt(Object aValue, int row, int column) {
      }
    
    
  };

  
  private JTable jTable1 = new JTable();
  private JLabel jLabel2 = new JLabel();
  private JTextField Cuenta = new JTextField();
  private JTextField Concepto = new JTextField();
  /**
   * Holds column 2 (the account id) of the selected row, despite its name; it feeds the report
   * parameters.
   */
  private String TipoDescuento = "";
  /**
   * Image paths have no leading slash, so getResource resolves them relative to this class's
   * package.
   */
  Icon agregar=new ImageIcon(getClass().getResource("Imagenes/note_add.png"));
  Icon eliminar=new ImageIcon(getClass().getResource("Imagenes/note_delete.png"));
  Icon editar=new ImageIcon(getClass().getResource("Imagenes/note_edit.png"));
  Icon pendientes=new ImageIcon(getClass().getResource("Imagenes/note_pinned.png"));
  Icon imprimir=new ImageIcon(getClass().getResource("Imagenes/printer2.png"));
  Icon alerta=new ImageIcon(getClass().getResource("Imagenes/warning.png"));
  Icon alerta_b=new ImageIcon(getClass().getResource("Imagenes/AlertaBlanca.png"));
  private ListSelectionModel lsm   = null;
  private String IdEmpresa= "";
  private JButton jButton2 = new JButton();
  private String IdSucursal="";
  private String GranContribuyente="";
  private JTextField Monto = new JTextField();
  private JLabel jLabel3 = new JLabel();
  /**
   * Only its first four characters are used, as the year filter in LoadTable, so it must be at
   * least four characters long or substring throws.
   */
  private String mesContable="";
  
  
  public PartidasConversionBusqueda(Connection conn,String IdUsuario,String IdEmpresa,String NombreEmpresa,String mesContable) {
      try {
          this.IdEmpresa = IdEmpresa;
          this.conn = conn;
          this.mesContable=mesContable;
          this.IdUsuario = IdUsuario;
          jbInit();
          // The initial load runs with "0" in the account field, so the first list shows only
          // accounts whose id starts with "0". The field is then emptied programmatically, which
          // fires no key event and so triggers no reload.
          Cuenta.setText("0");
          LoadTable();
          Cuenta.setText("");
          Gt.centerFrame(this);
          this.setIconImage(GeneralTools.iconoAcowin);
      } catch (Exception e) {
          e.printStackTrace();
      }      
  }

  private void jbInit() throws Exception {
      // With no layout manager, the three regions below are placed only by their explicit bounds.
      getContentPane().setLayout(null);
      
      this.setSize(new Dimension(750, 439));
      this.setTitle("Administrador de Partidas Contables - "+FrameMain.nombreEmpresa.getText());
      jPanel1.setBounds(new Rectangle(5, 5, 730, 50));
      jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
      jPanel1.setLayout(xYLayout1);
      jPanel1.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
      jLabel1.setText("Cuenta:");
      jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
      jButton1.setText("Buscar");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
            jButton1_actionPerformed(e);
          }
        });
      jScrollPane1.setBounds(new Rectangle(5, 60, 730, 270));
      jPanel2.setBounds(new Rectangle(5, 335, 730, 65));
      jPanel2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
      jPanel2.setLayout(xYLayout2);
      // Automatic resizing is off so the preferred widths set in LoadTable are kept as given.
      jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      jPanel1.add(jLabel3, new XYConstraints(465, 5, 80, 15));
      jPanel1.add(Monto, new XYConstraints(465, 20, 175, 20));

      jPanel1.add(Concepto, new XYConstraints(105, 20, 355, 20));
      jPanel1.add(Cuenta, new XYConstraints(10, 20, 90, 20));
      jPanel1.add(jLabel2, new XYConstraints(105, 5, 80, 15));
      jPanel1.add(jButton1, new XYConstraints(645, 20, 75, 20));
      jPanel1.add(jLabel1, new XYConstraints(10, 5, 80, 15));
      jScrollPane1.getViewport().add(jTable1, null);
      jPanel2.add(jButton2, new XYConstraints(10, 5, 55, 50));
      getContentPane().add(jPanel2, null);
      getContentPane().add(jScrollPane1, null);
      getContentPane().add(jPanel1, null);
      ListSelectionModel rowSM = jTable1.getSelectionModel();
      
      jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
      jLabel3.setText("Monto:");
      Monto.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
      // Monto shares the account field's key handler, so each released key in either field reruns
      // the query.
      Monto.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    jTextField1_keyReleased(e);
                }
        });
      jButton2.setMargin(new Insets(2, 2, 2, 2));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(ActionEvent e) {
            jButton2_actionPerformed(e);
          }
        });
      jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
      jButton2.setIcon(editar);
      jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
      jButton2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
      jButton2.setText("Editar");

      jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          jTable1_mouseClicked(e);
        }
      });

      // Each released key in Concepto reruns the whole query as a live filter.
      Concepto.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    jTextField2_keyReleased(e);
                }
        });
      Cuenta.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    jTextField1_keyReleased(e);
                }
        });
      Concepto.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
      Cuenta.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
      jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
      jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
      jLabel2.setText("Concepto:");
      jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        rowSM.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Intermediate events while a selection is still being dragged are ignored; only
                // the final selection is recorded.
                if (e.getValueIsAdjusting())
                    return;
                    // The selection model is kept in lsm so that LoadTable can clear the selection
                    // after a reload; lsm stays null until the first selection event.
                    PartidasConversionBusqueda.this.lsm = (ListSelectionModel) e.getSource();
                    if (PartidasConversionBusqueda.this.lsm.isSelectionEmpty()) {
                        System.out.println("No rows are selected.");
                    } else {
                        javax.swing.table.TableModel model1 = jTable1.getModel();
                        // The first selected index is used directly as a model row, which matches
                        // the model because no sorter is installed on the table.
                        int selectedRow = lsm.getMinSelectionIndex();
                        Object data =  model1.getValueAt(selectedRow,0);
                      ServicioSeleccionado = data.toString();
                      // Column 2 is the account id column of the model.
                      TipoDescuento=model1.getValueAt(selectedRow,2).toString();
                        System.out.println("Row " + selectedRow + " is now selected. value = "+data);
                    }
            }
        });
  }

  // Loads the accounting entry lines of the year, filtered by account, concept and amount.
    private void LoadTable() {
        try {
            // Joins detail lines to accounts on both account id and company, and keeps only lines
            // whose MES_CONTABLE begins with the same four characters as mesContable.
            String sql="SELECT a.*,b.NOMBRE_CUENTA FROM aco_partidas_detalle a, aco_cuentas b WHERE a.ID_CUENTA = b.ID_CUENTA AND a.ID_EMPRESA = b.ID_EMPRESA AND a.id_empresa = "+IdEmpresa+" AND b.id_empresa = "+IdEmpresa+
            " and mid(a.MES_CONTABLE,1,4) = '"+mesContable.substring(0,4)+"' "+
            "";
            // Each non-empty filter adds one placeholder clause here. The binding block below must
            // test the same fields in the same order, or the parameter indexes will shift.
            if (Cuenta.getText().length()>0){
                sql+="AND a.ID_CUENTA LIKE ? ";
            }
            if (Concepto.getText().length()>0){
                sql+="AND a.COMENTARIO LIKE ? ";
            }
          if (Monto.getText().length()>0){
            // An amount matches if it equals either the debit or the credit side, so one value
            // binds to two placeholders.
            sql+="AND (a.DEBE = ? or a.HABER = ?) ";
        }
          sql+=" order by a.MES_CONTABLE,a.id_PARTIDA";
            PreparedStatement stmt= conn.prepareStatement(sql);
            int param = 1;
            if (Cuenta.getText().length()>0){
                // Prefix match on the account: typing "11" finds accounts "11", "1101" and so on.
                stmt.setString(param++, Cuenta.getText()+"%");
            }
            if (Concepto.getText().length()>0){
                // Wrapping the concept in % on both sides makes it a substring match anywhere in
                // the comment.
                stmt.setString(param++, "%"+Concepto.getText()+"%");
            }
            if (Monto.getText().length()>0){
                stmt.setString(param++, Monto.getText());
                stmt.setString(param++, Monto.getText());
            }
            ResultSet rs = stmt.executeQuery();
            // The old rows are cleared only after the query succeeds. If prepare or execute
            // throws, the table keeps its previous contents.
            columns.removeAllElements();

            // Header names are rebuilt on each load; the model's getColumnName reads them by
            // index, so their order must match the seven values appended per row.
            Nombrecolumns.removeAllElements();
            Nombrecolumns.add("Periodo");
            Nombrecolumns.add("Partida");
            Nombrecolumns.add("Cuenta");
            Nombrecolumns.add("Nombre Cuenta");
            Nombrecolumns.add("Concepto");
            Nombrecolumns.add("Monto");
          Nombrecolumns.add("TipoPartida");
            String id="";
            
            while(rs.next()){
                columns.add(rs.getString("mes_contable"));
                columns.add(rs.getString("id_partida"));
                columns.add(rs.getString("id_cuenta"));
                columns.add(rs.getString("nombre_cuenta"));
                columns.add(rs.getString("comentario"));
                // The Monto column shows debit plus credit. A line with debit 150 and credit 0
                // shows 150, formatted with the "#.##" pattern.
                columns.add(Gt.FormatValue("#.##",rs.getDouble("debe")+rs.getDouble("haber")));
                columns.add(rs.getString("id_tipo_partida"));
            }
            rs.close();
            stmt.close();
            jTable1.setModel(this.dataModel);
            // Columns are looked up by header name, which works because all seven names are
            // distinct; column 6 (TipoPartida) keeps its default width.
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(60);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(60);
            jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(85);
            jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(195);
            jTable1.getColumn(jTable1.getColumnName(4)).setPreferredWidth(230);
            jTable1.getColumn(jTable1.getColumnName(5)).setPreferredWidth(80);

            javax.swing.JCheckBox checkBox = new JCheckBox();

            jTable1.setRowHeight(20);
            jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));
            // A shared header renderer draws every column title centered in bold Verdana on a
            // light gray background.
            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
            renderer.setHorizontalAlignment(JLabel.CENTER );
            Color scol  = new Color(224, 223, 227 );
            renderer.setBackground( scol );
            renderer.setFont( new Font( "Verdana", Font.BOLD, 10 ) );
            renderer.setBorder(jTable1.getBorder());
            JTableHeader tj=jTable1.getTableHeader();
            tj.setDefaultRenderer( renderer );
            // Clearing the selection fires the listener with an empty selection, which only prints
            // a message and leaves ServicioSeleccionado and TipoDescuento holding the old row's
            // values.
            if (lsm != null){
                lsm.clearSelection();
            }
        }catch (SQLException e) {
              // SQL errors are only printed to standard output; the user sees no message.
              System.out.println(e);
        }
    }
  
  private void jButton1_actionPerformed(ActionEvent e) {
      LoadTable();
  }
 
    private void AutorizarPermiso() {
    }
  
  //Cancelar autorizacion de un permiso
    private void CancelarPermiso() {
        // Sets BAND_ACTUALIZACION to 'N' for the service whose id is the stored
        // ServicioSeleccionado. On success it shows a confirmation message; on any exception it
        // prints the error and shows an error message.
        String sql="UPDATE per_SERVICIOS SET BAND_ACTUALIZACION = 'N' WHERE ID_SERVICIO = "+ServicioSeleccionado;
        try {
            Statement stmt= conn.createStatement();
            stmt.executeUpdate(sql);
            stmt.close();
            Ap.GetMessage("Permiso Cancelado.",2,"Mensaje");

        }catch (Exception e) {
              System.out.println(e);
              Ap.GetMessage("Se produjo un error." ,1,"Error");
        }
    }


  private void jButton3_actionPerformed(ActionEvent e) {
      // The handler requires a selected row before asking for confirmation.
      if ( jTable1.getSelectedRow() < 0 ) {
              Ap.GetMessage("Debe de seleccionar una partida a suspender.",2,"");
              return;
          }
          // GetMessage with type 4 returns the user's yes/no answer; only a true answer runs the
          // follow-up steps and reloads.
          if (Ap.GetMessage("Esta Seguro que desea ELIMINAR la partida ?",4,"Confirmacion")){
              AutorizarPermiso();
              LoadTable();

          }
  }

  private void jButton2_actionPerformed(ActionEvent e) {
      // A selected row is required because its cells are read directly to build the editor
      // arguments.
      if ( jTable1.getSelectedRow() < 0 ) {
              Ap.GetMessage("Debe de seleccionar una solicitud a suspender.",2,"");
              return;
          }
          // The editor receives column 0 (period), column 1 (entry id) and column 6 (entry type)
          // of the selected view row. IdSucursal and GranContribuyente are passed as the empty
          // strings they are initialized to, since nothing in this class assigns them.
          PartidasConversionNueva pn= new PartidasConversionNueva(new Frame(),"",true,conn,IdUsuario,IdEmpresa,"",
                                                                   jTable1.getValueAt(jTable1.getSelectedRow(),0).toString(),
                                                                   false,jTable1.getValueAt(jTable1.getSelectedRow(),1).toString(),
                                                                   jTable1.getValueAt(jTable1.getSelectedRow(),6).toString(),
                                                                   IdSucursal,GranContribuyente);
          pn.setVisible(true);
          // The table reloads once setVisible returns, so any changes made in the editor become
          // visible.
          LoadTable();
  }

    /**
     * Serves both the Cuenta and Monto fields.
     */
    private void jTextField1_keyReleased(KeyEvent e) {
        LoadTable();
  }
   
    private void jTextField2_keyReleased(KeyEvent e) {
        LoadTable();
    }
  private void Estado_actionPerformed(ActionEvent e) {
      LoadTable();    
  }

  private void jButton4_actionPerformed(ActionEvent e) {
      LoadTable();
  }

  private void jButton6_actionPerformed(ActionEvent e) {
     // The report needs a selection because its parameters come from the stored selected-row
     // values.
     if ( jTable1.getSelectedRow() < 0 ) {
            Ap.GetMessage("Debe de seleccionar un descuento a Imprimir.",2,"");
            return;
        }
        Map<String, Object> map  = new HashMap<String, Object>();
        map.put("IdSolicitud",ServicioSeleccionado);
      map.put("Ano",TipoDescuento);
      // TextoSolicitud joins the stored period with characters 2 and 3 of the account id: a period
      // "P" and account "1101" give "P01". An account id shorter than four characters makes
      // substring throw.
      map.put("TextoSolicitud",ServicioSeleccionado+TipoDescuento.substring(2,4));
        ReportManager rp = new ReportManager();
        // The report named "NuevaSolicitud" runs over the shared connection with the three
        // parameters in the map.
        rp.ExecuteReport("NuevaSolicitud","Vista",map,conn,1);
  }

  private void jButton5_actionPerformed(ActionEvent e) {
  }

  private void jTable1_mouseClicked(MouseEvent e) {
      // Only double clicks act; single clicks are left to the selection listener.
      if ( e.getClickCount( ) == 2 ) {
          if ( jTable1.getSelectedRow( ) < 0 ) {
              Ap.GetMessage("Debe de seleccionar una solicitud a suspender.",2,"");
              return;
          }
              // The Editar handler ignores its event argument, so null is passed. That handler
              // already reloads after the editor closes, so the table is loaded twice on this
              // path.
              jButton2_actionPerformed(null);
            LoadTable();
         }
  }

}

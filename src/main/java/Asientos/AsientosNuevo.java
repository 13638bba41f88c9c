/*
 * Dialog for creating or editing an accounting entry template: a header with a name and an "allow
 * editing" flag, plus a table of detail lines (account, concept, debit/credit side, amount and,
 * optionally, a tax flag). The list `columns` backs an anonymous table model that reads and writes
 * the beans directly. `fireTableUpdate` reinstalls that model and its editors after every change
 * to the list. The constructor loads any stored lines for `idAsiento`. Nuevo appends a blank line,
 * Borrar drops the selected one, and Guardar closes the active cell editor and then rewrites the
 * header and all lines in one transaction. After committing, Guardar can also queue the same
 * statements for catalog synchronization.
 */
package Asientos;

import EllaVex.beanCuentasContables;
import EllaVex.beansSincronizacionCatalogos;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.ComboBoxEditor;
import Tools.GeneralTools;
import Tools.NumberRenderer;
import Tools.TextFieldEditorCuentaContable;

import Traslados.TrasladoCatalogos;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class AsientosNuevo extends JDialog {
  private JPanel jPanel1 = new JPanel();
  private JPanel jPanel2 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  private XYLayout xYLayout2 = new XYLayout();
  private JLabel jLabel3 = new JLabel();
  private JTextField nombreAsiento = new JTextField();
  private ApplicationMessages Ap = new ApplicationMessages();
  private GeneralTools Gt = new GeneralTools();
  Icon guardar = new ImageIcon(getClass().getResource("Imagenes/disk_blue.png"));
  Icon nuevo = new ImageIcon(getClass().getResource("Imagenes/add.png"));
  Icon eliminar = new ImageIcon(getClass().getResource("Imagenes/delete.png"));
  Icon help = new ImageIcon(getClass().getResource("Imagenes/help.png"));
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JTable tableAsientosDetalle = new JTable();
  private JButton jButton1 = new JButton();
  /**
   * One bean per table row, in display order; `guardar` inserts the lines in this same order.
   */
  ArrayList<beanAsientos> columns = new ArrayList<beanAsientos>();
  /**
   * Columns 0–4 are always present; column 5 (tax flag) appears only when `solicitarImpuesto` is
   * true. The flag is read on every call, so the visible columns follow the value the constructor
   * stored.
   */
  TableModel dataModel =
    new AbstractTableModel() {
      public int getColumnCount() {
        return solicitarImpuesto ? 6 : 5;
      }
      public int getRowCount() {
        return columns.size();
      }
      public Object getValueAt(int row, int col) {
        beanAsientos bean = columns.get(row);
        if (col == 0) {
          return bean.getIdCuenta();
        } else if (col == 1) {
          return bean.getNombreCuenta();
        } else if (col == 2) {
          return bean.getConcepto();
        } else if (col == 3) {
          return bean.getDebehaber();
        } else if (col == 4) {
          return bean.getMonto();
        } else if (col == 5) {
          return bean.getAplicaIva();
        }
        return "";
      }
      public String getColumnName(int column) {
        if (solicitarImpuesto) {
          String[] columnsNames = { "Cuenta", "Descripción", "Concepto", "D/H", "Monto", "Ap.Iva" };
          return columnsNames[column];
        } else {
          String[] columnsNames = { "Cuenta", "Descripción", "Concepto", "D/H", "Monto" };
          return columnsNames[column];
        }
      }
      // The class is taken from the row-0 value of that column, so it is whatever type the bean
      // getter returns.
      public Class getColumnClass(int c) {
        return getValueAt(0, c).getClass();
      }
      // Only the description is read-only, because `setValueAt` fills it from the account lookup
      // when column 0 changes.
      public boolean isCellEditable(int row, int col) {
        if (col == 1) {
          return false;
        }
        return true;
      }

      // Writes go straight into the row's bean. When validation fails, the method returns before
      // any event fires, so the bean and the display keep the previous value.
      public void setValueAt(Object aValue, int row, int column) {
         beanAsientos bean = columns.get(row);
          // The account is validated on the text with commas removed, while the lookup and the
          // stored id use the text as typed. A valid account also sets the description and the
          // internal account code kept in the bean.
          if(column == 0) {
             if (!Gt.validarCuenta(conn, aValue.toString().replaceAll(",", ""), true)) {
               Ap.GetMessage("La cuenta no existe.", 1, "");
               return;
             }
             beanCuentasContables cuenta = Gt.getCuentaContable(conn, idEmpresa, aValue.toString());
            bean.setIdCuenta(aValue.toString());
            bean.setNombreCuenta(cuenta.getNombreCuenta());
            bean.setIdCodigoCuenta(cuenta.getIdCodigoCuenta());
          }
          if(column == 2) {
            bean.setConcepto(aValue.toString());
          }
          if(column == 3) {
            bean.setDebehaber(aValue.toString());
          }
          // Only text accepted by `isCurrencyByJava` is parsed. Commas are stripped first, so
          // "1,250.50" is stored as 1250.5.
          if(column == 4) {
              if (!Gt.isCurrencyByJava(aValue.toString())) {
                Ap.GetMessage("El Monto no es valido.", 1, "");
                return;
              }
            bean.setMonto(Double.parseDouble(aValue.toString().replaceAll(",", "")));
          }
          if(column == 5) {
            bean.setAplicaIva(aValue.toString());
          }
          // `fireTableUpdate` runs after the cell event because it reinstalls the model and
          // reapplies the column widths and editors.
          fireTableCellUpdated(row, column);
          fireTableUpdate();
      }
    };
    
    private Connection conn = null;
    /**
     * "0" marks an entry not yet stored; `guardar` replaces it with a new id and restores it if
     * saving fails.
     */
    private String idAsiento = "";
    private String idEmpresa = "";
    private JButton jButton2 = new JButton();
    private JButton jButton3 = new JButton();
    private String idTipoAsiento;
    /**
     * Decides whether the model exposes the sixth, tax column.
     */
    private boolean solicitarImpuesto = false;
    private JCheckBox permitirEdicion = new JCheckBox();
    private JLabel jLabel4 = new JLabel();

  /**
   * The fields must be set before `LoadTable`, which needs `conn` and `idAsiento`. The name
   * parameter is set first, so a stored name read by `LoadTable` overrides it. Any exception here
   * is only printed, leaving a partly built dialog.
   */
  public AsientosNuevo(Frame parent, String title, boolean modal, Connection conn, String idAsiento, String idEmpresa, String nombreAsiento, String tipoAsiento, boolean solicitarImpuesto) {
    super(parent, title, modal);
    try {
      this.conn = conn;
      this.idAsiento = idAsiento;
      this.idEmpresa = idEmpresa;
      this.idTipoAsiento = tipoAsiento;
      this.solicitarImpuesto = solicitarImpuesto;
      jbInit();
      this.nombreAsiento.setText(nombreAsiento);
      LoadTable();
      fireTableUpdate();
      Gt.centerFrame(this);
      setIconImage(GeneralTools.iconoAcowin);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The content pane uses absolute bounds (null layout); the two panels use XYLayout constraints.
   * The title appends the company name currently shown in `FrameMain`.
   */
  private void jbInit() throws Exception {
    this.setSize(new Dimension(872, 465));
    getContentPane().setLayout(null);
      setTitle("Nuevo Asiento - " + FrameMain.nombreEmpresa.getText());
    jPanel1.setBounds(new Rectangle(5, 5, 855, 65));
    jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    jPanel1.setLayout(xYLayout1);
    jPanel2.setBounds(new Rectangle(135, 355, 660, 70));
    jPanel2.setBorder(BorderFactory.createLineBorder(SystemColor.windowText,
                                                     1));
    jPanel2.setLayout(xYLayout2);
    jLabel3.setText("Nombre de Asiento:");
    jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
    nombreAsiento.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jScrollPane1.setBounds(new Rectangle(5, 75, 855, 275));
    jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    tableAsientosDetalle.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    // Releasing a key over the table opens the editor of the selected cell, so typing goes into
    // the editor.
    tableAsientosDetalle.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        jTable1_keyReleased(e);
      }
    });
    jButton1.setText("Guardar");
    jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton1.setMargin(new Insets(2, 2, 2, 2));
    jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton1.setIcon(guardar);
    jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
    // Guardar sits at the right edge (x 800, width 60), while Nuevo and Borrar sit at x 5 and 70,
    // on either side of `jPanel2`.
    jButton1.setBounds(new Rectangle(800, 355, 60, 70));
    jButton1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    jButton2.setText("Nuevo");
    jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton2.setMargin(new Insets(2, 2, 2, 2));
    jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton2.setIcon(nuevo);
    jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jButton2.setBounds(new Rectangle(5, 355, 60, 70));
    jButton2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    jButton3.setText("Borrar");
    jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton3.setMargin(new Insets(2, 2, 2, 2));
    jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton3.setIcon(eliminar);
    jButton3.setFont(new Font("Tahoma", Font.PLAIN, 13));
    jButton3.setBounds(new Rectangle(70, 355, 60, 70));
    jButton3.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton3_actionPerformed(e);
      }
    });
      permitirEdicion.setFont(new Font("Tahoma", Font.PLAIN, 13));
      jLabel4.setText("Permitir Edición:");
      jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
      jPanel1.add(jLabel4, new XYConstraints(3, 38, 115, 15));
      jPanel1.add(permitirEdicion, new XYConstraints(123, 38, 260, 15));
      jPanel1.add(nombreAsiento, new XYConstraints(123, 8, 720, 20));
      jPanel1.add(jLabel3, new XYConstraints(3, 13, 115, 15));
    jScrollPane1.getViewport().add(tableAsientosDetalle, null);
    this.getContentPane().add(jScrollPane1, null);
    this.getContentPane().add(jPanel2, null);
    this.getContentPane().add(jPanel1, null);
      this.getContentPane().add(jButton2, null);
      this.getContentPane().add(jButton3, null);
    this.getContentPane().add(jButton1, null);
    
  }
/**
 * Inner join of header, type, detail lines and accounts, ordered by `id_linea`, so rows appear in
 * their stored order. An entry with no detail lines returns no rows, so the name and checkbox keep
 * their constructor values. Every row repeats the header values, so each iteration writes the same
 * name and flag. On an `SQLException`, the rows read so far stay in the list and the error is
 * shown as a message.
 */
private void LoadTable() {
      try {
        Statement stmt = conn.createStatement();
          String sql = "SELECT c.id_codigo_cuenta, c.impuesto, a.NOMBRE_ASIENTO," +
                       "b.NOMBRE_TIPO_ASIENTO, " +
                       "       d.id_cuenta, d.nombre_cuenta, c.CONCEPTO, c.DEBE_HABER, c.monto, c.id_linea," +
                       "       a.permitir_edicion " +
                       "FROM aco_asientos a, aco_asientos_tipos b, aco_asientos_detalle c, aco_cuentas d " +
                       "WHERE a.ID_TIPO_ASIENTO = b.ID_TIPO_ASIENTO " +
                       "AND   a.ID_ASIENTO = c.ID_ASIENTO " +
                       "and   c.id_codigo_cuenta = d.id_codigo_cuenta " +
                       "AND   a.ID_ASIENTO = " + idAsiento + " " +
                       "ORDER BY ID_LINEA ASC ";
          System.out.println(sql);
          ResultSet rs = stmt.executeQuery(sql);
          while (rs.next()) {
            beanAsientos bean = new beanAsientos();
              bean.setIdCodigoCuenta(rs.getInt("id_codigo_cuenta"));
              bean.setIdCuenta(rs.getString("id_CUENTA"));
              bean.setNombreCuenta(rs.getString("nombre_cuenta"));
              bean.setConcepto(rs.getString("concepto"));
              bean.setDebehaber(rs.getString("debe_haber"));
              bean.setAplicaIva(rs.getString("impuesto"));
              bean.setMonto(rs.getDouble("monto"));
              bean.setIdLinea(rs.getInt("id_linea"));
              columns.add(bean);
              nombreAsiento.setText(rs.getString("NOMBRE_ASIENTO"));
              permitirEdicion.setSelected(rs.getBoolean("permitir_edicion"));
          }
          rs.close();
          stmt.close();
      } catch (SQLException e) {
        Ap.GetMessage(e.toString(), 1, "");
      }
  }

  /**
   * Stopping the active editor pushes the value still being typed through `setValueAt` before
   * saving. With no editor active, `getCellEditor` returns null and the resulting exception is
   * ignored.
   */
  private void jButton1_actionPerformed(ActionEvent e) {
      try {
          tableAsientosDetalle.getCellEditor().stopCellEditing();
      } catch (Exception e1) {

      }
      guardar();
  }

   /**
    * `setModel` rebuilds the table's columns from the model, so widths, editors and the amount
    * renderer must be reapplied after every call. Columns are found by header name. The widths
    * total 835 in both layouts: 135+250+250+50+100+50 with the tax column, or 135+250+250+50+150
    * without. Either way they fit the 855-pixel scroll pane, which always shows its vertical bar.
    * Any exception is only printed.
    */
   private void fireTableUpdate() {
      try {
        tableAsientosDetalle.setModel(dataModel);
        tableAsientosDetalle.getColumn(tableAsientosDetalle.getColumnName(0)).setPreferredWidth(135);
        // The account column uses `TextFieldEditorCuentaContable`, and D/H and Ap.Iva use fixed
        // combo lists, so those cells only take the listed choices.
        tableAsientosDetalle.getColumn(tableAsientosDetalle.getColumnName(0)).setCellEditor(new TextFieldEditorCuentaContable());
        
        tableAsientosDetalle.getColumn(tableAsientosDetalle.getColumnName(1)).setPreferredWidth(250);
          
        tableAsientosDetalle.getColumn(tableAsientosDetalle.getColumnName(2)).setPreferredWidth(250);
          tableAsientosDetalle.getColumn(tableAsientosDetalle.getColumnName(3)).setPreferredWidth(50);
          tableAsientosDetalle.getColumn(tableAsientosDetalle.getColumnName(3)).setCellEditor(new ComboBoxEditor( new String[] {"D","H"}));
          
          tableAsientosDetalle.getColumn(tableAsientosDetalle.getColumnName(4)).setPreferredWidth(solicitarImpuesto ? 100 : 150);
          tableAsientosDetalle.getColumn(tableAsientosDetalle.getColumnName(4)).setCellRenderer(NumberRenderer.getCurrencyRenderer());
          if (solicitarImpuesto) {
          tableAsientosDetalle.getColumn(tableAsientosDetalle.getColumnName(5)).setPreferredWidth(50);
          tableAsientosDetalle.getColumn(tableAsientosDetalle.getColumnName(5)).setCellEditor(new ComboBoxEditor(new String[] {"Si", "No"}));
          }
          
          tableAsientosDetalle.setRowHeight(20);
          tableAsientosDetalle.setFont(new Font("Tahoma", Font.PLAIN, 13));
          tableAsientosDetalle.clearSelection();
      } catch (Exception e) {
          System.out.println(e);
      }
   }

    // Doubles single quotes so free text can be embedded in an SQL string literal.
    private static String escaparTexto(String texto) {
        return texto == null ? null : texto.replace("'", "''");
    }

    /**
     * An empty detail list is rejected before any transaction starts. `idOriginal` keeps the
     * incoming id so a failed save can restore it.
     */
    private void guardar() {
        if (columns.size() == 0) {
          Ap.GetMessage("Debe de ingresar por lo menos una cuenta en el detalle del asiento.", 1, "Error");
          return;
        }
        String idOriginal = idAsiento;
        try {
            GeneralTools.START_TRANSACTION();
            String sql = "";
            String sqlDetalle = "";
            String sqlDetalleDelete = "";
            ArrayList<String> sqlDetalles = new ArrayList<String>();
            // For a new entry, the id comes from `LoadMaxAsiento` and is used for both the header
            // and the detail inserts. Otherwise the existing header row is updated in place.
            if (idAsiento.equals("0")) {
              idAsiento = LoadMaxAsiento();
                sql += "insert into aco_asientos(id_empresa,id_asiento,id_tipo_asiento,nombre_asiento,permitir_edicion)values(" +
                         idEmpresa + "," +
                         idAsiento + "," +
                         idTipoAsiento+ "," +
                         "\'" + escaparTexto(nombreAsiento.getText()) + "\'," +
                        permitirEdicion.isSelected() +
                        ")";
            } else {
                sql +=   "update aco_asientos set nombre_asiento = '" + escaparTexto(nombreAsiento.getText()) + "', " +
                         "id_tipo_asiento = '" + idTipoAsiento + "'," +
                        "permitir_edicion = " + permitirEdicion.isSelected() + " " +
                         "where id_asiento = " +  idAsiento +
                         "";
            }

            Statement stmt = conn.createStatement();
            stmt.executeUpdate(sql);
            // All stored lines are deleted and the current list is reinserted. Re-saving therefore
            // replaces the lines instead of duplicating them, and lines removed with Borrar
            // disappear from the database.
            sqlDetalleDelete = "delete from aco_asientos_detalle where id_asiento = " + idAsiento + "";
            stmt.executeUpdate(sqlDetalleDelete);

            for (int i = 0; i< columns.size(); i++) {

             // Text values pass through `escaparTexto` inside quotes. The internal account code
             // and the amount are written unquoted, as returned by the bean.
             sqlDetalle =  "insert into aco_asientos_detalle(id_asiento,id_codigo_cuenta,cuenta,concepto,debe_haber,impuesto,monto)values("+
                            idAsiento+"," +
                           "" +
                          columns.get(i).getIdCodigoCuenta() +"," +
                           "'"+ escaparTexto(columns.get(i).getIdCuenta())+"',"+
                           "'"+ escaparTexto(columns.get(i).getConcepto()) +"'," +
                           "'"+ escaparTexto(columns.get(i).getDebehaber()) +"'," +
                            "'" + escaparTexto(columns.get(i).getAplicaIva()) + "',"+
                           "" +
                           columns.get(i).getMonto() +
                          ")";
                stmt.executeUpdate(sqlDetalle);
                // Each executed insert is kept so the identical statement can be replayed for
                // synchronization below.
                sqlDetalles.add(sqlDetalle);
            }
            stmt.close();
              // The commit happens before the synchronization step, so the entry is stored even
              // when no catalog sync is configured.
              GeneralTools.COMMIT();
              this.dispose();
            // When template synchronization is enabled, the statements are queued in execution
            // order: header, delete, then each line insert. The `TrasladoCatalogos` window is then
            // brought up.
            beansSincronizacionCatalogos bean = Gt.obtenerCatalogosSincronizados(conn);
              if (bean.getPlantillas()) {
                TrasladoCatalogos.insertQueryPorEmpresa(conn, sql, null, null);
                TrasladoCatalogos.insertQueryPorEmpresa(conn, sqlDetalleDelete, null, null);
                for (String sqlLinea : sqlDetalles) {
                  TrasladoCatalogos.insertQueryPorEmpresa(conn, sqlLinea, null, null);
                }
                TrasladoCatalogos tc = new TrasladoCatalogos(conn);
                tc.setVisible(true);
                tc.toFront();
              }
              dispose();
        } catch (Exception e) {
          GeneralTools.ROLLBACK();
          idAsiento = idOriginal;
          Ap.GetMessage(e.toString(), 1, "");
        }
    }
    
    /**
     * Computes the next id as the largest id in the whole table plus one, e.g. 41 gives "42". An
     * empty table makes the aggregate null, which becomes "1". Any exception is printed and "0" is
     * returned.
     */
    private String LoadMaxAsiento() {
        try {
          Statement stmt = conn.createStatement();
            String sql = "Select max(id_asiento) + 1 as max from aco_asientos ";
          System.out.println(sql);
            String MaxId = "";
          ResultSet rs = stmt.executeQuery(sql);
          // The aggregate yields a single row; the loop just keeps its value.
          while (rs.next()) {
            MaxId = rs.getString("max");
          }
          
          if (MaxId == null) {
            MaxId = "1";
          }
          if (MaxId.equals("")) {
            MaxId = "1";
          }
          rs.close();
          stmt.close();
          return MaxId;
      } catch (Exception e) {
          System.out.println(e);
          return "0";
      }
    }

  /**
   * If the selected cell is editable, this starts editing it. For text editors it also moves focus
   * into the field and puts the selection start at the beginning.
   */
  private void jTable1_keyReleased(KeyEvent e) {
    if (tableAsientosDetalle.isCellEditable(tableAsientosDetalle.getSelectedRow(),
                                tableAsientosDetalle.getSelectedColumn())) {
        tableAsientosDetalle.editCellAt(tableAsientosDetalle.getSelectedRow(),
                                tableAsientosDetalle.getSelectedColumn());
        Component c = tableAsientosDetalle.getEditorComponent();
        if (c instanceof JTextComponent) {
          JTextField jt = (JTextField)c;
        c.requestFocus();
        jt.setSelectionStart(0);
                          }
        }
  }

  /**
   * Any pending edit is committed first, so it is not lost when `fireTableUpdate` reinstalls the
   * model.
   */
  private void jButton2_actionPerformed(ActionEvent e) {
      if (tableAsientosDetalle.getCellEditor() != null) {
        tableAsientosDetalle.getCellEditor().stopCellEditing();
      }

      // A new line defaults to debit ("D"), tax "Si" and amount 0. Its account fields stay empty
      // until column 0 is edited and validated.
      beanAsientos bean = new beanAsientos();
      bean.setIdCodigoCuenta(null);
      bean.setIdCuenta("");
      bean.setNombreCuenta("");
      bean.setConcepto("");
      bean.setDebehaber("D");
      bean.setAplicaIva("Si");
      bean.setMonto(0.00);
      bean.setIdLinea(null);
      columns.add(bean);
      fireTableUpdate();
      // The new row is always last, so editing opens on its account cell.
      tableAsientosDetalle.editCellAt(tableAsientosDetalle.getRowCount() - 1, 0);
      Component c = tableAsientosDetalle.getEditorComponent();
        if (c instanceof JTextComponent) {
            JTextField jt = (JTextField)c;
            c.requestFocus();
            jt.setSelectionStart(0);
        }
  }

  /**
   * The active edit is cancelled, not stopped, so a half-typed value is not written into the row
   * about to be removed. With no editor active, the null-editor exception is ignored.
   */
  private void jButton3_actionPerformed(ActionEvent e) {
      try {
          tableAsientosDetalle.getCellEditor().cancelCellEditing();
      } catch (Exception e1) {

      }

      if (tableAsientosDetalle.getSelectedRow() < 0) {
          Ap.GetMessage("Debe de seleccionar una linea.", 1, "");
          return;
      }
      // The row is removed only from the list; the database changes when Guardar rewrites all
      // detail lines.
      this.columns.remove(tableAsientosDetalle.getSelectedRow());
      fireTableUpdate();
      tableAsientosDetalle.clearSelection();
  }

}

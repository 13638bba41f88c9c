/*
 * Shows a Swing window listing the entry templates of one company and one entry type, and lets the
 * user create, edit or delete them. LoadTable runs a joined query and flattens each result row
 * into three consecutive elements of the columns vector (type name, template name, id). The
 * anonymous table model reads cells back by row*3+col. The edit and delete handlers take the id
 * from offset 2 of the selected row. After a dialog's setVisible returns or a delete finishes,
 * LoadTable runs again so the grid matches the database.
 */
package Asientos;

import EllaVex.beansSincronizacionCatalogos;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import Traslados.TrasladoCatalogos;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYLayout;

public class AsientosAdministrador extends JFrame {
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JButton jButton1 = new JButton();
    private JButton jButton2 = new JButton();
    private JButton jButton3 = new JButton();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();

    /**
     * Flat storage of three values per row in column order, so with two rows the size is 6 and the
     * second row's id sits at index 5.
     */
    Vector<Object> columns = new Vector<Object>(); //Los valores
    Vector<String> Nombrecolumns = new Vector<String>(); //El nombre de las columnas

    /**
     * The model has no row objects of its own and computes every cell position from the flat
     * vector, so it depends on LoadTable always adding values in groups of three.
     */
    TableModel dataModel = new AbstractTableModel() {
                public int getColumnCount() {
                    return 3;
                }

                public int getRowCount() {
                    // Integer division turns the flat size into a row count, for example 6
                    // elements give 2 rows.
                    return columns.size() / 3;

                }

                public Object getValueAt(int row, int col) {
                    // The index works out to row*3+col, so row 1, column 2 reads element 5.
                    return columns.elementAt((row + 1 - 1) * 3 + col);
                }

                public String getColumnName(int column) {
                    return Nombrecolumns.elementAt(column).toString();
                }

                public Class getColumnClass(int c) {
                    return getValueAt(0, c).getClass();
                }

                public boolean isCellEditable(int row, int col) {
                    return false;
                }

                public void setValueAt(Object aValue, int row, int column) {
                    // Appends the value to the end of the flat vector and ignores row and column;
                    // cells report as not editable, so table editing never reaches this.
                    columns.add(aValue);
                }

            }; //Model
    /**
     * The connection, company id and entry type id are given once in the constructor and reused by
     * every query and dialog in this window.
     */
    private Connection conn = null;
    private String idEmpresa = "";

    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    Icon nuevo = new ImageIcon(getClass()
                                            .getResource("Imagenes/paperclip_add.png"));

    Icon ELIMINAR = new ImageIcon(getClass()
                                               .getResource("Imagenes/paperclip_delete.png"));
    Icon EDIT = new ImageIcon(getClass().getResource("Imagenes/paperclip_edit.png"));
    private String idTipoAsiento = "";

    /**
     * Not used here except to pass it unchanged to each AsientosNuevo dialog.
     */
    boolean solicitarImpuesto = false;

    /**
     * @param conn Conexion
     * @param idEmpresa ID de empresa
     * @param idTipoAsiento ID de tipo de asiento
     * @param solicitarImpuesto
     */
    public AsientosAdministrador(Connection conn, String idEmpresa,
            String idTipoAsiento, boolean solicitarImpuesto) {
        // Components are built before the table is filled, and any exception is only printed, so
        // the window is still constructed even if setup fails.
        try {
            this.conn = conn;
            this.idEmpresa = idEmpresa;
            this.idTipoAsiento = idTipoAsiento;
            this.solicitarImpuesto = solicitarImpuesto;
            jbInit();
            this.LoadTable();
            Gt.centerFrame(this);
            this.setIconImage(GeneralTools.iconoAcowin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @throws Exception Exceptions
     */
    private void jbInit() throws Exception {
        jButton1.setIcon(nuevo);
        // With a null layout, every component below is placed by its setBounds coordinates inside
        // the 566x548 window.
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(566, 548));
        this.setTitle("Administrador de Plantilla - " +
                FrameMain.nombreEmpresa.getText());
        jPanel1.setBounds(new Rectangle(200, 450, 350, 65));
        jPanel1.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        jPanel1.setLayout(xYLayout1);
        jButton1.setText(Gt.Underline("Nueva<br>Plantilla", 0));
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setMargin(new Insets(2, 2, 2, 2));
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // The three buttons are added straight to the content pane at x 5, 70 and 135, beside the
        // bordered panel that starts at x 200 on the same band; they are not placed inside that
        // panel.
        jButton1.setBounds(new Rectangle(5, 450, 60, 65));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton1_actionPerformed(e);
                }
            });
        jButton2.setText(Gt.Underline("Editar<br>Plantilla", 0));
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setMargin(new Insets(2, 2, 2, 2));
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.setIcon(EDIT);
        jButton2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton2.setBounds(new Rectangle(70, 450, 60, 65));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton2_actionPerformed(e);
                }
            });
        jButton3.setText(Gt.Underline("Borrar<br>Plantilla", 0));
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3.setMargin(new Insets(2, 2, 2, 2));
        jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3.setIcon(ELIMINAR);
        jButton3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton3.setBounds(new Rectangle(135, 450, 60, 65));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton3_actionPerformed(e);
                }
            });
        jScrollPane1.setBounds(new Rectangle(5, 5, 545, 440));
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        // Auto-resize is off so the preferred widths set in LoadTable (125 and 400) are kept; with
        // the horizontal scrollbar disabled, wider content is clipped.
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    jTable1_mouseClicked(e);
                }
            });
        jScrollPane1.getViewport().add(jTable1, null);
        this.getContentPane().add(jScrollPane1, null);
        this.getContentPane().add(jPanel1, null);
        this.getContentPane().add(jButton1, null);
        this.getContentPane().add(jButton3, null);
        this.getContentPane().add(jButton2, null);
    }

    private void LoadTable() {
        try {
            Statement stmt = conn.createStatement();
            // The company and type ids are concatenated unquoted, so they must form valid SQL
            // literals such as plain numbers; the ORDER BY fixes the row order that the
            // selected-row index arithmetic relies on.
            String sql = "SELECT a.*,b.NOMBRE_TIPO_ASIENTO" +
                " FROM aco_asientos a, aco_asientos_tipos b WHERE a.ID_TIPO_ASIENTO = b.ID_TIPO_ASIENTO "
                + "AND a.ID_EMPRESA = " + idEmpresa + " " +
                "AND a.ID_TIPO_ASIENTO = " + idTipoAsiento + " " +
                "ORDER BY b.NOMBRE_TIPO_ASIENTO, a.nombre_asiento";
            System.out.println(sql);
            ResultSet rs = stmt.executeQuery(sql);
            // Both vectors are emptied first so a reload replaces the previous rows instead of
            // appending to them.
            columns.removeAllElements();
            Nombrecolumns.removeAllElements();
            /*--- Agregando las columnas -------*/
            Nombrecolumns.add("Tipo");
            Nombrecolumns.add("Nombre de asiento");
            // The third column has an empty header and holds the template id used by edit and
            // delete.
            Nombrecolumns.add("");
            /*--- Agregando los registros -------*/
            while (rs.next()) {
                // Each result row adds exactly three values, keeping the row*3 layout that the
                // model and handlers expect.
                columns.add(rs.getString("nombre_TIPO_asiento"));
                columns.add(rs.getString("nombre_asiento"));
                columns.add(rs.getString("id_asiento"));
            }
            rs.close();
            stmt.close();
            // The same model instance is set on every reload, so the table re-reads the refilled
            // vectors.
            jTable1.setModel(dataModel);
            // Columns are looked up by header name, which works because the three names differ.
            jTable1.getColumn(jTable1.getColumnName(0))
                   .setPreferredWidth(125);
            jTable1.getColumn(jTable1.getColumnName(1))
                   .setPreferredWidth(400);
            jTable1.setRowHeight(20);
            jTable1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            // Clearing the selection after a reload keeps an old row index from pointing at a
            // different template.
            jTable1.clearSelection();
            jTable1.clearSelection();
        } catch (SQLException e) {
            // SQL errors are only printed, and the table keeps whatever model it had before.
            System.out.println(e);
        }
    }

    /**
     * @param e ActionEvent
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        // A new template is requested with id "0" and blank strings. The list is reloaded once
        // setVisible returns.
        AsientosNuevo an = new AsientosNuevo(this, "", true, conn, "0",
                idEmpresa, "", idTipoAsiento, solicitarImpuesto);
        an.setVisible(true);
        LoadTable();
    }

    /**
     * @param e ActionEvent
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        // With no selected row, only the message call runs and no dialog opens.
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de seleccionar un asiento a editar.",
                1, "");
        } else {
            // The id is read from the selected row's third slot, for example row 1 gives element
            // 5. The dialog gets a new Frame as its parent instead of this window.
            AsientosNuevo an = new AsientosNuevo(new Frame(), "", true, conn,
                    columns.elementAt((jTable1.getSelectedRow() * 3) + 2)
                           .toString(), idEmpresa, "", idTipoAsiento,
                    solicitarImpuesto);
            an.setVisible(true);
            LoadTable();
        }
    }

    /**
     * @param e MouseEvent
     */
    private void jTable1_mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            // A double click reuses the edit handler, and it passes null because that handler
            // never reads its event.
            this.jButton2_actionPerformed(null);
        }
    }

    private void jButton3_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de seleccionar una plantilla a eliminar.",
                JOptionPane.WARNING_MESSAGE, "");
            return;
        }

        // The boolean returned by the confirmation call decides whether the delete and reload run.
        if (Ap.GetMessage("Esta Seguro que desea ELIMINAR esta plantilla ?",
                    4, "Confirmacion")) {
            eliminar();
            LoadTable();
        }
    }

    private void eliminar() {
        // Both statements use the id of the currently selected row. The detail delete is executed
        // before the header delete.
        String sql = "delete from aco_asientos_detalle wHERE id_asiento = " +
            columns.elementAt((jTable1.getSelectedRow() * 3) + 2).toString() +
            " ";

        String sql2 = "delete from aco_asientos wHERE id_asiento = " +
            columns.elementAt((jTable1.getSelectedRow() * 3) + 2).toString() +
            " ";

        try {
            System.out.println(sql);
            Statement stmt = conn.createStatement();
            // If the first update throws, the second is skipped, and neither statement is recorded
            // below.
            stmt.executeUpdate(sql);
            stmt.executeUpdate(sql2);
            stmt.close();
            // The exact SQL text of both deletes is passed on after both have run, in the same
            // order.
            TrasladoCatalogos.insertQueryPorEmpresa(conn, sql, null, null);
            TrasladoCatalogos.insertQueryPorEmpresa(conn, sql2, null, null);

           beansSincronizacionCatalogos bean = Gt.obtenerCatalogosSincronizados(conn);
            // The catalog transfer window is opened and brought to front only when the returned
            // bean reports templates as synchronized.
            if (bean.getPlantillas()) {
                TrasladoCatalogos tc = new TrasladoCatalogos(conn);
                tc.setVisible(true);
                tc.toFront();
            }

        } catch (Exception e) {
            System.out.println(e);
            Ap.GetMessage("Se produjo un error.", 1,
                "Error");
        }
    }
}

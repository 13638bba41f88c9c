/*
 * Shows one company's accounting periods from aco_periodos, newest first, in a table. Its three
 * checkbox columns switch the IVA, bank and accounting locks of a period. Each checkbox edit first
 * passes a permission check, picked by the lock's current value, and then updateMes writes all
 * three flags back. The selection listener keeps the chosen period name in mesContable. "Crear
 * Periodo" uses that name to mark the period 'B', run the balance dialog and create the next
 * month. "Permisos Modif." opens the permission editor for the selected row. The columns list is
 * shared by the loader, the table model and the button handlers.
 */
package Contabilidad;

import AcoPeriodosPermisos.acoPeriodosPermisosAdministrador;

import Permisos.SeguridadClase;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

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
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class PeriodosBloqueo extends JFrame {

    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JButton jButton1 = new JButton();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();
    private Connection conn = null;
    private ApplicationMessages Ap = new ApplicationMessages();
    private String mesContable = "";
    private GeneralTools Gt = new GeneralTools();
    private String IdUsuario = "";

    /**
     * Rows behind the table, in query order. LoadTable clears and refills it, and the model and
     * btnPermisos index it by table row number.
     */
    ArrayList<beanDatos> columns = new ArrayList<>();
    /**
     * Table model read straight from columns. Column 0 holds the period name and columns 1 to 3
     * hold Boolean lock flags.
     */
    TableModel dataModel = new AbstractTableModel() {
        String[] colNames = {"Periodo", "Blq.Iva", "Blq.Bancos", "Blq.Contab."};

        public int getColumnCount() {
            return colNames.length;
        }

        public int getRowCount() {
            return columns.size();
        }

        // Column 2 reads the bank flag and column 3 the accounting flag, the same mapping
        // setValueAt uses. Any other column yields an empty string.
        public Object getValueAt(int row, int col) {
            beanDatos bean = columns.get(row);
            if (col == 0) {
                return bean.nombrePeriodo;
            } else if (col == 1) {
                return bean.bloqueoIva;
            } else if (col == 2) {
                return bean.bloqueoBanco;
            } else if (col == 3) {
                return bean.bloqueoConta;
            }
            return "";
        }

        public String getColumnName(int column) {
            return colNames[column];
        }

        // The type comes from row 0's value, so the lock columns report Boolean and JTable draws
        // and edits them as checkboxes. A null value falls back to String.
        public Class getColumnClass(int c) {
            if (getValueAt(0, c) == null) {
                return String.class;
            } else {
                return getValueAt(0, c).getClass();
            }
        }

        // Only the name column is read-only. Every lock column can be toggled from the table.
        public boolean isCellEditable(int row, int col) {
            if (col > 0) {
                return true;
            }
            return false;
        }

        @Override
        public void setValueAt(Object aValue, int row, int col) {
            beanDatos bean = columns.get(row);
            if (col == 1) {
                // The permission code depends on the flag before the click. A row whose IVA lock
                // is true is checked against CON477, and one whose lock is false against CON476.
                // The columns below follow the same pattern with their own pair of codes.
                if (!SeguridadClase.ValidarOpcion((bean.bloqueoIva.booleanValue() ? "CON477" : "CON476"), FrameMain.IdUsuario, conn, true, false)) {
                    return;
                }
                bean.bloqueoIva = Boolean.parseBoolean(aValue.toString());
            }
            if (col == 2) {
                if (!SeguridadClase.ValidarOpcion((bean.bloqueoBanco.booleanValue() ? "CON474" : "CON500"), FrameMain.IdUsuario, conn, true, false)) {
                    return;
                }
                bean.bloqueoBanco = Boolean.parseBoolean(aValue.toString());
            }
            if (col == 3) {
                if (!SeguridadClase.ValidarOpcion((bean.bloqueoConta.booleanValue() ? "CON479" : "CON478"), FrameMain.IdUsuario, conn, true, false)) {
                    return;
                }
                bean.bloqueoConta = Boolean.parseBoolean(aValue.toString());

            }
            // Saves all three flags of the row, not just the one edited, because updateMes always
            // writes the whole set.
            updateMes(bean);
            fireTableCellUpdated(row, col);
        }
    };
    private JTable jTable1 = new JTable();
    private JLabel jLabel2 = new JLabel();
    private JTextField Apellidos = new JTextField();
    private JButton jButton4 = new JButton();

    private String TipoDescuento = "";
    /**
     * Both icons are loaded from the classpath relative to this class's package, for the two lower
     * buttons.
     */
    Icon agregar = new ImageIcon(getClass().getResource("Imagenes/calendar_add.png"));
    Icon autorizar = new ImageIcon(getClass().getResource("Imagenes/lock_open.png"));
    private ListSelectionModel lsm = null;
    String IdEmpresa = "";
    private JButton btnPermisos = new JButton();

    /**
     * conn must be set before jbInit, because jbInit ends by reading a date through it. The table
     * must exist before LoadTable installs the model. Any exception is only printed, so the window
     * can appear half built.
     */
    public PeriodosBloqueo(Connection conn, String IdUsuario, String IdEmpresa) {
        try {
            this.conn = conn;
            this.IdUsuario = IdUsuario;
            this.IdEmpresa = IdEmpresa;
            jbInit();
            LoadTable();
            Gt.centerFrame(this);
            setIconImage(GeneralTools.iconoAcowin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The content pane uses absolute bounds in a fixed 653x445 frame. Only the two panels use
     * XYLayout.
     */
    private void jbInit() throws Exception {
        jButton4.setIcon(agregar);
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(653, 445));
        // The title reads FrameMain.nombreEmpresa, so the main frame must have set that field
        // before this window is built.
        this.setTitle("Periodos Contables - " + FrameMain.nombreEmpresa.getText());
        jPanel1.setBounds(new Rectangle(5, 5, 635, 40));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jPanel1.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
        jButton1.setText("Buscar");
        jButton1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jScrollPane1.setBounds(new Rectangle(5, 50, 635, 280));
        jPanel2.setBounds(new Rectangle(260, 335, 380, 70));
        jPanel2.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel2.setLayout(xYLayout2);
        jPanel1.add(Apellidos, new XYConstraints(43, 8, 60, 20));
        jPanel1.add(jLabel2, new XYConstraints(3, 13, 35, 15));
        jPanel1.add(jButton1, new XYConstraints(113, 8, 75, 20));
        jScrollPane1.getViewport().add(jTable1, null);

        this.getContentPane().add(btnPermisos, null);
        this.getContentPane().add(jPanel2, null);
        this.getContentPane().add(jScrollPane1, null);
        this.getContentPane().add(jPanel1, null);
        this.getContentPane().add(jButton4, null);
        ListSelectionModel rowSM = jTable1.getSelectionModel();
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                jTable1_mouseClicked(e);
            }
        });

        jButton4.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton4_actionPerformed(e);
            }
        });

        jButton4.setMargin(new Insets(2, 2, 2, 2));
        jButton4.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton4.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton4.setText("Crear Periodo");
        jButton4.setBounds(new Rectangle(5, 335, 120, 70));

        Apellidos.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyReleased(KeyEvent e) {
                jTextField2_keyReleased(e);
            }
        });
        Apellidos.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel2.setText("Ano:");
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        rowSM.addListSelectionListener(new ListSelectionListener() {

            // Caches the selected period for the button handlers. The listener returns while a
            // selection is still adjusting, so each click is handled once.
            public void valueChanged(ListSelectionEvent e) {
            	//Ignore extra messages.
                if (e.getValueIsAdjusting()) {
                    return;
                }

                lsm = (ListSelectionModel) e.getSource();
                if (lsm.isSelectionEmpty()) {
                    System.out.println("No rows are selected.");
                } else {
                    TableModel model1 = jTable1.getModel();
                    // With more than one row selected, the topmost row wins.
                    int selectedRow = lsm.getMinSelectionIndex();
                    Object data = model1.getValueAt(selectedRow, 0);
                    // mesContable is the period name text from column 0. It is the key
                    // AutorizarPermiso and the period-creation calls use. TipoDescuento gets the
                    // IVA flag as the text "true" or "false".
                    mesContable = data.toString();
                    TipoDescuento = model1.getValueAt(selectedRow, 1).toString();
                    System.out.println("Row " + selectedRow + " is now selected. value = " + data);

                }
            }

        });
        btnPermisos.setText("Permisos Modif.");
        btnPermisos.setBounds(new Rectangle(130, 335, 125, 70));
        btnPermisos.setIcon(autorizar);
        btnPermisos.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnPermisos.setHorizontalTextPosition(SwingConstants.CENTER);
        btnPermisos.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btnPermisos_actionPerformed(e);
            }
        });

        // Fills the year box with the first four characters of the date that ObtenerFecha returns.
        Apellidos.setText(Gt.ObtenerFecha(0, conn).substring(0, 4));
    }

    /**
     * Reloads every period of the company. The CASE turns ACTIVO 'A' into "Activo" and any other
     * value into "Bloqueado". IdEmpresa is placed into the SQL text itself.
     */
    private void LoadTable() {
        try {
            Statement stmt = conn.createStatement();
            String sql = "SELECT a.id_periodo, a.MES_CONTABLE,"
                    + "CASE a.ACTIVO "
                    + " WHEN 'A' THEN 'Activo' ELSE 'Bloqueado' END as estado,"
                    + "       a.bloqueo_iva, a.bloqueo_conta, a.bloqueo_banco, a.bloqueo_inventario "
                    + "FROM aco_periodos a where a.id_empresa = "
                    + IdEmpresa + " "
                    + "order by a.mes_Contable desc";
            ResultSet rs = stmt.executeQuery(sql);
            // Cleared only after the query succeeds, so a failed query keeps the previous rows on
            // screen.
            columns.clear();
            beanDatos bean;
            while (rs.next()) {
                bean = new beanDatos();
                bean.nombrePeriodo = rs.getString("mes_contable");
                bean.estado = rs.getString("estado");
                // getBoolean gives false for SQL NULL, so the flags are never null. The unboxing
                // in setValueAt and updateMes depends on that.
                bean.bloqueoIva = rs.getBoolean("bloqueo_iva");
                bean.bloqueoConta = rs.getBoolean("bloqueo_conta");
                bean.bloqueoBanco = rs.getBoolean("bloqueo_banco");
                bean.idPeriodo = rs.getString("id_periodo");
                columns.add(bean);
            }
            rs.close();
            stmt.close();
            // The selection is cleared after the reload, so the button handlers see no row until
            // the user picks one again. A stale mesContable is never used without a fresh
            // selection.
            jTable1.setModel(dataModel);
            jTable1.setRowHeight(20);
            jTable1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            jTable1.clearSelection();
            Gt.ajustarColumnasTablas(jTable1);
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    private void jButton1_actionPerformed(ActionEvent e) {
        LoadTable();
    }

    /**
     * Sets ACTIVO to Value for the period named by mesContable within this company, and records
     * the user and time. With Value "B", LoadTable then shows the period as "Bloqueado". Errors
     * are printed and shown only as a generic message.
     */
    private void AutorizarPermiso(String Value) {
        String sql = "UPDATE aco_periodos sET ACTIVO = ?, id_usuario_mod = ?, fecha_mod = CURRENT_TIMESTAMP "
                + "WHERE id_empresa = " + IdEmpresa + " and Mes_contable = ?";
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, Value);
            stmt.setString(2, FrameMain.IdUsuario);
            stmt.setString(3, mesContable);
            stmt.executeUpdate();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
            Ap.GetMessage("Se produjo un error.", 1, "Error");
        }
    }

    private void jTextField2_keyReleased(KeyEvent e) {
        LoadTable();
    }

    /**
     * Needs a selected row and a confirmation. The steps then run in order. First the period is
     * marked blocked. Next the modal balance dialog runs with opcion "2"; its setVisible blocks
     * until its worker thread disposes it. Only after that is the next month created. The table
     * reloads whether or not the user confirmed.
     */
    private void jButton4_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe de seleccionar un periodo.", 2, "");
            return;
        }
        if (Ap.GetMessage("Esta seguro de bloquear el periodo " + mesContable + " ?", 4, "Pregunta")) {
            AutorizarPermiso("B");
            PeriodosBloqueoBarra p = new PeriodosBloqueoBarra(new Frame(), "", true, conn, IdEmpresa, mesContable, "2");
            p.setVisible(true);
            Gt.crearSiguienteMes(conn, mesContable, IdEmpresa, FrameMain.IdUsuario);
        }
        LoadTable();
    }

    private void jTable1_mouseClicked(MouseEvent e) {
    }

    /**
     * Writes all three lock flags, the user and the time for the row's id_periodo. The bean
     * already holds the new value, so if the update fails the table shows that value until the
     * next reload.
     */
    private void updateMes(beanDatos bean) {
        String sql = "update aco_periodos set bloqueo_iva = ?, bloqueo_conta = ?, "
                + "bloqueo_banco = ?,"
                + "id_usuario_mod = ?, fecha_mod = CURRENT_TIMESTAMP "
                + "where id_periodo = ?";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setBoolean(1, bean.bloqueoIva);
            stmt.setBoolean(2, bean.bloqueoConta);
            stmt.setBoolean(3, bean.bloqueoBanco);
            stmt.setString(4, FrameMain.IdUsuario);
            stmt.setString(5, bean.idPeriodo);
            stmt.executeUpdate();
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    Ap.GetMessage(e.getMessage(), 1, "");
                }
            }
        }
    }

    /**
     * The selected row number indexes columns directly. idPeriodo is parsed as an int, and a
     * non-numeric id would throw NumberFormatException here. This call passes the user id given to
     * the constructor, not FrameMain.IdUsuario.
     */
    private void btnPermisos_actionPerformed(ActionEvent e) {
        if ((jTable1.getSelectedRow() < 0)) {
            Ap.getMensajeError("Debe de seleccionar un periodo.");
            return;
        }
        beanDatos bean = columns.get(jTable1.getSelectedRow());
        new acoPeriodosPermisosAdministrador(this.conn, this.IdUsuario, Integer.parseInt(bean.idPeriodo)).setVisible(true);
    }

    /**
     * One row of the table. LoadTable fills idPeriodo, nombrePeriodo, estado and the three lock
     * flags, and leaves the other fields null.
     */
    private class beanDatos {

        private String idPeriodo;
        private String idEmpresa;
        private String nombrePeriodo;
        private Boolean bloqueoIva;
        private Boolean bloqueoBanco;
        private Boolean bloqueoConta;
        private Boolean bloqueoInventario;
        private String idUsuario;
        private String fechaCreacion;
        private String estado;
    }
}

/*
 * Shows the socios of the company given to the constructor in a read-only table backed by the list
 * columns, with buttons below to add, edit or delete a socio and to open its electronic file.
 * LoadTable is the single path that fills the list: it builds a query from the three filter
 * fields, refills columns and binds dataModel to jTable1, and both Buscar and a successful delete
 * run it. The handlers all reach the selected socio the same way, by asking the table for column
 * -1, which the model answers with the whole bean.
 */
package Socios;

import Beans.beanSocios;

import SortTable.SortableTableModel;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * Lists socios of one company in a sortable table and opens the forms to add, edit, delete or view
 * the electronic file of the selected one.
 */
public class sociosAdministrador extends javax.swing.JFrame {

    /**
     * The connection belongs to the caller; it is passed on to every form opened here and is never
     * closed in this class.
     */
    private Connection conn = null;
    /**
     * Handed unchanged to the add and edit forms.
     */
    private String idUsuario = "";
    /**
     * The icons load from the class's own package; ImageIcon throws on a null URL, so a missing
     * image makes construction fail.
     */
    private Icon actualizar = new ImageIcon(getClass().getResource("Imagenes/edit.png"));
    private Icon add = new ImageIcon(getClass().getResource("Imagenes/add2.png"));
    private Icon delete = new ImageIcon(getClass().getResource("Imagenes/delete2.png"));
    private Icon imprimir = new ImageIcon(getClass().getResource("Imagenes/printer.png"));
    private Icon cabinet = new ImageIcon(getClass().getResource("Imagenes/cabinet.png"));
    private int rowIndex;
    /**
     * Each element is one table row, in the order the query returned them.
     */
    ArrayList<beanSocios> columns = new ArrayList<beanSocios>();
    /**
     * Columns 0 to 3 show NIT, Nombre, Nacionalidad and Telefono; count, names, classes and values
     * must stay in step.
     */
    SortableTableModel dataModel = new SortableTableModel() {

        public int getColumnCount() {
            return 4;
        }

        public int getRowCount() {
            // The count reads the list directly, so it changes as soon as LoadTable clears and
            // refills columns.
            return sociosAdministrador.this.columns.size();
        }

        public String getColumnName(int column) {
            switch (column) {
                case 0:
                    return "NIT";
                case 1:
                    return "Nombre";
                case 2:
                    return "Nacionalidad";
                case 3:
                    return "Telefono";
                default:
                    return "";
            }
        }

        // Every column is a String, so the row sorter compares text: a NIT or phone of "10" sorts
        // before "9".
        public Class getColumnClass(int c) {
            switch (c) {
                case 0:
                    return String.class;
                case 1:
                    return String.class;
                case 2:
                    return String.class;
                case 3:
                    return String.class;
                default:
                    return Object.class;
            }
        }

        // Returning false everywhere keeps a double-click from opening a cell editor, so the table
        // is used only to select rows.
        public boolean isCellEditable(int row, int col) {
            return false;
        }

        // Any column outside 0 to 3, such as -1, returns the whole bean; the button handlers rely
        // on this to reach the socio id.
        public Object getValueAt(int row, int column) {
            // The field rowIndex is overwritten on every cell read, so it only holds the last row
            // painted or fetched.
            sociosAdministrador.this.rowIndex = row;
            // When the sortable model has an index map, the requested row is translated through it
            // before the list lookup.
            if (indexes != null) {
                sociosAdministrador.this.rowIndex = indexes[row];
            }
            beanSocios bean = sociosAdministrador.this.columns.get(sociosAdministrador.this.rowIndex);
            switch (column) {
                case 0:
                    return bean.getNit();
                case 1:
                    return bean.getNombre();
                case 2:
                    return bean.getNacionalidad();
                case 3:
                    return bean.getTelefono();
                default:
                    return bean;
            }
        }

        // No cell is editable, so nothing is stored here and listeners are only told the cell
        // changed.
        public void setValueAt(Object aValue, int row, int column) {
            beanSocios bean = sociosAdministrador.this.columns.get(row);
            switch (column) {
                default:
                    fireTableCellUpdated(row, column);
                    return;
            }
        }
    };
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    /**
     * Passed to the add and edit forms, and written as-is into the text of LoadTable's query as
     * the company id.
     */
    private String IdEmpresa;
    private JButton btnAnular;
    private JButton btnBuscar;
    private JButton btnEditar;
    private JButton btnExpedienteElectronico;
    private JButton btnNuevo;
    private JButton btnVistaPrevia;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JTable jTable1;
    private JPanel panelFiltros;
    private JScrollPane scrollPanelAdmon;
    private JTabbedPane tabPaneFiltros;
    private JTextField textDui;
    private JTextField textNit;
    private JTextField textNombre;

    /**
     * initComponents must run before LoadTable, which reads the filter fields and the table; the
     * fields start empty, so the first load is unfiltered.
     */
    public sociosAdministrador(Connection conn, String idUsuario, String idEmpresa) {
        this.conn = conn;
        this.idUsuario = idUsuario;
        IdEmpresa = idEmpresa;
        initComponents();
        // Centering after pack uses the real frame size.
        Gt.centerFrame(this);
        LoadTable();
        setIconImage(GeneralTools.iconoAcowin);
    }

    /**
     * Creates every widget, wires each button to its handler, and lays out the filters on top, the
     * table in the middle and the action buttons at the bottom.
     */
    private void initComponents() {

        // All widgets are created first because the GroupLayout calls below refer to each of them.
        tabPaneFiltros = new JTabbedPane();
        panelFiltros = new JPanel();
        jLabel2 = new JLabel();
        textNombre = new JTextField();
        jLabel3 = new JLabel();
        textDui = new JTextField();
        jLabel4 = new JLabel();
        textNit = new JTextField();
        btnBuscar = new JButton();
        scrollPanelAdmon = new JScrollPane();
        jTable1 = new JTable();
        btnNuevo = new JButton();
        btnEditar = new JButton();
        btnAnular = new JButton();
        btnVistaPrevia = new JButton();
        jLabel1 = new JLabel();
        btnExpedienteElectronico = new JButton();

        // Closing releases only this window; the shared connection stays open.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("Socios");


        panelFiltros.setBorder(BorderFactory.createEtchedBorder());

        jLabel2.setText("Nombre:");

        jLabel3.setText("DUI:");

        jLabel4.setText("NIT:");

        btnBuscar.setText("Buscar");
        // Buscar only reloads, so changes to the filters take effect only when it is pressed.
        btnBuscar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnBuscarActionPerformed(evt);
            }
        });

        // The horizontal layout puts Nombre, NIT and Buscar on the first line and DUI alone on the
        // second, with the labels in one column 29 pixels left of the fields.
        GroupLayout panelFiltrosLayout = new GroupLayout(panelFiltros);
        panelFiltros.setLayout(panelFiltrosLayout);
        panelFiltrosLayout.setHorizontalGroup(
            panelFiltrosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelFiltrosLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelFiltrosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3))
                .addGap(29, 29, 29)
                .addGroup(panelFiltrosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(panelFiltrosLayout.createSequentialGroup()
                        .addComponent(textDui, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(panelFiltrosLayout.createSequentialGroup()
                        .addComponent(textNombre, GroupLayout.PREFERRED_SIZE, 251, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabel4)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(textNit, GroupLayout.PREFERRED_SIZE, 188, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 45, Short.MAX_VALUE)
                        .addComponent(btnBuscar, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE)
                        .addGap(30, 30, 30)))
            )
        );
        // Each line is aligned on the text baseline; the bottom gap prefers 17 pixels and may
        // stretch when the tab area is taller than the two lines need.
        panelFiltrosLayout.setVerticalGroup(
            panelFiltrosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelFiltrosLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelFiltrosLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(textNombre, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4)
                    .addComponent(textNit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnBuscar))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelFiltrosLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(textDui, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(17, Short.MAX_VALUE))
        );

        tabPaneFiltros.addTab("Filtros de Buqueda", panelFiltros);

        // Long rows shrink columns instead of scrolling sideways.
        scrollPanelAdmon.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        // The vertical bar is always shown, so the table keeps the same width whether or not the
        // rows overflow.
        scrollPanelAdmon.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        // This four-row placeholder model is replaced by dataModel on every LoadTable.
        jTable1.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        scrollPanelAdmon.setViewportView(jTable1);

        // Each action button shows its icon with the caption centered underneath, to fit the 60 by
        // 65 pixel slots the main layout gives them.
        btnNuevo.setIcon(add);
        btnNuevo.setText("Nuevo");
        btnNuevo.setHorizontalTextPosition(SwingConstants.CENTER);
        btnNuevo.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnNuevo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });

        btnEditar.setIcon(actualizar);
        btnEditar.setText("Editar");
        btnEditar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnEditar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnEditar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnEditarActionPerformed(evt);
            }
        });

        btnAnular.setIcon(delete);
        btnAnular.setText("Borrar");
        btnAnular.setHorizontalTextPosition(SwingConstants.CENTER);
        btnAnular.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnAnular.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAnularActionPerformed(evt);
            }
        });

        btnVistaPrevia.setIcon(imprimir);
        btnVistaPrevia.setText("Vista Previa");
        btnVistaPrevia.setHorizontalTextPosition(SwingConstants.CENTER);
        btnVistaPrevia.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnVistaPrevia.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnVistaPreviaActionPerformed(evt);
            }
        });

        // jLabel1 gets no text in this class, so it appears only as a bordered box, 428 by 65
        // pixels, to the right of the buttons.
        jLabel1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        btnExpedienteElectronico.setIcon(cabinet);
        // The HTML line break splits the caption into two short lines so it fits the 60-pixel-wide
        // button.
        btnExpedienteElectronico.setText("<html>Exped.<br>Electron.</html>");
        btnExpedienteElectronico.setHorizontalTextPosition(SwingConstants.CENTER);
        btnExpedienteElectronico.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnExpedienteElectronico.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnExpedienteElectronicoActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The buttons are fixed at 60 pixels, with a stretchable gap after Vista Previa, so
        // widening the frame pushes the Exped. button and jLabel1 to the right edge; the tab pane
        // and the table fill the full width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(btnNuevo, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnEditar, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnAnular, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnVistaPrevia, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnExpedienteElectronico, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 428, GroupLayout.PREFERRED_SIZE))
                    .addComponent(tabPaneFiltros, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(scrollPanelAdmon, GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        // The filter tab is fixed at 100 pixels high and the table takes all remaining height from
        // a preferred 297, so resizing the frame changes only the table's height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tabPaneFiltros, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrollPanelAdmon, GroupLayout.DEFAULT_SIZE, 297, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(btnNuevo, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnEditar, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnAnular, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnVistaPrevia, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE))
                    .addComponent(btnExpedienteElectronico, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // pack must come after both layouts are set, because it sizes the frame from their
        // preferred sizes.
        pack();
    }

    /**
     * Reloads the rows for the current company from the filter fields and rebinds the table.
     */
    public void LoadTable() {
        try {
            // An empty field adds no clause; Nombre is a substring match, DUI and NIT must match
            // exactly. Each fragment keeps a trailing space so the next keyword stays separated.
            // Rows come newest id first, at most 3000.
            String sql = "select a.ID_SOCIO,a.NOMBRE,a.NIT,a.DUI,a.DIRECCION,a.FECHA_NACIMIENTO,a.TELEFONO,a.EMAIL,a.ID_EMPRESA,c.NOMBRE_EMPRESA,a.NACIONALIDAD from aco_socios a , aco_empresas c where a.ID_EMPRESA=" + IdEmpresa + " and   a.ID_EMPRESA = c.ID_EMPRESA "
                    + (textNombre.getText().equals("") ? "" : " and a.NOMBRE like ? ")
                    + (textDui.getText().equals("") ? "" : " and a.DUI = ? ")
                    + (textNit.getText().equals("") ? "" : " and a.NIT = ? ")
                    + "order by 1 DESC limit 3000";
            // The statement has between zero and three placeholders, one for each non-empty filter
            // field.
            PreparedStatement stmt = conn.prepareStatement(sql);
            // filter values are bound in the same order as their placeholders
            int param = 1;
            // The emptiness checks use the raw text without trimming, so a field holding only
            // spaces still adds its clause; in Nombre, a single space becomes "% %" and matches
            // any name that contains a space.
            if (!textNombre.getText().equals("")) {
                // Wrapping in % matches the text anywhere in the name, for example "ana" finds
                // "Juana Perez".
                stmt.setString(param++, "%" + textNombre.getText() + "%");
            }
            if (!textDui.getText().equals("")) {
                stmt.setString(param++, textDui.getText());
            }
            // With Nombre empty and both DUI and NIT filled, param gives 1 to DUI and 2 to NIT,
            // matching the order in which the clauses were appended.
            if (!textNit.getText().equals("")) {
                stmt.setString(param++, textNit.getText());
            }
            ResultSet rs = stmt.executeQuery();
            // The list is cleared only after the query succeeds, so a failing query leaves the
            // previous rows shown.
            columns.clear();
            while (rs.next()) {
                beanSocios bean = new beanSocios();
                // getInt turns a SQL NULL into 0, so a missing id would show up as socio 0.
                bean.setIdAcoSocio(rs.getInt("ID_SOCIO"));
                bean.setNombre(rs.getString("NOMBRE"));
                bean.setNit(rs.getString("NIT"));
                bean.setDui(rs.getString("DUI"));
                bean.setDireccion(rs.getString("DIRECCION"));
                // The birth date is read as text, so no date conversion happens here.
                bean.setFechaNacimiento(rs.getString("FECHA_NACIMIENTO"));
                bean.setTelefono(rs.getString("TELEFONO"));
                bean.setEmail(rs.getString("EMAIL"));
                bean.setIdEmpresa(rs.getInt("ID_EMPRESA"));
                // The WHERE clause fixes a.ID_EMPRESA to one company, so every row carries the
                // same company name from the join.
                bean.setNombreEmpresa(rs.getString("NOMBRE_EMPRESA"));
                bean.setNacionalidad(rs.getString("NACIONALIDAD"));
                // Rows are appended in query order, which is the order the table shows before any
                // column sort.
                columns.add(bean);
            }
            rs.close();
            stmt.close();
            // The columns must be resized after the model is set; before that, the headers are
            // still the placeholder titles.
            jTable1.setModel(dataModel);

            // getColumn looks a column up by its header value, so the four header names must stay
            // distinct.
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(50);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(250);
            jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth(50);
            jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth(75);
            // The row height, font and column widths are applied again on every reload, not only
            // the first.
            jTable1.setRowHeight(20);
            jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));
            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
            renderer.setHorizontalAlignment(SwingConstants.CENTER);
            renderer.setBackground(new Color(224, 223, 227));
            renderer.setFont(new Font("Tahoma", Font.BOLD, 13));
            renderer.setBorder(jTable1.getBorder());
            jTable1.getTableHeader();
            // With a row sorter, JTable.getValueAt converts the selected view row to the model row
            // before the model is asked.
            jTable1.setAutoCreateRowSorter(true);
            // setAutoCreateRowSorter(true) installs a new TableRowSorter on every call, so any
            // column sort the user chose is dropped at each reload; clearing the selection
            // afterwards keeps the buttons from acting on a row picked before the reload.
            jTable1.clearSelection();
        } catch (SQLException e) {
            // A database error is only printed; the table keeps whatever it showed before.
            System.out.println("Error al cargar tabla :: " + e);
        }
    }
    /**
     * Unlike the other action buttons, Nuevo needs no selected row.
     */
    private void btnNuevoActionPerformed(ActionEvent evt) {
        // An empty id string opens the form for a new socio.
        sociosNuevo nuevo = new sociosNuevo(this, conn, "", idUsuario, IdEmpresa);
        nuevo.setVisible(true);
    }

    /**
     * Opens the same form as Nuevo, but with the selected socio's id.
     */
    private void btnEditarActionPerformed(ActionEvent evt) {
        // getSelectedRow returns a view index; because JTable.getValueAt converts it to the model
        // row, editing reaches the right socio even after a column sort.
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe seleccionar un registro", 1, "Error");
            return;
        }
        Integer index = jTable1.getSelectedRow();
        // Column -1 passes through JTable's view-to-model column conversion unchanged and hits the
        // model's default case, which returns the bean.
        sociosNuevo edit = new sociosNuevo(this, conn, ((beanSocios) jTable1.getValueAt(jTable1.getSelectedRow(), -1)).getIdAcoSocio() + "", idUsuario, IdEmpresa);
        edit.setVisible(true);
    }

    /**
     * Deletes the selected socio after confirmation and reloads the list.
     */
    private void btnAnularActionPerformed(ActionEvent evt) {
        // The selection is checked before the confirmation, so no dialog appears when nothing is
        // selected.
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe seleccionar un registro", 1, "Error");
            return;
        }
        // The delete goes ahead only when the confirmation returns true.
        if (Ap.GetMessage("¿Esta seguro de eliminar este registro?", 4, "Confirmación") == false) {
            return;
        }

        try {
            beanSocios bean = new beanSocios();
            // Only the id is copied into a new bean, so delete works from the id alone and from no
            // other field of the row.
            bean.setIdAcoSocio(((beanSocios) jTable1.getValueAt(jTable1.getSelectedRow(), -1)).getIdAcoSocio());
            // Dependent rows are removed first, keyed by the selected socio's NIT, and only then
            // the socio row by its id.
            bean.deleteAllChilds(conn, ((beanSocios) jTable1.getValueAt(jTable1.getSelectedRow(), -1)).getNit());
            // The two deletes are separate calls on the shared connection; whether they commit
            // together depends on its auto-commit setting, which this class never changes.
            bean.delete(conn);
            LoadTable();
        } catch (Exception e1) {
            // Any failure shows its text and skips the reload, so the list may still show a
            // deleted row.
            Ap.GetMessage(e1.toString(), 1, "");
        }
    }

    private void btnVistaPreviaActionPerformed(ActionEvent evt) {
        try {
            HashMap<String, Object> parameters = new HashMap<String, Object>();
        } catch (Exception e1) {
            Ap.GetMessage(e1.toString(), 1, "");
        }
    }

    /**
     * Requires a selected row, as Editar and Borrar do.
     */
    private void btnExpedienteElectronicoActionPerformed(ActionEvent evt) {
        if (jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe seleccionar un registro", 1, "Error");
            return;
        }
        // The selected socio's id and the fixed "EXPEDIENTE_SOCIO" value are handed to the file
        // window.
        new sociosExpedienteElectronico(conn, ((beanSocios) jTable1.getValueAt(jTable1.getSelectedRow(), -1)).getIdAcoSocio(), "EXPEDIENTE_SOCIO").setVisible(true);
    }

    /**
     * Searching is a full reload with the current filter values.
     */
    private void btnBuscarActionPerformed(ActionEvent evt) {
        LoadTable();
    }
}

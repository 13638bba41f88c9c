/*
 * Lists the company's bank conciliations in a sortable, read-only table and routes the user's
 * actions on the selected row. LoadTable queries the conciliations joined with their period, bank
 * account and bank, applies the period and account combos as filters, and refills the shared
 * columns list that dataModel reads. Each button handler checks the selection, an option
 * permission through SeguridadClase and, where it matters, whether the row is still active. It
 * then opens a creation or edit window, closes the conciliation, previews its report, or deletes
 * it inside a transaction. jbInit must build the widgets and their listeners before the first
 * LoadTable, and after that any filter change reloads the list.
 */
package ConciliacionBancaria;

import Beans.beanConciliacionBancaria;
import Beans.beanCuentasBancarias;
import Beans.beanAcoPeriodos;

import Contabilidad.FrameMain;

import Permisos.SeguridadClase;

import SortTable.SortableTableModel;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.ReportManager;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import oracle.jdeveloper.layout.BoxLayout2;
import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Frame that the edit window keeps as its parent and calls back into for vistaPrevia; every
 * handler below acts on the row selected in jTable1.
 */
public class conciliacionBancariaAdministrador extends JFrame {   
    private JButton btnAgregar = new JButton();
    private JButton btnEditar = new JButton();
    /**
     * The connection is passed unchanged to the creation and edit windows, to SeguridadClase and
     * to every bean call; nothing in this frame closes it.
     */
    private Connection conn=null;
    /**
     * User id used for the option permission checks and passed on to the creation window.
     */
    private String idUsuario="";
    private int SelectedRow=0;
    DefaultTableModel dtm = new DefaultTableModel();
    Font Tahoma = new Font("Tahoma", Font.PLAIN, 11);
    private String idDescuento="";
    public boolean SelectedItem=false;
    private int rowIndex;
    /**
     * These paths have no leading slash, so they resolve against this class's package, and an
     * Imagenes folder must sit beside the class on the classpath.
     */
    private Icon actualizar     = new ImageIcon(getClass().getResource("Imagenes/table_edit.png"));
    private Icon add            = new ImageIcon(getClass().getResource("Imagenes/table_add.png"));
    private Icon anular         = new ImageIcon(getClass().getResource("Imagenes/table_delete.png"));
    private Icon cerrar         = new ImageIcon(getClass().getResource("Imagenes/table_preferences.png"));
    private Icon imprimir       = new ImageIcon(getClass().getResource("Imagenes/printer.png"));
    private Icon delete       = new ImageIcon(getClass().getResource("Imagenes/garbage.png"));  
    private JButton btnVista = new JButton();
    private JButton btnCierre = new JButton();
    /**
     * LoadTable clears and refills this list in place, so dataModel always reads the same list
     * object; when the table is sorted, view rows are mapped onto it through indexes.
     */
    ArrayList<beanConciliacionBancaria> columns = new ArrayList();
    /**
     * This is a read-only view over columns. Column -1 is not a visible column; the action
     * handlers use it to get the whole bean of the selected row.
     */
    SortableTableModel dataModel = new SortableTableModel() {
        // Four visible columns: Periodo, Cuenta, Fecha Creacion and Estado; column -1 is reachable
        // only by calling getValueAt directly.
        public int getColumnCount() {
                return 4;
            }

            public int getRowCount() {
                return columns.size();
            }

            public String getColumnName(int column) {
                switch (column) {
                case 0:
                   return "Periodo";
                case 1:
                    return "Cuenta";
                case 2:
                    return "Fecha Creacion";
                case 3:
                    return "Estado";
                }
                return "";
            }

            public Class getColumnClass(int c) {
                switch (c) {                     
                   case 3:
                    return String.class;
                }
                return beanConciliacionBancaria.class;
            }

            // Every cell is read-only, so a JTable cell editor never calls setValueAt on this
            // model.
            public boolean isCellEditable(int row, int col) {
              
                    return false;
              
            }

            // When indexes is not null it maps a view row to its position in columns, so a sorted
            // table still returns the right bean. rowIndex is a shared field and is overwritten on
            // every cell read.
            public Object getValueAt(int row, int column) {
                rowIndex = row;
                if (indexes != null)
                    rowIndex = indexes[row];
                beanConciliacionBancaria bean = columns.get(rowIndex);
                switch (column) {
                // column -1 gives the whole bean of the row
                case -1:
                    return bean;
                case 0:        
                    return bean.getNombrePeriodo();
                case 1:
                    return bean.getNombreCuenta();
                case 2:
                    return bean.getFechaCreacion();
                case 3:
                    // ESTADO "A" is shown as "Activo"; any other value is shown as "Cerrado".
                    return bean.isActivo() ? "Activo" : "Cerrado";                     
                }
                // Any other column index yields a new placeholder object instead of null.
                return new Object();
            }

            public void setValueAt(Object aValue, int row, int column) {
                beanConciliacionBancaria bean = columns.get(row);                
                switch (column) {
                 
                }
                fireTableCellUpdated(row, column);
            }
        };
    /**
     * As the handlers use it, GetMessage with type 4 asks for a confirmation and returns true when
     * the user accepts, and type 1 shows a message.
     */
    private ApplicationMessages Ap=new ApplicationMessages();
    GeneralTools Gt=new GeneralTools();
    /**
     * Company id as text; LoadTable places it unquoted in the WHERE clause, so it has to be
     * numeric text such as "1".
     */
    private String IdEmpresa;
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    /**
     * Account filter: LoadTable casts entries after index 0 to beanCuentasBancarias, so after the
     * all entry the loader must fill it only with that type.
     */
    private JComboBox idCuentaBancaria = new JComboBox();
    private JLabel lblidPeriodo = new JLabel();
    private JLabel lblidUsuarioCreacion = new JLabel();
    private BoxLayout2 boxLayout21 = new BoxLayout2();
    /**
     * Period filter: LoadTable casts entries after index 0 to beanAcoPeriodos.
     */
    private JComboBox comboPeriodo = new JComboBox();
    private JLabel jLabel1 = new JLabel();
    /**
     * jButton1 is the Eliminar button; its handler deletes a conciliation and reactivates the last
     * closed one in one transaction.
     */
    private JButton jButton1 = new JButton();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    
    /**
     * The order of calls matters. jbInit must build the widgets and their listeners before
     * LoadTable and the combo loaders use them. The first LoadTable runs while both combos are
     * empty, so no filter applies.
     */
    public conciliacionBancariaAdministrador(Connection conn, String idEmpresa, String idUsuario) {
        try {
            this.conn=conn;
            this.idUsuario=idUsuario;
            IdEmpresa=idEmpresa;
            jbInit();
            Gt.centerFrame(this);
            LoadTable();           
            this.setIconImage(Gt.iconoAcowin);
            // Any selection change these loaders cause fires the combo listeners from jbInit, and
            // those rerun LoadTable with whatever the combos hold at that moment.
            GeneralTools.loadPeriodo(conn, comboPeriodo, " -- Todos -- ", idEmpresa, "B");
            idCuentaBancaria.removeAllItems();
            Gt.loadCuentaBancarias(conn,idEmpresa, idCuentaBancaria, " -- Todas -- ");
           
           
            // These texts replace the ones set in jbInit.
            btnAgregar.setText(Gt.underlineString("Nueva<br>Concil.", 1));
            btnEditar.setText(Gt.underlineString("Editar<br>Concil.", 1));
            btnCierre.setText(Gt.underlineString("Cerrar<br>Concil.", 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Example: with the second period selected and the account combo on -- Todas --, only the
     * ID_PERIODO clause is appended, with the period id quoted as text, and the rows come newest
     * id first.
     */
    public void LoadTable() {
        try {
            // This returns at most 3000 rows, with the highest ID_CONCILIACION first. A filter is
            // added only when its combo index is above 0: -1 (empty combo) and 0 (the all entry)
            // both mean no filter.
            String sql = "select a.id_cuenta_bancaria, a.ESTADO, a.ID_CONCILIACION,"+
                "a.ID_PERIODO,c.MES_CONTABLE AS NOMBRE_PERIODO, "+
                "      concat(ban.nombre_banco,'-',b.descripcion) as nombre_cuenta, "+
                "      a.ID_USUARIO_CREACION,a.ID_EMPRESA,a.FECHA_CREACION,a.ID_USUARIO_MOD,a.FECHA_MOD from aco_conciliaciones a "+
                ", aco_periodos c, aco_cuentas_bancarias b, far_bancos ban where a.ID_EMPRESA =" + IdEmpresa + " and  a.ID_PERIODO = c.ID_PERIODO "+
                " and  a.id_cuenta_bancaria = b.id_cuenta_bancaria "+
                "and   b.id_banco = ban.id_banco "+
                (comboPeriodo.getSelectedIndex() > 0 ?
                 " and a.ID_PERIODO='" + ((beanAcoPeriodos)comboPeriodo.getSelectedItem()).getIdPeriodo() + "' " : "") +
                (idCuentaBancaria.getSelectedIndex() > 0 ?
                 " and a.id_cuenta_bancaria ='" + ((beanCuentasBancarias)idCuentaBancaria.getSelectedItem()).getIdCuentaBancaria() + "' " : 
                 "") + 
                         " order by a.ID_CONCILIACION DESC limit 3000";
                       
            
            Statement st = conn.createStatement();
            ResultSet rs = st.executeQuery(sql);
            // The list is cleared only after the query succeeds. On SQLException the previous rows
            // stay in the table.
            columns.clear();
            // Each row becomes one bean; NOMBRE_PERIODO is the period's MES_CONTABLE, and
            // nombre_cuenta is the bank name, a hyphen, and the account description.
            while (rs.next()) {
                beanConciliacionBancaria bean = new beanConciliacionBancaria();   
                bean.setIdConciliacion(rs.getInt("ID_CONCILIACION"));
                bean.setIdPeriodo(rs.getInt("ID_PERIODO"));
                bean.setNombrePeriodo(rs.getString("NOMBRE_PERIODO"));
                bean.setIdUsuarioCreacion(rs.getString("ID_USUARIO_CREACION"));
                bean.setIdEmpresa(rs.getInt("ID_EMPRESA"));
                bean.setIdCuentaBancaria(rs.getInt("ID_CUENTA_BANCARIA"));
                // Both dates are read as strings, so the Fecha Creacion column shows the text the
                // driver returns.
                bean.setFechaCreacion(rs.getString("FECHA_CREACION"));                
                bean.setIdUsuarioMod(rs.getString("ID_USUARIO_MOD"));
                bean.setFechaMod(rs.getString("FECHA_MOD"));
                // ESTADO must not be null here. The NullPointerException from equals is not caught
                // by the SQLException handler below.
                bean.setActivo(rs.getString("ESTADO").equals("A"));
                bean.setNombreCuenta(rs.getString("nombre_cuenta"));
                columns.add(bean);
            }
            rs.close();
            st.close();
            jTable1.setModel(dataModel);           
            jTable1.setRowHeight(20);
            jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));         
            Gt.ajustarColumnasTablas(jTable1);                      
            // The list was just rebuilt, so an old selection index could point at a different
            // conciliation.
            jTable1.clearSelection();
        } catch (SQLException e) {
            // The failure is printed to standard output only, and no dialog tells the user.
            System.out.println(e);
        }
    }
    
    /**
     * Builds, places and wires every widget without touching the database; it reads
     * FrameMain.nombreEmpresa for the title, so that label must already exist.
     */
    private void jbInit() throws Exception {
        // Every component is placed with setBounds. The frame is not resizable, so these
        // coordinates stay valid.
        this.getContentPane().setLayout(null);
        // The 922-pixel width leaves room for the 905-pixel panel and table that start at x = 5.
        this.setSize(new Dimension(922, 561));
        this.setTitle("Administrador de Conciliaciones Bancarias - " + FrameMain.nombreEmpresa.getText());
        this.setResizable(false);
        btnAgregar.setText(Gt.underlineString("Nuevo",1));
        btnAgregar.setMnemonic('N');
        btnAgregar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnAgregar.setMargin(new Insets(2, 2, 2, 2));
        btnAgregar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnAgregar.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        btnAgregar.setIcon(add);
        // The bottom row is at y = 460: Nuevo at x = 5, Editar at 70, Cerrar at 135, Vista at 205,
        // a bordered empty label from 275 to 840, and Eliminar at 845.
        btnAgregar.setBounds(new Rectangle(5, 460, 60, 70));
        btnAgregar.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        btnAgregar_actionPerformed(e);
                    }
                });
        btnEditar.setText(Gt.underlineString("Editar",1));
        btnEditar.setMargin(new Insets(2, 2, 2, 2));
        btnEditar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnEditar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnEditar.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnEditar.setIcon(actualizar);
        btnEditar.setBounds(new Rectangle(70, 460, 60, 70));
        btnEditar.setMnemonic('E');
        btnEditar.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        btnEditar_actionPerformed(e);
                    }
        });
        btnVista.setText(Gt.underlineString("Vista<br>Previa", 1));
        btnVista.setMnemonic('V');
        btnVista.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        btnVista.setMargin(new Insets(2, 2, 2, 2));
        btnVista.setHorizontalTextPosition(SwingConstants.CENTER);
        btnVista.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnVista.setIcon(imprimir);
        btnVista.setBounds(new Rectangle(205, 460, 65, 70));
        btnVista.setMnemonic(KeyEvent.VK_G);
        btnVista.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        btnVista_actionPerformed(e);
                    }
                });
        btnCierre.setText("<html><center><font><u>C</u>errar</font></center></html>");
        btnCierre.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        btnCierre.setMargin(new Insets(2, 2, 2, 2));
        btnCierre.setHorizontalTextPosition(SwingConstants.CENTER);
        btnCierre.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnCierre.setIcon(cerrar);
        btnCierre.setBounds(new Rectangle(135, 460, 65, 70));
        btnCierre.setMnemonic(KeyEvent.VK_U);
        btnCierre.setActionCommand("<html><center><font><u>C</u>errar</font></center></html>");
        // The Cerrar button closes a conciliation; it does not delete it.
        btnCierre.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        btnAnular_actionPerformed(e);
                    }
                });
        // XYLayout places each child by the x, y, width and height in its XYConstraints, measured
        // from the panel's corner.
        jPanel1.setLayout(xYLayout1);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setBounds(new Rectangle(5, 10, 905, 45));
        jPanel1.add(comboPeriodo, new XYConstraints(58, 8, 270, 20));
        jPanel1.add(lblidPeriodo, new XYConstraints(8, 13, 45, 15));
        jPanel1.add(idCuentaBancaria, new XYConstraints(398, 8, 495, 20));
        jPanel1.add(lblidUsuarioCreacion, new XYConstraints(348, 13, 50, 15));
        // The table sits in the scroll pane's viewport so its header shows and long lists scroll
        // vertically.
        jScrollPane1.getViewport().add(jTable1,null);
        this.getContentPane().add(jScrollPane1, null);
        this.getContentPane().add(jButton1, null);
        this.getContentPane().add(jLabel1, null);
        this.getContentPane().add(btnCierre, null);
        this.getContentPane().add(btnVista, null);
        this.getContentPane().add(btnAgregar, null);
        this.getContentPane().add(btnEditar, null);
        this.getContentPane().add(jPanel1, null);        
        lblidPeriodo.setText("Periodo");
        lblidPeriodo.setFont(new Font("Tahoma", Font.PLAIN, 13));
        lblidUsuarioCreacion.setText("Cuenta");
        lblidUsuarioCreacion.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // A change in either filter reloads the list with both current filters.
        comboPeriodo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                LoadTable();                
            }
        });
        // jLabel1 has no text; it only draws a bordered box between the Vista and Eliminar
        // buttons.
        jLabel1.setBounds(new Rectangle(275, 460, 565, 70));
        jLabel1.setBorder(BorderFactory.createLineBorder(SystemColor.windowText, 1));
        jButton1.setText("Eliminar");
        jButton1.setBounds(new Rectangle(845, 460, 65, 70));
        jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.setIcon(anular);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        // Horizontal scrolling is off, so the columns must fit the 905-pixel width.
        jScrollPane1.setBounds(new Rectangle(5, 60, 905, 395));
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        // This is the same reload as the period listener, and both listeners exist before the
        // constructor fills the combos.
        idCuentaBancaria.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
              LoadTable();
            }
        });
    }
  
    /**
     * The permission is checked before the creation window opens. Nothing here reloads the list.
     */
    private void btnAgregar_actionPerformed(ActionEvent e) {        
        // ValidarOpcion gets the option code, the user and the connection; when it returns false
        // the handler returns without a message of its own.
        if (!SeguridadClase.ValidarOpcion("CON393", this.idUsuario, this.conn, true, false))  { return; }
        // The creation window receives this frame, the connection, the company id and the user id.
        conciliacionBancariaNuevo desn=new conciliacionBancariaNuevo(this,conn,IdEmpresa,idUsuario);
        desn.setVisible(true);
    }    
    
    /**
     * The selection is checked before the permission, so no permission check runs without a row.
     */
    private void btnEditar_actionPerformed(ActionEvent e) {
        if(jTable1.getSelectedRow()<0) {
            Ap.GetMessage("Debe seleccionar un registro",1,"Error");
            return;
        }
        if (!SeguridadClase.ValidarOpcion("CON394", this.idUsuario, this.conn, true, false))  { return; }
        // A closed conciliation cannot be edited.
        if(!((beanConciliacionBancaria)jTable1.getValueAt(jTable1.getSelectedRow(), -1)).isActivo()) {
            Ap.GetMessage("Solo se pueden editar conciliaciones activas",1,"Error");
            return;
        }
        // The editor receives the bean instance held in columns, not a copy of it.
        new conciliacionBancariaEditar(this, conn, (beanConciliacionBancaria)jTable1.getValueAt(jTable1.getSelectedRow(), -1)).setVisible(true);
    }
    
    private void btnBorrar_actionPerformed(ActionEvent e) {
        if(jTable1.getSelectedRow()<0) {
            Ap.GetMessage("Debe seleccionar un registro",1,"Error");
            return;
        }    
        if(!Ap.GetMessage("Esta seguro de eliminar este registro?",4,"Confirmación")){
            return;
        }
        try{
            beanConciliacionBancaria bean = new beanConciliacionBancaria();
            bean.setIdConciliacion(Integer.parseInt(jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString()));
            bean.deleteAllChilds(conn,jTable1.getValueAt(jTable1.getSelectedRow(), 0).toString());
            bean.delete(conn);
            LoadTable();          
        }catch(Exception ex){
            Ap.GetMessage(ex.toString(),1,"");
        }
    }
    
    /**
     * Closing marks the conciliation inactive through anular. The confirmation warns that this
     * cannot be undone, and the list is reloaded only when anular succeeds.
     */
    private void btnAnular_actionPerformed(ActionEvent e) {
        if(jTable1.getSelectedRow()<0) {
            Ap.GetMessage("Debe seleccionar un registro",1,"Error");
            return;
        }
        // The permission is checked after the selection and before the confirmation that warns the
        // operation is irreversible.
        if (!SeguridadClase.ValidarOpcion("CON395", this.idUsuario, this.conn, true, false))  { return; }
        if(!Ap.GetMessage("Esta seguro de cerrar este registro?, Esta operacion es irreversible.",4,"Confirmación")){ 
            return;
        }
        try{            
            // This is the instance held in columns, not a copy, so setActivo changes what the row
            // shows until LoadTable rebuilds the list.
            beanConciliacionBancaria bean = (beanConciliacionBancaria)jTable1.getValueAt(jTable1.getSelectedRow(), -1);
            bean.setActivo(false);
            bean.anular(conn);
            LoadTable();            
        }catch(Exception ex){
            Ap.GetMessage(ex.toString(),1,"");
        }
    }

    /**
     * This follows the same selection-then-permission order as editing but has no isActivo check,
     * so closed conciliations can also be previewed.
     */
    private void btnVista_actionPerformed(ActionEvent e) {
        if (jTable1.getSelectedRow() < 0) {
                  Ap.GetMessage("Debe de seleccionar un registro.", 1, "");
                  return;      
        }
        if (!SeguridadClase.ValidarOpcion("CON396", this.idUsuario, this.conn, true, false))  { return; }            
        beanConciliacionBancaria bean = (beanConciliacionBancaria) jTable1.getValueAt(jTable1.getSelectedRow(), -1);
        vistaPrevia(bean.getIdConciliacion());
    }
    
    /**
     * This opens the ConciliacionBancaria report for one conciliation. The report receives the id
     * as vConciliacion and the date from Gt.ObtenerFecha as vImpresion. Errors are shown as a
     * message, not thrown.
     */
    public void vistaPrevia(Integer idConciliacion) {
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            // ObtenerFecha is called with 0 and the connection, and its text goes to the report
            // unchanged as vImpresion.
            String FechaImpresion = Gt.ObtenerFecha(0, conn);
            map.put("vConciliacion", idConciliacion);
            map.put("vImpresion", FechaImpresion);            
            ReportManager rm = new ReportManager();
            // The report name, the Vista mode, the parameter map, the connection and 2 are handed
            // to ReportManager as they are.
            rm.ExecuteReport("ConciliacionBancaria", "Vista", map, this.conn, 2);
        }catch(Exception ex){
            Ap.GetMessage(ex.toString(),1,"");
        }
    }        

    /**
     * This deletes the selected conciliation and then reactivates the last closed one. Unlike the
     * other handlers, it checks the permission before the selection.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        // A failed check shows an extra message of its own here.
        if(!SeguridadClase.ValidarOpcion("CON392", this.idUsuario, this.conn, true, false)) { Ap.GetMessage("No tiene los permisos necesarios",1,"Error"); return; }
        if(jTable1.getSelectedRow() < 0) {
            Ap.GetMessage("Debe seleccionar un registro",1,"Error");
            return;
        }
        // Only an active conciliation may be deleted; the confirmation tells the user that the
        // last closed one will be reactivated.
        if(!((beanConciliacionBancaria)jTable1.getValueAt(jTable1.getSelectedRow(), -1)).isActivo()) {
            Ap.GetMessage("Solo se pueden eliminar conciliaciones activas",1,"Error");
            return;
        }
        if(Ap.GetMessage("¿Esta seguro de eliminar el registro seleccionado?\nEsta acción no se puede revertir.\nEsta proceso reactivara la última conciliación cerrada", 4, "Confirmar Eliminación")) {
            try {
                // Delete and reactivation run in one transaction. If either call throws, ROLLBACK
                // undoes both and LoadTable is skipped, so the list keeps its current rows.
                GeneralTools.START_TRANSACTION();                
                ((beanConciliacionBancaria)jTable1.getValueAt(jTable1.getSelectedRow(), -1)).delete(conn);                
                ((beanConciliacionBancaria)jTable1.getValueAt(jTable1.getSelectedRow(), -1)).reactivarUltimaConciliacionCerrada(conn);
                GeneralTools.COMMIT();
                LoadTable();                
            } catch(Exception ex) {
                Ap.GetMessage("Error al eliminar el registro:\n" + ex.getMessage(), 1, "Error");
                GeneralTools.ROLLBACK();
            }            
        }
    }    
}

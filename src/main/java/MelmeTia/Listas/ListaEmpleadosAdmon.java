/*
 * Dialog that lists active administrative employees, joined with their pension fund rates, and
 * copies the highlighted employee's code and full name into two text fields supplied by the
 * caller. Two filter boxes, for first names and surnames, re-run LoadTable on each key release.
 * LoadTable rebuilds a flat vector of 15 cells per row, which the anonymous table model reads. Up
 * and Down in either box move the table selection without leaving the box. The selection listener
 * keeps the caller's fields in step with the highlighted row, so closing with Enter or a click
 * leaves the last highlighted employee in them.
 */
package MelmeTia.Listas;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ListaEmpleadosAdmon extends JDialog {
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1= new JTable();
    /**
     * Connection supplied by the caller and used for every query. It is set before jbInit and
     * LoadTable run.
     */
    private Connection conn= null;
    public Object[] EncabezadosColumnas = {"Codigo","Nombre"};
    public Object[][] data;
    DefaultTableModel dtm = new DefaultTableModel();
    Font Tahoma = new Font("Tahoma", Font.PLAIN, 11);
    public boolean SelectedItem = false;
    ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();
    /**
     * Public placeholders that the constructor replaces with the caller's fields; the selection
     * listener writes to whatever they refer to when the event fires.
     */
    public JTextField idProveedor = new JTextField();
    public JTextField NombreProveedor = new JTextField();
    private JFrame Ventana = new JFrame();

    /**
     * Order matters here. conn is stored before LoadTable queries it, and the caller's fields are
     * stored before LoadTable selects the first row, which fires the listener that writes into
     * them. Exceptions are only printed.
     */
    public ListaEmpleadosAdmon(Frame parent, String title, boolean modal, Connection conn, JTextField idProveedor, JTextField NombreProveedor) {
        super(parent, title, modal);
        try {
            this.conn = conn;
            jbInit();
            this.idProveedor = idProveedor;
            this.NombreProveedor = NombreProveedor;
            LoadTable();
            Gt.centerFrame(this);
            this.setIconImage(GeneralTools.iconoAcowin);
            setResizable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Raw cells in row-major order, 15 per row. For each employee, LoadTable adds ten query values
     * and five empty strings.
     */
    Vector columns = new Vector();
    Vector<String> Nombrecolumns = new Vector<String>();

    TableModel dataModel = new AbstractTableModel() {
        public int getColumnCount() { return 15; }
        public int getRowCount() { return columns.size()/15;}
        public Object getValueAt(int row, int col) {

            // Cell (row, col) is at index 15*row + col. For example, row 2, column 1 is index 31,
            // the full name of the third employee.
            return columns.elementAt(((15*(row+1-1))+col));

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
            columns.add(aValue);
        }
    };

    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JTextField txtApellido = new JTextField();
    private JTextField FechaIngreso= new JTextField();
    private JTextField Salario = new JTextField();
    private JTextField Afp = new JTextField();
    private JTextField aguinaldo = new JTextField();
    private JTextField calcularAguinaldoPromedio = new JTextField();
    private JTextField idTipoPlanilla = new JTextField();
    private JTextField fechaContrato = new JTextField();
    private String filtro = "";
    private JTextField afpPorcentajePatronal= new JTextField();
    private JLabel jLabel2 = new JLabel();
    private JTextField txtNombre = new JTextField();

   private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(421, 419));
        this.setTitle("Lista de Empleados - " + FrameMain.nombreEmpresa.getText());
        jScrollPane1.setBounds(new Rectangle(10, 80, 400, 305));
        // Auto-resize is off and there is no horizontal scroll bar, so columns beyond the
        // 400-pixel viewport stay out of view. LoadTable gives widths only to the first two
        // columns.
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jTable1_mouseClicked(e);
            }
          });
          jTable1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                jTable1_keyReleased(e);
            }
        });

        ListSelectionModel rowSM = jTable1.getSelectionModel();
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        rowSM.addListSelectionListener(new ListSelectionListener() {

          public void valueChanged(ListSelectionEvent e) {
              // Acts only once the selection has settled. This listener does not close the dialog;
              // it updates the caller's fields on every highlight change and leaves closing to
              // Enter or a click.
              if (!e.getValueIsAdjusting()) {
                  ListSelectionModel lsm =
                  (ListSelectionModel)e.getSource();
                  if (lsm.isSelectionEmpty()) {
                      System.out.println("No rows are selected.");
                  } else {
                      TableModel model = jTable1.getModel();
                      int selectedRow = lsm.getMinSelectionIndex();
                      Object data = model.getValueAt(selectedRow,0);
                      idProveedor.setText(data.toString());
                      NombreProveedor.setText(model.getValueAt(selectedRow,1).toString());                                        

                  }
              }
          }
        });

        jLabel2.setText("Nombre:");
        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        txtNombre.addKeyListener(new java.awt.event.KeyAdapter() {
              public void  keyReleased(KeyEvent e) {
                txtNombre_keyReleased(e);
              }
            });
        jLabel1.setText("Apellidos:");
        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        txtApellido.setFont(new Font("Tahoma", Font.PLAIN, 13));
        txtApellido.addKeyListener(new java.awt.event.KeyAdapter() {
              public void keyReleased(KeyEvent e) {
                Nombre_keyReleased(e);
              }
            });
        jPanel1.setBounds(new Rectangle(10, 5, 400, 60));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        this.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    this_windowClosing(e);
                }
            });
            jPanel1.add(txtNombre, new XYConstraints(78, 3, 310, 20));
            jPanel1.add(jLabel2, new XYConstraints(8, 3, 60, 20));
            jPanel1.add(txtApellido, new XYConstraints(78, 28, 310, 20));
            jPanel1.add(jLabel1, new XYConstraints(8, 28, 65, 20));
        this.getContentPane().add(jPanel1, null);
        jScrollPane1.getViewport().add(jTable1, null);
        this.getContentPane().add(jScrollPane1, null);
        // Enter is bound to an action name that has no entry in the action map, which stops
        // JTable's default move-to-next-row on Enter. The key-release handler then closes the
        // dialog on the row that was highlighted.
        jTable1.getInputMap(jTable1.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "doNothing");
    }

    private void LoadTable() {
        try {



            // The inner join keeps only active employees whose id_afp matches a pension fund row.
            String sql = "select a.id_empleado,a.apellidos_empleado,a.nombre_empleado,a.fecha_ingreso, a.salario, a.aguinaldo,b.porcentaje," +
                    "a.id_tipo_planilla,a.CALCULAR_AGUINALDO_PROMEDIO,a.fecha_contrato,b.porcentaje_patronal " +
                    "from per_empleados_admon a, per_afps b where a.id_afp = b.id_afp and a.activo = 1 ";
            if (txtApellido.getText().length()>0)
                sql = sql + "and Ucase(a.apellidos_empleado) like ? ";
             if (txtNombre.getText().length()>0)
                 sql = sql + "and Ucase(a.nombre_empleado) like ? ";

            sql = sql + " order by a.apellidos_empleado ";

            System.out.println(sql);
            PreparedStatement stmt = conn.prepareStatement(sql);
            // Placeholders are numbered in the order they were appended. With only a first name
            // typed, it binds as parameter 1; with both filled, the surname is 1 and the first
            // name is 2.
            int parametro = 1;
            if (txtApellido.getText().length()>0)
                stmt.setString(parametro++, "%"+txtApellido.getText().toUpperCase()+"%");
            if (txtNombre.getText().length()>0)
                stmt.setString(parametro++, "%"+txtNombre.getText().toUpperCase()+"%");
            ResultSet rs = stmt.executeQuery();
            // Both vectors are emptied before refilling, so a reload replaces the previous rows.
            columns.removeAllElements();
            Nombrecolumns.removeAllElements();
            // Fifteen headers, to match getColumnCount.
            Nombrecolumns.add("Código");
            Nombrecolumns.add("Nombre");
            Nombrecolumns.add("Nombre");
            Nombrecolumns.add("Nombre");
            Nombrecolumns.add("Nombre");
            Nombrecolumns.add("Nombre");       
            Nombrecolumns.add("Nombre");
            Nombrecolumns.add("Nombre");
            Nombrecolumns.add("Nombre");
            Nombrecolumns.add("Nombre");
            Nombrecolumns.add("Nombre");

            Nombrecolumns.add("Nombre");
            Nombrecolumns.add("Nombre");
            Nombrecolumns.add("Nombre");
            Nombrecolumns.add("Nombre");


            while(rs.next()) {
              columns.add(rs.getString("id_empleado")); 
              // Column 1 shows the surnames, a comma, then the first names, and this text is what
              // the caller receives as the name.
              columns.add(rs.getString("apellidos_empleado")+", "+rs.getString("nombre_empleado"));              
              columns.add(rs.getString("fecha_Ingreso"));
              columns.add(rs.getString("salario"));
              columns.add(rs.getString("porcentaje"));
              columns.add(rs.getString("aguinaldo"));
              columns.add(rs.getString("calcular_aguinaldo_promedio"));
              columns.add(rs.getString("id_tipo_planilla"));
              columns.add(rs.getString("fecha_contrato"));
              columns.add(rs.getString("porcentaje_patronal"));
              // Five empty cells pad each row out to the 15 columns the model reports.
              columns.add("");
              columns.add("");
              columns.add("");
              columns.add("");
              columns.add("");
              
            }
            rs.close();
            stmt.close();
            jTable1.setModel(dataModel);
            jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(100);
            jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(280);
            jTable1.setRowHeight(20);
            jTable1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            DefaultTableCellRenderer renderer =  new DefaultTableCellRenderer();
            renderer.setHorizontalAlignment(renderer.CENTER);
            renderer.setBackground(new Color(224,223,227));
            renderer.setFont(new Font("Verdana", Font.BOLD, 10));
            renderer.setBorder(jTable1.getBorder());
            javax.swing.table.JTableHeader tj =   jTable1.getTableHeader();
            tj.setDefaultRenderer(renderer);
            // Selecting row 0 after each reload fires the listener, so the caller's fields already
            // hold the first match before the user picks anything. When no rows come back, nothing
            // is selected.
            jTable1.clearSelection();
            if(columns.size()>0)
                jTable1.setRowSelectionInterval(0,0);
        } catch(SQLException e) {
            System.out.println(e);
        }
    }

   /**
    * Re-enables the frame held in Ventana when the window is closed from its title bar.
    */
   private void this_windowClosing(WindowEvent e) {
        Ventana.setEnabled(true);

    }

    private void jButton1_actionPerformed(ActionEvent e) {
        LoadTable();
    }

    /**
     * Handles keys in the surname box. Down moves the highlight one row down unless it is already
     * on the last row; with no selection getSelectedRow returns -1, so Down selects row 0. Up
     * moves one row up unless it is on row 0. Enter closes the dialog, leaving the highlighted row
     * in the caller's fields. Any other key reloads with the new filter text.
     */
    private void Nombre_keyReleased(KeyEvent e) {

        if ((e.getKeyCode()==KeyEvent.VK_DOWN) || (e.getKeyCode()==KeyEvent.VK_UP)) {
            if (e.getKeyCode()==KeyEvent.VK_DOWN) {
                if(jTable1.getSelectedRow() < jTable1.getRowCount() - 1) {
                    jTable1.setRowSelectionInterval(jTable1.getSelectedRow()+1,jTable1.getSelectedRow()+1);
                }
            }
            else  {
               if (jTable1.getSelectedRow()>0)  {
                   jTable1.setRowSelectionInterval(jTable1.getSelectedRow()-1,jTable1.getSelectedRow()-1);
               }
            }
        } else
            if (e.getKeyCode()==KeyEvent.VK_ENTER)
                dispose();
            else
                LoadTable();


    }

    /**
     * Enter closes the dialog with the highlighted row; F1 sends focus back to the surname filter
     * box.
     */
    private void jTable1_keyReleased(KeyEvent e) {
         if(e.getKeyCode()==KeyEvent.VK_ENTER) {
             dispose();
         }
         if(e.getKeyCode()==KeyEvent.VK_F1) {
             txtApellido.grabFocus();
         }

    }

    /**
     * By the time a click reaches here, it has already changed the selection and therefore the
     * caller's fields, so closing keeps the clicked employee.
     */
    private void jTable1_mouseClicked(MouseEvent e) {
        dispose();        
    }

    /**
     * Applies the same arrow, Enter and reload handling to the first-name box; the arrows move the
     * highlight without re-querying.
     */
    private void txtNombre_keyReleased(KeyEvent e) {
        if ((e.getKeyCode()==KeyEvent.VK_DOWN) || (e.getKeyCode()==KeyEvent.VK_UP)) {
            if (e.getKeyCode()==KeyEvent.VK_DOWN) {
                if(jTable1.getSelectedRow() < jTable1.getRowCount() - 1) {
                    jTable1.setRowSelectionInterval(jTable1.getSelectedRow()+1,jTable1.getSelectedRow()+1);
                }
            }
           else  {
              if (jTable1.getSelectedRow()>0)  {
                  jTable1.setRowSelectionInterval(jTable1.getSelectedRow()-1,jTable1.getSelectedRow()-1);
              }
           }
        } else
            if (e.getKeyCode()==KeyEvent.VK_ENTER)
                dispose();
            else
                LoadTable();
    }
}

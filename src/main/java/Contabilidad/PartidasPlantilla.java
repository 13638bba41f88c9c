/*
 * Dialog that copies the detail lines of a saved template into an accounting entry. Choosing a
 * template in idPlantilla reads its lines from aco_asientos_detalle into the flat vector columns,
 * four values per row. LoadTableAdd then binds that vector to the table through dataModel, which
 * also validates user edits and writes them back into the vector. Importar commits any open cell
 * edit, and Guardar then inserts each row into aco_partidas_detalle under the company, partida,
 * month and entry type passed to the constructor and closes the dialog. Nueva opens AsientosNuevo
 * and reloads the template list afterwards. Every query uses the single connection given at
 * construction.
 */
package Contabilidad;

import Asientos.AsientosNuevo;

import Beans.beanAcoAsientos;

import Tools.ApplicationMessages;
import Tools.ComboBoxEditor;
import Tools.GeneralTools;
import Tools.TextAreaRenderer3;
import Tools.TextFieldEditor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class PartidasPlantilla extends JDialog
{
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JComboBox idPlantilla = new JComboBox();
    private JLabel jLabel23 = new JLabel();
    private JPanel jPanel2 = new JPanel();
    private XYLayout xYLayout2 = new XYLayout();
    private JButton jButton1 = new JButton();
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    /**
     * Together with idPartida, mesContable and idTipoPartida, this is the key of the target entry;
     * it scopes both the line-number lookup and every inserted row.
     */
    private String idEmpresa = "";
    private String idPartida = "";
    private String idTipoPartida = "";
    private String mesContable = "";
    private Connection conn = null;
    /**
     * Flat row-major store of the table: each row takes four consecutive slots in the order
     * account, concept, D/H flag and amount. Its size is always expected to be a multiple of four.
     */
    Vector<Object> columns = new Vector<Object>();
    /**
     * Column headers read by getColumnName; LoadTableAdd refills it with four names before each
     * binding.
     */
    Vector<String> Nombrecolumns = new Vector<String>();
    /**
     * Table view over the flat columns vector, so a cell and its backing element share one index.
     */
    TableModel dataModel = new AbstractTableModel()
    {
        public int getColumnCount() { return 4; }
        // Integer division by four turns the flat element count into rows; for example, 12
        // elements give 3 rows.
        public int getRowCount() {return columns.size()/4;}
        public Object getValueAt(int row, int col) {
            // The index reduces to 4*row+col; for example, row 2, column 3 reads element 11.
            return (columns.elementAt(4*((row+1)- 1)+col));
        }
        public String getColumnName(int column) {
            return Nombrecolumns.elementAt(column).toString();
        }
        public Class getColumnClass(int c) {
            // The class comes from the value in the first row, so this runs only while at least
            // one row is loaded.
            return getValueAt(0, c).getClass();
        }
        public boolean isCellEditable(int row, int col) {
            // Editing is allowed for every cell or for none, depending on the permission flag of
            // the template currently selected in the combo.
            if (((beanAcoAsientos)idPlantilla.getSelectedItem()).getPermitirEdicion())
                return true;
            else
                return false;
        }
        public void setValueAt(Object aValue, int row, int column) {
            // Account validation is skipped for empty input, so an account cell can be cleared
            // without a lookup.
            if (aValue.toString().length()>0)
            {
                if (column == 0)
                {
                    // Thousands separators are removed before the lookup, so "1,101" is checked as
                    // "1101". On failure the method returns early and the vector keeps its old
                    // value.
                    if (!validarCuenta(aValue.toString().replaceAll(",","")))
                    {
                        Ap.GetMessage("La cuenta no existe.",1,"");
                        return;
                    }
                }
            }
            // The currency check applies to every amount edit, including empty text; a rejected
            // value is not stored.
            if (column == 3 && !Gt.IsCurrency(aValue.toString().replaceAll(",","")))
            {
                 Ap.GetMessage("El monto no es valido.",1,"");
                 return;
            }
            // A non-empty amount is stripped of commas, parsed and reformatted before storage; for
            // example, "1,250.5" becomes 1250.5 and is then formatted with the "#.##" pattern.
            if (aValue.toString().length()>0 && column == 3)
                columns.setElementAt(Gt.FormatValue("#.##",Double.parseDouble(aValue.toString().replaceAll(",",""))), (row * 4)+column);
            else
                columns.setElementAt(aValue, (row * 4)+column);
            fireTableCellUpdated(row, column);
            // Rebinds the model and reapplies the column widths, renderers and editors after every
            // accepted edit.
            LoadTableAdd();
        }
    };
    private JTable jTable1 = new JTable();
    Icon banco = new ImageIcon(getClass().getResource("Imagenes/import2.png"));
    Icon plantilla = new ImageIcon(getClass().getResource("Imagenes/paperclip_add.png"));
    private JButton jButton2 = new JButton();

    public PartidasPlantilla(Frame parent, String title, boolean modal,Connection conn,String idEmpresa,String idPartida,String mesContable,String idTipoPartida)
    {
        super(parent, title, modal);
        try
        {
            this.conn = conn;
            this.idEmpresa = idEmpresa;
            this.idPartida = idPartida;
            this.mesContable = mesContable;
            this.idTipoPartida = idTipoPartida;
            // Components must exist before the combo is filled, because filling it can fire the
            // action listener that loads a template.
            jbInit();
            Gt.loadTiposAsientos(conn, idPlantilla, 4, idEmpresa);
            Gt.centerFrame(this);
            this.setIconImage(GeneralTools.iconoAcowin);
        }
        catch(Exception e)
        {
            // Any failure during setup is only printed, so the dialog can still open half-built.
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        this.setSize(new Dimension(574, 371));
        this.getContentPane().setLayout( null );
        this.setTitle("Plantilla - "+FrameMain.nombreEmpresa.getText());
        jButton1.setIcon(banco);
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setBounds(new Rectangle(5, 45, 555, 215));
        jPanel1.setBounds(new Rectangle(5, 5, 555, 35));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        idPlantilla.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                tipoAsiento_actionPerformed(e);
            }
        });
        idPlantilla.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel23.setText("Plantilla:");
        jLabel23.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jPanel2.setBounds(new Rectangle(5, 265, 555, 65));
        jPanel2.setLayout(xYLayout2);
        jPanel2.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jButton1.setText("Importar");
        jButton1.setMargin(new Insets(2, 2, 2, 2));
        jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.setIcon(banco);
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton1_actionPerformed(e);
            }
        });
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jButton2.setText("Nueva");
        jButton2.setMargin(new Insets(2, 2, 2, 2));
        jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton2.setIcon(plantilla);
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        jScrollPane1.getViewport();
        jPanel1.add(jLabel23, new XYConstraints(5, 10, 55, 15));
        jPanel1.add(idPlantilla, new XYConstraints(58, 3, 475, 20));
        jPanel2.add(jButton2, new XYConstraints(75,  5, 65, 50));
        jPanel2.add(jButton1, new XYConstraints( 5,  5, 65, 50));
        this.getContentPane().add(jPanel2, null);
        this.getContentPane().add(jPanel1, null);
        this.jScrollPane1.getViewport().add(jTable1, null);
        this.getContentPane().add(jScrollPane1, null);
    }
    private void jTable1_keyReleased(KeyEvent e)
    {

    }

    private void jTable1_focusLost(FocusEvent e)
    {

    }

    private void jTable1_mouseClicked(MouseEvent e)
    {

    }

    /**
     * Index 0 never loads lines; only later entries of the combo trigger a load and a table
     * rebuild.
     */
    private void tipoAsiento_actionPerformed(ActionEvent e)
    {
        if (idPlantilla.getSelectedIndex()>0)
        {
           cargarPlantilla();
           LoadTableAdd();
        }
    }

    /**
     * Returns the next free line number for the target entry, as text; when the entry has no lines
     * yet, MAX yields null and the result becomes "1".
     */
    private String loadMaxLinea()
    {
        String sql1 = "SELECT max(linea) + 1 as maximo FROM aco_partidas_detalle WHERE ID_EMPRESA = ? "+
        "AND ID_pARTIDA = ? "+"AND MES_CONTABLE = ? "+"AND ID_tipo_pARTIDA = ? ";
        String cad = "";
        try
        {
            PreparedStatement stmtBusqueda=conn.prepareStatement(sql1);
            stmtBusqueda.setString(1, idEmpresa);
            stmtBusqueda.setString(2, idPartida);
            stmtBusqueda.setString(3, mesContable);
            stmtBusqueda.setString(4, idTipoPartida);
            ResultSet rs = stmtBusqueda.executeQuery();
            // The aggregate returns a single row, so the loop keeps its only value.
            while(rs.next())
            {
                cad = rs.getString("maximo");
            }
            rs.close();
            stmtBusqueda.close();
            if (cad == null)
              cad = "1";
        }
        catch(Exception e)
        {
        }
        // If the query throws, the error is swallowed and the empty string is returned as the line
        // number.
        return cad;
    }

    /**
     * Replaces the table contents with the selected template's lines; the table itself refreshes
     * only after LoadTableAdd runs.
     */
    private void cargarPlantilla()
    {
        try
        {
            // Both vectors are cleared first, so an error part way through leaves only the rows
            // read before it.
            columns.removeAllElements();
            Nombrecolumns.removeAllElements();
            // Ordering by ID_LINEA keeps the template's line order in the table and in the later
            // inserts.
            String sql = "SELECT c.* FROM aco_asientos_detalle c WHERE c.ID_ASIENTO = ? "+"ORDER BY ID_LINEA ASC ";
            PreparedStatement stmt=conn.prepareStatement(sql);
            stmt.setObject(1, ((beanAcoAsientos)idPlantilla.getSelectedItem()).getIdAsiento());

            System.out.println(sql);
            ResultSet rs = stmt.executeQuery();
            int i = 0;
            while (rs.next())
            {
                // These four adds must match the column order that dataModel and Guardar assume
                // for each group of four.
                columns.add(rs.getString("cuenta"));
                columns.add(rs.getString("concepto"));
                columns.add(rs.getString("DEBE_HABER"));
                columns.add(rs.getString("monto"));
            }
            rs.close();
            stmt.close();
        }
        catch(SQLException e)
        {
          System.out.println(e);
        }
    }

    /**
     * Handles Importar; saving always runs, whether or not a cell was being edited.
     */
    private void jButton1_actionPerformed(ActionEvent e)
    {
        try
        {
            // Commits a cell still being edited so that its value reaches the columns vector
            // before saving. When no cell is being edited, getCellEditor returns null and the
            // resulting exception is ignored.
            jTable1.getCellEditor().stopCellEditing();
        }
        catch(Exception ex)
        {

        }
        Guardar();
    }

    /**
     * Writes one detail row per table row and closes the dialog only if every insert succeeds.
     */
    private void Guardar()
    {
        try
        {
            String sql1 = "";
            String debe = "0";
            String haber = "0";
            // Steps through the flat vector one row of four values at a time.
            for (int i = 0; i<columns.size(); i+=4)
            {
                // Both sides are reset to "0" for every row, so each inserted line carries its
                // amount on exactly one side.
                debe = "0";
                haber = "0";
                // Any flag other than "D" puts the amount on the credit side; for example, the row
                // ("1101", "Pago", "H", "500.00") is saved with debe "0" and haber "500.00".
                if (columns.elementAt(i+2).toString().replaceAll(",","").equals("D"))
                    debe = columns.elementAt(i+3).toString().replaceAll(",","");
                else
                    haber = columns.elementAt(i+3).toString().replaceAll(",","");
                // all values are bound as parameters
                sql1 = "insert into aco_partidas_detalle(id_empresa,id_partida,mes_contable,id_tipo_partida,"+
                "id_cuenta, "+
                " LINEA,debe,haber,comentario,id_iva,id_banco)"+
                "values(?,?,?,"+
                "?,"+
                "?,"+
                "?,"+
                "?,"+
                "?,"+
                "?"+
                ",0,0)";
                String linea = loadMaxLinea();
                PreparedStatement stmt=conn.prepareStatement(sql1);
                stmt.setString(1, idEmpresa);
                stmt.setString(2, idPartida);
                stmt.setString(3, mesContable);
                stmt.setString(4, idTipoPartida);
                stmt.setString(5, columns.elementAt(i).toString().replaceAll(",",""));
                stmt.setString(6, linea);
                stmt.setString(7, debe);
                stmt.setString(8, haber);
                stmt.setString(9, columns.elementAt(i+1).toString().replaceAll(",",""));
                // Each row is its own statement, so an exception stops the loop at that row, skips
                // dispose and shows the message, while rows inserted before it stay written.
                stmt.executeUpdate();
                stmt.close();
            }
            this.dispose();
        }
        catch(Exception e)
        {
            Ap.GetMessage("Error: \n"+e.toString(),1,"");
        }
    }


    /**
     * Rebuilds the table binding: header names, the model, column widths, a text-area renderer and
     * an editor for each column, and the header style.
     */
    private void LoadTableAdd()
    {
        try
        {
           Nombrecolumns.removeAllElements();
           Nombrecolumns.add("Cuenta");
           Nombrecolumns.add("Concepto");
           Nombrecolumns.add("D/H");
           Nombrecolumns.add("Monto");
           // Setting the model again recreates the table columns, which is why the widths,
           // renderers and editors below are reapplied on every call.
           jTable1.setModel(dataModel);
           jTable1.getColumn(jTable1.getColumnName(0)).setPreferredWidth(100);
           jTable1.getColumn(jTable1.getColumnName(1)).setPreferredWidth(320);
           jTable1.getColumn(jTable1.getColumnName(2)).setPreferredWidth( 35);
           jTable1.getColumn(jTable1.getColumnName(3)).setPreferredWidth( 80);
           jTable1.getColumn(jTable1.getColumnName(0)).setCellRenderer(new TextAreaRenderer3());
           jTable1.getColumn(jTable1.getColumnName(1)).setCellRenderer(new TextAreaRenderer3());
           jTable1.getColumn(jTable1.getColumnName(2)).setCellRenderer(new TextAreaRenderer3());
           jTable1.getColumn(jTable1.getColumnName(3)).setCellRenderer(new TextAreaRenderer3());
           jTable1.getColumn(jTable1.getColumnName(0)).setCellEditor(new TextFieldEditor());
           jTable1.getColumn(jTable1.getColumnName(1)).setCellEditor(new TextFieldEditor());
           // The D/H column is edited through a combo that offers only "D" and "H", the two values
           // Guardar tells apart.
           jTable1.getColumn(jTable1.getColumnName(2)).setCellEditor(new ComboBoxEditor(new String[] {"D","H"}));
           jTable1.getColumn(jTable1.getColumnName(3)).setCellEditor(new TextFieldEditor());
           new JCheckBox();
           jTable1.setRowHeight(20);
           jTable1.setFont(new Font("Tahoma", Font.PLAIN, 13));
           DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
           renderer.setHorizontalAlignment(SwingConstants.CENTER);
           renderer.setBackground(new Color(224,223,227));
           renderer.setFont(new Font("Verdana", Font.BOLD, 10));
           renderer.setBorder(jTable1.getBorder());
           JTableHeader tj = jTable1.getTableHeader();
           tj.setDefaultRenderer(renderer);
           // Clears any row selection left over from before the rebuild.
           jTable1.clearSelection();
        }
        catch(Exception e)
        {
          System.out.println(e);
        }
    }

    /**
     * True only when the account exists for this company and allows entries. It is false when no
     * row matches, when permitir_suma is "N" (which also shows a message) or when the query fails.
     */
    private boolean validarCuenta(String codigo)
    {
        try
        {
             String sql1 = "SELECT * from aco_cuentas where id_empresa = ? and id_cuenta = "+
             "? ";
             PreparedStatement stmt=conn.prepareStatement(sql1);
             stmt.setString(1, idEmpresa);
             stmt.setString(2, codigo);
             ResultSet rs = stmt.executeQuery();
             boolean band = false;
             // If several account rows match, the last one read decides the result.
             while(rs.next())
             {
                if (rs.getString("permitir_suma").equals("N"))
                {
                    Ap.GetMessage("La cuenta no permite sumar.",1,"Error");
                    band = false;
                }
                else
                    band = true;
             }
             rs.close();
             stmt.close();
             return band;
        }
        catch(SQLException e)
        {
            System.out.println(e);
            return false;
        }
    }



    /**
     * Handles Nueva: opens the new-entry dialog and, once setVisible returns, reloads the combo so
     * that a template created there shows up in the list.
     */
    private void jButton2_actionPerformed(ActionEvent e)
    {
        AsientosNuevo an = new AsientosNuevo(new Frame(),"",true,conn,"0",idEmpresa,"","",false);
        an.setVisible(true);
        Gt.loadTiposAsientos(conn, idPlantilla, 4, idEmpresa);
    }
}

/*
 * Shows, in a frame, how much money each bank account of the current company has available, the
 * amount of its postdated cheques and the sum of both, followed by a totals row. The constructor
 * builds the widgets and then calls LoadTable. LoadTable runs one query, refills the columns list
 * with dataGrid rows and binds the anonymous AbstractTableModel that reads from that same list.
 * Each key released in the Monto field runs LoadTable again, keeping only accounts whose available
 * amount contains the typed digits. A button column opens a cheque report for the account in the
 * selected row.
 */
package Bancos;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.ButtonEditorView;
import Tools.GeneralTools;
import Tools.NumberRenderer;
import Tools.ReportManager;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class DisponibilidadBancaria extends JFrame{
    
    /**
     * Used by LoadTable and by the report button's handler; it is never closed here, so the caller
     * keeps ownership of the connection.
     */
    private Connection conn;
    /**
     * Backing rows for dataModel. LoadTable clears and refills this list, and after a load that
     * reaches the totals step, its last element is the totals row.
     */
    private ArrayList<dataGrid> columns = new ArrayList<dataGrid>();
    private  ApplicationMessages Ap=new ApplicationMessages();
    private  GeneralTools Gt=new GeneralTools();
    
    private Icon icono =  new ImageIcon(this.getClass().getResource("Imagenes/money2.png"));
    private JLabel jLabel1;   
    private JScrollPane jScrollPane1;
    private JTabbedPane jTabbedPane1;
    private JTable  jTable;  
    private JTextField txtMonto;
    
    public DisponibilidadBancaria(Connection conn) {
        this.conn = conn;
        initComponents();
        // Must follow initComponents, because LoadTable reads txtMonto and configures jTable, and
        // both are created there.
        LoadTable();
        Gt.centerFrame(this);
        // The title appends the company name, read as text from FrameMain.
        setTitle("Disponibilidad Bancaria - " +
                                     FrameMain.nombreEmpresa.getText());
        setIconImage(GeneralTools.iconoAcowin);
    }

    
    
 /**
 * Modelo para el Grid
 */
    
    TableModel dataModel = new AbstractTableModel() {
        // Six headers; index 4 is the blank-titled button column. The branches of getValueAt
        // follow this same order, so adding or moving a header means changing both.
        String[] columnsNames = {"Codigo Cuenta", "Nombre Cuenta", "Disponibilidad", "Cheques Posfechados", " ", "Disp. Ch.Posfechados"};

        public int getColumnCount() {
            return columnsNames.length;
        }

        public int getRowCount() {
            return columns.size();
        }

        // Maps a column index to a dataGrid getter. Column 4 returns a new JButton on each call,
        // which makes getColumnClass report JButton for that column; the visible button comes from
        // the renderer and editor set in LoadTable. Indexes outside 0..5 yield an empty string.
        public Object getValueAt(int row, int col) {
            dataGrid bean = columns.get(row);
            if (col == 0) {
                return bean.getCodigoCuenta();
            } else if (col == 1) {
                return bean.getNombreCuenta();
            }else if (col == 2) {
                return bean.getDisponiblidad();
            }else if (col == 3) {
                return bean.getChequesPosfechados();
            }else if (col == 4) {
                return new JButton();
            }else if (col == 5) {
                return bean.getTotalFinal();
            }
            
            
            
            return "";
        }

        public String getColumnName(int column) {
            return columnsNames[column];
        }

        // Derives each column's class from row 0, which is the first account or, when the query
        // returns no accounts, the totals row. A null value there falls back to String. Columns 2,
        // 3 and 5 come out as Double because the bean stores boxed Doubles.
        public Class getColumnClass(int c) {
            if (getValueAt(0, c) == null) {
                return String.class;
            }
            return getValueAt(0, c).getClass();
        }

        // Making only the button column editable is what lets the ButtonEditorView installed in
        // LoadTable receive clicks.
        public boolean isCellEditable(int row, int col) {
            //Note that the data/cell address is constant,
            //no matter where the cell appears onscreen.
            if (col == 4) {
                return true;
            } else {
                return false;
            }
        }

        // Stores nothing. The value handed back when a button edit ends is dropped, and only a
        // repaint of that cell is requested, so the dataGrid rows stay as loaded.
        public void setValueAt(Object aValue, int row, int column) {
            fireTableCellUpdated(row, column);
        }
    };
    
    /********Carga la disponibilidad de las cuentas bancarias************/   
    
    public void LoadTable(){
        
        // Wraps the per-account query in a derived table t, so that the optional filter can refer
        // to the computed column disponible by name. Each row joins a bank account to its ledger
        // account and its bank, and is labelled as bank name, dash, account description. Two
        // database functions supply its available balance and its postdated cheques; the cheque
        // function receives today's date with dashes turned into slashes.
        String sql =  "SELECT * FROM (select a.id_cuenta_bancaria, cta.id_cuenta, cta.nombre_cuenta,"     
                                    +"        concat(banc.nombre_banco,'-',a.descripcion) as descripcion_cuenta," 
                                    +"        obtenerDisponibilidadCuentaBancaria(a.id_cuenta_bancaria) disponible,"     
                                    +"       obtenerChequesPosFechados(a.id_cuenta_bancaria,replace(curdate(),'-','/')) cheques_posfechados"          
                                    +" from aco_cuentas_bancarias a, aco_cuentas cta, far_bancos banc"
                                    +" where a.id_codigo_cuenta = cta.id_codigo_cuenta"
                                    +" and   a.id_banco = banc.id_banco"
                                    +" and   a.id_empresa = ? ) AS t ";
         
        
        
        // An empty Monto field loads every account of the company. Any text adds a second
        // placeholder, so the binding below must repeat this same test.
        if(txtMonto.getText().length()>0){
          sql += " WHERE  t.disponible like ? ";
        }
 
          PreparedStatement stmt = null;
          ResultSet rs = null;
          // Cleared before querying, so rows from the previous filter never mix with the new
          // result.
          columns.clear();
        try {            
            stmt = conn.prepareStatement(sql);
            // Parameter 1 is the company id from FrameMain, applied inside the derived table.
            stmt.setString(1,FrameMain.IdEmpresa);
            if(txtMonto.getText().length()>0){
                // Thousands separators are stripped and the text is wrapped in wildcards. For
                // example, typing 1,500 binds %1500%, which keeps accounts whose available amount,
                // matched as text, contains 1500, such as 1500.00 or 21500.75.
                stmt.setString(2, "%" + txtMonto.getText().replace(",","") + "%");
            }
          rs = stmt.executeQuery();  
        
         // Running sums for the totals row. rs.getDouble returns 0 for SQL NULL, so an account
         // with no value adds nothing instead of failing.
         double disponibilidad=0,chequesPosfechados=0;
          while (rs.next()) 
          {
              dataGrid bean = new dataGrid();
              bean.setIdCuentaBancaria(rs.getString("id_cuenta_bancaria"));
              bean.setCodigoCuenta(rs.getString("id_cuenta"));
              bean.setNombreCuenta(rs.getString("descripcion_cuenta"));
              bean.setDisponiblidad(rs.getDouble("disponible"));
              bean.setChequesPosfechados(rs.getDouble("cheques_posfechados"));
              // The last column is the available amount plus postdated cheques; for example,
              // 1500.00 and 250.00 give 1750.00.
              bean.setTotalFinal(bean.getDisponiblidad() + bean.getChequesPosfechados());
              columns.add(bean);    
              disponibilidad+= bean.getDisponiblidad();
              chequesPosfechados+= bean.getChequesPosfechados();
          }
          
          
              // Totals row appended after all accounts. It carries no bank account id, and its
              // code is an empty string so that cell shows blank.
              dataGrid bean = new dataGrid();
              bean.setCodigoCuenta("");
              bean.setNombreCuenta("Disponibilidad Total:");
              bean.setDisponiblidad(disponibilidad);
              bean.setChequesPosfechados(chequesPosfechados);
              bean.setTotalFinal(disponibilidad + chequesPosfechados);
              columns.add(bean);    
            
            // Replaces the placeholder model from initComponents. Setting a model rebuilds the
            // table's columns, which is why the renderers, width and editor below are set again on
            // every load.
            jTable.setModel(dataModel);
            ((AbstractTableModel) dataModel).fireTableDataChanged();
            jTable.getColumn(jTable.getColumnName(2)).setCellRenderer(NumberRenderer.getCurrencyRenderer());//formatea a moneda
          jTable.getColumn(jTable.getColumnName(3)).setCellRenderer(NumberRenderer.getCurrencyRenderer());//formatea a moneda
          jTable.getColumn(jTable.getColumnName(5)).setCellRenderer(NumberRenderer.getCurrencyRenderer());//formatea a moneda  
                     jTable.getColumn(jTable.getColumnName(4)).setPreferredWidth(30);
                    jTable.getColumn(jTable.getColumnName(4)).setCellRenderer( ButtonEditorView.getRenderer() );
                    // Clicking the button in a row opens the cheque report for that row's bank
                    // account.
                    jTable.getColumn(jTable.getColumnName(4)).setCellEditor(new ButtonEditorView() 
                                                                                {
                                                                                 public void actionPerformed( ActionEvent e )
                                                                                     {

                                                                                     Map<String, Object> parametros2 = new HashMap<String, Object>();
                                                                                     parametros2.put("IdEmpresa",FrameMain.IdEmpresa);
                                                                                     // The account filter is passed to the report as a
                                                                                     // SQL fragment built from the selected row's id. The
                                                                                     // row is looked up in columns by the table's
                                                                                     // selected index, which lines up with the list
                                                                                     // because no sorter is set on this table.
                                                                                     parametros2.put("Cuenta","AND a.ID_CUENTA_BANCARIA = '"+columns.get(jTable.getSelectedRow()).getIdCuentaBancaria() +"' ");
                                                                                     // The start date comes from Gt.ObtenerFecha with
                                                                                     // argument 1 and the print date from argument 0; the
                                                                                     // end date 9999/12/31 leaves the range open.
                                                                                     parametros2.put("fechaInicio",Gt.ObtenerFecha(1,conn));
                                                                                     parametros2.put("fechaFin","9999/12/31");
                                                                                     parametros2.put("transacciones","3");
                                                                                     parametros2.put("FechaImpresion",Gt.ObtenerFecha(0,conn));
                                                                                     parametros2.put("chequesIsr","No");
                                                                                     ReportManager rm = new ReportManager();
                                                                                     rm.ExecuteReport("ReporteChequesEmitidos", "Vista", parametros2,conn,2,true);
                                                                                    }
                                                                               });
                    
             
             
              jTable.setRowHeight(20);//Altura de las celdas 
              jTable.setFont(new Font("Tahoma",Font.PLAIN,13));
            
            jTable.clearSelection();
            // Column widths are adjusted only after the font and row height are set.
            Gt.ajustarColumnasTablas(jTable);
            
            // Selects the last row, which is the totals row just appended.
            jTable.setRowSelectionInterval(columns.size()-1, columns.size()-1);
           
            
            
            } catch (Exception e) {
                  // Any failure, whether from the database or from Swing, is shown as a message
                  // with code 1 instead of being thrown, so the frame still opens with whatever
                  // the table held.
                  Ap.GetMessage(e.getMessage(), 1, "");
                  
            } finally {
                // The statement and the result set are closed separately, each in its own try, so
                // a failure closing one still lets the other be closed.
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
    
    /********Inicializa los Componentes************/
    
    private void initComponents() {
        jTabbedPane1 = new JTabbedPane();
        jScrollPane1 = new JScrollPane();
        jTable = new JTable();
        txtMonto = new JTextField();
        jLabel1 = new JLabel();
        
    
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
       
        // Placeholder four-column model; LoadTable replaces it with dataModel, right after this,
        // in the constructor.
        jTable.setModel(new DefaultTableModel(new Object [][] {
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null}
        },
        new String [] {
            "Title 1", "Title 2", "Title 3", "Title 4"
        }));
        // Column dragging is disabled, so the headers stay in the order columnsNames defines.
        jTable.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(jTable);

        jTabbedPane1.addTab("Disponibilidad Bancaria", jScrollPane1);
        
        
        

        txtMonto.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // Each key release, including arrows and Shift, runs the full query again through
        // keyReleasedtxtMonto.
        txtMonto.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                keyReleasedtxtMonto(evt);
            }
        });

        jLabel1.setText("Monto:");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The tabbed table area stretches with the window width, while the label and the amount
        // field keep fixed widths of 94 and 230.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 1012, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)
                        .addGap(3, 3, 3)
                        .addComponent(txtMonto, GroupLayout.PREFERRED_SIZE, 230, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // The Monto row sits above the table, whose preferred height is fixed at 356.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(18, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(txtMonto, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 356, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jTabbedPane1.getAccessibleContext().setAccessibleName("Disponibilidad Bancaria");

        // pack sizes the frame to its preferred layout before the constructor calls
        // Gt.centerFrame, so centering uses the final size.
        pack();
        
    }


    private void keyReleasedtxtMonto(KeyEvent evt) {                                     
        LoadTable();
    }            

    
    
    /**
     * One grid row: an account's code, label, available amount, postdated cheques and their sum,
     * plus the bank account id that only the report button reads.
     */
    private class dataGrid {

        private String nombreCuenta;
        private String codigoCuenta;
        private Double disponiblidad;
        private Double chequesPosfechados;
        private Double totalFinal;
        private String idCuentaBancaria;

        public String getNombreCuenta() {
            return nombreCuenta;
        }

        public void setNombreCuenta(String nombreCuenta) {
            this.nombreCuenta = nombreCuenta;
        }

        public String getCodigoCuenta() {
            return codigoCuenta;
        }

        public void setCodigoCuenta(String codigoCuenta) {
            this.codigoCuenta = codigoCuenta;
        }

        public Double getDisponiblidad() {
            return disponiblidad;
        }

        public void setDisponiblidad(Double disponiblidad) {
            this.disponiblidad = disponiblidad;
        }

        public Double getChequesPosfechados() {
            return chequesPosfechados;
        }

        public void setChequesPosfechados(Double chequesPosfechados) {
            this.chequesPosfechados = chequesPosfechados;
        }

        public Double getTotalFinal() {
            return totalFinal;
        }

        public void setTotalFinal(Double totalFinal) {
            this.totalFinal = totalFinal;
        }

        public String getIdCuentaBancaria() {
            return idCuentaBancaria;
        }

        public void setIdCuentaBancaria(String idCuentaBancaria) {
            this.idCuentaBancaria = idCuentaBancaria;
        }
    }
}

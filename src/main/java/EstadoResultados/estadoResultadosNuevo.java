/*
 * Shows a small window where the user types a name for a results-statement template, then saves it
 * to aco_modelos_estados_resultados through the shared FrameMain.conn connection. An empty
 * idModelo means a new template: the next id comes from LoadMaxId and a row is inserted for the
 * current FrameMain.IdEmpresa. Any other idModelo renames that existing row. Pressing Aceptar
 * checks the name and calls Insertar, which refreshes the parent administrator's list and, after
 * an insert, opens estadoResultadosEditar on the new template. The window closes only when the
 * save succeeds.
 */
package EstadoResultados;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class estadoResultadosNuevo extends JFrame{
    private JTextField nombreModelo = new JTextField();
    private JLabel jLabel3 = new JLabel();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JButton jButton1 = new JButton();
    private JTable jTable1 = null;
    Font Tahoma = new java.awt.Font("Tahoma",Font.PLAIN,11);
    DefaultTableModel dtm = new DefaultTableModel();
    ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();
    Icon Ok = new ImageIcon(getClass().getResource("/Contabilidad/Imagenes/check2.png"));
    Vector columns = new Vector();
    Vector Nombrecolumns = new Vector();
    
    /**
     * Presents the flat columns vector as a two-column table: cell (row, col) is element
     * 2*row+col, so row 1, column 0 reads element 2 and five elements give two rows.
     * getColumnClass reads row 0, so it needs at least one row in columns.
     */
    TableModel dataModel = new AbstractTableModel(){
        public int getColumnCount(){ 
            return 2; }
        public int getRowCount(){ 
            return columns.size()/2; }
        public Object getValueAt(int row,int col){ 
            return columns.elementAt(2*(row+1-1)+col); }
        public String getColumnName(int column){ 
            return Nombrecolumns.elementAt(column).toString();}
        public Class getColumnClass(int c){ return getValueAt(0,c).getClass();}
        public boolean isCellEditable(int row, int col){ 
            return false ;
        }
        public void setValueAt(Object aValue,int row,int column){
          columns.add(aValue);
        }
    };
    private JFrame Ventana = new JFrame();
    private estadoResultadosAdministrador parent;
    private String idModelo;
    /**
     * The parent is cast before jbInit runs, so a parent that is not an
     * estadoResultadosAdministrador throws at once; the exception is only printed and the frame is
     * left without its widgets.
     */
    public estadoResultadosNuevo(Frame parent,String idModelo,String nombreModelo){
        try {
            this.parent = (estadoResultadosAdministrador)parent;
            this.idModelo = idModelo;
            this.nombreModelo.setText(nombreModelo);
            jbInit();
            Gt.centerFrame(this);
        } catch(Exception e) {
            e.printStackTrace();
        }    
    }

    private void jbInit() throws Exception {
        getContentPane().setLayout(null);
        setSize(new Dimension(325, 126));
        setTitle("Nueva Plantilla - "+Contabilidad.FrameMain.nombreEmpresa.getText());
        setFont(new Font("Verdana", Font.PLAIN, 11));
        nombreModelo.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel3.setText("Nombre:");
        jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jPanel1.setBounds(new Rectangle(10, 5, 295, 45));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jButton1.setText("  Aceptar");
        jButton1.setBounds(new Rectangle(10, 55, 295, 30));
        jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.setIcon(Ok);
        jButton1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton1_actionPerformed(e);
                }
            });
        jPanel1.add(nombreModelo, new XYConstraints(70, 10, 205, 20));
        jPanel1.add(jLabel3, new XYConstraints(10, 10, 50, 15));
        getContentPane().add(jButton1, null);
        getContentPane().add(jPanel1, null);
    }
    
    /**
     * Both SQL forms have exactly one placeholder, the template name, so a single setString serves
     * either branch. Returns false after showing and logging a database error, which keeps the
     * window open for another try.
     */
    public boolean Insertar()
    {
        try{
            String sql = "";
            String id = idModelo;
            if (id.equals("")){
                // idModelo is overwritten with the new id once the insert has run, so the editor
                // opens on the row just inserted. Any later call on this frame updates instead of inserting.
                id = LoadMaxId();
                sql = "INSERT INTO aco_modelos_estados_resultados(id_modelo,id_empresa," +
                      "NOMBRE_modelo)VALUES("+id+","+
                      ""+FrameMain.IdEmpresa+",?)";
            }
            else{
                sql = "UPDATE aco_modelos_estados_resultados sET NOMBRE_MODELO = ? "+
                "WHERE ID_MODELO = "+idModelo;
            }
            // executeUpdate runs before idModelo is reassigned, so an SQLException jumps to the
            // catch block and an empty idModelo stays empty.
            PreparedStatement stmt = FrameMain.conn.prepareStatement(sql);
            stmt.setString(1, nombreModelo.getText());
            stmt.executeUpdate();
            idModelo = id;
            stmt.close();
            // The administrator's list is reloaded only after the write, so it already shows the
            // new or renamed template.
            parent.LoadTable();
            // The INSERT text begins with "I" and the UPDATE text with "U", so the first character
            // tells which branch was taken above.
            if (sql.substring(0,1).equals("I")){
                estadoResultadosEditar ee = new estadoResultadosEditar(parent,idModelo,nombreModelo.getText(),false);
                ee.setVisible(true);
            }
            return true;
        }
        catch(SQLException e) {
            Ap.GetMessage("Se produjo un Error:\n" + e,1,"Error de Base de Datos");               
            Gt.WriteLog(e.toString(),FrameMain.conn);
            return false;
        }
    }

    /**
     * An empty name shows a warning and puts focus back in the field without touching the
     * database.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        if (nombreModelo.getText().length() == 0){
           Ap.GetMessage("El nombre no puede ser vacia !!!",3,"Mensaje de Sistema");
           nombreModelo.grabFocus();
       }
       else{
           if (Insertar())
             dispose();
       }
    }
    
    /**
     * Takes the highest existing id_modelo across the whole table and adds one, e.g. ids 1, 3 and
     * 7 give "8". With no rows, max() yields SQL NULL, getString returns null, and the id becomes
     * "1". Any exception is printed and "0" is returned.
     */
    private String LoadMaxId() {
        try {
            Statement stmt = FrameMain.conn.createStatement();
            String sql = "Select max(id_modelo) + 1 as max from aco_modelos_estados_resultados";
            System.out.println(sql);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            // The aggregate query returns a single row, so this loop keeps that one value.
            while (rs.next()) {
                MaxId = rs.getString("max");
            }
            if (MaxId == null)
                MaxId = "1";
            if (MaxId.equals(""))
                MaxId = "1";
            rs.close();
            stmt.close();
            return MaxId;
        } catch (Exception e) {
            System.out.println(e);
            return "0";
        }
    }
    /**
     * Re-enables the Ventana frame before closing this one.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        Ventana.setEnabled(true);
        dispose();
    }
}

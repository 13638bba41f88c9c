/*
 * Copies one fixed-asset row of af_activos_fijos a chosen number of times, giving each copy its
 * own id and a consecutive code. The window collects a starting code and a count. The button
 * checks that both are numeric and then runs guardar, which repeats a single INSERT ... SELECT
 * inside one transaction while a progress bar counts the rows inserted. The source row is the one
 * whose id was passed to the constructor, and every other listed column is copied from it
 * unchanged.
 */
package MelmeTia.Movimientos;

import Tools.Activo_Tools;
import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class BienesDuplicar extends JFrame {
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel1 = new JLabel();
    private JTextField codigoInicial = new JTextField();
    private JLabel jLabel2 = new JLabel();
    private JTextField cantidad = new JTextField();
    private JButton jButton1 = new JButton();
    private JProgressBar jProgressBar1 = new JProgressBar();
    private JLabel jLabel3 = new JLabel();
    /**
     * Id of the asset row used as the template for every copy; it is bound as the WHERE parameter
     * of the insert.
     */
    private String idBien;
    private Connection conn=null;
    private GeneralTools Gt=new GeneralTools();
    private ApplicationMessages Ap=new ApplicationMessages();
    Activo_Tools At = new Activo_Tools();


    /**
     * The connection is stored before the UI is built; an exception during setup is printed, and
     * the frame is still created, partly configured.
     */
    public BienesDuplicar(Connection conn,String idBien) {
        try {
            this.conn=conn;
            jbInit();
            this.idBien=idBien;
            Gt.centerFrame(this);
            setIconImage(GeneralTools.iconoAcowin);
            setResizable(false);
          }
       catch(Exception e) {
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception {

        // With a null layout, every component below is placed by explicit bounds, while the fields
        // inside the panel use XYLayout coordinates.
        getContentPane().setLayout(null);
        this.setSize(new Dimension(507, 218));
        jPanel1.setBounds(new Rectangle(10, 5, 485, 70));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jLabel1.setText("Codigo Inicial:");
        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        codigoInicial.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel2.setText("Cantidad a Duplicar:");
        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        cantidad.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.setText("Duplicar");
        jButton1.setBounds(new Rectangle(10, 115, 65, 65));
        jButton1.setMargin(new Insets(1, 1, 1, 1));
        jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jProgressBar1.setBounds(new Rectangle(10, 80, 485, 30));
        jProgressBar1.setStringPainted(true);
        jProgressBar1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel3.setBounds(new Rectangle(80, 115, 415, 65));
        jLabel3.setBorder(BorderFactory.createLineBorder(SystemColor.windowText, 1));
        jPanel1.add(cantidad, new XYConstraints(128, 33, 75, 20));
        jPanel1.add(jLabel2, new XYConstraints(8, 38, 125, 15));
        jPanel1.add(codigoInicial, new XYConstraints(128, 8, 150, 20));
        jPanel1.add(jLabel1, new XYConstraints(8, 13, 115, 15));
        getContentPane().add(jLabel3, null);
        getContentPane().add(jProgressBar1, null);
        getContentPane().add(jButton1, null);
        getContentPane().add(jPanel1, null);
    }

    /**
     * Both checks run before any database work, so a rejected entry only shows a message and
     * inserts nothing.
     */
    private void jButton1_actionPerformed(ActionEvent e) {

        if(!Gt.IsNumber(codigoInicial.getText())){
          Ap.GetMessage("El valor del codigo inicial no es valido.",1,"");
          return;
        }
        if(!Gt.IsNumber(cantidad.getText())){
          Ap.GetMessage("La cantidad no es valida.",1,"");
          return;
        }
        guardar();
    }

    private void guardar(){
      // Parameter 1 is the new id, 2 the new code and 3 the id of the row being copied; the
      // remaining columns are selected in the same order as the target column list.
      String sql="INSERT INTO af_activos_fijos "+
"(id_activo_fijo,codigo,id_empresa,descripcion,id_cuenta,marca,serie,modelo,color,id_direccion,"+
"id_departamento,id_seccion,id_responsable,fecha_adquisicion,fecha_incorporacion,id_forma_adquisicion,"+
"id_forma_pago,folio,id_estado_bien,no_orden_compra,num_documento,id_tipo_bien,valor_adquisicion,valor_a_depreciar,"+
"vida_util,imagen,depreciacion_diaria,id_sucursal)"+
"select ?,?,id_empresa,descripcion,id_cuenta,marca,serie,modelo,color,id_direccion,"+
"       id_departamento,id_seccion,id_responsable,fecha_adquisicion,fecha_incorporacion,id_forma_adquisicion,id_forma_pago,"+
"       folio,id_estado_bien,no_orden_compra,num_documento,id_tipo_bien,valor_adquisicion,valor_a_depreciar,vida_util,imagen,depreciacion_diaria,id_sucursal "+
" from af_activos_fijos where id_activo_fijo = ?";
       try{
         // The whole batch runs in one transaction, so a failure on any copy also undoes the
         // copies already inserted in this run.
         GeneralTools.START_TRANSACTION();


         // The maximum equals the requested count, so the bar is full after the last insert.
         jProgressBar1.setMaximum(Integer.parseInt(cantidad.getText()));
         jProgressBar1.setValue(0);
         PreparedStatement stmt=conn.prepareStatement(sql);
         // Example: a starting code of 100 and a count of 3 insert codes "100", "101" and "102"; a
         // count of 0 inserts nothing and still commits.
         int codigo=Integer.parseInt(codigoInicial.getText());
         for(int i=0;i<Integer.parseInt(cantidad.getText());i++){
           // LoadMaxId is called once per copy, after the previous insert has run, so each copy
           // gets its own value from it.
           stmt.setInt(1,Activo_Tools.LoadMaxId(conn));
           stmt.setString(2,Integer.toString(codigo+i));
           stmt.setString(3,idBien);
           stmt.execute();
           jProgressBar1.setValue(i+1);
         }
         stmt.close();
         GeneralTools.COMMIT();
       }
       catch(Exception e){
          GeneralTools.ROLLBACK();
         Ap.GetMessage(e.toString(), 1, ""); 
       } 
    }
}

/*
 * Makes a chosen number of copies of one fixed-asset row, with vehicle-style fields, and inserts
 * them in one transaction. The constructor keeps the parent window, the connection and the row id,
 * and jbInit lays out the count field, the button and the progress bar. The button checks the
 * count and then calls guardar. guardar reads the row from af_activos_fijos and fills one
 * beanBienesVehiculos per copy, with plate, chassis, engine and supplier data. It inserts each
 * copy, moves the bar, commits or rolls back, and always reloads the parent's table.
 */
package MelmeTia.BienesIntangibles;

import Beans.beanBienesVehiculos;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class BienesIntangiblesDuplicar extends JFrame {
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel2 = new JLabel();
    private JTextField cantidad = new JTextField();
    private JButton jButton1 = new JButton();
    private JProgressBar jProgressBar1 = new JProgressBar();
    private JLabel jLabel3 = new JLabel();
    /**
     * Key of the source row, bound as a string in the select. It is assigned only after jbInit
     * returns.
     */
    private String idBien;
    /**
     * Used only for the select. Inserts go through FrameMain.conn.
     */
    private Connection conn = null;
    /**
     * Its LoadTable runs after every guardar attempt.
     */
    private BienesIntangiblesAdministrador parent;
    private GeneralTools Gt = new GeneralTools();
    private ApplicationMessages Ap = new ApplicationMessages();

    /**
     * An exception from jbInit is printed, and idBien and the centering are then skipped.
     */
    public BienesIntangiblesDuplicar(BienesIntangiblesAdministrador parent, Connection conn, String idBien) {
        try {
            this.conn = conn;
            this.parent = parent;
            jbInit();
            this.idBien = idBien;
            Gt.centerFrame(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The content pane has a null layout, so its children rely on their setBounds rectangles. Only
     * jPanel1 uses XYLayout.
     */
    private void jbInit() throws Exception {
        getContentPane().setLayout(null);
        this.setSize(new Dimension(507, 186));
        jPanel1.setBounds(new Rectangle(10, 5, 485, 40));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jLabel2.setText("Cantidad a Duplicar:");
        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        cantidad.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton1.setText("Duplicar");
        jButton1.setBounds(new Rectangle(10, 85, 65, 65));
        jButton1.setMargin(new Insets(1, 1, 1, 1));
        jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton1_actionPerformed(e);
                }
            });
        jProgressBar1.setBounds(new Rectangle(10, 50, 485, 30));
        jProgressBar1.setStringPainted(true);
        jProgressBar1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel3.setBounds(new Rectangle(80, 85, 415, 65));
        jLabel3.setBorder(BorderFactory.createLineBorder(SystemColor.windowText,
                                                         1));
        jPanel1.add(cantidad, new XYConstraints(128, 8, 75, 20));
        jPanel1.add(jLabel2, new XYConstraints(8, 13, 125, 15));
        getContentPane().add(jLabel3, null);
        getContentPane().add(jProgressBar1, null);
        getContentPane().add(jButton1, null);
        getContentPane().add(jPanel1, null);
    }

    /**
     * A count rejected by Gt.IsNumber shows a message and returns before any transaction begins.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        if (!Gt.IsNumber(cantidad.getText())){
            Ap.GetMessage("La cantidad no es valida.",1,"");
            return;
        }
        guardar();
    }

    /**
     * Worked example: a count of "2" sets the bar maximum to 2, inserts two copies at i = 0 and i
     * = 1, and sets the bar to 1 and then 2 before committing.
     */
    private void guardar(){
        String sql = "select *  from af_activos_fijos where id_activo_fijo = ?";
        try{
            // Starting the transaction first means a parse, query or insert failure is rolled back
            // as a whole.
            GeneralTools.START_TRANSACTION();
            jProgressBar1.setMaximum(Integer.parseInt(cantidad.getText()));
            jProgressBar1.setValue(0);
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idBien);
            ResultSet rs = stmt.executeQuery();
            // A missing row skips the loop, and the empty transaction is still committed.
            if (rs.next()){
                // The count text is reparsed on each pass. A count of zero or below inserts
                // nothing.
                for(int i=0; i<Integer.parseInt(cantidad.getText());i++){
                    beanBienesVehiculos bean = new beanBienesVehiculos();
                    bean.setIdEmpresa(rs.getInt("id_institucion"));
                    bean.setDescripcion(rs.getString("descripcion"));
                    bean.setIdCuenta(rs.getString("id_cuenta"));
                    bean.setMarca(rs.getString("marca"));
                    bean.setSerie(rs.getString("serie"));
                    bean.setModelo(rs.getString("modelo"));
                    bean.setColor(rs.getString("color"));
                    // IdDireccion and IdSeccion are not read from the source row. Every copy gets
                    // 0 for both.
                    bean.setIdDireccion(0);
                    bean.setIdClaseEmpleado(rs.getInt("id_clase_empleado"));
                    bean.setIdSeccion(0);
                    bean.setIdResponsable(rs.getString("id_responsable"));
                    bean.setFechaAdquisicion(rs.getString("fecha_adquisicion"));
                    bean.setFechaIncorporacion(rs.getString("fecha_incorporacion"));
                    // Unlike the real-estate copy, fecha_baja is carried over from the source row.
                    bean.setFechaBaja(rs.getString("fecha_baja"));
                    bean.setIdFormaAdquisicion(rs.getInt("id_forma_adquisicion"));
                    bean.setIdEstadoBien(rs.getInt("id_estado_bien"));
                    bean.setNoOrdenCompra(rs.getString("no_orden_compra"));
                    bean.setNumDocumento(rs.getString("num_documento"));
                    bean.setIdTipoBien(rs.getInt("id_tipo_bien"));
                    bean.setValorAdquisicion(rs.getDouble("valor_adquisicion"));
                    bean.setValorADepreciar(rs.getInt("valor_a_depreciar"));
                    bean.setPorcentaje(rs.getDouble("porcentaje"));
                    // A NULL imagen makes getBlob return null, and the copy is then made without
                    // an image.
                    java.sql.Blob imagen = rs.getBlob("imagen");
                    bean.setImagen(imagen == null ? null : imagen.getBinaryStream());
                    bean.setIdSucursal(rs.getInt("id_sucursal"));
                    bean.setNoPlaca(rs.getString("no_placa"));
                    bean.setNoChasis(rs.getString("no_chasis"));
                    bean.setNoMotor(rs.getString("no_motor"));
                    bean.setAnoVehiculo(rs.getInt("ano_vehiculo"));
                    bean.setIdTipoCombustible(rs.getInt("id_Tipo_Combustible"));
                    bean.setCapacidad(rs.getInt("capacidad"));
                    bean.setEnCalidad(rs.getString("en_calidad"));
                    bean.setNoEquipo(rs.getString("no_equipo"));
                    bean.setIdProveedor(rs.getInt("id_proveedor"));
                    bean.setVidaUtil(rs.getDouble("vida_util"));
                    // Gt.loadMaxIdMelmeTia is called anew for each copy and its result is parsed
                    // as an int. A non-numeric result throws, and the whole run is rolled back.
                    bean.setIdMelmeTia(Integer.parseInt(Gt.loadMaxIdMelmeTia()));
                    // The codigo_antiguo column fills CodigoAnterior.
                    bean.setCodigoAnterior(rs.getString("codigo_antiguo"));
                    // A failing insert jumps to the catch, and the rollback then undoes the copies
                    // inserted before it.
                    bean.insert(FrameMain.conn, FrameMain.IdUsuario);
                    jProgressBar1.setValue(i+1);
                }
            }
            rs.close();
            stmt.close();
            // The commit is reached only after every insert succeeds and both closes have run.
            GeneralTools.COMMIT();
        } catch (Exception e){
            // If an exception comes before the closes, the result set and statement are not
            // closed. The exception text is shown in a message.
            GeneralTools.ROLLBACK();
            Ap.GetMessage(e.toString(),1,"");
        }
        // The reload sits outside the try and catch, so the parent table is refreshed after both
        // outcomes.
        parent.LoadTable();
    }
}

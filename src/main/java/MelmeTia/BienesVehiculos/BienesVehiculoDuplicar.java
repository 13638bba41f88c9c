/*
 * Duplicates one vehicle asset row the number of times the user enters. The button handler checks
 * the count with GeneralTools, then guardar opens a transaction, reads the source row from
 * af_activos_fijos by idBien through the given connection, and inserts one beanBienesVehiculos per
 * copy through FrameMain.conn while moving the progress bar forward. Along with the general asset
 * columns, it copies vehicle columns such as plate, chassis, engine, year, fuel type and capacity.
 * It commits at the end, rolls back and reports the error on any exception, and always reloads the
 * parent's table afterwards.
 */
package MelmeTia.BienesVehiculos;

import MelmeTia.BienesAdministrador;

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
import java.awt.event.ActionListener;
import java.sql.Blob;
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

public class BienesVehiculoDuplicar extends JFrame
{
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JLabel jLabel2 = new JLabel();
    private JTextField cantidad = new JTextField();
    private JButton jButton1 = new JButton();
    private JProgressBar jProgressBar1 = new JProgressBar();
    private JLabel jLabel3 = new JLabel();
    /**
     * Primary key of the vehicle row to copy; bound into the select in guardar.
     */
    private String idBien;
    /**
     * Only reads the source row; every insert uses FrameMain.conn.
     */
    private Connection conn = null;
    /**
     * Reloaded through LoadTable after each attempt, whether it succeeded or failed.
     */
    private BienesAdministrador parent;
    private GeneralTools Gt = new GeneralTools();
    private ApplicationMessages Ap = new ApplicationMessages();

    public BienesVehiculoDuplicar(BienesAdministrador parent, Connection conn,
                                  String idBien)
    {
        // Setup errors are printed and swallowed, so construction never fails even if the layout
        // was left incomplete.
        try
        {
            this.conn = conn;
            this.parent = parent;
            jbInit();
            // Set after jbInit; if jbInit throws, this stays null.
            this.idBien = idBien;
            Gt.centerFrame(this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        this.getContentPane().setLayout(null);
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
        jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // The only path into duplication is this click, which goes through validation first.
        jButton1.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButton1_actionPerformed(e);
            }
        });
        jProgressBar1.setBounds(new Rectangle(10, 50, 485, 30));
        jProgressBar1.setStringPainted(true);
        jProgressBar1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel3.setBounds(new Rectangle(80, 85, 415, 65));
        jLabel3.setBorder(BorderFactory.createLineBorder(SystemColor.windowText,
                                                         1));
        jPanel1.add(cantidad, new XYConstraints(128, 8, 75, 20));
        jPanel1.add(jLabel2, new XYConstraints(8, 13, 125, 15));
        this.getContentPane().add(jLabel3, null);
        this.getContentPane().add(jProgressBar1, null);
        this.getContentPane().add(jButton1, null);
        this.getContentPane().add(jPanel1, null);
    }

    /**
     * Invalid count text gives a message and returns before any transaction is opened.
     */
    private void jButton1_actionPerformed(ActionEvent e)
    {
        if (!Gt.IsNumber(cantidad.getText()))
        {
            Ap.GetMessage("La cantidad no es valida.", 1, "");
            return;
        }
        guardar();
    }

    private void guardar()
    {
        // Every column is needed, because both the general and the vehicle fields are copied into
        // each bean.
        String sql =
                "select *  from af_activos_fijos where id_activo_fijo = ?";

        try
        {
            // Opened before Integer.parseInt, so an overflowing or non-integer count still ends in
            // the rollback.
            GeneralTools.START_TRANSACTION();
            // Example: a count of 5 sets the maximum to 5 and the value to 0, and the loop then
            // raises it to 5.
            jProgressBar1.setMaximum(Integer.parseInt(cantidad.getText()));
            jProgressBar1.setValue(0);
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idBien);
            ResultSet rs = stmt.executeQuery();
            // With no matching row, the loop is skipped and an empty transaction is committed.
            if (rs.next())
            {
                beanBienesVehiculos bean;
                // The count is parsed again on each iteration; 0 or a negative value inserts
                // nothing.
                for (int i = 0;
                        i < Integer.parseInt(cantidad.getText());
                        i++)
                {
                    // A new bean per copy, so no field values carry over between inserts.
                    bean = new beanBienesVehiculos();
                    // The company id comes from the id_institucion column, not from id_empresa.
                    bean.setIdEmpresa(rs.getInt("id_institucion"));
                    bean.setDescripcion(rs.getString("descripcion"));
                    bean.setIdCuenta(rs.getString("id_cuenta"));
                    bean.setMarca(rs.getString("marca"));
                    bean.setSerie(rs.getString("serie"));
                    bean.setModelo(rs.getString("modelo"));
                    bean.setColor(rs.getString("color"));
                    // Direction and section are reset to 0 on every copy instead of being copied.
                    bean.setIdDireccion(0);
                    bean.setIdClaseEmpleado(rs.getInt("id_clase_empleado"));
                    bean.setIdSeccion(0);
                    bean.setIdResponsable(rs.getString("id_responsable"));
                    bean.setFechaAdquisicion(rs.getString("fecha_adquisicion"));
                    bean.setFechaIncorporacion(rs.getString("fecha_incorporacion"));
                    bean.setFechaBaja(rs.getString("fecha_baja"));
                    bean.setIdFormaAdquisicion(rs.getInt("id_forma_adquisicion"));
                    bean.setIdEstadoBien(rs.getInt("id_estado_bien"));
                    bean.setNoOrdenCompra(rs.getString("no_orden_compra"));
                    bean.setNumDocumento(rs.getString("num_documento"));
                    bean.setIdTipoBien(rs.getInt("id_tipo_bien"));
                    bean.setValorAdquisicion(rs.getDouble("valor_adquisicion"));
                    bean.setValorADepreciar(rs.getInt("valor_a_depreciar"));
                    bean.setPorcentaje(rs.getDouble("porcentaje"));
                    // Each copy reads its own stream from the same Blob; null means no image.
                    Blob imagen = rs.getBlob("imagen");
                    bean.setImagen(imagen == null ? null : imagen.getBinaryStream());
                    bean.setIdSucursal(rs.getInt("id_sucursal"));
                    // Vehicle-specific columns from here on are copied as they are, including
                    // plate, chassis and engine numbers.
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
                    // The id is loaded and parsed again for each copy, before the insert.
                    bean.setIdMelmeTia(Integer.parseInt(Gt.loadMaxIdMelmeTia()));
                    // The previous code is copied from the codigo_antiguo column.
                    bean.setCodigoAnterior(rs.getString("codigo_antiguo"));
                    // Insert runs on the application's main connection and is tagged with the
                    // current user id.
                    bean.insert(FrameMain.conn, FrameMain.IdUsuario);
                    // After i + 1 copies the bar shows i + 1, so the last one reaches the maximum.
                    jProgressBar1.setValue(i + 1);
                }
            }
            rs.close();
            stmt.close();
            GeneralTools.COMMIT();
        }
        catch (Exception e)
        {
            // Any exception rolls back the transaction opened above and shows the exception's text
            // to the user.
            GeneralTools.ROLLBACK();
            Ap.GetMessage(e.toString(), 1, "");
        }
        // Reached on both the success and failure paths, so the parent's table always refreshes.
        this.parent.LoadTable();
    }
}

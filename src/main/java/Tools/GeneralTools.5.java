package Tools;
import EllaVex.beanModulos;
import EllaVex.beansGenericoString;

import Contabilidad.FrameMain;

import java.awt.Color;
import java.io.IOException;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

public class GeneralTools {
    /**
     * Instance methods report errors through this helper. The static transaction methods use
     * FrameMain.Ap instead.
     */
    private static ApplicationMessages Ap = new ApplicationMessages();

    /**
     * These three run on the shared FrameMain.conn and report SQL errors through a message instead
     * of throwing, so a caller cannot tell that the statement failed.
     */
    public static void START_TRANSACTION() {
        String sql = "start transaction";
        try {
            Statement statement = FrameMain.conn.createStatement();
            statement.executeUpdate(sql);
            statement.close();
        } catch (SQLException ex) {
            FrameMain.Ap.GetMessage(ex.toString(), 1, "");
        }
    }

    public static void COMMIT() {
        String sql = "COMMIT";
        try {
            Statement statement = FrameMain.conn.createStatement();
            statement.executeUpdate(sql);
            statement.close();
        } catch (SQLException ex) {
            FrameMain.Ap.GetMessage(ex.toString(), 1, "");

        }
    }

    public static void ROLLBACK() {
        String sql = "ROLLBACK";
        try {
            Statement statement = FrameMain.conn.createStatement();
            statement.executeUpdate(sql);
            statement.close();
        } catch (SQLException ex) {
            FrameMain.Ap.GetMessage(ex.toString(), 1, "");
        }
    }

    public beanModulos loadBeanModulos(Connection conn) {
        String sql = "select * from aco_modulos";
        beanModulos bean = new beanModulos();

        try {
            java.sql.PreparedStatement pStmt = conn.prepareStatement(sql);
            ResultSet rs = pStmt.executeQuery();

            // Every row overwrites the same bean, so the last row decides the module flags. On any
            // error the bean is returned with whatever it held, and the error is swallowed.
            while (rs.next()) {
                bean.setModuloBancos(rs.getBoolean("modulo_bancos"));
                bean.setModuloContabilidad(rs.getBoolean("modulo_contabilidad"));
                bean.setModuloIva(rs.getBoolean("modulo_iva"));
                bean.setModuloMelmeTia(rs.getBoolean("modulo_activo"));
                bean.setModuloPresupuestos(rs.getBoolean("MODULO_PRESUPUESTOS"));
                bean.setModuloF07F14(rs.getBoolean("MODULO_F07_F14"));
                bean.setModuloF987v3(rs.getBoolean("modulo_f987v3"));
            }
            rs.next();
            pStmt.close();
        } catch (Exception ex) {
        }

        return bean;
    }

    public void buscarProveedor(Connection conn, String noRegistro, JTextField id, JTextField nombre, JTextField proveedorGranC) {
        // The CREDITO_FISCAL <> '' condition keeps an empty noRegistro from matching suppliers
        // that have a blank number.
        String sql = "select id_proveedor, nombre_proveedor,gran_contribuyente from far_proveedores where CREDITO_FISCAL = ? and CREDITO_FISCAL <> ''";
        // Only id and nombre are cleared. proveedorGranC keeps its old text when no supplier
        // matches.
        id.setText("");
        nombre.setText("");
        java.sql.PreparedStatement pStmt;

        try {
            pStmt = conn.prepareStatement(sql);
            pStmt.setString(1, noRegistro);

            ResultSet rs = pStmt.executeQuery();

            // If several suppliers share the number, the last row's values stay in the fields.
            while (rs.next()) {
                id.setText(rs.getString("id_proveedor"));
                nombre.setText(rs.getString("nombre_proveedor"));
                proveedorGranC.setText(rs.getString("gran_contribuyente"));
            }
            rs.next();
            pStmt.close();
        } catch (Exception ex) {
            Ap.GetMessage(ex.toString(), 1, "");
        }
    }

    public boolean validarCuentaRenta(Connection conn, String idEmpresa, String codigo) {
        java.sql.PreparedStatement stmt;
        ResultSet res;
        try {
            boolean band = false;
            String sql = "select afecta_isr from aco_cuentas where id_empresa = ? and id_cuenta = ? ";

            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idEmpresa);
            stmt.setString(2, codigo);
            res = stmt.executeQuery();
            // Returns true if any matching row has afecta_isr exactly "Si", with that case. It
            // returns false on no rows or on error.
            while (res.next()) {
                if ("Si".equals(res.getString("afecta_isr"))) {
                    band = true;
                }
            }
            res.close();
            stmt.close();

            return band;
        } catch (Exception ex) {
            System.out.println(ex);
            return false;
        }
    }

    /**
     * Checks that the 14 characters left after removing dashes hold a real ddMMyy date at
     * positions 4 to 9.
     */
    public static boolean esNitValido(String nit) {
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyy");

        Calendar cal = Calendar.getInstance();

        // Dashes may appear anywhere. Only the count of the remaining characters is checked here,
        // and a null nit throws.
        if (nit.replaceAll("-", "").length() != 14) {
            return false;
        }
        // This parsing runs before the try, so a non-digit in positions 4 to 9 throws
        // NumberFormatException to the caller instead of returning false.
        System.out.println(Integer.parseInt(nit.replaceAll("-", "").substring(4, 6)) + "," + (Integer.parseInt(nit.replaceAll("-", "").substring(6, 8)) - 1) + "," + Integer.parseInt(nit.replaceAll("-", "").substring(8, 10)));
        try {
            // Year 00 is mapped to 2000 because year 0 is not a calendar year, and "yy" would then
            // not format back to "00". Any other two digits are used as the year itself.
            if (nit.replaceAll("-", "").substring(8, 10).equals("00")) {
                cal.set(2000 + Integer.parseInt(nit.replaceAll("-", "").substring(8, 10)),
                        Integer.parseInt(nit.replaceAll("-", "").substring(6, 8)) - 1,
                        Integer.parseInt(nit.replaceAll("-", "").substring(4, 6)));
            } else {
                cal.set(Integer.parseInt(nit.replaceAll("-", "").substring(8, 10)),
                        Integer.parseInt(nit.replaceAll("-", "").substring(6, 8)) - 1,
                        Integer.parseInt(nit.replaceAll("-", "").substring(4, 6)));
            }
            System.out.println(nit.replaceAll("-", "").substring(4, 10) + ", " + sdf.format(cal.getTime()));
            // The calendar is lenient, so an impossible date rolls over and no longer formats back
            // to the same six digits. For example, digits 4 to 9 of "310285" set day 31 of
            // February, which rolls into March and formats as "030385", so the check fails.
            if (sdf.format(cal.getTime()).equals(nit.replaceAll("-", "").substring(4, 10))) {
                return true;
            }
            return false;
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            return false;
        }
    }

    public static String base64decode(String text) {
        String DEFAULT_ENCODING = "UTF-8";
        sun.misc.BASE64Decoder dec = new sun.misc.BASE64Decoder();
        try {
            // The decoded bytes are read as UTF-8. It returns null if decoding raises IOException.
            return new String(dec.decodeBuffer(text), DEFAULT_ENCODING);
        } catch (IOException ex) {
            return null;
        }
    }

    public static void cargarAjustesDeCheques(JMenuItem menuHerramientasAjustesCheques, Connection conn, String idUsuario, ImageIcon cheques) {
        String sql = "select a.id_tipo_operacion, a.documento_impresion, b.nombre_banco from aco_cheques_impresiones a, far_bancos b where a.id_banco = b.id_banco AND   b.activo = 'A' ";
        PreparedStatement pStmt = null;
        ResultSet rs = null;

        try {
            pStmt = conn.prepareStatement(sql);
            rs = pStmt.executeQuery();

            // Items are appended to the existing menu, so calling this twice duplicates the
            // entries.
            while (rs.next()) {
                JMenuItem menuChequesAjustes = new JMenuItem();
                menuChequesAjustes.setText("   " + rs.getString("nombre_banco") + " - " + rs.getString("documento_impresion"));
                menuChequesAjustes.setIcon(cheques);
                menuChequesAjustes.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
                menuChequesAjustes.addActionListener(new ChequeAjustesAction(rs.getString("id_tipo_operacion"), "328", conn, idUsuario));

                menuHerramientasAjustesCheques.add(menuChequesAjustes);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (pStmt != null) {
                try {
                    pStmt.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    public void loadChequesFormatosImpresion(Connection conn, JComboBox combo, String textoPredeterminado) {
        String sql = "select a.id_tipo_operacion, a.documento_impresion, b.nombre_banco from aco_cheques_impresiones a, far_bancos b where a.id_banco = b.id_banco AND   b.activo = 'A' ";
        PreparedStatement pStmt = null;
        ResultSet rs = null;

        // The placeholder entry with an empty id always goes first, even when the query fails.
        combo.addItem(new beansGenericoString("", textoPredeterminado));
        try {
            pStmt = conn.prepareStatement(sql);
            rs = pStmt.executeQuery();

            while (rs.next()) {
                combo.addItem(new beansGenericoString(rs.getString("id_tipo_operacion"), rs.getString("nombre_banco") + " - " + rs.getString("documento_impresion")));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (pStmt != null) {
                try {
                    pStmt.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    public boolean cuentaBancariaTieneFormatoImpresion(Connection conn, String idCheque) {
        String sql = "select a.id_cuenta_bancaria from aco_cuentas_bancarias a , aco_cheques b where a.id_cuenta_bancaria = b.id_cuenta_bancaria and   b.id_cheque = ? and   a.id_tipo_operacion is not null ";

        PreparedStatement pStmt = null;
        ResultSet rs = null;
        boolean band = false;
        try {
            pStmt = conn.prepareStatement(sql);
            pStmt.setString(1, idCheque);
            rs = pStmt.executeQuery();

            // True when the cheque's bank account has a print format (id_tipo_operacion) assigned.
            while (rs.next()) {
                band = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (pStmt != null) {
                try {
                    pStmt.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        return band;
    }

    public Blob obtenerFormatoImpresionCuentaBancaria(Connection conn, String idCheque) {
        // idCheque is a comma-separated list with one placeholder per entry. For example, "5, 7"
        // gives "?, ?", and each value is trimmed before binding. An empty string still yields one
        // placeholder bound to "".
        String[] idsCheque = idCheque.split(",");
        StringBuilder marcadores = new StringBuilder();
        for (int j = 0; j < idsCheque.length; j++) {
            marcadores.append(j == 0 ? "?" : ", ?");
        }
        String sql = "select distinct c.jasper from aco_cuentas_bancarias a , aco_cheques b, aco_cheques_impresiones c where a.id_cuenta_bancaria = b.id_cuenta_bancaria and   a.id_tipo_operacion = c.id_tipo_operacion and   b.id_cheque in (" + marcadores + ") " + "";
        System.out.println(sql);
        
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        Blob band = null;
        int i = 0;

        try {
            pStmt = conn.prepareStatement(sql);
            for (int j = 0; j < idsCheque.length; j++) {
                pStmt.setString(j + 1, idsCheque[j].trim());
            }
            rs = pStmt.executeQuery();

            // If the cheques map to more than one distinct format, the last row returned wins.
            // Null is returned when nothing matches or the query fails.
            while (rs.next()) {
                band = rs.getBlob("jasper");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (pStmt != null) {
                try {
                    pStmt.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        return band;
    }

    public void loadTipoTransaccionesBancarias(Connection conn, JComboBox tipoTransaccion, String textoPredeterminado) {
        String sql = "select * from aco_transacciones_bancarias";
        PreparedStatement pStmt = null;
        ResultSet rs = null;

        // This placeholder uses id "0", not the "" used by the other combo loaders, so selection
        // checks must compare against "0".
        tipoTransaccion.addItem(new beansGenericoString("0", textoPredeterminado));

        try {
            pStmt = conn.prepareStatement(sql);
            rs = pStmt.executeQuery();

            while (rs.next()) {
                tipoTransaccion.addItem(new beansGenericoString(rs.getString("id_transaccion_bancaria"), rs.getString("nombre_transaccion_bancaria")));
            }
        } catch (Exception ex) {
            Ap.GetMessage(ex.getMessage(), 1, "");
        } finally {
            if (pStmt != null) {
                try {
                    pStmt.close();
                } catch (Exception ex) {
                    Ap.GetMessage(ex.getMessage(), 1, "");
                }
            }

            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception ex) {
                    Ap.GetMessage(ex.getMessage(), 1, "");
                }
            }
        }
    }

    /**
     * The balance comes from the database function. It returns 0.0 when no row comes back or the
     * query fails.
     */
    public double obtenerDisponibilidadCuenta(Connection conn, Integer idCuentaBancaria) {
        String sql = "select obtenerDisponibilidadCuentaBancaria(?) as saldo";
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        double saldo = 0.00d;

        try {
            pStmt = conn.prepareStatement(sql);
            // A null idCuentaBancaria fails while being unboxed here. That is caught below, so the
            // method returns 0.0, the same as an empty balance.
            pStmt.setInt(1, idCuentaBancaria);
            rs = pStmt.executeQuery();

            while (rs.next()) {
                saldo = rs.getDouble("saldo");
            }
        } catch (Exception ex) {
            Ap.GetMessage(ex.getMessage(), 1, "");
        } finally {
            if (pStmt != null) {
                try {
                    pStmt.close();
                } catch (Exception ex) {
                    Ap.GetMessage(ex.getMessage(), 1, "");
                }
            }

            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception ex) {
                    Ap.GetMessage(ex.getMessage(), 1, "");
                }
            }
        }

        return saldo;
    }

    public void obtenerDisponibilidadCuenta(Connection conn, Integer idCuentaBancaria, JTextField disponibilidad) {
        disponibilidad.setText(FormatValue("#.##", obtenerDisponibilidadCuenta(conn, idCuentaBancaria)));

        // Commas are stripped so that grouped output still parses. A negative balance turns the
        // field light red, and anything else clears the override.
        if (Double.parseDouble(disponibilidad.getText().replaceAll(",", "")) < 0) {
            disponibilidad.setBackground(new Color(255, 132, 132));
        } else {
            disponibilidad.setBackground(null);
        }
    }

    public void loadIdModeloGrupo(Connection con, javax.swing.JComboBox combo, String etiquetaPredeterminada) {
        try {
            // Only SQLException is caught. The placeholder is added before the query runs.
            combo.addItem(new beansGenericoString("", etiquetaPredeterminada));
            Statement stmt = con.createStatement();
            ResultSet rs = stmt.executeQuery("SELECT ID_MODELO_GRUPO as id, NOMBRE_MODELO_GRUPO as nombre from ACO_MODELOS_FLUJO_EFECTIVO_GRUPOS");

            while (rs.next()) {
                combo.addItem(new beansGenericoString(rs.getString("id"), rs.getString("nombre")));
            }
            rs.close();
            stmt.close();
        } catch (SQLException sqlex) {
            System.out.println(sqlex);
        }
    }

    public boolean existeTablaRecibosPrestamo(Connection conn) {
        // SHOW TABLES is MySQL syntax and looks only in the connection's current schema.
        String sql = "SHOW TABLES LIKE 'fin_recibos'";
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        boolean band = false;
        try {
            pStmt = conn.prepareStatement(sql);
            rs = pStmt.executeQuery();

            while (rs.next()) {
                band = true;
            }
        } catch (Exception ex) {
            Ap.GetMessage(ex.getMessage(), 1, "");
        } finally {
            if (pStmt != null) {
                try {
                    pStmt.close();
                } catch (Exception ex) {
                    Ap.GetMessage(ex.getMessage(), 1, "");
                }
            }

            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception ex) {
                    Ap.GetMessage(ex.getMessage(), 1, "");
                }
            }
        }

        return band;
    }
}

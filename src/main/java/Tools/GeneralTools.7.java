package Tools;
import Beans.beanObraLio;
import Beans.beansTipoProveedor;

import EllaVex.beanSolviTor;
import EllaVex.beanTipoContribuyente;
import EllaVex.beansGenericoString;
import EllaVex.beansSincronizacionCatalogos;

import Contabilidad.FrameMain;

import Traslados.TrasladoCatalogos;
import java.awt.Component;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JViewport;

public class GeneralTools {

    private static ApplicationMessages Ap = new ApplicationMessages();


    public void setDefaultValueCamposFicheros(JPanel panel) {
        Component[] components = panel.getComponents();
        for (Component component : components) {
            // getClass().equals matches the exact class only, so subclasses such as
            // JFormattedTextField are left untouched. Only direct children of the panel are
            // visited, and nested panels are not walked.
            if (component.getClass().equals(JTextField.class)) {
                ((JTextField) component).setText("");
            }
            if (component.getClass().equals(JTextArea.class)) {
                ((JTextArea) component).setText("");
            }
            if (component.getClass().equals(JComboBox.class)) {
                ((JComboBox) component).setSelectedIndex(0);
            }
            if (component.getClass().equals(JCheckBox.class)) {
                ((JCheckBox) component).setSelected(false);
            }
            if (component.getClass().equals(JPasswordField.class)) {
                ((JPasswordField) component).setText("");
            }

            // Text areas placed in a scroll pane sit inside its viewport rather than directly in
            // the panel, hence this two-level descent.
            if (component.getClass().equals(JScrollPane.class)) {
                Component[] cmp = ((JScrollPane) component).getComponents();
                for (Component objetos : cmp) {
                    if (objetos.getClass().equals(JViewport.class)) {
                        Component[] cmp2 = ((JViewport) objetos).getComponents();
                        for (Component objetos2 : cmp2) {
                            if (objetos2.getClass().equals(JTextArea.class)) {
                                ((JTextArea) objetos2).setText("");
                            }
                        }

                    }
                }

            }
        }

    }

    public void loadCuentaBancarias(Connection conn, String idEmpresa, JComboBox<beanObraLio> idCuentaBanco, String textoPredeterminado) {
        try {
            // The inner joins keep only active accounts of the company that have both a bank and a
            // ledger account. The text shown for each is "bank-description".
            String sql = "Select a.id_cuenta_bancaria, a.descripcion, b.nombre_banco, a.id_codigo_cuenta, "
                    + "      ct.id_cuenta, ct.nombre_cuenta "
                    + "from aco_cuentas_bancarias a, far_bancos b, aco_cuentas ct where a.id_banco = b.id_banco and "
                    + "  a.id_codigo_cuenta = ct.id_codigo_cuenta and a.activo = 'A' and a.id_empresa = ? "
                    + "order by b.nombre_banco, a.descripcion";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idEmpresa);

            // Index 0 is a placeholder with id 0. Items are appended, so repeated calls duplicate
            // the list unless the caller clears it.
            idCuentaBanco.addItem(new beanObraLio(0, textoPredeterminado));

            String codigo = "";
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                beanObraLio bean = new beanObraLio();
                bean.setIdCuentaBancaria(rs.getInt("id_cuenta_bancaria"));
                bean.setDescripcion(rs.getString("nombre_banco") + "-" + rs.getString("descripcion"));
                bean.setIdCodigoCuenta(rs.getInt("id_codigo_cuenta"));
                bean.setIdCuentaContable(rs.getString("id_cuenta"));
                bean.setNombreCuentaContable(rs.getString("nombre_cuenta"));
                idCuentaBanco.addItem(bean);
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    public boolean existeTablaCorrelativoCheques(Connection conn) {
        // SHOW TABLES is MySQL syntax, and any returned row means the table exists.
        String sql = "SHOW TABLES LIKE 'aco_cheques_correlativos'";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        boolean band = false;
        try {
            stmt = conn.prepareStatement(sql);
            rs = stmt.executeQuery();
            while (rs.next()) {
                band = true;
            }
            return band;
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
            return false;
        } finally {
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
    
    
    public boolean esEmpresaCombustible(Connection conn, String idEmpresa) {
        String sql = "select empresa_combustible from aco_empresas where id_empresa = ?";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        boolean band = false;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idEmpresa);
            rs = stmt.executeQuery();
            while (rs.next()) {
                // True if any row holds 1. A missing company or a failed query gives false.
                if(rs.getInt("empresa_combustible")==1 ){
                   band = true;
                }
            }
            return band;
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
            return false;
        } finally {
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

    public String LoadMaxCheque(Connection conn, Integer idCuentaBancaria) {
        try {
            String MaxId;
            Statement stmt = conn.createStatement();

            // CONVERT to unsigned makes the maximum numeric, so "9" and "10" give 11 rather than
            // 10. With no cheques of transaction type 3 for the account, ifnull yields an empty
            // string.
            String sql = "Select "
                    + "ifnull(max(CONVERT(num_documento,unsigned)) + 1,'') as max "
                    + "from aco_cheques where "
                    + "id_transaccion_bancaria = 3 and "
                    + "  id_cuenta_bancaria = '" + idCuentaBancaria + "' "
                    + "";
            System.out.println(sql);
            MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                MaxId = rs.getString("max");
            }
            if (MaxId == null) {
                MaxId = "";
            }
            if (MaxId.equals("")) {
                MaxId = "";
            }
            rs.close();
            stmt.close();
            return MaxId;
        } catch (Exception e) {
            System.out.println(e);
            // Callers get "" when the account has no cheques and "0" only when the query fails.
            return "0";
        }
    }


    public String[] LoadMaxChequePorCorrelativo(Connection conn, Integer idCuentaBancaria) {
        // Stays {"", ""} when no open range exists or the query fails, so callers check for the
        // empty id before passing it to updateCorrelativo.
        String[] correlativo = {"", ""};
        try {
            Statement stmt = conn.createStatement();

            // Takes the lowest-numbered range of the account that is not yet used up, meaning
            // ultimo_impreso differs from no_final. An ultimo_impreso of 150 gives "151", and a
            // null ultimo_impreso gives "1".
            String sql = "Select id_cheque_correlativo, ifnull(ultimo_impreso + 1,'1') as max "
                    + "from aco_cheques_correlativos where id_cuenta_bancaria = '" + idCuentaBancaria + "' "
                    + "and   ultimo_impreso <> no_final "
                    + "order by id_cheque_correlativo asc limit 1 "
                    + "";
            System.out.println(sql);
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                correlativo[0] = rs.getString("max");
                correlativo[1] = rs.getString("id_cheque_correlativo");
            }

            rs.close();
            stmt.close();
            return correlativo;
        } catch (Exception e) {
            System.out.println(e);
            return correlativo;
        }
    }

    public void updateCorrelativo(Connection conn, String idChequeCorrelativo) {
        try {
            beanSolviTor bean = new beanSolviTor();
            // A non-numeric id, including the empty one from LoadMaxChequePorCorrelativo, fails
            // here and only shows a message. Nothing is updated in that case.
            bean.setIdChequeCorrelativo(Integer.parseInt(idChequeCorrelativo));
            bean.updateUltimoImpreso(conn);
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    public void cancelarDocumentosPorCheques(Connection conn, String idCheque) throws Exception {
        String sp = null;
        CallableStatement cs = null;

        // A null, blank or non-numeric id throws here, before any procedure runs. " 42 " is
        // accepted as 42.
        long numeroCheque = Long.parseLong(idCheque.trim());

        // sp keeps the literal text of the last procedure run, since only that text is passed on
        // for synchronisation below. The calls themselves go through bound parameters.
        sp = "{call CXC_CANCELAR_DOCUMENTOS_CHEQUES(" + numeroCheque + ")}";
        cs = conn.prepareCall("{call CXC_CANCELAR_DOCUMENTOS_CHEQUES(?)}");
        cs.setLong(1, numeroCheque);
        cs.execute();
        cs.close();
        
        // For configuration "20", three more procedures run after the cheque cancellation, in this
        // order, and sp ends as the liquidation call. For any other value, sp stays as the
        // cancellation call.
        if(  ConstantesContables.getID_EMPRESA_TIPO_CONFIG()
                .equals("20")){
            sp = "{call CXC_CANCELAR_DOCUMENTOS_CHEQUES_GASTOS(" + numeroCheque + ")}";
            cs = conn.prepareCall("{call CXC_CANCELAR_DOCUMENTOS_CHEQUES_GASTOS(?)}");
            cs.setLong(1, numeroCheque);
            cs.execute();
            cs.close();
            
            sp = "{call CXP_ANTICIPO_PROVEEDORES_ABONOS(" + numeroCheque + ")}";
            cs = conn.prepareCall("{call CXP_ANTICIPO_PROVEEDORES_ABONOS(?)}");
            cs.setLong(1, numeroCheque);
            cs.execute();
            cs.close();
            
             sp = "{call CXP_ANTICIPO_PROVEEDORES_LIQUIDACION(" + numeroCheque + ")}";
            cs = conn.prepareCall("{call CXP_ANTICIPO_PROVEEDORES_LIQUIDACION(?)}");
            cs.setLong(1, numeroCheque);
            cs.execute();
            cs.close();

        }
         
        
        beansSincronizacionCatalogos bean = obtenerCatalogosSincronizados(conn);
        // SI NO PERMITE LA SINCRONIZACION NO HACE NADA
        if(bean.getCheques()){
            TrasladoCatalogos.insertStoredProcedurePorEmpresa(conn, sp, null, null);
        }
        

    }

    public void loadDepartamentos(Connection conn, JComboBox depto, String predeterminada) {
        depto.addItem(new beansGenericoString("", predeterminada));
        String sql = "select * from far_departamentos where activo = 'A' order by nombre_departamento";
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                depto.addItem(new beansGenericoString(rs.getString("id_departamento"), rs.getString("nombre_departamento")));
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
        }
    }
    
    public void loadDepartamentosPorNombre(Connection conn, JComboBox<String> depto, String predeterminada) {
        // This list holds plain names, so callers match on the text itself, and index 0 is the
        // prompt.
        depto.addItem(predeterminada);
        String sql = "select * from far_departamentos where activo = 'A' order by nombre_departamento";
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                depto.addItem(rs.getString("nombre_departamento"));
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    public void loadMunicipio(Connection conn, JComboBox municipio, JComboBox depto, String predeterminado) {
        // Built outside the try, so an empty selection, or an item that is not a
        // beansGenericoString, throws to the caller instead of being caught.
        String sql = "select * from far_departamentos_ciudades where id_departamento =\'"
                + ((beansGenericoString) depto.getSelectedItem()).getId()
                + "\'  and activo = \'A\' order by nombre_ciudad";
        try {
            // Cleared first because this runs again for each department choice. The placeholder
            // with an empty id stays at index 0.
            municipio.removeAllItems();
            municipio.addItem(new beansGenericoString("", predeterminado));
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                municipio.addItem(new beansGenericoString(rs.getString("id_ciudad"), rs.getString("nombre_ciudad")));
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Checks whether a string holds only letters and digits, ignoring dashes.
     */
    public boolean isAlphaNumeric(String s) {
        String pattern = "^[a-zA-Z0-9]*$";

        // Empty strings, and strings made only of dashes, match because of "*". "A-12-b" gives
        // true, and null throws.
        return s.replaceAll("-", "").matches(pattern);
    }

    public void loadTipoContribuyente(Connection conn, JComboBox tipoContribuyente, String valorPredeterminado) {
        try {
            Statement stmt = conn.createStatement();

            String sql = "Select id_tipo_contribuyente, nombre_tipo_contribuyente from far_tipos_contribuyentes where activo = 'A'";

            System.out.println(sql);
            // The placeholder id here is "0", while the department and country loaders use "".
            tipoContribuyente.addItem(new beanTipoContribuyente("0", valorPredeterminado));

            String codigo = "";
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                tipoContribuyente.addItem(new beanTipoContribuyente(rs.getString("id_tipo_contribuyente"), rs.getString("nombre_tipo_contribuyente")));
            }

            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    public void loadPaises(Connection conn, Vector idPais, JComboBox nombrePais) {
        try {
            Statement stmt = conn.createStatement();

            String sql = "Select * from far_paises where activo = 'A' ORDER BY NOMBRE_pais";

            System.out.println(sql);
            // idPais and nombrePais grow in step, so the id for combo index i is idPais.get(i),
            // with "" for the prompt.
            idPais.add("");
            nombrePais.addItem("--- Elija un Pais ---");
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                idPais.add(rs.getString("id_pais"));
                nombrePais.addItem(rs.getString("nombre_pais"));
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
        }

    }

    public void loadPaises(Connection conn, JComboBox combo, String etiquetaPredeterminada) {
        try {
            combo.addItem(new beansGenericoString("", etiquetaPredeterminada));
            Statement stmt = conn.createStatement();
            // Unlike the other overload, this lists inactive countries too, in no set order.
            ResultSet rs = stmt.executeQuery("SELECT id_pais as id, nombre_pais as nombre from far_paises");
            while (rs.next()) {
                combo.addItem(
                        new beansGenericoString(rs.getString("id"), 
                                rs.getString("nombre")));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);

        }
    }

    public void loadTipoProveedor(Connection conn, JComboBox idTipoProveedor, String valorPredeterminado) {
        try {
            Statement stmt = conn.createStatement();

            String sql = "Select id_tipo_proveedor, nombre_tipo_proveedor from far_proveedores_tipos where activo = 'A'";

            System.out.println(sql);
            // Same "0" placeholder id as the contribuyente list. Only active types are added, in
            // no set order.
            idTipoProveedor.addItem(new beansTipoProveedor("0", valorPredeterminado));

            String codigo = "";
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                idTipoProveedor.addItem(new beansTipoProveedor(rs.getString("id_tipo_proveedor"), rs.getString("nombre_tipo_proveedor")));
            }

            rs.close();
            stmt.close();
        } catch (Exception e) {
            System.out.println(e);
        }
    }


    public beansSincronizacionCatalogos obtenerCatalogosSincronizados(Connection conn) {
        // Filters by FrameMain.IdEmpresa, not by any argument. With no row every flag keeps the
        // bean's default, and with several rows the last one wins.
        String sql = "select * FROM aco_empresas_sincronizacion_config WHERE id_empresa = ?";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        beansSincronizacionCatalogos bean = new beansSincronizacionCatalogos();
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, FrameMain.IdEmpresa);
            rs = stmt.executeQuery();
            while (rs.next()) {
                bean.setClientes(rs.getBoolean("SINCRONIZAR_CLIENTES"));
                bean.setCuentasContables(rs.getBoolean("SINCRONIZAR_CUENTAS_CONTABLES"));
                bean.setCheques(rs.getBoolean("SINCRONIZAR_CHEQUES"));
                bean.setProveedores(rs.getBoolean("SINCRONIZAR_PROVEEDORES"));
                bean.setPlantillas(rs.getBoolean("SINCRONIZAR_PLANTILLAS"));
                bean.setPriladex(rs.getBoolean("SINCRONIZAR_PRILADEX"));
            }
            return bean;
        } catch (Exception e) {
            Ap.GetMessage(e.getMessage(), 1, "");
        } finally {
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
        return bean;
    }
    
    public void loadPlanillasCerradas(Connection conn, JComboBox combo, String idEmpresa){
        
        // Only planillas in state 'B' are listed, newest id first. No placeholder is added, and a
        // failing query leaves the combo unchanged without a message.
        String sql = "SELECT  p.id_planilla, p.nombre_planilla,tp.NOMBRE_TIPO_PLANILLA FROM per_planillas p JOIN per_tipo_planillas tp ON tp.ID_TIPO_PLANILLA = p.ID_TIPO_PLANILLA \n" +
"WHERE  id_empresa = ? AND estado = 'B' ORDER BY id_planilla DESC";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, idEmpresa);
            rs = stmt.executeQuery();
            while(rs.next()){
                beansGenericoString bean = new beansGenericoString();
                bean.setId(rs.getString("id_planilla"));
                bean.setNombre(rs.getString("nombre_planilla") + " - " + rs.getString("NOMBRE_TIPO_PLANILLA"));
                combo.addItem(bean);
            }
        } catch (Exception e) {
        } finally {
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

}

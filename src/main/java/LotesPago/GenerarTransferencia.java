/*
 * Builds a debit note of type "Transferencias" for one payment-lot detail, while a progress bar
 * window stays on screen. The constructor stores the connection, lot id and user, lays out the
 * progress bar and starts a background thread that runs LoadDocumentos. That method creates a
 * NotaCargoNuevo dialog and reads every purchase and office-expense document in the lot. For each
 * document it adds a row to the dialog's documents-to-pay table, appends that document's account
 * lines through one of two loaders, calls generarAsientosContables and advances the bar. It then
 * disposes this window and shows the dialog.
 */
package LotesPago;

import Bancos.NotaCargoCuentasBean;
import Bancos.NotaCargoNuevo;

import Beans.beanAcoChequesDocumentos;

import Contabilidad.FrameMain;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.GroupLayout;

public class GenerarTransferencia extends javax.swing.JFrame{
    
    /**
     * Shared by LoadDocumentos and both loaders; every query in this class runs on it.
     */
    Connection conn = null;
    /**
     * Lot detail number bound to both placeholders of the document query and handed to the note
     * dialog.
     */
    String idLoteDet = "";
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private String idUsuario;
    private lotesPagoAdministrador parentLotesPagos;
    
    public GenerarTransferencia(Connection conn, lotesPagoAdministrador parentLotesPagos, String idLoteDet, String idUsuario) {
        this.conn = conn;
        this.idLoteDet = idLoteDet;
        this.idUsuario = idUsuario;
        this.parentLotesPagos = parentLotesPagos;
        initComponents();
        Gt.centerFrame(this);
        // The loading runs on its own thread, so the constructor returns as soon as the thread is
        // started.
        ejecutar loader = new ejecutar();
        loader.start();
    }
    
    private class ejecutar extends Thread {
  
        @Override
        public void run() {
            LoadDocumentos();
        }
    }
    
    private void LoadDocumentos(){
        // Each branch of the UNION ALL leaves one id column null: purchase rows carry
        // id_operacion, office-expense rows carry id_gasto_oficina. LoadDocumentos uses that null
        // to pick the loader. num_documento is the operation type's abbreviation, a space, then
        // the supplier invoice. For example, abbreviation "FC" and invoice "1234" give "FC 1234".
        // Rows from both branches are sorted together by supplier name.
        String sql = "select null as id_gasto_oficina, a.id_operacion, b.fecha_operacion, "
                + "       concat((select top.siglas from far_tipo_operaciones top where top.id_tipo_operacion = b.id_tipo_operacion), ' ',b.factura_proveedor) as num_documento, "
                + "       prov.nombre_proveedor, a.monto, b.id_sucursal "
                + "from far_lotes_pagos_autorizacion_det a, far_operaciones b, far_proveedores prov "
                + "where a.id_operacion = b.id_operacion "
                + "and   b.id_proveedor = prov.id_proveedor "
                + "and   a.no_lote_det = ? "
                + "UNION ALL "
                + "select a.id_gasto_oficina, null as id_operacion, b.fecha_operacion, "
                + "       concat((select top.siglas from far_tipo_operaciones top where top.id_tipo_operacion = b.id_tipo_operacion), ' ',b.factura_proveedor) as num_documento, "
                + "       prov.nombre_proveedor, a.monto, b.id_sucursal "
                + "from far_lotes_pagos_autorizacion_det a, far_operaciones_gastos_oficina b, far_proveedores prov "
                + "where a.id_gasto_oficina = b.id_operacion "
                + "and   b.id_proveedor = prov.id_proveedor "
                + "and   a.no_lote_det = ? "
                + "order by nombre_proveedor ";
        
        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        // The dialog is created before the query runs, so it is still shown at the end even if the
        // query fails or returns no rows.
        NotaCargoNuevo notaCargo = new NotaCargoNuevo(this, "", true, conn, idUsuario, FrameMain.IdEmpresa, "", "6", "Transferencias", false, 2, true);
        notaCargo.setBotonesDisableLotePago();
        notaCargo.setLotePagoDet(parentLotesPagos, idLoteDet);
        
        try {
            stmt = conn.prepareStatement(sql);
            // The same lot id fills both placeholders, one for each UNION branch.
            stmt.setString(1, idLoteDet);
            stmt.setString(2, idLoteDet);
            rs = stmt.executeQuery();
           
            // The maximum is set to the row count before the loop, and each row adds one to the
            // value, so the bar is full after the last row.
            jProgressBar1.setMaximum(Gt.getSizeResultSet(rs));
            System.out.println(jProgressBar1.getMaximum());
            
            while (rs.next()){
                beanAcoChequesDocumentos beanDocumentos = new beanAcoChequesDocumentos();
                
                beanDocumentos.setFechaDocumento(rs.getString("fecha_operacion"));
		beanDocumentos.setNoDocumento(rs.getString("num_documento"));
		beanDocumentos.setNombreProveedor(rs.getString("nombre_proveedor"));
		beanDocumentos.setMonto(rs.getDouble("monto"));
		beanDocumentos.setIdOperacion(rs.getString("id_operacion"));
		beanDocumentos.setIdSucursal(rs.getLong("id_sucursal"));
                // Documents from a lot carry no instalment id.
                beanDocumentos.setIdOperacionCuota(null);
                beanDocumentos.setIdGastoOficina(rs.getString("ID_GASTO_OFICINA"));
                
                // The table model is refreshed after each added row, so the table grows one
                // document at a time.
                notaCargo.columnsDocumentosPorPagar.add(beanDocumentos);
                notaCargo.fireTableUpdateDocumentosPorPagar();
                
                // The query sets exactly one of the two ids on each row, so only one of these two
                // loaders runs per document. The amount is passed as the text of a Double, for
                // example 1500.5 becomes "1500.5", and the SQL rounds it to two decimals.
                if (beanDocumentos.getIdGastoOficina() != null){
                    loadGastoOficinaLemus(notaCargo,beanDocumentos.getIdGastoOficina(), beanDocumentos.getMonto().toString(), beanDocumentos.getNoDocumento());
                }
                
                if (beanDocumentos.getIdOperacion() != null){
                    loadCompraInventarioLemus(notaCargo, beanDocumentos.getIdOperacion(), beanDocumentos.getMonto().toString(), beanDocumentos.getNoDocumento());
                }
                
                // Called once per document, after that document's account lines have been
                // appended.
                notaCargo.generarAsientosContables();
                jProgressBar1.setValue(jProgressBar1.getValue() + 1);
            }
            
        } catch (Exception e){
            // Any exception ends the loop early. Documents already added stay in the dialog, and
            // the dialog is still shown below.
            Ap.GetMessage(e.getMessage(),1, "");
        } finally {
            if (stmt != null) {
                try{
                    stmt.close();
                } catch (Exception e){
                    Ap.GetMessage(e.getMessage(),1, "");
                }
            }
            if (rs != null) {
                try{
                    rs.close();
                } catch (Exception e){
                    Ap.GetMessage(e.getMessage(),1, "");
                }
            }
        }
        
        // This progress window is disposed first, then the note dialog with all loaded documents
        // and lines is shown.
        this.dispose();
        notaCargo.setVisible(true);
    }
    
    /**
     * Appends account lines for one active purchase operation (ESTADO 'A') to the dialog's account
     * list. The account depends on the payment method. When aplicar_proveedor is 'Si', the account
     * of the supplier's accounting group is used. Otherwise the account set up for the branch and
     * payment method is used. The amount goes to DEBE when the operation type's suma is 'Si' and
     * to HABER when it is 'No'. Rows where both are zero are dropped. Debit lines sort before
     * credit lines.
     */
    private void loadCompraInventarioLemus(NotaCargoNuevo parent, String idOperacion, String monto, String concepto){
	try {
            String sql1 = "SELECT a.ORDEN,a.ID_OPERACION,a.ID_CUENTA, b.id_codigo_cuenta, b.NOMBRE_CUENTA,a.COMENTARIO, a.DEBE, a.HABER FROM " +
"(SELECT 0 AS ORDEN, a.ID_OPERACION, " +
"      case fp.aplicar_proveedor when 'Si' then cta.ID_CUENTA else (select x.id_cuenta from far_formas_pago_contabilidad x where x.id_sucursal = a.id_sucursal and x.id_forma_pago = a.id_forma_pago) end as id_cuenta, "  +
"       CONCAT('ABONO A CUENTA / ',?) AS COMENTARIO, "+
"       case c.suma when 'Si' then ROUND(?,2) else 0 end as DEBE, "+
"       case c.suma when 'No' then ROUND(?,2) else 0 end AS HABER "+
"FROM far_operaciones a, far_proveedores b, far_tipo_operaciones c, far_sucursales suc, "+
"     far_proveedores_grupo_contable d, far_formas_pago fp, aco_cuentas cta " +
"WHERE a.ID_PROVEEDOR = b.ID_PROVEEDOR "+
"and   a.id_tipo_operacion = c.id_tipo_operacion "+
"and   a.id_sucursal = suc.id_sucursal "+
"and   b.id_proveedores_grupo_contable = d.id_proveedores_grupo_contable "+
"and   a.id_forma_pago = fp.id_forma_pago " +
"and   d.id_codigo_cuenta = cta.id_codigo_cuenta "+
"AND   a.ID_OPERACION = ? " +
"AND   a.ESTADO = 'A' "  +
"GROUP BY a.ID_OPERACION,a.ID_PROVEEDOR " +
") AS a, aco_cuentas b " +
"WHERE a.ID_CUENTA = b.ID_CUENTA "+
"AND a.DEBE + a.HABER > 0 " +
"AND b.ID_EMPRESA = " + FrameMain.IdEmpresa + " " +
"ORDER BY a.ORDEN,a.ID_OPERACION,CASE a.DEBE > 0 WHEN TRUE THEN 1 ELSE 2 END,a.ID_CUENTA";

            System.out.println(sql1);    
            PreparedStatement stmt = conn.prepareStatement(sql1);
            // Placeholders in order: comment suffix, the amount twice (once for the DEBE case,
            // once for the HABER case), then the operation id.
            stmt.setString(1, concepto);
            stmt.setString(2, monto);
            stmt.setString(3, monto);
            stmt.setString(4, idOperacion);
            ResultSet rs = stmt.executeQuery();
            
            while (rs.next()){
                NotaCargoCuentasBean bean = new NotaCargoCuentasBean();
                
                bean.setIdCuenta(rs.getString("id_cuenta"));
                
                // Commas are removed and single quotes doubled. For example, "ABONO A CUENTA / FC
                // 1,2 O'Neil" becomes "ABONO A CUENTA / FC 12 O''Neil".
                bean.setConcepto(rs.getString("comentario").replaceAll(",","").replaceAll("'", "''"));
                
                // Only one of debe and haber is non-zero on a row, so the sum below is that
                // amount. For example, debe 0 and haber 250.00 give type "H" and amount 250.00.
                if (rs.getDouble("debe") > 0){
                    bean.setTipo("D");
                }
                else{
                    bean.setTipo("H");
                }
                
                bean.setMonto(rs.getDouble("debe") + rs.getDouble("haber"));
                
                bean.setIdOperacion(rs.getString("id_operacion"));
                
                bean.setIdCodigoCuenta(rs.getInt("id_codigo_cuenta"));
                bean.setNombreCuenta(rs.getString("nombre_cuenta"));
                
                bean.setIdGastoOficina(null);
                
                // With a null parent the rows are still read but nothing is kept.
                if(parent != null){
                    parent.columnsNotaCargo.add(bean);
                }  
            }
	    rs.close();
            stmt.close();
	} catch (SQLException e) {
	    Ap.GetMessage(e.getMessage(),1, "");
	}
    }
    
    /**
     * Same account-line query and mapping as loadCompraInventarioLemus, but read from
     * far_operaciones_gastos_oficina. The id returned by the query is stored as the office-expense
     * id, and the operation id is left null.
     */
    private void loadGastoOficinaLemus(NotaCargoNuevo parent, String idOperacion, String monto, String concepto){
	try {
            String sql1 = "SELECT a.ORDEN,a.ID_OPERACION,a.ID_CUENTA, b.id_codigo_cuenta, b.NOMBRE_CUENTA,a.COMENTARIO, a.DEBE, a.HABER FROM " +
"(SELECT 0 AS ORDEN, a.ID_OPERACION, " +
"      case fp.aplicar_proveedor when 'Si' then cta.ID_CUENTA else (select x.id_cuenta from far_formas_pago_contabilidad x where x.id_sucursal = a.id_sucursal and x.id_forma_pago = a.id_forma_pago) end as id_cuenta, "  +
"       CONCAT('ABONO A CUENTA / ',?) AS COMENTARIO, "+
"       case c.suma when 'Si' then ROUND(?,2) else 0 end as DEBE, "+
"       case c.suma when 'No' then ROUND(?,2) else 0 end AS HABER "+
"FROM far_operaciones_gastos_oficina a, far_proveedores b, far_tipo_operaciones c, far_sucursales suc, "+
"     far_proveedores_grupo_contable d, far_formas_pago fp, aco_cuentas cta " +
"WHERE a.ID_PROVEEDOR = b.ID_PROVEEDOR "+
"and   a.id_tipo_operacion = c.id_tipo_operacion "+
"and   a.id_sucursal = suc.id_sucursal "+
"and   b.id_proveedores_grupo_contable = d.id_proveedores_grupo_contable "+
"and   a.id_forma_pago = fp.id_forma_pago " +
"and   d.id_codigo_cuenta = cta.id_codigo_cuenta "+
"AND   a.ID_OPERACION = ? " +
"AND   a.ESTADO = 'A' "  +
"GROUP BY a.ID_OPERACION,a.ID_PROVEEDOR " +
") AS a, aco_cuentas b " +
"WHERE a.ID_CUENTA = b.ID_CUENTA "+
"AND a.DEBE + a.HABER > 0 " +
"AND b.ID_EMPRESA = " + FrameMain.IdEmpresa + " " +
"ORDER BY a.ORDEN,a.ID_OPERACION,CASE a.DEBE > 0 WHEN TRUE THEN 1 ELSE 2 END,a.ID_CUENTA";

            System.out.println(sql1); 
            PreparedStatement stmt = conn.prepareStatement(sql1);
            stmt.setString(1, concepto);
            stmt.setString(2, monto);
            stmt.setString(3, monto);
            stmt.setString(4, idOperacion);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()){
                NotaCargoCuentasBean bean = new NotaCargoCuentasBean();
                
                bean.setIdCuenta(rs.getString("id_cuenta"));
                // Same comma removal and quote doubling as in the purchase loader.
                bean.setConcepto(rs.getString("comentario").replaceAll(",","").replaceAll("'", "''"));
                
                if (rs.getDouble("debe") > 0){
                    bean.setTipo("D");
                }
                else{
                    bean.setTipo("H");
                }
                
                bean.setMonto(rs.getDouble("debe") + rs.getDouble("haber"));
                
                // Kept null so the line is tied only to the office expense set below.
                bean.setIdOperacion(null);
                
                bean.setIdCodigoCuenta(rs.getInt("id_codigo_cuenta"));
                bean.setNombreCuenta(rs.getString("nombre_cuenta"));
                
                bean.setIdGastoOficina(rs.getString("id_operacion"));
                
                if(parent != null){
                    parent.columnsNotaCargo.add(bean);
                }       
            }
	    rs.close();
            stmt.close();
	} catch (SQLException e) {
	    Ap.GetMessage(e.getMessage(),1, "");
	}
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jProgressBar1 = new javax.swing.JProgressBar();

        // Closing this window disposes only this window.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // Paints the progress text on the bar.
        jProgressBar1.setStringPainted(true);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jProgressBar1, GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jProgressBar1, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Sizes the window to the preferred sizes of the layout.
        pack();
    }

    // Variables declaration - do not modify
    private javax.swing.JProgressBar jProgressBar1;
    // End of variables declaration
    
}

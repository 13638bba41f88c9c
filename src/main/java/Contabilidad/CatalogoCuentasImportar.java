/*
 * Imports a chart of accounts for one company from the first sheet of an .xls workbook into
 * aco_cuentas, using a Swing window. The user picks the file, the row count is read into an
 * editable field, and "Iniciar Carga" starts a worker thread that runs cargarDesdeExcel. That
 * method inserts one account per data row and then runs four follow-up steps in a fixed order:
 * insertarNiveles, actualizarCuentasPadre, actualizarNiveles and permitirSuma. The inserts and
 * these steps all run between GeneralTools.START_TRANSACTION and COMMIT, with ROLLBACK on any
 * exception. The owning CatalogoCuentas screen is reloaded at the end, whether the load succeeded
 * or not.
 */
package Contabilidad;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.io.File;
import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.GroupLayout;
import javax.swing.JFileChooser;
import javax.swing.LayoutStyle;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;

/**
 * Disposable window that reads the file path and row count from its own text fields, so those
 * fields are the only input to the load besides the constructor arguments.
 */
public class CatalogoCuentasImportar extends javax.swing.JFrame {

    /**
     * Variables
     */
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    /**
     * Connection received from the caller and passed explicitly to every database step.
     */
    private Connection conn;
    /**
     * Company key; the account insert binds it as a parameter, but the other statements append it
     * directly into their SQL text.
     */
    private String idEmpresa;
    /**
     * Screen whose LoadTable is called after every load attempt.
     */
    private CatalogoCuentas parent;

    //------------------------------------------------------------------------//
    /**
     * Constructor de clase.
     *
     * @param conn connection. Parametro de conexion.
     * @param parent CatalogoCuentas. Pantalla que se refresca al terminar la carga.
     * @param idEmpresa String. Identificador de la empresa.
     */
    public CatalogoCuentasImportar(Connection conn, CatalogoCuentas parent, String idEmpresa) {

        // Fields are assigned before initComponents so they are set before any button handler can
        // run.
        this.conn = conn;
        this.idEmpresa = idEmpresa;
        this.parent = parent;
        //iniciando pantalla
        initComponents();

        //proceso
        Gt.centerFrame(this);
        // Tells the user the expected layout: column A holds the account code and column B the
        // description, and sheet row 1 is a header that is skipped.
        txtArea.setText("Orden de Columnas del Archivo a Cargar:\n"
                + "a. Codigo de Cuenta\n"
                + "b. Descripcion de Cuenta\n"
                + "Nota Importante: La primer columna a utilizar sera la A, y la primer fila a utilizar sera la 2, ya que la primer fila esta dedicada a los encabezados.");

    }

    //------------------------------------------------------------------------//
    /**
     * Metodo para iniciar los componentes graficos de la clase.
     */
    private void initComponents() {

        // Builds the window: a fixed-width instructions area on the left, and on the right a file
        // tab, the start button, two progress bars and a status label.
        jScrollPane1 = new javax.swing.JScrollPane();
        txtArea = new javax.swing.JTextArea();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        archivo = new javax.swing.JTextField();
        btnBuscarArchivo = new javax.swing.JButton();
        cantidadLineas = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        btnProcesar = new javax.swing.JButton();
        barraProgreso = new javax.swing.JProgressBar();
        barraProgreso1 = new javax.swing.JProgressBar();
        jLabel3 = new javax.swing.JLabel();

        // DISPOSE_ON_CLOSE closes only this window and leaves the calling screen open.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Importar Partidas desde Excel");

        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        txtArea.setEditable(false);
        txtArea.setColumns(20);
        txtArea.setLineWrap(true);
        txtArea.setRows(5);
        txtArea.setWrapStyleWord(true);
        jScrollPane1.setViewportView(txtArea);

        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        jLabel1.setText("Archivo:");

        // The path field is read-only, so a path can only be entered through the Buscar chooser.
        archivo.setEditable(false);

        btnBuscarArchivo.setText("Buscar");
        btnBuscarArchivo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnBuscarArchivoActionPerformed(evt);
            }
        });

        jLabel2.setText("Lineas:");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(archivo)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnBuscarArchivo))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(cantidadLineas, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 287, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(archivo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnBuscarArchivo))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cantidadLineas, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addContainerGap(21, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Datos a Importar", jPanel1);

        btnProcesar.setText("Iniciar Carga");
        btnProcesar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnProcesarActionPerformed(evt);
            }
        });

        // First bar tracks the insert loop and second bar tracks permitirSuma; both show their
        // percentage text.
        barraProgreso.setStringPainted(true);

        barraProgreso1.setStringPainted(true);

        // Status label, rewritten with the current account during inserts and during the
        // permitirSuma pass.
        jLabel3.setText("Proceso no iniciado..");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 306, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jTabbedPane1)
                    .addComponent(btnProcesar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(barraProgreso, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(barraProgreso1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnProcesar, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(barraProgreso, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(barraProgreso1, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel3)
                        .addGap(0, 47, Short.MAX_VALUE)))
                .addContainerGap())
        );

        // pack sizes the frame from the layouts above.
        pack();
    }

    /**
     * Lets the user pick an .xls file, shows its path, and prefills the line count from the
     * workbook's first sheet; any error is shown through Ap.GetMessage.
     */
    private void btnBuscarArchivoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnBuscarArchivoActionPerformed
        try {

            HSSFWorkbook wb;
            HSSFSheet sheet;

            JFileChooser fileChooser = new JFileChooser();
            // Removing the accept-all filter leaves only the Excel 97-2003 filter, which matches
            // the HSSF reader used below.
            fileChooser.setAcceptAllFileFilterUsed(false);
            FileFilter filter = new FileNameExtensionFilter("Excel 97-2003 (*.xls)", "xls");
            fileChooser.addChoosableFileFilter(filter);

            // The dialog's return code is not checked; a cancelled dialog is detected by the null
            // selected file instead.
            fileChooser.showOpenDialog(this);
            File f = fileChooser.getSelectedFile();
            //verificando que el usuario haya seleccionado el archivo
            if (f == null) {
                return;
            }

            archivo.setText(f.getAbsolutePath());

            wb = new HSSFWorkbook(new FileInputStream(archivo.getText()));
            sheet = wb.getSheetAt(0);
            // getLastRowNum is the zero-based index of the last row, so with one header row it
            // equals the number of data rows: a header plus 10 accounts gives 10.
            cantidadLineas.setText(Integer.toString(sheet.getLastRowNum()));

        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
    }//GEN-LAST:event_btnBuscarArchivoActionPerformed

    /**
     * Checks that a file is chosen and that the line count is an integer, then runs the load on a
     * separate thread.
     */
    private void btnProcesarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnProcesarActionPerformed
        if (archivo.getText().length() == 0) {
            Ap.GetMessage("Debe de seleccionar el archivo.", 1, "");
            return;
        }
        // The line count field stays editable, so the user may lower it to import only the first
        // rows; this check is the only guard on what they type.
        if (!Gt.isIntegerByJava(cantidadLineas.getText())) {
            Ap.GetMessage("El total de lineas no es valido.", 1, "");
            return;
        }

        iniciarCarga ic = new iniciarCarga();
        ic.start();

    }//GEN-LAST:event_btnProcesarActionPerformed

    /**
     * Cargando catalogo de cuentas desde excel.
     */
    public void cargarDesdeExcel(Connection conn) {
        HSSFWorkbook wb;
        HSSFSheet sheet;
        HSSFRow row;
        int cont = 1;
        // Declared outside the try so the catch can report which row was being processed.
        int i = 1;
        try {

            wb = new HSSFWorkbook(new FileInputStream(archivo.getText()));
            sheet = wb.getSheetAt(0);
            row = null;
            row = sheet.getRow(0);

            barraProgreso.setValue(0);
            // One progress step per data row, matching the loop bound.
            barraProgreso.setMaximum(Integer.parseInt(cantidadLineas.getText()));

            GeneralTools.START_TRANSACTION();
            // Starts at 1 to skip the header row; the upper bound is re-parsed from the field on
            // each pass.
            for (i = 1; i <= Integer.parseInt(cantidadLineas.getText()); i++) {

                beanCatalogoCuentas bean = new beanCatalogoCuentas();
                row = sheet.getRow(i);

                // A numeric code cell is converted through long, so a cell holding 1101 becomes
                // "1101" and any fractional part is dropped; text cells are used as written.
                if (row.getCell(0).getCellType() == Cell.CELL_TYPE_NUMERIC) {
                    bean.setIdCuenta(Long.toString(new Double(row.getCell(0).getNumericCellValue()).longValue()));
                } else {
                    bean.setIdCuenta(row.getCell(0).getRichStringCellValue().toString());
                }

                // A missing description cell gives an empty description instead of stopping the
                // load.
                if (row.getCell(1) != null) {
                    if (row.getCell(1).getCellType() == Cell.CELL_TYPE_NUMERIC) {
                        bean.setDescripcion(Long.toString(new Double(row.getCell(1).getNumericCellValue()).longValue()));
                    } else {
                        bean.setDescripcion(row.getCell(1).getRichStringCellValue().toString());
                    }
                } else {
                    bean.setDescripcion("");
                }

                //tipo
                //determinando tipo de cuenta
                if (bean.getIdCuenta().substring(0, 1).equals("1")) {
                    bean.setIdTipoCuenta("A");
                }
                if (bean.getIdCuenta().substring(0, 1).equals("2")) {
                    bean.setIdTipoCuenta("P");
                }
                if (bean.getIdCuenta().substring(0, 1).equals("3")) {
                    bean.setIdTipoCuenta("C");
                }
                if (bean.getIdCuenta().substring(0, 1).equals("4")) {
                    bean.setIdTipoCuenta("E");
                }
                if (bean.getIdCuenta().substring(0, 1).equals("5")) {
                    bean.setIdTipoCuenta("I");
                }
                if (bean.getIdCuenta().substring(0, 1).equals("6")) {
                    bean.setIdTipoCuenta("L");
                }
                if (bean.getIdCuenta().substring(0, 1).equals("7")) {
                    bean.setIdTipoCuenta("O");
                }
                if (bean.getIdCuenta().substring(0, 1).equals("8")) {
                    bean.setIdTipoCuenta("O");
                }

                //cuentas de mayor
                if (bean.getIdCuenta().replaceAll("\\D+", "").length() == 3
                        || bean.getIdCuenta().replaceAll("\\D+", "").length() == 4) {
                    bean.setCuentaMayor("Si");
                } else {//hijas
                    bean.setCuentaMayor("No");
                }

                jLabel3.setText("cargando cuenta..." + bean.getIdCuenta());

                // Classification, cash flow, previous balance, IVA, BANCOS and afecta_isr get
                // fixed defaults. PERMITIR_SUMA starts NULL and is filled later by permitirSuma.
                String sql = "INSERT INTO aco_cuentas (ID_EMPRESA,ID_CUENTA,NOMBRE_CUENTA, "
                        + "                        ID_TIPO_CUENTA,CLASIFICACION,FLUJO_EFECTIVO, "
                        + "                        PERMITIR_SUMA, CUENTA_MAYOR, SALDO_ANTERIOR, IVA, BANCOS, afecta_isr) "
                        + "VALUES(?,?,?,?,'0',0,NULL,?,0,'No','No','No');";

                System.out.println(sql);

                PreparedStatement stmtInsert = conn.prepareStatement(sql);
                stmtInsert.setString(1, idEmpresa);
                // Only the stored code is trimmed; the type and summary checks above use the
                // untrimmed value.
                stmtInsert.setString(2, bean.getIdCuenta().trim());
                stmtInsert.setString(3, bean.getDescripcion());
                stmtInsert.setString(4, bean.getIdTipoCuenta());
                stmtInsert.setString(5, bean.getCuentaMayor());
                stmtInsert.executeUpdate();
                stmtInsert.close();

                barraProgreso.setValue(barraProgreso.getValue() + 1);
            }

            // The follow-up steps depend on each other in this order. actualizarNiveles needs the
            // level rows that insertarNiveles creates, and all steps need every account to be
            // inserted first.
            insertarNiveles(conn);
            // These three steps catch and print their own errors, so a failure in one of them does
            // not reach the rollback below.
            actualizarCuentasPadre(conn);
            actualizarNiveles(conn);

            //permiteSuma
            permitirSuma(conn);
            GeneralTools.COMMIT();
        } catch (Exception e1) {
            // Reverts everything done since START_TRANSACTION. The reported index is the sheet row
            // index, which is the spreadsheet row number minus one, so i = 3 means spreadsheet row
            // 4.
            GeneralTools.ROLLBACK();
            Ap.GetMessage("Error en linea " + i + ": " + e1.getMessage(), 1, "");
        }

        //refrescando tabla
        parent.LoadTable();
    }

    /**
     * For each account of the company, sets permitir_suma to "N" when another account's code
     * starts with its code, and to "S" otherwise.
     */
    private void permitirSuma(Connection conn) throws Exception {
        String sql = "select * from aco_cuentas where id_empresa = " + idEmpresa + " order by id_cuenta";
        Statement stmt = conn.createStatement();
        PreparedStatement stmtUpdate = conn.prepareStatement("update aco_cuentas set permitir_suma = ? where id_empresa = " + idEmpresa + " and id_cuenta = ?");
        // Uses LIKE with a trailing % and excludes the account itself, so for "1101" the row
        // "110101" is counted but "1101" is not.
        PreparedStatement stmtSelect = conn.prepareStatement("select count(*) as cantidad from aco_cuentas where id_cuenta like ? and id_cuenta <> ? and id_empresa = " + idEmpresa);
        ResultSet rs = stmt.executeQuery(sql);
        if (rs != null) {
            // Moves to the last row to read the row count for the second bar's maximum, then
            // rewinds so the loop below starts at the first row.
            rs.beforeFirst();
            rs.last();
            barraProgreso1.setValue(0);
            barraProgreso1.setMaximum(rs.getRow());
            rs.beforeFirst();
        }
        while (rs.next()) {
            String idCuenta = rs.getString("id_cuenta");
            jLabel3.setText("revisando cuentas de detalle... " + idCuenta);
            stmtSelect.setString(1, idCuenta + "%");
            stmtSelect.setString(2, idCuenta);
            ResultSet rs2 = stmtSelect.executeQuery();
            // A count query always returns exactly one row, so each account is updated once and
            // the bar advances once per account.
            while (rs2.next()) {
                // cuentas con subcuentas no permiten suma
                if (rs2.getInt("cantidad") > 0) {
                    // Example: if "1101" and "110101" both exist, "1101" gets N and "110101" gets
                    // S.
                    stmtUpdate.setString(1, "N");
                } else {
                    stmtUpdate.setString(1, "S");
                }
                stmtUpdate.setString(2, idCuenta);
                stmtUpdate.executeUpdate();
                System.out.println(stmtUpdate);
                barraProgreso1.setValue(barraProgreso1.getValue() + 1);
            }
            rs2.close();
        }
        rs.close();
        stmtUpdate.close();
        stmtSelect.close();
        stmt.close();

        // The status is set here, so it only reads "Proceso finalizado." when the whole chain
        // reaches this step.
        jLabel3.setText("Proceso finalizado.");
    }

    /**
     * Inserts one level row per distinct code length of the company. Each row's digitos is that
     * length minus the next shorter length, and the shortest level gets its full length through
     * IFNULL.
     */
    private void insertarNiveles(Connection conn) {
        // Example: code lengths 1, 2, 4 and 6 give digitos 1, 1, 2 and 2, inserted in ascending
        // length order.
        String sql
                = "INSERT INTO aco_empresas_niveles(id_empresa,digitos)\n"
                + "SELECT a.id_empresa, longitud - IFNULL((SELECT LENGTH(b.id_cuenta) FROM aco_cuentas b WHERE b.id_empresa = a.id_empresa AND LENGTH(b.id_cuenta) < a.longitud ORDER BY LENGTH(b.id_cuenta) DESC LIMIT 1),0) FROM (\n"
                + "  SELECT DISTINCT a.id_empresa, LENGTH(a.id_cuenta) AS longitud\n"
                + "  FROM aco_cuentas a  where a.id_empresa = " + idEmpresa + "\n"
                + ") AS a\n"
                + "ORDER BY longitud ASC";

        PreparedStatement stmt = null;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.executeUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fills id_codigo_cuenta_padre for every account of the company with the value the database
     * function obtenerCodigoCuentaPadre returns for the company and code.
     */
    private void actualizarCuentasPadre(Connection conn) {
        String sql = "UPDATE aco_cuentas a SET a.id_codigo_cuenta_padre = obtenerCodigoCuentaPadre(a.`ID_EMPRESA`, a.id_cuenta) where id_empresa = " + idEmpresa;
        PreparedStatement stmt = null;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.executeUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Assigns each account the level whose running digit total equals the length of its code. The
     * running total sums digitos over the company's levels whose id_nivel is less than or equal to
     * that level's id_nivel.
     */
    private void actualizarNiveles(Connection conn) {
        // Example: levels with digitos 1, 1, 2 and 2 give running totals 1, 2, 4 and 6, so a
        // 4-character code gets the third level. A length with no matching total leaves the
        // account's level null.
        String sql = "UPDATE aco_cuentas cuenta\n"
                + "             SET id_empresa_nivel = (SELECT niveles.id_empresa_nivel FROM (\n"
                + "                            SELECT t.id_empresa_nivel, t.id_empresa, (SELECT SUM(niv.digitos)\n"
                + "                            FROM aco_empresas_niveles niv\n"
                + "                            WHERE niv.id_nivel <= t.id_nivel\n"
                + "                            AND   niv.id_empresa = t.`ID_EMPRESA`) AS LONGITUD\n"
                + "                            FROM aco_empresas_niveles t                            WHERE t.id_empresa = " + idEmpresa + "\n "
                + "           ) AS niveles \n"
                + "           WHERE cuenta.`ID_EMPRESA` = niveles.id_empresa AND niveles.LONGITUD = LENGTH(cuenta.`ID_CUENTA`));";

        PreparedStatement stmt = null;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.executeUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Runs the load off the button's event thread and disables both buttons until it returns, so
     * no second file or load can start during a run.
     */
    public class iniciarCarga extends Thread {

        public void run() {
            btnBuscarArchivo.setEnabled(false);
            btnProcesar.setEnabled(false);
            // cargarDesdeExcel catches its own exceptions, which lets the buttons be re-enabled
            // after a failed load.
            cargarDesdeExcel(conn);
            btnBuscarArchivo.setEnabled(true);
            btnProcesar.setEnabled(true);
        }
    }

    /**
     * Holds the values built from one sheet row before they are bound to the insert; a new
     * instance is made for each row.
     */
    public class beanCatalogoCuentas {

        private String idCuenta;
        private String descripcion;
        private String idTipoCuenta;
        /**
         * Holds "Si" or "No", set from the digit count of the code.
         */
        private String cuentaMayor;


        public String getIdCuenta() {
            return idCuenta;
        }

        public void setIdCuenta(String codigoCuenta) {
            this.idCuenta = codigoCuenta;
        }

        public String getDescripcion() {
            return descripcion;
        }

        public void setDescripcion(String concepto) {
            this.descripcion = concepto;
        }

        public String getIdTipoCuenta() {
            return idTipoCuenta;
        }

        public void setIdTipoCuenta(String idTipoCuenta) {
            this.idTipoCuenta = idTipoCuenta;
        }

        public String getCuentaMayor() {
            return cuentaMayor;
        }

        public void setCuentaMayor(String cuentaMayor) {
            this.cuentaMayor = cuentaMayor;
        }

        
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextField archivo;
    /**
     * Advanced once per inserted row, up to the line count.
     */
    private javax.swing.JProgressBar barraProgreso;
    /**
     * Advanced once per account checked in permitirSuma.
     */
    private javax.swing.JProgressBar barraProgreso1;
    private javax.swing.JButton btnBuscarArchivo;
    private javax.swing.JButton btnProcesar;
    /**
     * Line count prefilled from the workbook; it sets the last sheet row the load reads.
     */
    private javax.swing.JTextField cantidadLineas;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    /**
     * Status line updated as the load progresses.
     */
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTextArea txtArea;
    // End of variables declaration//GEN-END:variables

    
}

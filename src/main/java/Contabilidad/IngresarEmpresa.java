/*
 * A modal dialog gathers the data for a new company and validates it when the Ingresar button is
 * pressed. It then writes everything inside one transaction through `Insertar`. That call adds the
 * company row and its first accounting period. If a source company is chosen, it also copies that
 * company's account catalog and digit-level structure and fills in the parent codes and level
 * links of the copied accounts. Last, it grants the current user access to the new company. The
 * new id comes from `LoadMaxId` and is put straight into every statement, so all rows written in
 * one run share it.
 */
package Contabilidad;

import EllaVex.beanGenerico;
import EllaVex.beansGenericoString;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.JComboBox;
import javax.swing.JDialog;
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

public class IngresarEmpresa extends JDialog {

    private JTextField Campo2 = new JTextField();
    private JLabel jLabel3 = new JLabel();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JButton jButton1 = new JButton();
    private JTable jTable1 = null;
    /**
     * Shared connection for every query in the dialog; it is assigned in the constructor before
     * `jbInit` and before the combo loaders run.
     */
    private Connection conn = null;
    Font Tahoma = new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11);
    DefaultTableModel dtm = new DefaultTableModel();
    ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();
    /**
     * The icon for the Ingresar button is resolved on the classpath relative to this class when
     * the dialog is built, using the path held in `Gt.IMAGEN_OK`.
     */
    Icon Ok = new javax.swing.ImageIcon(getClass().getResource(Gt.IMAGEN_OK));

    /**
     * Holds table cells flattened in row-major order, two values per row, for `dataModel` below.
     */
    Vector columns = new Vector();
    Vector<String> Nombrecolumns = new Vector<String>();
    /**
     * This model exposes the flat `columns` vector as a two-column, read-only table whose headers
     * come from `Nombrecolumns`.
     */
    TableModel dataModel = new AbstractTableModel() {

        public int getColumnCount() {
            return 2;
        }

        public int getRowCount() {
            // Integer division means a trailing odd value is never shown: five stored values give
            // two rows.
            return columns.size() / 2;
        }

        public Object getValueAt(int row, int col) {
            // The index reduces to 2*row+col, so row 2, column 1 reads element 5.
            return columns.elementAt((2 * (row + 1 - 1)) + col);
        }

        public String getColumnName(int column) {
            return Nombrecolumns.elementAt(column).toString();
        }

        public Class getColumnClass(int c) {
            // The class is taken from row 0, so this is only meaningful once `columns` holds at
            // least two values.
            return getValueAt(0, c).getClass();
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public void setValueAt(Object aValue, int row, int column) {
            // The row and column arguments are ignored and the value is appended, so successive
            // calls fill cells in row-major order.
            columns.add(aValue);
        }
    };
    private JFrame Ventana = new JFrame();
    private JTextField Campo7 = new JTextField();
    private JLabel jLabel8 = new JLabel();
    private JLabel jLabel7 = new JLabel();
    private JTextField Campo6 = new JTextField();
    private JTextField Campo5 = new JTextField();
    private JLabel jLabel6 = new JLabel();
    private JTextField Campo3 = new JTextField();
    private JLabel jLabel5 = new JLabel();
    /**
     * Items are "", "Si" and "No", and the selected text is written as-is into
     * `gran_contribuyente`; index 0 is rejected by validation.
     */
    private JComboBox Campo19 = new JComboBox();
    private JLabel jLabel18 = new JLabel();
    private JLabel jLabel10 = new JLabel();
    private JTextField Campo9 = new JTextField();
    private JTextField Anio = new JTextField();
    /**
     * A blank item sits at index 0, so the selected index equals the month number used to build
     * the initial period.
     */
    private JComboBox Mes = new JComboBox();
    private JLabel jLabel11 = new JLabel();
    private JLabel jLabel12 = new JLabel();
    /**
     * `Insertar` treats index 0 of this combo as no source company; only a later selection
     * triggers the catalog copy, and its item must be a `beanGenerico`.
     */
    private JComboBox nombreEmpresa = new JComboBox();
    private JLabel jLabel13 = new JLabel();
    private JLabel jLabel14 = new JLabel();
    private JLabel jLabel15 = new JLabel();
    private JTextField textNumAcciones = new JTextField();
    private JTextField textValorNominal = new JTextField();
    /**
     * This combo is filled by department name, and the selected item's text is stored directly in
     * the company row.
     */
    private JComboBox<String> departamento = new JComboBox();
    private JLabel jLabel19 = new JLabel();
    /**
     * Holds `beansGenericoString` items whose id ("", "Si" or "No") is what gets stored in
     * `persona_juridica`.
     */
    private JComboBox<beansGenericoString> personeria = new JComboBox();
    private JLabel jLabel17 = new JLabel();
    private JLabel jLabel110 = new JLabel();
    private JTextField porcentajeIsr = new JTextField();
    private JTextField porcentajeRetencion = new JTextField();
    private JTextField porcentajeIva = new JTextField();
    private JLabel jLabel16 = new JLabel();
    private JTextField giro = new JTextField();
    private JLabel jLabel9 = new JLabel();


    /**
     * `jbInit` runs first, and only then are the combos filled from the database. Any exception is
     * printed and swallowed, so the dialog can still appear with some lists empty.
     */
    public IngresarEmpresa(Frame parent, String title, boolean modal, Connection conn) {
        super(parent, title, modal);
        try {
            this.conn = conn;
            jbInit();
            Gt.centerFrame(this);
            this.setIconImage(GeneralTools.iconoAcowin);
            Gt.loadEmpresas(conn, nombreEmpresa, "Catalogo en Blanco");
            Gt.loadDepartamentosPorNombre(conn, departamento, "- Elija -");
            // The personeria listener is already registered by `jbInit`. When the first item is
            // added it becomes the selection, and its empty id makes `personeria_actionPerformed`
            // show "Propietario:" until Jurídica is chosen.
            personeria.addItem(new beansGenericoString("", "- Elija -"));
            personeria.addItem(new beansGenericoString("Si", "Jurídica"));
            personeria.addItem(new beansGenericoString("No", "Natural"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The content pane uses absolute bounds, while the panel uses XYLayout constraints of x, y,
     * width and height.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(387, 517));
        // The title reads the static name field of `FrameMain`, so the main frame must already be
        // built before this dialog is.
        this.setTitle("Nueva Empresa - " + FrameMain.nombreEmpresa.getText());

        this.setFont(new java.awt.Font("Verdana", java.awt.Font.PLAIN, 11));
        Campo2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel3.setText("Nombre:");
        jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jPanel1.setBounds(new Rectangle(10, 5, 355, 440));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jButton1.setText("Ingresar");
        jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.setIcon(Ok);
        jButton1.setBounds(new Rectangle(10, 450, 355, 30));
        // The button only forwards to `jButton1_actionPerformed`, which validates the form before
        // any database work.
        jButton1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        Campo7.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel8.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel8.setText("Contador:");
        jLabel7.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel7.setText("Auditor Externo:");
        Campo6.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        Campo5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel6.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel6.setText("Representante Legal:");
        Campo3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel5.setText("Registro:");
        Campo19.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel18.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel18.setText("Gran Contribuyente:");
        jLabel10.setText("NIT:");
        jLabel10.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        Campo9.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        Anio.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        Mes.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel11.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel11.setText("Periodo Inicial:");
        jLabel12.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel12.setText("Copiar Catalogo de:");
        nombreEmpresa.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel13.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel13.setText("Departamento:");
        jLabel14.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel14.setText("Num.de Acciones:");
        jLabel15.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel15.setText("Valor Nominal:");
        textNumAcciones.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        textValorNominal.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel19.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel19.setText("Personeria:");
        personeria.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // Registered before the constructor adds the personeria items, so adding them can already
        // fire this listener.
        personeria.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                personeria_actionPerformed(e);
            }
        });
        jLabel17.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel17.setText("Porcentaje Ret. Iva:");
        jLabel110.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel110.setText("Porcentaje I.S.R.:");
        porcentajeIsr.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        porcentajeRetencion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        porcentajeIva.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel16.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel16.setText("Porcentaje Iva:");
        giro.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel9.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel9.setText("Giro:");
        // The blank first entry lets validation detect that no choice was made, by checking for
        // index 0.
        Campo19.addItem("");
        Campo19.addItem("Si");
        Campo19.addItem("No");
        Mes.addItem("");
        Mes.addItem("Enero");
        Mes.addItem("Febrero");
        Mes.addItem("Marzo");
        Mes.addItem("Abril");
        Mes.addItem("Mayo");
        Mes.addItem("Junio");
        Mes.addItem("Julio");
        Mes.addItem("Agosto");
        Mes.addItem("Septiembre");
        Mes.addItem("Octubre");
        Mes.addItem("Noviembre");
        Mes.addItem("Diciembre");
        // Rows are 25 pixels apart. Each label sits 5 pixels below its field's y so the text lines
        // up with the field; for example, the Giro field is at y 233 and its label at y 238.
        jPanel1.add(jLabel9, new XYConstraints(3, 238, 65, 15));
        jPanel1.add(giro, new XYConstraints(128, 233, 210, 20));
        jPanel1.add(jLabel16, new XYConstraints(3, 313, 125, 15));
        jPanel1.add(porcentajeIva, new XYConstraints(128, 308, 90, 20));
        jPanel1.add(porcentajeRetencion, new XYConstraints(128, 333, 90, 20));
        jPanel1.add(porcentajeIsr, new XYConstraints(128, 358, 90, 20));
        jPanel1.add(jLabel110, new XYConstraints(3, 363, 125, 15));
        jPanel1.add(jLabel17, new XYConstraints(3, 338, 125, 15));
        jPanel1.add(personeria, new XYConstraints(128, 33, 140, 20));
        jPanel1.add(jLabel19, new XYConstraints(3, 38, 125, 15));
        jPanel1.add(departamento, new XYConstraints(128, 208, 210, 20));
        jPanel1.add(jLabel13, new XYConstraints(3, 213, 125, 15));
        jPanel1.add(jLabel14, new XYConstraints(3, 263, 125, 15));
        jPanel1.add(jLabel15, new XYConstraints(3, 288, 125, 15));
        jPanel1.add(textNumAcciones, new XYConstraints(128, 258, 110, 20));
        jPanel1.add(textValorNominal, new XYConstraints(128, 283, 110, 20));
        jPanel1.add(nombreEmpresa, new XYConstraints(128, 408, 210, 20));
        jPanel1.add(jLabel12, new XYConstraints(3, 413, 125, 15));
        jPanel1.add(jLabel11, new XYConstraints(3, 388, 105, 15));
        jPanel1.add(Mes, new XYConstraints(128, 383, 110, 20));
        jPanel1.add(Anio, new XYConstraints(243, 383, 70, 20));
        jPanel1.add(Campo9, new XYConstraints(128, 83, 210, 20));
        jPanel1.add(jLabel10, new XYConstraints(3, 88, 60, 15));
        jPanel1.add(jLabel18, new XYConstraints(3, 188, 125, 15));
        jPanel1.add(Campo19, new XYConstraints(128, 183, 55, 20));
        jPanel1.add(jLabel5, new XYConstraints(3, 63, 60, 15));
        jPanel1.add(Campo3, new XYConstraints(128, 58, 210, 20));
        jPanel1.add(jLabel6, new XYConstraints(3, 113, 130, 15));
        jPanel1.add(Campo5, new XYConstraints(128, 108, 210, 20));
        jPanel1.add(Campo6, new XYConstraints(128, 133, 210, 20));
        jPanel1.add(jLabel7, new XYConstraints(3, 138, 110, 15));
        jPanel1.add(jLabel8, new XYConstraints(3, 163, 65, 15));
        jPanel1.add(Campo7, new XYConstraints(128, 158, 210, 20));
        jPanel1.add(Campo2, new XYConstraints(128, 8, 210, 20));
        jPanel1.add(jLabel3, new XYConstraints(3, 13, 50, 15));
        getContentPane().add(jPanel1, null);
        getContentPane().add(jButton1, null);
    }

    /**
     * Metodo que realiza la inserción de una nueva empresa.
     *
     */
    public boolean Insertar(String periodo) {
        // All statements below run between `START_TRANSACTION` and `COMMIT`. Only `SQLException`
        // is caught, which rolls back, shows the error, logs it and returns false. The integer and
        // double parses rely on `jButton1_actionPerformed` having checked those fields first.
        try {
            GeneralTools.START_TRANSACTION();

            //PRIMERO INSERTAREMOS LOS DATOS GENERALES DE LA EMPRESA
            String idEmpresa = LoadMaxId();
            // Seven `?` placeholders take the typed text fields. The combo values, share count,
            // nominal value and percentages are put into the SQL text directly. `digitos` is fixed
            // at 0, `ACTIVO` at 'A', and only `ACCESO_ACOWIN` is set to 1. Percentages are stored
            // as fractions, so a typed 13 is saved as 0.13.
            String sql = "INSERT INTO aco_empresas(ID_EMPRESA,"
                    + "NOMBRE_empresa,"
                    + "registro,"
                    + "representante_legal,"
                    + "auditor_externo,"
                    + "contador,"
                    + "digitos,"
                    + "gran_contribuyente,"
                    + "nit,"
                    + "departamento,"
                    + "ACTIVO,"
                    + "CANTIDAD_ACCIONES,"
                    + "VALOR_ACCIONES,"
                    + "persona_juridica,"
                    + "giro,"
                    + "porcentaje_iva, porcentaje_retencion, porcentaje_isr,"
                    + "ACCESO_ACOWIN, ACCESO_WIFIN, ACCESO_WIPLOY, ACCESO_AFIWIN)"
                    + "VALUES(" + idEmpresa + ","
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "" + 0 + ","
                    + "'" + Campo19.getSelectedItem().toString() + "',"
                    + "?,"
                    + "'" + departamento.getSelectedItem() + "',"
                    + "'A',"
                    + "" + Integer.parseInt(textNumAcciones.getText()) + ","
                    + "" + Double.parseDouble(textValorNominal.getText()) + ","
                    + "'" + ((beansGenericoString) personeria.getSelectedItem()).getId() + "',"
                    + "?,"
                    + "" + GeneralTools.stringToDouble(porcentajeIva) / 100 + ","
                    + "" + GeneralTools.stringToDouble(porcentajeRetencion) / 100 + ","
                    + "" + GeneralTools.stringToDouble(porcentajeIsr) / 100 + ","
                    + "1,0,0,0)";
            // los textos digitados por el usuario se envian como parametros
            PreparedStatement pstmt = conn.prepareStatement(sql);
            // The parameter order must match the column order of the placeholders: name, registro,
            // legal representative, external auditor, accountant, NIT, then giro.
            pstmt.setString(1, Campo2.getText());
            pstmt.setString(2, Campo3.getText());
            pstmt.setString(3, Campo5.getText());
            pstmt.setString(4, Campo6.getText());
            pstmt.setString(5, Campo7.getText());
            pstmt.setString(6, Campo9.getText());
            pstmt.setString(7, giro.getText());
            pstmt.executeUpdate();
            pstmt.close();

            Statement stmt = conn.createStatement();
            // The period text arrives already formatted by the caller as the typed year, a slash
            // and a two-digit month, for example the year followed by "/03" for Marzo.
            sql = "insert into aco_periodos(Id_empresa,MES_CONTABLE)values(" + idEmpresa + ",'" + periodo + "')";
            stmt.executeUpdate(sql);

            //LUEGO SI EXISTE UNA EMPRESA DE COPIADO PROCEDEMOS A COPIAR SUS CUENTAS LA NUEVA
            if (nombreEmpresa.getSelectedIndex() > 0) {
                // Every account of the source company is duplicated under the new id, carrying
                // over balances, flags and the print format id unchanged.
                sql = "insert into aco_cuentas (id_empresa,ID_CUENTA,NOMBRE_CUENTA,ID_TIPO_CUENTA,CLASIFICACION,FLUJO_EFECTIVO,PERMITIR_SUMA,"
                        + "                         CUENTA_MAYOR ,SALDO_ANTERIOR,IVA,BANCOS,CUENTA_IVA_COMPRAS,CUENTA_IVA_CF,CUENTA_IVA_FC,CUENTA_IVA_RETENCION,SALDO_BANCOS,ACTIVO,id_formato_impresion,AFECTA_ISR) SELECT "
                        + idEmpresa + ",ID_CUENTA,NOMBRE_CUENTA,ID_TIPO_CUENTA,CLASIFICACION,FLUJO_EFECTIVO,PERMITIR_SUMA,"
                        + "        CUENTA_MAYOR ,SALDO_ANTERIOR,IVA,BANCOS,CUENTA_IVA_COMPRAS,CUENTA_IVA_CF,CUENTA_IVA_FC,CUENTA_IVA_RETENCION,SALDO_BANCOS,ACTIVO,id_formato_impresion,AFECTA_ISR "
                        + "from aco_cuentas wHERE ID_EMPRESA = " + ((beanGenerico) nombreEmpresa.getSelectedItem()).getId() + "";

                stmt.executeUpdate(sql);

                // The levels must be copied before the `id_empresa_nivel` update below, because
                // that update reads the new company's level rows.
                sql = "insert into aco_empresas_niveles(id_empresa,id_nivel,digitos)"
                        + "select " + idEmpresa + ", id_nivel, digitos from "
                        + "aco_empresas_niveles where id_empresa = " + ((beanGenerico) nombreEmpresa.getSelectedItem()).getId();
                stmt.executeUpdate(sql);

                // Runs after the account copy, so the database function `obtenerCodigoCuentaPadre`
                // can resolve each parent among the accounts that now belong to the new company.
                sql = "UPDATE aco_cuentas a SET a.id_codigo_cuenta_padre = obtenerCodigoCuentaPadre(" + idEmpresa + ", a.id_cuenta) "
                        + "where a.id_empresa = " + idEmpresa;
                stmt.executeUpdate(sql);

                // Each account is linked to the level whose running total of digits equals the
                // length of its account id. For example, with level digits 1, 1 and 2, the running
                // totals are 1, 2 and 4, so account "1101" (length 4) maps to the third level. An
                // account whose length matches no total gets no level.
                sql = "UPDATE aco_cuentas cuenta\n"
                        + "SET id_empresa_nivel = (SELECT niveles.id_empresa_nivel FROM (\n"
                        + "                            SELECT t.id_empresa_nivel, (SELECT SUM(niv.digitos)\n"
                        + "                                                        FROM aco_empresas_niveles niv\n"
                        + "                                                        WHERE niv.id_empresa = t.id_empresa "
                        + "                                                        and   niv.id_nivel <= t.id_nivel) AS LONGITUD\n"
                        + "                            FROM aco_empresas_niveles t "
                        + "                            where id_empresa = " + idEmpresa + " \n"
                        + "\t\t\t                   ) AS niveles \n"
                        + "                        WHERE LONGITUD = LENGTH(cuenta.`ID_CUENTA`))"
                        + "where id_empresa = " + idEmpresa;
                stmt.executeUpdate(sql);
            }

            //FINALMENTE ASIGNAMOS EL ACCESO A LA EMPRESA AL USUARIO ACTUAL
            sql = "INSERT into aco_empresas_usuarios(id_empresa,id_usuario)values(" + idEmpresa + ",'" + FrameMain.IdUsuario + "')";
            stmt.executeUpdate(sql);

            stmt.close();

            // Commits only after every insert and update has succeeded, so a failed copy step
            // leaves no partial company.
            GeneralTools.COMMIT();
            return true;
        } catch (SQLException e) {
            GeneralTools.ROLLBACK();
            Ap.GetMessage("Se produjo un Error:\n" + e, 1, "Error de Base de Datos");
            Gt.WriteLog(e.toString(), conn);
            return false;
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its message and stops. Only the
     * name and gran-contribuyente checks move the focus to the offending field.
     */
    private void jButton1_actionPerformed(ActionEvent e) {


        //Validaciones Generales:

        //El Campo nombre no puede ser vacio
        if (Campo2.getText().length() == 0) {
            Ap.GetMessage("El nombre no puede ser vacia !!!", 3, "Mensaje de Sistema");
            Campo2.grabFocus();
            return;
        }
        if (Campo19.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar si la empresa en gran contribuyente o no !!!", 3, "Mensaje de Sistema");
            Campo19.grabFocus();
            return;
        }

        //validamos que sea un periodo valido
        if (Mes.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar el mes del periodo.", 1, "Error");
            return;
        }
        // Together with the numeric check below, this accepts any all-digit year text of four or
        // more characters.
        if (Anio.getText().length() < 4) {
            Ap.GetMessage("El Año debe de ser de 4 digitos.", 1, "Error");
            return;
        }
        if (!Gt.IsNumber(Anio.getText())) {
            Ap.GetMessage("El Año digitado no es valido.", 1, "Error");
            return;
        }

        //se debe de elegir un tipo de personería.
        if (personeria.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de elegir el tipo de personeria.", 1, "Error");
            return;
        }
        if (departamento.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de elegir el departamento de domicilio de la empresa.", 1, "Error");
            return;
        }

        //el porcentaje de IVA debe ser valido.
        if (!Gt.isCurrencyByJava(porcentajeIva.getText())) {
            Ap.GetMessage("El porcentaje de IVA no es valido.", 1, "Error");
            return;
        }

        //el porcentaje de retencion de IVA debe ser valido.
        if (!Gt.isCurrencyByJava(porcentajeRetencion.getText())) {
            Ap.GetMessage("El porcentaje de Retencion de Iva no es valido.", 1, "Error");
            return;
        }

        //el porcentaje de I.S.R. debe ser valido.
        if (!Gt.isCurrencyByJava(porcentajeIsr.getText())) {
            Ap.GetMessage("El porcentaje de I.S.R. no es valido.", 1, "Error");
            return;
        }

        //se debe de ingresar el numero de acciones.
        if (!Gt.isIntegerByJava(textNumAcciones.getText())) {
            Ap.GetMessage("Debe de ingresar el numero de acciones suscritas.", 1, "Error");
            return;
        }

        //se debe de ingresar el valor nominal de las acciones.
        if (!Gt.isCurrencyByJava(textValorNominal.getText())) {
            Ap.GetMessage("Debe de ingresar valor unitario de las acciones.", 1, "Error");
            return;
        }

        //demas validaciones
        if (Gt.validarLimiteEmpresas(conn)) {
            Ap.GetMessage("Ha excedido el numero maximo de empresas de la licencia.", 1, "Error");
            return;
        }

        // The month index is zero-padded to two digits: index 3 gives "/03", while index 11 gives
        // "/11".
        String mesInicial = "";
        if (Mes.getSelectedIndex() >= 10) {
            mesInicial = Anio.getText() + "/" + Mes.getSelectedIndex();
        } else {
            mesInicial = Anio.getText() + "/0" + Mes.getSelectedIndex();
        }

        // The dialog closes only on success, so after a database error the user can correct the
        // data and retry.
        if (Insertar(mesInicial)) {
            dispose();
        }
    }

    private void jButton2_actionPerformed(ActionEvent e) {
        Ventana.setEnabled(true);
        dispose();
    }

    /**
     * Metodo que nos devuelve el siguiente id disponible de empresa.
     *
     * @return el siguiente id, "1" si no hay empresas o "0" si ocurre un error
     */
    private String LoadMaxId() {
        // `MAX(id_empresa+1)` returns one row holding the next id. The loop keeps the last value
        // read, and any exception is printed and "0" is returned.
        try {
            Statement stmt = conn.createStatement();
            String sql2 = "Select max(id_empresa+1) as max from aco_empresas";
            System.out.println(sql2);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql2);
            while (rs.next()) {
                MaxId = rs.getString("max");
            }
            // `MAX` over an empty table yields SQL NULL, which `getString` returns as null, so the
            // first company gets id "1".
            if (MaxId == null) {
                MaxId = "1";
            }
            if (MaxId.equals("")) {
                MaxId = "1";
            }
            rs.close();
            stmt.close();

            return MaxId;
        } catch (Exception e) {
            System.out.println(e);
            return "0";
        }
    }

    private void personeria_actionPerformed(ActionEvent e) {
        // Only the Jurídica item (id "Si") shows "Representante Legal:"; Natural and the
        // placeholder both switch the label to "Propietario:".
        if ("Si".equals(((beansGenericoString) personeria.getSelectedItem()).getId())) {
            jLabel6.setText("Representante Legal:");
        } else {
            jLabel6.setText("Propietario:");
        }
    }
}

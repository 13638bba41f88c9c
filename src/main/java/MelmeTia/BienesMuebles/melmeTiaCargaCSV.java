/*
 * Imports movable assets from a delimited text file into the database through a modal dialog. The
 * user picks a file and a separator, then the start button disables the controls and runs a
 * SwingWorker that reads the file line by line, skips the header, splits each line into 22
 * positional fields, resolves names to ids through database lookups and inserts each accepted row
 * as a beanBienesMuebles. Problems found in a row are appended to logString, which is shown in the
 * log area, and the parent table is reloaded after every line. The worker shares file, Separador,
 * logString, bean and cmbTipoBien with the dialog; the selected asset type in cmbTipoBien supplies
 * the years used for the depreciation percentage.
 */
package MelmeTia.BienesMuebles;

import MelmeTia.Beans.beanMelmeTiaAdministrador;
import MelmeTia.BienesAdministrador;

import Beans.beanAfTiposBienes;
import Beans.beanBienesMuebles;

import Contabilidad.FrameMain;

import Tools.Activo_Tools;
import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileNameExtensionFilter;

import oracle.jdeveloper.layout.PaneConstraints;
import oracle.jdeveloper.layout.PaneLayout;
import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Modal dialog that owns the import controls and the background load; the parent
 * BienesAdministrador is refreshed from the worker as rows are processed.
 */
public class melmeTiaCargaCSV extends JDialog {
    private JTextArea jTextArea1 = new JTextArea();
    private JLabel jLabel1 = new JLabel();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JTextField archivo = new JTextField();
    private JButton jButton1 = new JButton();
    boolean productoNoEncontrado = true;
    private Connection conn;
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private Activo_Tools At = new Activo_Tools();
    private JComboBox cmbTipoBien = new JComboBox();
    private JButton jButton2 = new JButton();
    private JProgressBar jProgressBar1 = new JProgressBar();
    private JLabel jLabel2 = new JLabel();
    private JPanel jPanel2 = new JPanel();
    private PaneLayout paneLayout1 = new PaneLayout();
    private JTextField txtSeparador = new JTextField();
    private BienesAdministrador parent;
    private String idUsuario;
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTextArea log = new JTextArea();
    String idSucursal = "";
    String idCliente = "";
    public JTextField idFamilia = new JTextField();
    public JTextField idLinea = new JTextField();
    String IdOperacion = "";
    String TipoOperacion = "";
    public JTextField Existencia = new JTextField();
    public JTextField reservadas = new JTextField();
    private String validarExistencias = "Si";
    private String filtrosTiposProductos = "1,2,3,4";
    private JComboBox idSucursalDetalle = new JComboBox();
    private Double precioMaximo;
    private Double precioMinimo;
    private Double porcentajeAutomatico = 0.0;
    private JLabel jLabel3 = new JLabel();
    private JButton btnDescargarPlantilla = new JButton();

    /**
     * Stores the context values, builds the controls, then fills the asset type and branch combos
     * and the branch map from conn; any failure is only printed, so the dialog can open with empty
     * combos.
     */
    public melmeTiaCargaCSV(BienesAdministrador parent, Connection conn, String IdOperacion, String idUsuario,
                              String idSucursal, String idCliente, String TipoOperacion) {

        // A new, never-shown Frame is the owner, and the true flag makes the dialog modal.
        super(new java.awt.Frame(), "", true);

        try {
            this.parent = parent;
            this.conn = conn;
            this.IdOperacion = IdOperacion;
            this.idUsuario = idUsuario;
            this.idSucursal = idSucursal;
            this.idCliente = idCliente;
            this.TipoOperacion = TipoOperacion;
            jbInit();
            setResizable(false);
            // The worker later selects entries in this combo and reads their years to depreciate,
            // so the combo must be loaded before any import runs.
            At.loadIdTipoBien(this.conn, cmbTipoBien, "-- Elija --", 1);
            Gt.loadSucursales(this.conn, idSucursalDetalle, " - Selecione Una -");
            cargarMap();
            Gt.centerFrame(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the layout; the content pane has no layout manager, so every top-level component is
     * placed only by its setBounds rectangle.
     */
    private void jbInit() throws Exception {
        getContentPane().setLayout(null);
        setSize(new Dimension(713, 482));
        setTitle("Importaci\u00f3n de Bienes Muebles");
        jTextArea1.setLineWrap(true);
        jTextArea1.setEditable(false);
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel1.setText("Archivo:");
        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jPanel1.setBounds(new Rectangle(330, 10, 370, 120));
        jPanel1.setLayout(xYLayout1);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        archivo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        archivo.setEditable(false);
        jButton1.setText("jButton1");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jButton2.setText("Iniciar Carga");
        jButton2.setBounds(new Rectangle(335, 140, 370, 30));
        jButton2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        jProgressBar1.setBounds(new Rectangle(335, 175, 370, 25));
        jProgressBar1.setStringPainted(true);
        jProgressBar1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // Inside jPanel1, XYLayout places each control at the x, y, width and height given in its
        // XYConstraints.
        jPanel1.add(btnDescargarPlantilla, new XYConstraints(123, 23, 140, 20));
        jPanel1.add(jLabel3, new XYConstraints(8, 23, 45, 20));
        jPanel1.add(jButton1, new XYConstraints(338, 48, 20, 20));
        jPanel1.add(archivo, new XYConstraints(123, 48, 210, 20));
        jPanel1.add(jLabel1, new XYConstraints(8, 48, 60, 20));
        jPanel1.add(txtSeparador, new XYConstraints(123, 73, 85, 20));
        jPanel1.add(jLabel2, new XYConstraints(8, 73, 95, 20));
        jPanel1.add(idSucursalDetalle, new XYConstraints(178, 73, 20, 20));
        jProgressBar1.setForeground(new JTable().getSelectionBackground());
        jLabel2.setText("Separador:");
        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jPanel2.setBounds(new Rectangle(5, 10, 320, 435));
        jPanel2.setLayout(paneLayout1);
        txtSeparador.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jScrollPane1.setBounds(new Rectangle(335, 210, 365, 235));
        jLabel3.setText("Plantilla");
        jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        btnDescargarPlantilla.setText("Descargar Plantilla");
        btnDescargarPlantilla.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        btnDescargarPlantilla.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnDescargarPlantilla_actionPerformed(e);
            }
        });
        jPanel2.add(jTextArea1, new PaneConstraints("jTextArea1", "jTextArea1", "Root", 1.0f));
        jScrollPane1.getViewport().add(log, null);
        getContentPane().add(jScrollPane1, null);
        getContentPane().add(jPanel2, null);
        getContentPane().add(jProgressBar1, null);
        getContentPane().add(jButton2, null);
        getContentPane().add(jPanel1, null);
        // Instructions shown to the user; the file dates must use dd/mm/yyyy because the worker
        // validates them with the dd/MM/yyyy pattern.
        jTextArea1.setText("Generalidades de Cargas Masivas (Activo Fijo):\n - Validar que las fechas sigan el formato dd/mm/yyyy. \n - Los datos precargados solo son de muestra pueden variar (formatos) en base a la configuraci\u00f3n de su editor de texto o en su defecto excel.");
        jTextArea1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    }

    /**
     * Messages for rejected or partly resolved rows; the worker keeps appending to it line after
     * line and copies the whole text into the log area.
     */
    String logString = "";

    /**
     * Counts every line of the selected file, header and blank lines included, by reading it once;
     * the worker uses the count as the progress bar maximum before reading the file a second time.
     */
    private int getLineasArchivo() throws Exception {
        int lineas = 0;
        String line = "";
        BufferedReader fileReader = new BufferedReader(new FileReader(file));
        while ((line = fileReader.readLine()) != null) {
            lineas++;
        }
        return lineas;
    }

    // Inserta un espacio en los campos vacios para que split no los descarte
    public String formatLine(String linea, char separador) {
        // buffer collects the characters of the current field, and arregloLinea collects the
        // rebuilt line.
        String buffer = "";
        String arregloLinea = "";
        for (int i = 0; i < linea.length(); i++) {
            // A separator reached while buffer is empty means the field before it was empty, so a
            // space goes in first; for "a,,b," with ',' the result is "a, ,b, ", which splits into
            // four fields instead of two.
            if (linea.charAt(i) == separador) {
                if (buffer.equals("")) {
                    arregloLinea += " ";
                }
                buffer = "";
            } else {
                buffer += linea.charAt(i);
            }
            // Every original character is copied, so only spaces are ever added and the field
            // order is kept.
            arregloLinea += linea.charAt(i);
        }

        // An empty input line leaves arregloLinea empty, so charAt(-1) throws
        // StringIndexOutOfBoundsException. cargarCSV skips blank lines before calling it.
        if (arregloLinea.charAt(arregloLinea.length() - 1) == separador) {
            // A trailing separator would leave an empty last field that String.split drops, so a
            // space is appended after it.
            arregloLinea += " ";
        }
        return arregloLinea;
    }

    /**
     * Runs the import on a SwingWorker so the file and database work happen off the event thread;
     * done re-enables the buttons that iniciarCarga disabled.
     */
    public void cargarCSV() {
        SwingWorker worker = new SwingWorker<Void, Void>() {
            ArrayList<beanMelmeTiaAdministrador> beansActivosListado = null;

            @SuppressWarnings("unchecked")
            @Override
            protected Void doInBackground() throws InterruptedException {
                int tam = 0;
                int lineas = 0;
                CallableStatement cs = null;
                ByteArrayOutputStream buffer_img = new ByteArrayOutputStream();
                byte bytes[] = buffer_img.toByteArray();
                ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
                try {
                    // The separator is read once per run; jButton2_actionPerformed only starts a
                    // run when it is "," or ";".
                    Separador = txtSeparador.getText();
                    jProgressBar1.setMinimum(0);
                    // The maximum includes the header line, and lineas counts it too, so the bar
                    // reaches the maximum on the last line.
                    jProgressBar1.setMaximum(getLineasArchivo());
                    jProgressBar1.setStringPainted(true);
                    String line = "";
                    BufferedReader fileReader = new BufferedReader(new FileReader(file));
                    while ((line = fileReader.readLine()) != null) {
                        // A fresh bean is made for each line, including the header and blank
                        // lines, so no values carry over from one row to the next.
                        bean = new beanBienesMuebles();
                        lineas++;
                        // The first line is a header and is never parsed.
                        if (lineas > 1) {
                            boolean cargar = true;
                            jProgressBar1.setValue(lineas);
                            // Blank lines are skipped before formatLine, which would throw on an
                            // empty string.
                            if (line.trim().length() == 0) continue;
                            // Only the first character of the separator is used for padding empty
                            // fields.
                            line = formatLine(line, Separador.charAt(0));
                            // String.split takes a regular expression, but "," and ";" have no
                            // special meaning there, so the text splits on the literal character.
                            // The code reads positions 0 to 21; a line with fewer fields throws
                            // ArrayIndexOutOfBoundsException, and the outer catch then ends the
                            // whole run, not just that line.
                            tam = line.split(Separador).length;
                            String valor = line.split(Separador)[0];
                            bean.setIdEmpresa(Integer.parseInt(FrameMain.IdEmpresa));
                            valor = line.split(Separador)[0];
                            // Empty fields arrive as a single space from formatLine, so the trim
                            // is what detects an empty description.
                            if (valor.trim().length() == 0) {
                                logString += "La Descripci\u00f3n del bien no puede ser vacio !!!";
                                cargar = false;
                            } else {
                                bean.setDescripcion(valor);
                            }
                            // Positions 1 to 4 are stored as they are, so an empty field is stored
                            // as the single space that formatLine inserted.
                            bean.setMarca(line.split(Separador)[1]);
                            bean.setSerie(line.split(Separador)[2]);
                            bean.setModelo(line.split(Separador)[3]);
                            bean.setColor(line.split(Separador)[4]);
                            bean.setIdDireccion(0);
                            // The employee class is looked up by name; when no match is found the
                            // row still loads, with class id 1 and no message.
                            valor = validarClaseEmpleado(line.split(Separador)[5]);
                            if (!valor.equals("")) {
                                bean.setIdClaseEmpleado(Integer.parseInt(valor));
                                logString += "";
                            } else {
                                bean.setIdClaseEmpleado(1);
                                logString += "";
                            }
                            bean.setIdSeccion(0);
                            // The responsible employee id must exist; when it is missing the row
                            // still loads with responsible "0", and only a message is logged.
                            valor = validarResponsable(line.split(Separador)[6]);
                            if (!valor.equals("")) {
                                bean.setIdResponsable(valor);
                                logString += "";
                            } else {
                                bean.setIdResponsable("0");
                                logString +=
                                        "\n El codigo del responsable (" + line.split(Separador)[6] + ") no fue encontrado.";
                            }
                            // Dates are checked against dd/MM/yyyy and rewritten as yyyy/MM/dd, so
                            // "05/03/2020" becomes "2020/03/05"; an invalid acquisition or
                            // incorporation date blocks the insert.
                            if (Gt.esFechaValida(line.split(Separador)[7], "dd/MM/yyyy")) {
                                bean.setFechaAdquisicion(Gt.ConvertirFecha(line.split(Separador)[7],
                                        "dd/MM/yyyy", "yyyy/MM/dd"));
                            } else {
                                logString += "\n la fecha de adquisicion no es valida";
                                cargar = false;
                            }
                            if (Gt.esFechaValida(line.split(Separador)[8], "dd/MM/yyyy")) {
                                bean.setFechaIncorporacion(Gt.ConvertirFecha(line.split(Separador)[8],
                                        "dd/MM/yyyy", "yyyy/MM/dd"));
                            } else {
                                logString += "\n la fecha de incorporacion no es valida";
                                cargar = false;
                            }
                            // The removal date is optional; when it is neither a valid date nor an
                            // empty string, it is left unset and nothing is logged.
                            if (Gt.esFechaValida(line.split(Separador)[9], "dd/MM/yyyy") ||
                                line.split(Separador)[9].equals("")) {
                                bean.setFechaBaja(Gt.ConvertirFecha(line.split(Separador)[9],
                                        "dd/MM/yyyy", "yyyy/MM/dd"));

                            } else {
                                logString += "";
                            }
                            // The acquisition form is looked up by name and is required; without a
                            // match the row is not inserted.
                            valor = validarFormaAdquisicion(line.split(Separador)[10]);
                            if (!valor.equals("")) {
                                bean.setIdFormaAdquisicion(Integer.parseInt(valor));
                                logString += "";
                            } else {
                                logString += "\n La forma de adquisicion no existe` ";
                                cargar = false;
                            }
                            bean.setIdTipoDocumento(0);
                            bean.setCodigoAntiguo(line.split(Separador)[11]);
                            // The warranty is optional, but a non-blank value that is not an
                            // integer throws NumberFormatException, which ends the run in the
                            // outer catch.
                            valor = line.split(Separador)[12].trim();
                            if (!valor.equals("")) {
                                bean.setGarantia(Integer.parseInt(line.split(Separador)[12]));
                                logString += "";

                            } else {
                                logString += "";
                            }
                            bean.setCodigoPartida(line.split(Separador)[13]);
                            // The asset state is looked up by name and is required.
                            valor = validarEstadoBien(line.split(Separador)[14]);
                            if (!valor.equals("")) {
                                bean.setIdEstadoBien(Integer.parseInt(valor));
                                logString += "";
                            } else {
                                logString += " el estado " + line.split(Separador)[14] + " no existe.\n";
                                cargar = false;
                            }
                            bean.setNoOrdenCompra(line.split(Separador)[15]);
                            bean.setNumDocumento(line.split(Separador)[16]);
                            // The asset type is looked up by name and is required; on a match the
                            // combo is pointed at that type so that the percentage step below
                            // reads its years to depreciate.
                            valor = validarTipoBien(line.split(Separador)[17]);
                            if (!valor.equals("")) {
                                bean.setIdTipoBien(Integer.parseInt(valor));
                                cmbTipoBien.setSelectedItem(new beanAfTiposBienes(Integer.parseInt(valor), "", 0));
                                logString += "";
                            } else {
                                logString += " el tipo " + line.split(Separador)[17] + " no existe";
                                cargar = false;
                            }
                            // Amounts must pass Gt.isCurrencyByJava, and commas are removed as
                            // thousands separators before parsing, so "1,250.50" becomes 1250.5; a
                            // failed check blocks the insert.
                            if (Gt.isCurrencyByJava(line.split(Separador)[18])) {
                                bean.setValorAdquisicion(Double.parseDouble(line.split(Separador)[18].replaceAll(",", "")));
                                logString += "";
                            } else {
                                logString += "\n valor de Adquisicion es incorrecto : " + line.split(Separador)[18];
                                cargar = false;
                            }
                            if (Gt.isCurrencyByJava(line.split(Separador)[19])) {
                                bean.setValorADepreciar(Double.parseDouble(line.split(Separador)[19].replaceAll(",", "")));
                                logString += "";
                            } else {
                                logString += "\n valor a Depreciar es incorrecto : " + line.split(Separador)[19];
                                cargar = false;
                            }
                            // The yearly percentage is 100 divided by the selected type's years,
                            // formatted with "#.##"; for 4 years it is 25, and a type with 0 years
                            // gives a percentage of 0.
                            if (((beanAfTiposBienes)cmbTipoBien.getSelectedItem()).getAnosDepreciar() > 0) {
                                bean.setPorcentaje(Double.parseDouble(Gt.FormatValue("#.##", 100 /
                                    ((beanAfTiposBienes)cmbTipoBien.getSelectedItem()).getAnosDepreciar())));
                            } else {
                                bean.setPorcentaje(0);
                            }
                            if (bean.getPorcentaje() > 0) {
                                // The useful life is the inverse of the percentage as a fraction,
                                // so 25 percent gives 1 / 0.25 = 4 years; a percentage of 0 gives
                                // a useful life of 0 and avoids dividing by zero.
                                bean.setVidaUtil((double) 1 / (bean.getPorcentaje() / 100));
                            } else {
                                bean.setVidaUtil(0);
                            }
                            bean.setImagen(null);
                            // The branch is looked up by name through the dialog's validarSucursal
                            // and is required.
                            valor = validarSucursal(line.split(Separador)[20]);
                            if (!valor.equals("")) {
                                bean.setIdSucursal(Integer.parseInt(valor));
                                logString += "";
                            } else {
                                logString += " la sucursal " + line.split(Separador)[20] + " no existe";
                                cargar = false;
                            }
                            // The account comes from column 21 together with the resolved type id;
                            // an empty result blocks the insert.
                            valor = At.obtenerTipoCuenta(conn, line.split(Separador)[21], bean.getIdTipoBien());
                            if (!valor.equals("")) {
                                bean.setIdCuenta(valor);
                                logString += "";
                            } else {
                                logString += "Error al cargar cuenta";
                                cargar = false;
                            }
                            // A new id is fetched from Gt for every parsed line, including lines
                            // that are later rejected.
                            String idMelmeTia = Gt.loadMaxIdMelmeTia();
                            bean.setIdMelmeTia(Integer.parseInt(idMelmeTia));
                            // Only rows that passed every required check are inserted, through
                            // FrameMain's connection and user rather than the dialog's conn and
                            // idUsuario.
                            if (cargar)
                                bean.insert(FrameMain.conn, FrameMain.IdUsuario);
                            cargar = true;
                        }
                        // After each line, the header included, the log area shows the whole
                        // accumulated text, not just the messages for that line.
                        if (!logString.isEmpty()) {
                            log.setText(logString);
                        }
                        // The parent table is reloaded once per line read, so inserted rows appear
                        // while the import is still running.
                        parent.LoadTable();
                    }
                } catch (Exception e1) {
                    log.append(e1.toString());
                    if (e1.getMessage().contains("ARCHIVO_REPETIDO"))
                        Ap.GetMessage("Este archivo ya fue cargado", JOptionPane.INFORMATION_MESSAGE, "Error");
                    else
                        e1.printStackTrace();
                }
                return null;
            }

            // Runs on the event thread after doInBackground returns, whether it finished normally
            // or stopped in its catch, so both buttons are always enabled again.
            protected void done() {
                jButton2.setEnabled(true);
                jButton1.setEnabled(true);
            }

            // Maps a class name to its id with a parameterized query; if several rows match, the
            // last one wins, and no match or any exception gives "", which the caller treats as
            // not found.
            private String validarClaseEmpleado(String nombreClase) {
                try {
                    String idClase = "";
                    String sql = "SELECT ID_CLASE_EMPLEADO FROM per_clase_empleados WHERE nombre_CLASE_EMPLEADO = ?";
                    PreparedStatement stmt = conn.prepareStatement(sql);
                    stmt.setString(1, nombreClase);
                    ResultSet rs = stmt.executeQuery();
                    while (rs.next()) {
                        idClase = rs.getString("ID_CLASE_EMPLEADO");
                    }
                    rs.close();
                    stmt.close();
                    return idClase;
                } catch (Exception e) {

                    return "";
                }
            }

            // Confirms that the given employee id exists and returns that same id, or "" when
            // there is no row or the query fails.
            private String validarResponsable(String idResponsable) {
                try {
                    String idEmpleado = "";
                    String sql =
                        "select id_empleado from per_empleados_admon WHERE id_empleado = ?";
                    PreparedStatement stmt = conn.prepareStatement(sql);
                    stmt.setString(1, idResponsable);
                    ResultSet rs = stmt.executeQuery();
                    System.out.println(sql);
                    while (rs.next()) {
                        idEmpleado = rs.getString("id_empleado");
                    }
                    rs.close();
                    stmt.close();
                    return idEmpleado;
                } catch (Exception e) {

                    return "";
                }
            }

            // Maps an acquisition form name to its id; "" means no match or a failed query.
            private String validarFormaAdquisicion(String nombre) {
                try {
                    String idFormaAdquisicion = "";
                    String sql =
                        " SELECT ID_FORMA_ADQUISICION from af_formas_adquisicion WHERE nombre_FORMA_ADQUISICION = ?";
                    PreparedStatement stmt = conn.prepareStatement(sql);
                    stmt.setString(1, nombre);
                    ResultSet rs = stmt.executeQuery();
                    while (rs.next()) {
                        idFormaAdquisicion = rs.getString("ID_FORMA_ADQUISICION");
                    }
                    rs.close();
                    stmt.close();
                    return idFormaAdquisicion;
                } catch (Exception e) {

                    return "";
                }
            }

            // Maps an asset state name to its id; "" means no match or a failed query.
            private String validarEstadoBien(String nombre) {
                try {
                    String idEstadoBien = "";
                    String sql =
                        " SELECT ID_ESTADO_BIEN from af_estados_bienes WHERE nombre_estado_bien = ?";
                    PreparedStatement stmt = conn.prepareStatement(sql);
                    stmt.setString(1, nombre);
                    ResultSet rs = stmt.executeQuery();
                    while (rs.next()) {
                        idEstadoBien = rs.getString("ID_ESTADO_BIEN");
                    }
                    rs.close();
                    stmt.close();
                    return idEstadoBien;
                } catch (Exception e) {

                    return "";
                }
            }

            // Maps an asset type name to its id; "" means no match or a failed query.
            private String validarTipoBien(String nombre) {
                try {
                    String idTipoBien = "";
                    String sql =
                        " SELECT ID_TIPO_BIEN from af_tipos_bienes WHERE NOMBRE_TIPO_BIEN = ?";
                    PreparedStatement stmt = conn.prepareStatement(sql);
                    stmt.setString(1, nombre);
                    ResultSet rs = stmt.executeQuery();
                    while (rs.next()) {
                        idTipoBien = rs.getString("ID_TIPO_BIEN");
                    }
                    rs.close();
                    stmt.close();
                    return idTipoBien;
                } catch (Exception e) {

                    return "";
                }
            }
        };
        // execute returns at once, and the row processing continues on the worker's thread.
        worker.execute();
    }


    /**
     * Maps a branch name to its id in far_sucursales; a SQLException is printed and gives "", and
     * with several matches the last row wins.
     */
    private String validarSucursal(String nombreSucursal) {
        try {
            String idSucursal = "";
            String sql =
                "select id_sucursal from far_sucursales where NOMBRE_SUCURSAL = ? ";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, nombreSucursal);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                idSucursal = rs.getString("id_sucursal");
            }
            rs.close();
            stmt.close();
            return idSucursal;
        } catch (SQLException e) {
            System.out.println(e);
            return "";
        }
    }

    /**
     * Maps a location name to its id in far_sucursales_ubicaciones in the same way, returning ""
     * on no match or on a SQLException.
     */
    private String validarUbicacion(String Ubicacion) {
        try {
            String idUbicacion = "";
            String sql =
                "select id_sucursal_ubicacion from far_sucursales_ubicaciones where ubicacion = ? ";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, Ubicacion);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                idUbicacion = rs.getString("id_sucursal_ubicacion");
            }
            rs.close();
            stmt.close();
            return idUbicacion;
        } catch (SQLException e) {
            System.out.println(e);
            return "";
        }
    }

    /**
     * The selected CSV file; jButton1_actionPerformed sets it, and both getLineasArchivo and the
     * worker read it.
     */
    protected File file;

    /**
     * Cancelling the chooser leaves file and the file name field unchanged.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        JFileChooser fileChooser = new JFileChooser();
        // The filter only limits what the chooser lists; the file's contents are not checked here.
        fileChooser.setFileFilter(new FileNameExtensionFilter("Archivos CSV (*.csv)", "csv"));
        if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION
            && fileChooser.getSelectedFile() != null) {
            file = fileChooser.getSelectedFile();
            archivo.setText(file.getName());
        }
    }

    private void loadStock(String IdProducto, String idSucursal) {

    }

    /**
     * Holds the active separator for the current run; the worker sets it from txtSeparador when it
     * starts.
     */
    String Separador = "";

    /**
     * Starts a load only when the separator is "," or ";" and a file has been chosen; the file
     * name field can only be filled by the chooser, so a non-empty field means file is set.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        if (txtSeparador.getText().equals(",") || txtSeparador.getText().equals(";")) {
            if (archivo.getText().length() != 0) {
                iniciarCarga ic = new iniciarCarga();
                ic.start();
            } else {
                Ap.GetMessage("Debe de seleccionar el archivo.", JOptionPane.INFORMATION_MESSAGE, "");
            }
        } else {
            Ap.GetMessage("El separador es incorrecto.", JOptionPane.INFORMATION_MESSAGE, "");
        }
    }

    /**
     * Disables the file chooser and start buttons and calls cargarCSV; its worker enables them
     * again when the file has been processed.
     */
    public class iniciarCarga extends Thread {

        /**
         * Runs on its own thread, which only disables the buttons and hands the work to
         * cargarCSV's SwingWorker.
         */
        public void run() {
            jButton2.setEnabled(false);
            jButton1.setEnabled(false);
            cargarCSV();
        }
    }

    /**
     * Maps branch ids to branch names, both as strings, and is filled once by cargarMap in the
     * constructor.
     */
    Map map = new HashMap();

    /**
     * Loads every branch except id 0 and those with a storage branch id, ordered by name; a
     * SQLException is printed and leaves the map partly filled or empty.
     */
    private void cargarMap() {
        try {
            String sql = "SELECT id_sucursal, nombre_sucursal from far_sucursales where id_sucursal <> 0 and " +
                "  id_sucursal_bodega is null order by nombre_sucursal ";
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                map.put(rs.getString("id_sucursal"), rs.getString("nombre_sucursal"));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * The row being built; the worker replaces it with a new instance for each line it reads.
     */
    beanBienesMuebles bean;
    private String bandGrupoLemus = "No";

    /**
     * Requires the same "," or ";" separator as the load, so the generated template can be read
     * back with that separator; an empty or invalid value stops here and returns focus to the
     * field.
     */
    private void btnDescargarPlantilla_actionPerformed(ActionEvent e) {
        if (txtSeparador.getText().length() < 1) {
            Ap.getMensajeError("Ingrese el separador");
            txtSeparador.grabFocus();
            return;
        }
        if (!txtSeparador.getText().equals(",") && !txtSeparador.getText().equals(";")) {
            Ap.GetMessage("El separador es incorrecto.", JOptionPane.INFORMATION_MESSAGE, "");
            txtSeparador.setText("");
            txtSeparador.grabFocus();
            return;
        }
        At.generarPlantillaMelmeTia("1", "PlantillaBienMueble", true, txtSeparador.getText());
    }
}

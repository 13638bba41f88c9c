/*
 * Imports vehicle fixed assets from a delimited text file, one asset per line after a header line,
 * inside a modal dialog. The user picks a file, types "," or ";" as the separator, can download a
 * template, and presses "Iniciar Carga". That starts iniciarCarga, which disables the buttons and
 * calls cargarCSV. Its SwingWorker pads empty fields, splits each line into 22 columns, turns
 * names into ids through database lookups and inserts the bean only if every required check
 * passed. Messages collect in the shared logString and are shown in the log area. The worker's
 * done() turns the buttons back on.
 */
package MelmeTia.BienesVehiculos;

import MelmeTia.Beans.beanMelmeTiaAdministrador;
import MelmeTia.BienesAdministrador;

import Beans.beanAfTiposBienes;
import Beans.beanBienesVehiculos;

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

public class melmeTiaVehiculosCargaCSV extends JDialog {

    
    private JTextArea jTextArea1 = new JTextArea();
    private JLabel jLabel1 = new JLabel();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JTextField archivo = new JTextField();
    private JButton jButton1 = new JButton();
    boolean productoNoEncontrado = true;
    /**
     * Connection given by the caller. The constructor's loaders and every name-to-id lookup run on
     * it, while the insert itself uses FrameMain.conn.
     */
    private Connection conn;
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private Activo_Tools At = new Activo_Tools();

    /**
     * Filled by the constructor but never added to a panel in jbInit. The worker selects each
     * row's tipo in it and then reads the depreciation years from its selected item.
     */
    private JComboBox cmbTipoBien = new JComboBox();
    private JButton jButton2 = new JButton();
    private JProgressBar jProgressBar1 = new JProgressBar();
    private JLabel jLabel2 = new JLabel();
    private JPanel jPanel2 = new JPanel();
    private PaneLayout paneLayout1 = new PaneLayout();
    /**
     * The separator must be exactly "," or ";". Both buttons check this, and the worker copies it
     * into Separador when it starts.
     */
    private JTextField txtSeparador = new JTextField();
    /**
     * The worker calls parent.LoadTable() after every line it reads, so the owner's table
     * refreshes while the import runs.
     */
    private BienesAdministrador parent;
    private String idUsuario;
    private JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * Shows logString. The worker replaces the whole text with logString instead of appending,
     * except for exceptions, which are appended.
     */
    private JTextArea log = new JTextArea();
    String idSucursal = "";
    String idCliente  = "";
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
    private Double porcentajeAutomatico = 0.00;
    private JButton btnDescargarPlantilla = new JButton();
    private JLabel jLabel3 = new JLabel();

    
    /**
     * Stores the caller's context and builds the UI. It then loads the two combos and the sucursal
     * map from conn before centering the dialog.
     */
    public melmeTiaVehiculosCargaCSV(BienesAdministrador parent, Connection conn,String IdOperacion, String idUsuario,String idSucursal,String idCliente,String TipoOperacion) {
        // A new Frame is the owner and the third argument makes the dialog modal, so showing it
        // blocks the caller until it closes.
        super(new Frame(), "", true);
        try {
            this.parent = parent;
            this.conn = conn;
            this.IdOperacion = IdOperacion;
            this.idUsuario = idUsuario;
            this.idSucursal = idSucursal;
            this.idCliente = idCliente;
            this.TipoOperacion = TipoOperacion;
            
            // Builds the components first so the loaders below fill combos that are already laid
            // out.
            jbInit();
            this.setResizable(false);
            
            // Fills cmbTipoBien, passing 3, the same code that btnDescargarPlantilla passes when
            // it generates the template.
            At.loadIdTipoBien(conn, cmbTipoBien, "-- Elija --", 3);
            
            Gt.loadSucursales(conn, idSucursalDetalle, " - Selecione Una -");
            cargarMap();
            Gt.centerFrame(this);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    

    private void jbInit() throws Exception {
        // With a null layout every component needs the explicit bounds set below, and nothing
        // resizes. That is why setResizable(false) is called after jbInit.
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(713, 482));
        this.setTitle("Importación de Bienes Vehiculos");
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
        // Opens the file chooser. It sits as a 20x20 square to the right of the file name field.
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
        jPanel1.add(jLabel3, new XYConstraints(8, 23, 65, 20));
        jPanel1.add(btnDescargarPlantilla, new XYConstraints(123, 23, 140, 20));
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
        btnDescargarPlantilla.setText("Descargar Plantilla");
        btnDescargarPlantilla.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        btnDescargarPlantilla.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnDescargarPlantilla_actionPerformed(e);
            }
        });
        jLabel3.setText("Plantilla");
        jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // The instructions text area is the only pane of jPanel2, so it fills that whole left
        // panel.
        jPanel2.add(jTextArea1, new PaneConstraints("jTextArea1", "jTextArea1", "Root", 1.0F));
        // The log area goes into the scroll pane's viewport so long messages can scroll.
        jScrollPane1.getViewport().add(log, null);
        this.getContentPane().add(jScrollPane1, null);
        this.getContentPane().add(jPanel2, null);
        this.getContentPane().add(jProgressBar1, null);
        this.getContentPane().add(jButton2, null);
        this.getContentPane().add(jPanel1, null);
        // The dd/mm/yyyy rule stated here matches the dd/MM/yyyy pattern the worker uses to check
        // columns 7, 8 and 9.
        jTextArea1.setText("Generalidades de Cargas Masivas (Activo Fijo):\n - Validar que las fechas sigan el formato dd/mm/yyyy. \n - Los datos precargados solo son de muestra pueden variar (formatos) en base a la configuración de su editor de texto o en su defecto excel.");
        jTextArea1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));

    }
    /**
     * Collects messages for the whole run. It is never cleared, so a second import in the same
     * dialog shows the first run's messages as well.
     */
    String logString = "";

    /**
     * Set only by the file chooser. getLineasArchivo and the worker both open this file.
     */
    protected File file;
    /**
     * Copied from txtSeparador when the worker starts. It is used both for the char passed to
     * formatLine and as the split pattern.
     */
    String Separador = "";

    /**
     * Maps each sucursal id (as text) to its name. cargarMap fills it.
     */
    Map map = new HashMap();
    
    /**
     * Reassigned for every line the worker reads, so it only ever holds the row being processed.
     */
    beanBienesVehiculos bean;
    private String bandGrupoLemus = "No";

    /**
     * Counts every line, including the header and blank lines, so the progress bar maximum matches
     * the last line number the worker reaches.
     */
    private int getLineasArchivo() throws Exception {
        int lineas = 0;
        String line;
        BufferedReader fileReader = new BufferedReader(new FileReader(file));

        while ((line = fileReader.readLine()) != null) {
            lineas++;
        }
        return lineas;
    }

    /**
     * Makes every field non-empty by putting a space into each empty slot, so split keeps all
     * columns. Example with ',': "a,,b" becomes "a, ,b", ",x" becomes " ,x", and "a," becomes "a,
     * ". The line must not be empty, because the final charAt would fail; the worker skips blank
     * lines before calling this.
     */
    public String formatLine(String linea, char separador) {

        String buffer = "";
        // Builds the result one character at a time. buffer only tracks whether the current field
        // has any characters yet.
        String arregloLinea = "";

        for (int i = 0; i < linea.length(); i++) {
            if (linea.charAt(i) == separador) {
                // An empty buffer at a separator means the field that just ended had no
                // characters, either at the start of the line or between two separators, so a
                // space goes in before the separator.
                if (buffer.equals("")) {
                    arregloLinea = arregloLinea + " ";
                }
                buffer = "";
            }
            else {
                buffer = buffer + linea.charAt(i);
            }

            arregloLinea = arregloLinea + linea.charAt(i);
        }

        // A trailing separator leaves an empty last field, which split would drop. Adding a space
        // keeps that column.
        if (arregloLinea.charAt(arregloLinea.length() - 1) == separador) {
            arregloLinea = arregloLinea + " ";
        }

        return arregloLinea;
    }

    /**
     * Runs the whole import on a SwingWorker thread and returns as soon as the worker is
     * scheduled. Callers must not expect the rows to be inserted when this returns.
     */
    public void cargarCSV() {

        SwingWorker worker = new SwingWorker() {
            ArrayList<beanMelmeTiaAdministrador> beansActivosListado = null;
            @Override
            protected Object doInBackground() throws InterruptedException {
                String line;
                int tam = 0;
                int lineas = 0;
                CallableStatement cs =null;
                ByteArrayOutputStream buffer_img = new ByteArrayOutputStream();
                byte[] bytes = buffer_img.toByteArray();
                new ByteArrayInputStream(bytes);


                try {

                    // Read here, on the worker thread, after the button handler has already
                    // checked it is "," or ";".
                    Separador = txtSeparador.getText();

                    jProgressBar1.setMinimum(0);
                    // With a header and 10 data rows, the maximum is 11. Data rows then set the
                    // value from 2 to 11, so the bar reaches full on the last row.
                    jProgressBar1.setMaximum(getLineasArchivo());
                    jProgressBar1.setStringPainted(true);

                    // Any exception inside this try stops the rest of the file. Rows inserted
                    // before it stay in the database.
                    BufferedReader fileReader = new BufferedReader(new FileReader(file));
                    while ((line = fileReader.readLine()) != null) {
                        // A fresh bean per line keeps values from one row out of the next.
                        bean = new beanBienesVehiculos();
                        if (++lineas > 1) {
                            
                            // Starts true for each row. Any check on a required column sets it
                            // false, and the insert then skips the row while the remaining columns
                            // are still read.
                            boolean cargar = true;
                            
                            // Updated before the blank-line test, so blank lines still move the
                            // bar.
                            jProgressBar1.setValue(lineas);
                            // A blank line jumps straight to the next read. It also skips the log
                            // update and LoadTable for that line.
                            if (line.trim().length() == 0) continue;
                            // Only the separator's first character is used for padding. Without
                            // padding, split would drop trailing empty columns and the fixed
                            // indexes below would fail.
                            line = formatLine(line, Separador.charAt(0));
                            tam = line.split(Separador).length;
                            
                            // Column map: 0 descripción, 1 marca, 2 serie, 3 modelo, 4 color, 5
                            // clase empleado, 6 responsable, 7 fecha adquisición, 8 fecha
                            // incorporación, 9 fecha baja, 10 forma adquisición, 11 código
                            // anterior, 12 estado, 13 tipo bien, 14 orden de compra, 15 número de
                            // documento, 16 valor adquisición, 17 valor a depreciar, 18 sucursal,
                            // 19 placa, 20 año, 21 cuenta. A row with fewer than 22 fields throws
                            // and ends the load.
                            String valor = line.split(Separador)[0];
                            //insertar valores 
                            bean.setIdEmpresa(Integer.parseInt(FrameMain.IdEmpresa));
                            //Descripcion
                            valor = line.split(Separador)[0];
                               
                            // Required column. A padded blank (" ") also fails this check, because
                            // the value is trimmed first.
                            if(valor.trim().length() == 0){
                               logString+="La Descripción del bien no puede ser vacio !!!"; 
                               cargar = false;
                            }else{
                               bean.setDescripcion(valor);
                            }
                            bean.setMarca(line.split(Separador)[1]);;
                            bean.setSerie(line.split(Separador)[2]);
                            bean.setModelo(line.split(Separador)[3]);
                            bean.setColor(line.split(Separador)[4]);
                            
                            // An unknown name, or a failed query, yields "", and the row then
                            // falls back to clase 1 instead of being rejected.
                            valor    = validarClaseEmpleado(line.split(Separador)[5]);
                            
                            if(!valor.equals("")){
                                bean.setIdClaseEmpleado(Integer.parseInt(valor));
                                logString+="";
                            }else{
                                logString+="";
                                bean.setIdClaseEmpleado(1);//Default
                            }
                            
                            // The sección is always 0; no column feeds it.
                            bean.setIdSeccion(0);
                            
                            // An unknown responsable is stored as "0" and does not reject the row.
                            valor   = validarResponsable(line.split(Separador)[6]);
                            if(!valor.equals("")){
                                bean.setIdResponsable(valor);
                                logString+="";
                            }else{
                                logString+="";
                                bean.setIdResponsable("0");//Default
                            }
                            
                            // Required. A date that passes Gt.esFechaValida with dd/MM/yyyy is
                            // passed to Gt.ConvertirFecha with the target pattern yyyy/MM/dd; a
                            // date that fails rejects the row.
                            if(Gt.esFechaValida(line.split(Separador)[7],"dd/MM/yyyy")){
                                bean.setFechaAdquisicion(Gt.ConvertirFecha(line.split(Separador)[7],"dd/MM/yyyy", "yyyy/MM/dd"));
                            }else{
                                logString+="la fecha de adquisicion no es valida";
                                cargar = false;
                            }
                            
                            // Required, with the same patterns and the same rejection as the
                            // acquisition date.
                            if(Gt.esFechaValida(line.split(Separador)[8],"dd/MM/yyyy")){
                                bean.setFechaIncorporacion(Gt.ConvertirFecha(line.split(Separador)[8],"dd/MM/yyyy", "yyyy/MM/dd"));
                            }else{
                                logString+="la fecha de incorporacion no es valida";
                                cargar = false;
                            }
                            
                            // Optional. A value that fails both tests leaves FechaBaja unset
                            // without rejecting the row.
                            if(Gt.esFechaValida(line.split(Separador)[9],"dd/MM/yyyy")||line.split(Separador)[9].equals("")){
                                bean.setFechaBaja(Gt.ConvertirFecha(line.split(Separador)[9],"dd/MM/yyyy", "yyyy/MM/dd"));
                            }else{
                                logString+="";
                            }
                            
                            // An unknown forma de adquisición falls back to 1.
                            valor = validarFormaAdquisicion(line.split(Separador)[10]);
                            
                            if(!valor.equals("")){
                                bean.setIdFormaAdquisicion(Integer.parseInt(valor));
                                logString+="";
                            }else{
                                logString+="";
                                bean.setIdFormaAdquisicion(1);//Default
                            }
                            
                            // No column feeds these fields; the document type is always 0 and the
                            // payment form is always null.
                            bean.setIdTipoDocumento(0);
                            bean.setIdFormaPago(null);
                            bean.setCodigoAnterior(line.split(Separador)[11]);
                            
                            // An unknown estado falls back to 1 and adds a single space to the
                            // log.
                            valor = validarEstadoBien(line.split(Separador)[12]);
                            
                            if(!valor.equals("")){
                                bean.setIdEstadoBien(Integer.parseInt(valor));
                                logString+="";
                            }else{
                                logString+=" ";
                                bean.setIdEstadoBien(1);//Default
                            }
                            
                            // Required. Without a tipo id, neither the depreciation years nor the
                            // cuenta lookup have a tipo to work from.
                            valor = validarTipoBien(line.split(Separador)[13]);
                            
                            if(!valor.equals("")){
                                bean.setIdTipoBien(Integer.parseInt(valor));
                                // Selects the row's tipo so the percentage below reads its years
                                // from cmbTipoBien's selected item.
                                cmbTipoBien.setSelectedItem(new beanAfTiposBienes(Integer.parseInt(valor),"", 0));
                                logString+="";
                            }else{
                                logString+=" el tipo "+line.split(Separador)[13]+" no existe";
                                cargar = false;
                            }
                            
                            bean.setNoOrdenCompra(line.split(Separador)[14]);
                            bean.setNumDocumento(line.split(Separador)[15]);
                            
                            // Both amounts are required and must pass Gt.isCurrencyByJava before
                            // parsing.
                            if(Gt.isCurrencyByJava(line.split(Separador)[16])){
                                // Commas are stripped before parsing, so "1,250.50" becomes
                                // 1250.5.
                                bean.setValorAdquisicion(Double.parseDouble(line.split(Separador)[16].replaceAll(",", "")));
                                logString+="";
                            }else{
                                logString+="\n valor de Adquisicion es incorrecto : "+line.split(Separador)[16];
                                cargar = false;
                            }
                            
                            if(Gt.isCurrencyByJava(line.split(Separador)[17])){
                                bean.setValorADepreciar(Double.parseDouble(line.split(Separador)[17].replaceAll(",","")));
                                logString+="";
                            }else{
                                logString+="\n valor a Depreciar es incorrecto : "+line.split(Separador)[17];
                                cargar = false;
                            }
                                
                            // The percentage is 100 divided by the tipo's depreciation years,
                            // formatted with "#.##". For example, 5 years gives 20.0, and 0 or
                            // fewer years gives 0.00.
                            if(((beanAfTiposBienes)cmbTipoBien.getSelectedItem()).getAnosDepreciar() > 0){
                                bean.setPorcentaje(Double.parseDouble(Gt.FormatValue("#.##",100/((beanAfTiposBienes)cmbTipoBien.getSelectedItem()).getAnosDepreciar())));
                            }else{
                                bean.setPorcentaje(0.00);
                            }
                        
                            if(bean.getPorcentaje() > 0){
                                // Useful life is the inverse of the rate. For example, 20.0 gives
                                // 1/(20/100) = 5.0 years, and a zero rate gives 0.00 instead of
                                // dividing by zero.
                                bean.setVidaUtil(1/(bean.getPorcentaje()/100)); 
                            }else{
                                bean.setVidaUtil(0.00);
                            }
                            bean.setImagen(null);
                            
                            // Required. It uses the outer class's validarSucursal, which matches
                            // the name exactly.
                            valor = validarSucursal(line.split(Separador)[18]);
                            
                            if(!valor.equals("")){
                                bean.setIdSucursal(Integer.parseInt(valor));
                                logString+="";
                            }else{
                                logString+=" la sucursal "+line.split(Separador)[18]+" no existe";
                                cargar = false;
                            }
                            
                            bean.setNoPlaca(line.split(Separador)[19]);
                            System.out.println(line.split(Separador)[20]);
                            // Only values longer than two characters are parsed, so a padded blank
                            // (one space) leaves the year unset. "2015" becomes 2015, while
                            // non-numeric text throws and ends the load.
                            if(line.split(Separador)[20].length()> 2)
                            bean.setAnoVehiculo(Integer.valueOf(line.split(Separador)[20]));
                            // Resolves the cuenta from column 21 together with the tipo id already
                            // set on the bean. An empty result rejects the row.
                            valor = At.obtenerTipoCuenta(conn, line.split(Separador)[21], bean.getIdTipoBien());
                            
                            if(!valor.equals("")){
                                bean.setIdCuenta(valor);
                                logString+="";
                            }else{
                                logString+="Error al cargar cuenta";
                                cargar = false;
                            }
                              
                            // A new id is read and set for every data row, including rows that
                            // will not be inserted.
                            String idMelmeTia = Gt.loadMaxIdMelmeTia();
                            bean.setIdMelmeTia(Integer.parseInt(idMelmeTia));
                            
                            // Only rows that passed every required check are saved, through
                            // FrameMain.conn and FrameMain.IdUsuario rather than the conn and
                            // idUsuario passed to the constructor.
                            if(cargar){
                                bean.insert(FrameMain.conn, FrameMain.IdUsuario);
                            }

                            
                            cargar = true;

                        }
                        // The log area is only replaced once there is some text; otherwise it
                        // keeps its current content.
                        if (!logString.isEmpty())
                            log.setText(logString);
                        // Runs for every line read, including the header.
                        parent.LoadTable();
                    }

                    
                } catch (Exception e) {
                    // The exception text is appended after the row messages already shown.
                    log.append(e.toString());
                    // An error whose message contains ARCHIVO_REPETIDO is shown to the user as an
                    // already-loaded file. Any other error is printed.
                    if (e.getMessage().contains("ARCHIVO_REPETIDO")) {                        
                        Ap.GetMessage("Este archivo ya fue cargado", 1,
                                      "Error");
                    } else {
                        e.printStackTrace();
                    }
                    
                }

                return null;
            }

            @Override
            protected void done() {
                // done() runs after doInBackground returns, and that also happens after a caught
                // error, so both buttons come back on either way.
                jButton2.setEnabled(true);
                jButton1.setEnabled(true);
            }

            // Every lookup follows the same pattern: an exact name match, returning the last
            // matching id as text. No match, or any exception, returns "", and the caller then
            // applies a default or rejects the row.
            private String validarClaseEmpleado(String nombreClase) {
                try {
                    String idClase = "";
                    String sql = "SELECT ID_CLASE_EMPLEADO FROM per_clase_empleados WHERE nombre_CLASE_EMPLEADO = ?";
                    
                    PreparedStatement stmt = conn.prepareStatement(sql);
                    stmt.setString(1, nombreClase);
                    ResultSet rs = stmt.executeQuery();
                    // If several rows share the name, the last one read wins.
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
            private String validarResponsable(String nombreResponsable) {
                try {
                    String idResponsable = "";
                    String sql = "select id_empleado from per_empleados_admon WHERE nombre_empleado = ?";
                    
                    PreparedStatement stmt = conn.prepareStatement(sql);
                    stmt.setString(1, nombreResponsable);
                    ResultSet rs = stmt.executeQuery();
                    while (rs.next()) {
                        idResponsable = rs.getString("id_empleado");
                    }
                    rs.close();
                    stmt.close();
                    return idResponsable;
                } catch (Exception e) {
                    return "";
                }
            }
            private String validarFormaAdquisicion(String nombre) {
                try {
                    String idFormaAdquisicion = "";
                    String sql = " SELECT ID_FORMA_ADQUISICION from af_formas_adquisicion WHERE nombre_FORMA_ADQUISICION = ?";
                    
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
            private String validarEstadoBien(String nombre) {
                try {
                    String idEstadoBien = "";
                    String sql = " SELECT ID_ESTADO_BIEN from af_estados_bienes WHERE nombre_estado_bien = ?";
                    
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
            private String validarTipoBien(String nombre) {
                try {
                    String idTipoBien = "";
                    String sql = " SELECT ID_TIPO_BIEN from af_tipos_bienes WHERE NOMBRE_TIPO_BIEN = ?";
                    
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

        // execute() schedules doInBackground on a worker thread and returns at once.
        worker.execute();
    }

    private String maxIdMetaSucursal() {
        try {
            String maxid = "";
            String sql = "select ifnull(max(ID_SUCURSAL_META_CATEGORIA),0)+ 1 max from far_sucursales_metas_categorias  ";
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                maxid = rs.getString("max");
            }
            rs.close();
            stmt.close();
            return maxid;
        } catch (SQLException e) {
            System.out.println(e);
            return "";
        }
    }

    /**
     * Exact-name match on the sucursal. It returns the last matching id, or "" when nothing
     * matches or an SQLException occurs, and the caller then rejects the row.
     */
    private String validarSucursal(String nombreSucursal) {
        try {
            String idSucursal = "";
            String sql = "select id_sucursal from far_sucursales where NOMBRE_SUCURSAL = ? ";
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

    private String validarMaca(String Categoria) {
        try {
            String idCategoria = "";
            String sql = "select ID_PRODUCTO_CATEGORIA from far_productos_categorias where NOMBRE_PRODUCTO_CATEGORIA = ? ";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, Categoria);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                idCategoria = rs.getString("ID_PRODUCTO_CATEGORIA");
            }
            rs.close();
            stmt.close();
            return idCategoria;
        } catch (SQLException e) {
            System.out.println(e);
            return "";
        }
    }

    private String validarUbicacion(String Ubicacion) {
        try {
            String idUbicacion = "";
            String sql = "select id_sucursal_ubicacion from far_sucursales_ubicaciones where ubicacion = ? ";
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
     * Keeps the chosen file in file. When the chooser is cancelled, file and the label keep
     * their previous values.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileFilter(new FileNameExtensionFilter("Archivos CSV (*.csv)", "csv"));
        if (fileChooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) return;
        // Only file is used for reading. archivo holds just the name, which jButton2 checks to see
        // that a file was chosen.
        file = fileChooser.getSelectedFile();
        if (file != null) {
            archivo.setText(file.getName());
        }
        
    }

    private void loadStock(String IdProducto, String idSucursal) {
    }
     
    private void jButton2_actionPerformed(ActionEvent e) {
        // The separator must be exactly "," or ";". The archivo field cannot be edited, so a
        // non-empty name means the chooser set file.
        if (!(txtSeparador.getText().equals(",") || txtSeparador.getText().equals(";"))) {
            Ap.GetMessage("El separador es incorrecto.", 1,
                          "");
        }
        else if (archivo.getText().length() == 0) {
            Ap.GetMessage("Debe de seleccionar el archivo.", 1,
                          "");
        } else {
            // Starting a separate thread lets the handler return right away; iniciarCarga disables
            // both buttons before the load begins.
            iniciarCarga ic = new iniciarCarga();
            ic.start();
        }

    }
    /**
     * Fills map with id-to-name pairs. A repeated id overwrites the earlier name, and an
     * SQLException is printed, leaving the rows read so far in the map.
     */
    private void cargarMap() {
         try{
             // Leaves out sucursal 0 and any sucursal that has a bodega id set.
             String sql="SELECT id_sucursal, nombre_sucursal from far_sucursales where id_sucursal <> 0 and   id_sucursal_bodega is null order by nombre_sucursal ";
             Statement stmt = conn.createStatement();
             ResultSet rs = stmt.executeQuery(sql);
             while(rs.next()){
                 map.put(rs.getString("id_sucursal"), rs.getString("nombre_sucursal"));
             }
             rs.close();
             stmt.close();
         }
         catch(SQLException e){
             System.out.println(e);
         }
     }

    /**
     * An empty separator gets its own message, while a wrong one is also cleared. Both cases put
     * the focus back in the field.
     */
    private void btnDescargarPlantilla_actionPerformed(ActionEvent e) {
        if(txtSeparador.getText().length() < 1 ){
            Ap.getMensajeError("Ingrese el separador");
            txtSeparador.grabFocus();
        }else{
            if (!(txtSeparador.getText().equals(",") || txtSeparador.getText().equals(";"))) {
                Ap.GetMessage("El separador es incorrecto.", 1,"");
                txtSeparador.setText("");
                txtSeparador.grabFocus();
            }else{
                // Generates the template with the separator typed by the user, so the file it
                // produces can be split the same way when loaded.
                At.generarPlantillaMelmeTia("3", "PlantillaBienVehiculo",true,txtSeparador.getText());
            }
        }
    }

    /**
     * Disables both buttons and calls cargarCSV; its worker turns them back on when it finishes.
     */
    public class iniciarCarga extends Thread {
        public void run() {
            jButton2.setEnabled(false);
            jButton1.setEnabled(false);
            // cargarCSV returns as soon as the worker is scheduled, so this thread ends almost at
            // once while the worker runs the import.
            cargarCSV();
        }
    }
}

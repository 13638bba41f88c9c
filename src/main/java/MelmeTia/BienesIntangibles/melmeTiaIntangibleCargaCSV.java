/*
 * Imports intangible-asset rows from a delimited text file chosen by the user, checks each row
 * against lookup tables, and inserts the rows that pass. The dialog collects a file and a
 * one-character separator. The start button checks both, then a thread starts a SwingWorker whose
 * background loop counts the file's lines for the progress bar, skips the header row, pads empty
 * fields with formatLine, maps 21 positional columns onto a beanBienesIntangibles, and adds
 * problems to the shared logString shown in the log area. The worker's done step enables the
 * buttons again, and a separate button writes a template file that uses the chosen separator.
 */
package MelmeTia.BienesIntangibles;

import MelmeTia.Beans.beanMelmeTiaAdministrador;
import MelmeTia.BienesAdministrador;

import Beans.beanAfTiposBienes;
import Beans.beanBienesIntangibles;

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

/**
 * Modal dialog built with the parent administrator window, a database connection and the caller's
 * ids. Its lookups run on that connection, and parent.LoadTable is called after each file line the
 * loader handles.
 */
public class melmeTiaIntangibleCargaCSV extends JDialog {

    private JTextArea jTextArea1 = new JTextArea();

    private JLabel jLabel1 = new JLabel();

    private JPanel jPanel1 = new JPanel();

    private XYLayout xYLayout1 = new XYLayout();

    private JTextField archivo = new JTextField();

    private JButton jButton1 = new JButton();

    boolean productoNoEncontrado = true;

    private Connection conn;

    private ApplicationMessages Ap=new ApplicationMessages();

    private GeneralTools Gt=new GeneralTools();

    private Activo_Tools At=new Activo_Tools();

    /**
     * Never placed on a panel. It holds the asset types loaded in the constructor, and its
     * selected item supplies the years to depreciate used for each row's percentage.
     */
    private JComboBox cmbTipoBien=new JComboBox();

    private JButton jButton2 = new JButton();

    private JProgressBar jProgressBar1 = new JProgressBar();

    private JLabel jLabel2 = new JLabel();

    private JPanel jPanel2 = new JPanel();

    private PaneLayout paneLayout1 = new PaneLayout();

    /**
     * Must hold exactly "," or ";". Its first character drives formatLine and its whole text is
     * the pattern given to split. Neither character has a special meaning in a regular expression,
     * so split treats it literally.
     */
    private JTextField txtSeparador = new JTextField();

    private BienesAdministrador parent;

    private String idUsuario;

    private JScrollPane jScrollPane1 = new JScrollPane();

    /**
     * Shows logString, which is written again in full after each processed line.
     */
    private JTextArea log = new JTextArea();

    String idSucursal="";

    String idCliente="";

    public JTextField idFamilia=new JTextField();

    public JTextField idLinea=new JTextField();

    String IdOperacion="";

    String TipoOperacion="";

    public JTextField Existencia=new JTextField();

    public JTextField reservadas=new JTextField();

    private String validarExistencias="Si";

    private String filtrosTiposProductos="1,2,3,4";

    private JComboBox idSucursalDetalle=new JComboBox();

    private Double precioMaximo;

    private Double precioMinimo;

    private Double porcentajeAutomatico = 0.00;

    private JButton btnDescargarPlantilla = new JButton();

    private JLabel jLabel3 = new JLabel();

    /**
     * Stores the caller's context before jbInit builds the UI, then fills the combos and the map
     * from conn. Any failure is printed, which can leave the dialog only partly loaded. The owner
     * is a new Frame, and the empty title passed to super is replaced by the one set in jbInit.
     */
    public melmeTiaIntangibleCargaCSV(BienesAdministrador parent, Connection conn,String IdOperacion,String idUsuario, String idSucursal, String idCliente, String TipoOperacion) {
        super(new Frame(), "", true);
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
            // The 4 here is the same value the template button passes to generarPlantillaMelmeTia.
            this.At.loadIdTipoBien(conn, this.cmbTipoBien, "-- Elija --", 4);
            this.Gt.loadSucursales(conn, this.idSucursalDetalle, " - Selecione Una -");
            cargarMap();
            Gt.centerFrame(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses absolute positioning: the content pane has a null layout and fixed bounds inside a
     * 713x482 window that cannot be resized. jPanel1 places its children with XYLayout coordinates
     * relative to the panel, and the left pane holds read-only instructions.
     */
    private void jbInit() throws Exception {
        getContentPane().setLayout(null);
        setSize(new Dimension(713, 482));
        this.setTitle("Importación de Bienes Intangibles");
        this.jTextArea1.setLineWrap(true);
        this.jTextArea1.setEditable(false);
        this.jTextArea1.setWrapStyleWord(true);
        this.jTextArea1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel1.setText("Archivo:");
        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jPanel1.setBounds(new Rectangle(330, 10, 370, 120));
        jPanel1.setLayout(xYLayout1);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        archivo.setFont(new Font("Tahoma", Font.PLAIN, 13));
        archivo.setEditable(false);
        jButton1.setText("jButton1");
        // Opens the file chooser; its text stays "jButton1".
        jButton1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton1_actionPerformed(e);
                }
            });
        jButton2.setText("Iniciar Carga");
        jButton2.setBounds(new Rectangle(335, 140, 370, 30));
        jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton2.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton2_actionPerformed(e);
                }
            });
        jProgressBar1.setBounds(new Rectangle(335, 175, 370, 25));
        jProgressBar1.setStringPainted(true);
        jProgressBar1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jPanel1.add(jLabel3, new XYConstraints(8, 23, 45, 20));
        jPanel1.add(btnDescargarPlantilla, new XYConstraints(123, 23, 140, 20));
        this.jPanel1.add(jButton1, new XYConstraints(338, 48, 20, 20));
            this.jPanel1.add(archivo, new XYConstraints(123, 48, 210, 20));
            this.jPanel1.add(jLabel1, new XYConstraints(8, 48, 60, 20));
                this.jPanel1.add(txtSeparador, new XYConstraints(123, 73, 85, 20));
                this.jPanel1.add(jLabel2, new XYConstraints(8, 73, 95, 20));
                this.jPanel1.add(idSucursalDetalle, new XYConstraints(178, 73, 20, 20));
        // Takes the selection colour of a new JTable so the bar matches the look of tables.
        this.jProgressBar1.setForeground((new JTable()).getSelectionBackground());
        this.jLabel2.setText("Separador:");
        this.jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        this.jPanel2.setBounds(new Rectangle(5, 10, 320, 435));
        this.jPanel2.setLayout(paneLayout1);
        this.txtSeparador.setFont(new Font("Tahoma", Font.PLAIN, 13));
        this.jScrollPane1.setBounds(new Rectangle(335, 210, 365, 235));
        btnDescargarPlantilla.setText("Descargar Plantilla");
        btnDescargarPlantilla.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnDescargarPlantilla.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnDescargarPlantilla_actionPerformed(e);
                }
            });
        jLabel3.setText("Plantilla");
        jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        this.jPanel2.add(jTextArea1, new PaneConstraints("jTextArea1", "jTextArea1", "Root", 1.0F));
        jScrollPane1.getViewport().add(log, null);
        getContentPane().add(jScrollPane1, null);
        getContentPane().add(jPanel2, null);
        getContentPane().add(jProgressBar1, null);
        getContentPane().add(jButton2, null);
        getContentPane().add(jPanel1, null);
        // These instructions ask for dd/mm/yyyy dates, the same pattern the loader checks for the
        // date columns.
        this.jTextArea1.setText("Generalidades de Cargas Masivas (Activo Fijo):\n - Validar que las fechas sigan el formato dd/mm/yyyy. \n - Los datos precargados solo son de muestra pueden variar (formatos) en base a la configuración de su editor de texto o en su defecto excel.");
        jTextArea1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    }

    /**
     * Collects messages from every row of every load run in this dialog instance. No shown code
     * clears it.
     */
    String logString="";

    /**
     * Set only when the chooser is approved; read by getLineasArchivo and the loader.
     */
    protected File file;

    /**
     * Copy of txtSeparador, taken when the load starts.
     */
    String Separador="";

        /**
         * Branch id to branch name, filled by cargarMap.
         */
        Map map=new HashMap();

        /**
         * A new bean is created for every line read, including the header and blank lines, before
         * the line is examined.
         */
        beanBienesIntangibles bean;

    private String bandGrupoLemus="No";
    /**
     * Counts every line, the header and blank lines included, so the progress maximum equals the
     * last value the loader sets. A null file would make FileReader throw; the start button
     * prevents that, because archivo gets text only after a file is chosen.
     */
    private int getLineasArchivo()throws Exception{
        int lineas=0;
        BufferedReader fileReader = new BufferedReader(new FileReader(file));
        String line;
            while ((line = fileReader.readLine()) != null)
              {
                lineas++;
              }
        return lineas;

    }


    /**
     * Turns every empty field into a single space so that String.split, which drops trailing empty
     * strings, still returns one entry per column. With ',' the line "a,,b," becomes "a, ,b, " and
     * splits into four fields instead of three, and ",a" becomes " ,a". Only the separator
     * character is matched, so quoted fields are not treated specially.
     */
    public String formatLine(String linea,char separador ){

    String buffer="";
    String arregloLinea="";

    for(int i=0;i<linea.length();i++){
        if(linea.charAt(i)==separador){
            //ESPACIO A NULL
            if(buffer.equals("")){
               // buffer is empty only when this separator follows another one or starts the line,
               // so the space goes in front of the separator that closes the empty field.
               arregloLinea+= " ";
                }
             // Reset so the next field is judged empty or not by its own characters.
             buffer="";
            }else{
                buffer+=linea.charAt(i);
            }
        // Every character is copied, separators included, so the added spaces are the only change
        // to the line.
        arregloLinea+=linea.charAt(i);
        }

        // Adds the space after a trailing separator. On an empty line this reads charAt(-1), which
        // throws StringIndexOutOfBoundsException. The loader skips blank lines before calling it.
        if(arregloLinea.charAt(arregloLinea.length()-1)==separador){
            arregloLinea+=" ";
        }

    return arregloLinea;
    }

    /**
     * Runs the whole import in a SwingWorker. The try encloses the full read loop, so any
     * exception stops processing of the remaining lines. Causes include a row with fewer than 21
     * fields, a non-numeric garantía and a failing insert. Failed field checks only set cargar to
     * false and skip that one row.
     */
    public void cargarCSV() {
        SwingWorker worker = new SwingWorker() { ArrayList<beanMelmeTiaAdministrador> beansActivosListado = null;
            protected Object doInBackground() throws InterruptedException {
                int tam=0;
                int lineas = 0;

                CallableStatement cs = null;
                ByteArrayOutputStream buffer_img = new ByteArrayOutputStream();
                byte[] bytes = buffer_img.toByteArray();
                new ByteArrayInputStream(bytes);

                try {
                    Separador = txtSeparador.getText();
                    jProgressBar1.setMinimum(0);
                    // The maximum is the total line count including the header, matching the
                    // lineas counter below.
                    jProgressBar1.setMaximum(getLineasArchivo());
                    jProgressBar1.setStringPainted(true);
                    BufferedReader fileReader = new BufferedReader(new FileReader(file));
                    String line;
                    while ((line = fileReader.readLine()) != null) {

                     bean = new beanBienesIntangibles();

                        lineas++;
                        if (lineas > 1) {
                            boolean cargar = true;
                            jProgressBar1.setValue(lineas);
                            // continue also skips the log update and the LoadTable call for this
                            // line.
                            if (line.trim().length() == 0) continue;
                            line = formatLine(line, Separador.charAt(0));
                            tam = line.split(Separador).length;
                            String valor = line.split(Separador)[0];


                            // The company id comes from the static FrameMain.IdEmpresa and is
                            // parsed as an int for every row.
                            bean.setIdEmpresa(Integer.parseInt(FrameMain.IdEmpresa));

                            //DESCRIPCION DEL ITEM
                              valor = line.split(Separador)[0];
                              // formatLine turns an empty description into " ", so the trim is
                              // what catches it. An empty description blocks the row.
                              if(valor.trim().length()==0){
                                   logString+="La Descripción del bien no puede ser vacio !!!";
                                   cargar=false;
                              }else{
                                  bean.setDescripcion(valor);
                              }
                            //MARCA
                            bean.setMarca(line.split(Separador)[1]);

                             //serie
                            bean.setSerie(line.split(Separador)[2]);

                             //MODELO BIEN
                            bean.setModelo(line.split(Separador)[3]);

                            //DIRECCION BIEN
                            bean.setIdDireccion(0);

                            //CLASE EMPLEADO
                            valor=validarClaseEmpleado(line.split(Separador)[4]);
                            // An unknown or blank class name falls back to class id 1 and does not
                            // block the row.
                            if(!valor.equals("")){
                                bean.setIdClaseEmpleado(Integer.parseInt(valor));
                                logString+="";
                            }else{
                                bean.setIdClaseEmpleado(1);
                                logString+="";
                            }

                            //idSeccion
                            bean.setIdSeccion(0);

                            //RESPONSABLE
                              valor=validarResponsable(line.split(Separador)[5]);
                              // An unknown responsible name is stored as "0" and the row is still
                              // loaded.
                              if(!valor.equals("")){
                                  bean.setIdResponsable(valor);
                                  logString+="";
                              }else{
                                  bean.setIdResponsable("0");
                              }

                            //fechaAdquisicion
                            if(Gt.esFechaValida(line.split(Separador)[6],"dd/MM/yyyy")){
                            bean.setFechaAdquisicion(Gt.ConvertirFecha(line.split(Separador)[6],"dd/MM/yyyy","yyyy/MM/dd"));
                            }
                            else{
                            logString+="la fecha de adquisicion no es valida";
                            cargar=false;
                            }

                            //Incorporación
                            //fechaIncorporacion
                            if(Gt.esFechaValida(line.split(Separador)[7],"dd/MM/yyyy")){
                              bean.setFechaIncorporacion(Gt.ConvertirFecha(line.split(Separador)[7],"dd/MM/yyyy","yyyy/MM/dd"));
                            }
                            else{
                            logString+="la fecha de incorporacion no es valida";
                            cargar=false;
                            }
                            //Fecha Baja
                            if(Gt.esFechaValida(line.split(Separador)[8],"dd/MM/yyyy") || line.split(Separador)[8].equals("")){
                              bean.setFechaBaja(Gt.ConvertirFecha(line.split(Separador)[8],"dd/MM/yyyy","yyyy/MM/dd"));
                            }
                            else{
                              bean.setFechaBaja("");
                            }

                            //Forma Adquisición
                              valor=validarFormaAdquisicion(line.split(Separador)[9]);
                              if(!valor.equals("")){
                                  bean.setIdFormaAdquisicion(Integer.parseInt(valor));
                                  logString+="";
                              }else{
                                   logString+="\n La forma de adquisicion no existe` ";
                                  cargar=false;
                              }

                            //Tipo Documento
                            bean.setIdTipoDocumento(0);

                            //Código Antiguo
                            bean.setCodigoAntiguo(line.split(Separador)[10]);

                            //Garantia (Bool)
                            valor=line.split(Separador)[11].trim();
                            // Garantía is optional. When present it must parse as an int;
                            // otherwise NumberFormatException ends the whole load.
                            if(!valor.equals("")){
                                bean.setGarantia(Integer.parseInt(line.split(Separador)[11]));
                                logString+="";
                            }else{
                                logString+="";
                            }

                            //Código Partida
                            bean.setCodigoPartida(line.split(Separador)[12]);

                            //Estado Bien
                              valor=validarEstadoBien(line.split(Separador)[13]);
                              if(!valor.equals("")){
                                  bean.setIdEstadoBien(Integer.parseInt(valor));
                                   logString+="";
                              }else{
                                   logString+=" el estado "+line.split(Separador)[13]+" no existe";
                                  cargar=false;
                              }


                            //Código Orden Compra
                            bean.setNoOrdenCompra(line.split(Separador)[14]);

                            //No Documento
                            bean.setNumDocumento(line.split(Separador)[15]);

                            //TIPO BIEN
                            valor=validarTipoBien(line.split(Separador)[16]);
                            if(!valor.equals("")){
                                bean.setIdTipoBien(Integer.parseInt(valor));
                                cmbTipoBien.setSelectedItem(new beanAfTiposBienes(Integer.parseInt(valor), "", 0));
                                logString+="";
                            }else{
                                logString+=" el tipo "+line.split(Separador)[16]+" no existe";
                                cargar=false;
                            }

                            //VALOR ADQUISICION
                            if(Gt.isCurrencyByJava(line.split(Separador)[17])){
                               bean.setValorAdquisicion(Double.parseDouble(line.split(Separador)[17].replaceAll(",", "")));
                               logString+="";
                              }else{
                                 logString+="\n valor de Adquisicion es incorrecto : "+line.split(Separador)[17];
                               cargar=false;
                              }

                        //VALOR ADEPRECIAR
                        if(Gt.isCurrencyByJava(line.split(Separador)[18])){
                           bean.setValorADepreciar(Double.parseDouble(line.split(Separador)[18].replaceAll(",", "")));
                           logString+="";
                         }else{
                                 logString+="\n valor a Depreciar es incorrecto : "+line.split(Separador)[18];
                               cargar=false;
                              }


                            //Porcentaje
                            if(((beanAfTiposBienes)cmbTipoBien.getSelectedItem()).getAnosDepreciar()>0){
                                bean.setPorcentaje(Double.parseDouble(Gt.FormatValue("#.##", 100/((beanAfTiposBienes)cmbTipoBien.getSelectedItem()).getAnosDepreciar())));
                            }else{
                                bean.setPorcentaje(0);
                            }

                            //Vida Util
                            if(bean.getPorcentaje()>0){
                                bean.setVidaUtil(1/(bean.getPorcentaje()/100));
                            }else{
                                bean.setVidaUtil(0);
                            }

                            //Imagen
                            bean.setImagen(null);

                            //SUCURSAL
                            valor=validarSucursal(line.split(Separador)[19]);
                                if(!valor.equals("")){
                                    bean.setIdSucursal(Integer.parseInt(valor));
                                    logString+="";
                                }else{
                                    logString+=" la sucursal "+line.split(Separador)[19]+" no existe";
                                    cargar=false;
                                }

                                // The account lookup takes column 20 and the type id set from
                                // column 16, so its result depends on that earlier column.
                                valor=At.obtenerTipoCuenta(conn,line.split(Separador)[20],bean.getIdTipoBien());
                                if(!valor.equals("")){
                                    bean.setIdCuenta(valor);
                                    logString+="";
                                }  else{
                                    logString+="Error al cargar cuenta";
                                    cargar=false;
                                }
                                // A new id is fetched and parsed as an int for every parsed row,
                                // including rows that are later rejected.
                                String idMelmeTia = Gt.loadMaxIdMelmeTia();
                                bean.setIdMelmeTia(Integer.parseInt(idMelmeTia));

                                // A row is inserted only when every blocking check passed. The
                                // insert uses FrameMain.conn and FrameMain.IdUsuario rather than
                                // the dialog's conn and idUsuario.
                                if(cargar){
                                bean.insert(FrameMain.conn,FrameMain.IdUsuario);
                                }

                                cargar=true;

                        }
                                // The whole logString replaces the text each time, so messages
                                // from earlier lines stay visible. This step also runs for the
                                // header line.
                                if(!logString.isEmpty()){
                                    log.setText(logString);
                            }

                        // The parent's table is reloaded once per non-blank line, the header
                        // included, from the worker thread.
                        parent.LoadTable();
                    }
                } catch (Exception e) {
                    // The exception text is appended after the log already shown.
                    log.append(e.toString());
                    // getMessage can be null, so it is checked before contains. A message carrying
                    // the ARCHIVO_REPETIDO marker opens a dialog instead of printing a stack
                    // trace.
                    if(e.getMessage() != null && e.getMessage().contains("ARCHIVO_REPETIDO")){
                        Ap.GetMessage("Este archivo ya fue cargado", 1,"Error");
                    }else{
                    e.printStackTrace();
                    }
                }
                return null;
            }

            // Finds a class id by exact name on the dialog's conn. When several rows match, the
            // last one read wins. It returns "" on no match or on any exception, and the caller
            // treats "" as not found. The validators that follow use the same pattern.
            private String validarClaseEmpleado(String nombreClase) {
                try {
                String idClase="";
                String sql =
                    "SELECT ID_CLASE_EMPLEADO FROM per_clase_empleados WHERE nombre_CLASE_EMPLEADO = ?";
                PreparedStatement stmt = conn.prepareStatement(sql);
                stmt.setString(1, nombreClase);
                ResultSet rs = stmt.executeQuery();
                while (rs.next())
                {
                    idClase=rs.getString("ID_CLASE_EMPLEADO");
                }
                rs.close();
                stmt.close();
                return idClase;
                } catch (Exception e) {
                    return "";
                }
            }

            // Returns "" when no employee has this exact name; the caller then stores "0".
            private String validarResponsable(String nombreResponsable) {
                try {
                String idResponsable="";
                String sql =
                    "select id_empleado from per_empleados_admon WHERE nombre_empleado = ?";
                PreparedStatement stmt = conn.prepareStatement(sql);
                stmt.setString(1, nombreResponsable);
                ResultSet rs = stmt.executeQuery();
                while (rs.next())
                {
                    idResponsable=rs.getString("id_empleado");
                }
                rs.close();
                stmt.close();
                return idResponsable;
                } catch (Exception e) {
                    return "";
                }
            }


            // An empty result here blocks the row in the loader.
            private String validarFormaAdquisicion(String nombre) {
                try {
                String idFormaAdquisicion="";
                String sql =
                    " SELECT ID_FORMA_ADQUISICION from af_formas_adquisicion WHERE nombre_FORMA_ADQUISICION = ?";
                PreparedStatement stmt = conn.prepareStatement(sql);
                stmt.setString(1, nombre);
                ResultSet rs = stmt.executeQuery();
                while (rs.next())
                {
                    idFormaAdquisicion=rs.getString("ID_FORMA_ADQUISICION");
                }
                rs.close();
                stmt.close();
                return idFormaAdquisicion;
                } catch (Exception e) {
                    return "";
                }
            }

            // Matches nombre_estado_bien exactly; "" blocks the row.
            private String validarEstadoBien(String nombre) {
                try {
                String idEstadoBien="";
                String sql =
                    " SELECT ID_ESTADO_BIEN from af_estados_bienes WHERE nombre_estado_bien = ?";
                PreparedStatement stmt = conn.prepareStatement(sql);
                stmt.setString(1, nombre);
                ResultSet rs = stmt.executeQuery();
                while (rs.next())
                {
                    idEstadoBien=rs.getString("ID_ESTADO_BIEN");
                }
                rs.close();
                stmt.close();
                return idEstadoBien;
                } catch (Exception e) {
                    return "";
                }
            }

            // The id found here also drives the combo selection and the account lookup in the
            // loader.
            private String validarTipoBien(String nombre) {
                try {
                String idTipoBien="";
                String sql =
                    " SELECT ID_TIPO_BIEN from af_tipos_bienes WHERE NOMBRE_TIPO_BIEN = ?";
                PreparedStatement stmt = conn.prepareStatement(sql);
                stmt.setString(1, nombre);
                ResultSet rs = stmt.executeQuery();
                while (rs.next())
                {
                    idTipoBien=rs.getString("ID_TIPO_BIEN");
                }
                rs.close();
                stmt.close();
                return idTipoBien;
                } catch (Exception e) {
                    return "";
                }
            }

            // Runs on the event dispatch thread once doInBackground returns. Exceptions are caught
            // inside it, so the buttons are enabled again after a failed load too.
            protected void done() {
                jButton2.setEnabled(true);
                jButton1.setEnabled(true);
            }
        };
        // execute returns at once, so the iniciarCarga thread ends right after starting the
        // worker.
        worker.execute();
    }

    /**
     * Returns the next id as max plus one. ifnull turns an empty table's null maximum into 0, so
     * the first id is "1". Returns "" on SQLException.
     */
    private String maxIdMetaSucursal() {
        try {
            String maxid = "";
            String sql =
                "select ifnull(max(ID_SUCURSAL_META_CATEGORIA),0)+ 1 max from far_sucursales_metas_categorias  ";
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
     * Looks up a branch id by its exact name. Returns "" when there is no match or on SQL error.
     */
    private String validarSucursal(String nombreSucursal) {
        try {
            String idSucursal = "";
            String sql =
                "select id_sucursal from far_sucursales where NOMBRE_SUCURSAL = ? ";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, nombreSucursal);
            ResultSet rs = stmt.executeQuery();
            // If several branches share a name, the id of the last row read is kept.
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
     * Finds a product category id by its exact name. Returns "" on no match or SQL error.
     */
    private String validarMaca(String Categoria) {
        try {
            String idCategoria = "";
            String sql =
                "select ID_PRODUCTO_CATEGORIA from far_productos_categorias where NOMBRE_PRODUCTO_CATEGORIA = ? ";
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

    /**
     * Finds a branch location id by its exact ubicacion text. Returns "" on no match or SQL error.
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
     * Stores the chosen file for the loader. A cancelled dialog leaves file and the name field
     * unchanged.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        JFileChooser fileChooser = new JFileChooser();
        // The filter limits the listing to .csv names; the loader reads any chosen file as plain
        // text lines.
        fileChooser.setFileFilter(new FileNameExtensionFilter("Archivos CSV (*.csv)", "csv"));
        if (fileChooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) return;
        file = fileChooser.getSelectedFile();

        if(file != null){
            archivo.setText(file.getName());
        }
    }
    private void loadStock(String IdProducto,String idSucursal) {
    }


    /**
     * Checks the separator and the chosen file before starting. The load then runs off the event
     * thread, so the dialog keeps answering while rows are processed.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        if(!txtSeparador.getText().equals(",") && !txtSeparador.getText().equals(";")){
           Ap.GetMessage("El separador es incorrecto.",1,"");
           return;
        }
        // archivo gets text only after an approved choice, so this check also ensures file is not
        // null.
        if(archivo.getText().length()==0){
            Ap.GetMessage("Debe de seleccionar el archivo.",1,"");
               return;
        }
        iniciarCarga  ic = new iniciarCarga();
               ic.start();

    }

    /**
     * Disables the file and start buttons and calls cargarCSV. The loader enables them again
     * when it finishes.
     */
    public class iniciarCarga extends Thread {
    public void run() {
        // The buttons are disabled on this thread before the worker starts, which stops a second
        // load from being started while one runs.
        jButton2.setEnabled(false);
        jButton1.setEnabled(false);
        cargarCSV();
       }
    }
    /**
     * Fills map with the id and name of each branch whose id is not 0 and that has no
     * id_sucursal_bodega. The ORDER BY has no effect on the result because a HashMap keeps no
     * order. SQL errors are printed and can leave the map partly filled.
     */
    private void cargarMap(){
               try {
               String sql =
                   "SELECT id_sucursal, nombre_sucursal from far_sucursales where id_sucursal <> 0 and   id_sucursal_bodega is null order by nombre_sucursal ";
               Statement stmt = conn.createStatement();
               ResultSet rs = stmt.executeQuery(sql);
                  while (rs.next()) {
                  map.put(rs.getString("id_sucursal"),rs.getString("nombre_sucursal"));
                  }
               rs.close();
               stmt.close();
               } catch (SQLException e) {
               System.out.println(e);
               }
    }

    /**
     * An empty separator gets its own message first. A wrong separator clears the field and
     * returns focus to it.
     */
    private void btnDescargarPlantilla_actionPerformed(ActionEvent e) {
        if(txtSeparador.getText().length()<1){
            Ap.getMensajeError("Ingrese el separador");
            txtSeparador.grabFocus();
            return;
        }
        if(!txtSeparador.getText().equals(",") && !txtSeparador.getText().equals(";")){
           Ap.GetMessage("El separador es incorrecto.",1,"");
           txtSeparador.setText("");
           txtSeparador.grabFocus();
           return;
        }
        // Passes the checked separator, so the template's columns use the same delimiter the
        // loader splits on.
        At.generarPlantillaMelmeTia("4", "PlantillaBienIntangible",true, txtSeparador.getText());
    }
}

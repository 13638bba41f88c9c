/*
 * Shows a modal dialog that imports a delimited text file of consumer-sales IVA book entries,
 * inserting one aco_libros_iva row per valid data line. The user types a separator, which must be
 * ',' or ';'. The user then picks a .csv file with the chooser and presses the load button. That
 * button starts an iniciarCarga thread, which disables the buttons and calls cargarProductosExcel,
 * whose SwingWorker validates each line through Iva_Csv_Tools and GeneralTools, fills a
 * beanEncabezado and inserts it. Errors collect in logString and show in the log tab. The fields
 * file, Separador, logString and idIva are shared between the button handlers and the worker.
 * Closing the window reloads the parent's table.
 */
package Contabilidad;

import Iva.IvaConsumidores;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.Iva_Csv_Tools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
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
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileNameExtensionFilter;

import oracle.jdeveloper.layout.PaneConstraints;
import oracle.jdeveloper.layout.PaneLayout;
import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Modal import dialog. The constructor receives the caller's context (connection, operation, user,
 * branch and company ids), and the loader writes the stored branch and company ids into every
 * inserted row.
 */
public class IvaConsumidoresCargaCSV extends JDialog {
    private JTextArea jTextArea1 = new JTextArea();
    private JLabel jLabel1 = new JLabel();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JTextField archivo = new JTextField();
    private JButton jButton1 = new JButton();
    boolean productoNoEncontrado = true;
    /**
     * Connection supplied by the caller and used for every query and insert in the dialog; nothing
     * here closes it.
     */
    private Connection conn;
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt =new GeneralTools();
    private JButton jButton2 = new JButton();
    private JProgressBar jProgressBar1 = new JProgressBar();
    private JLabel jLabel2 = new JLabel();
    private JPanel jPanel2 = new JPanel();
    private PaneLayout paneLayout1 = new PaneLayout();
    /**
     * The separator typed by the user. Both buttons accept only "," or ";". The loader uses its
     * first character in formatLine and the whole text as the split pattern.
     */
    private JTextField txtSeparador = new JTextField();
    /**
     * The window that opened this dialog; its LoadTable is called when this window closes so
     * imported rows appear there.
     */
    private IvaConsumidores parent;
    private String idUsuario;
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTextArea log = new JTextArea();
    public ArrayList<beanFarCodigosBarra> columnsFarCodigosBarra = new ArrayList<>();
    /**
     * Branch id from the constructor. The loader writes it into each row in place of the validated
     * column A value.
     */
    String idSucursal = "";
    /**
     * Company id from the constructor, stored as id_empresa on every inserted row.
     */
    String idEmpresa = "";
    public JTextField idFamilia = new JTextField();
    public JTextField idLinea = new JTextField();
    String IdOperacion = "";
    String TipoOperacion = "";
    public JTextField Existencia = new JTextField();
    public JTextField reservadas = new JTextField();
    private String validarExistencias = "Si";
    private String filtrosTiposProductos = "1,2,3,4";
    /**
     * Branch combo filled by Gt.loadSucursales in the constructor with a " - Selecione Una -"
     * first entry; the load itself never reads it.
     */
    private JComboBox idSucursalDetalle = new JComboBox();
    private Double precioMaximo;
    private Double precioMinimo;
    private JButton jButton3 = new JButton();
    private JTabbedPane jTabbedPane1 = new JTabbedPane();

    /**
     * Stores the caller's context, then builds the components, fills the branch combo and the
     * branch map, and centers the window.
     */
    public IvaConsumidoresCargaCSV(IvaConsumidores parent, Connection conn, String IdOperacion, String idUsuario,
                                   String idSucursal, String idEmpresa, String TipoOperacion) {
        // A modal JDialog owned by a new, invisible Frame, so setVisible(true) blocks the caller
        // until the dialog is hidden.
        super(new Frame(), "", true);
        try {
            this.parent = parent;
            this.conn = conn;
            this.IdOperacion = IdOperacion;
            this.idUsuario = idUsuario;
            this.idSucursal = idSucursal;
            this.idEmpresa = idEmpresa;
            this.TipoOperacion = TipoOperacion;
            // Runs first so every component is configured and placed before the combo is filled
            // and the window is centered.
            jbInit();
            setResizable(false);
            Gt.loadSucursales(conn,idSucursalDetalle," - Selecione Una -");
            cargarMap();
            Gt.centerFrame(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the form with absolute positioning, because the content pane has a null layout. Each
     * component therefore needs explicit bounds, and the fixed 713x482 size with
     * setResizable(false) keeps those bounds valid.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(713, 482));
        this.setTitle("Importación de Productos");
        // Hooks window closing so the parent reloads its table whenever this dialog is closed with
        // the window control.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }
        });
        jTextArea1.setLineWrap(true);
        jTextArea1.setEditable(false);
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jLabel1.setText("Archivo:");
        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jPanel1.setBounds(new Rectangle(335, 45, 370, 70));
        jPanel1.setLayout(xYLayout1);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        archivo.setFont(new Font("Tahoma", Font.PLAIN, 13));
        archivo.setEditable(false);
        jButton1.setText("jButton1");
        // The small button next to the file name opens the file chooser; the text field beside it
        // is not editable, so the chooser is the only way to set a file.
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jButton2.setText("Iniciar Carga");
        jButton2.setBounds(new Rectangle(335, 120, 370, 30));
        jButton2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // The load button; its handler checks the separator and file before any reading starts.
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        jProgressBar1.setBounds(new Rectangle(335, 155, 370, 30));
        jProgressBar1.setStringPainted(true);
        jProgressBar1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // XYConstraints take x, y, width and height relative to jPanel1's top-left corner.
        jPanel1.add(jButton1, new XYConstraints(338, 8, 20, 20));
        jPanel1.add(archivo, new XYConstraints(123, 8, 210, 20));
        jPanel1.add(jLabel1, new XYConstraints(8, 13, 60, 15));
        jPanel1.add(txtSeparador, new XYConstraints(123, 33, 85, 20));
        jPanel1.add(jLabel2, new XYConstraints(8, 38, 95, 15));
        jPanel1.add(idSucursalDetalle, new XYConstraints(173, 33, 20, 20));
        // Paints the progress bar with the look-and-feel's table selection colour, read from a
        // throwaway JTable.
        jProgressBar1.setForeground(new JTable().getSelectionBackground());
        jLabel2.setText("Separador:");
        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jPanel2.setBounds(new Rectangle(5, 10, 325, 435));
        jPanel2.setLayout(paneLayout1);
        txtSeparador.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton3.setText("Descargar Plantilla CSV");
        jButton3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3.setBounds(new Rectangle(335, 10, 370, 30));
        jButton3.setActionCommand("Descargar Plantilla CSV");
        // Template button; it writes an empty file whose header row uses the chosen separator.
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton3_actionPerformed(e);
            }
        });
        jTabbedPane1.setBounds(new Rectangle(335, 190, 370, 255));
        // The "Root" PaneConstraints with proportion 1.0 makes the instructions area fill jPanel2.
        jPanel2.add(jTextArea1, new PaneConstraints("jTextArea1", "jTextArea1", "Root", 1.0F));
        jScrollPane1.getViewport().add(log, null);
        jTabbedPane1.addTab("Log de Errores", jScrollPane1);
        this.getContentPane().add(jTabbedPane1, null);
        this.getContentPane().add(jPanel2, null);
        this.getContentPane().add(jProgressBar1, null);
        this.getContentPane().add(jButton2, null);
        this.getContentPane().add(jPanel1, null);
        this.getContentPane().add(jButton3, null);
        jTextArea1.setText("Orden de Columnas del Archivo a Cargar:" +
            "\nColumna A. codigo_sucural" +
            "\nColumna B. fecha_documento (dd/mm/yyyy)" +
            "\nColumna C. fecha_ iva (dd/mm/yyyy)" +
            "\nColumna d. siglas tipo documento" +
            "\nColumna E. numero_documento_del" +
            "\nColumna F. numero_documento_hasta" +
            "\nColumna G. nombre_persona" +
            "\nColumna H. tipo_documento (Si pasa de 10,000)" +
            "\nColumna I. Documento (Si pasa de 10,000)" +
            "\nColumna J. caja_registradora" +
            "\nColumna K. propinas" +
            "\nColumna L. exentas" +
            "\nColumna M. gravadas" +
            "\nColumna N. exportacion" +
            "\nColumna O. iva retenido" +
            "\nColumna P. numero de serie" +
            "\nColumna Q. num_resolucion" +
            "\nLa primera fila esta reservada para los encabezados.\nel separador sera el que utilice su PC normalmente es ';' .\n");
        jTextArea1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    }

    /**
     * Validation messages for the current load. cargarProductosExcel resets it, every rejected
     * line appends to it, and after each line the whole text is copied into the log area.
     */
    String logString = "";
    /**
     * Selected by the chooser. The worker opens it twice: once to count lines and once to parse
     * them.
     */
    protected File file;
    /**
     * Copied from txtSeparador when the worker starts and used as a regular expression by
     * String.split. Neither "," nor ";" is a regex metacharacter, so both split literally.
     */
    String Separador = "";
    /**
     * Branch id to branch name, filled once by cargarMap from far_sucursales.
     */
    Map map = new HashMap();
    CatalogoProductosImportarBean bean;
    private String bandGrupoLemus = "No";
     
    private int getLineasArchivo() throws Exception {
        int lineas = 0;
        BufferedReader fileReader = 
            new BufferedReader(new FileReader(file));
        String line;
        //Iterador para las líneas del archivo
        while ((line = fileReader.readLine()) != null) {
                lineas++;
            }
        return lineas;
    }
    
      

    /**
     * Repara el formato de una línea.
     * Si una línea contiene campos vacíos, se agrega un espacio
     * entre cada uno de ellos para poder realizar el split
     * sin que se pierdan los campos vacíos en el array resultante.
     * @param linea la línea a reparar
     * @param separador el caracter usado como separador para los campos
     * @return linea reparada.
     */
    public String formatLine(String linea, char separador) {
        // Holds the characters of the current field since the last separator; a field made only of
        // spaces still counts as non-empty.
        String buffer = "";
        String arregloLinea = "";
        // Trace for "a;;b;" with ';': after 'a' the output is "a;". The next ';' finds an empty
        // buffer, so a space is inserted, giving "a; ;". Then "b;" follows, and the trailing check
        // adds a space, giving "a; ;b; ". Splitting that gives four fields: "a", " ", "b", " ".
        for (int i = 0; i < linea.length(); i++) {
            if (linea.charAt(i) == separador) {
                if (buffer.equals("")) 
                    arregloLinea += " ";
                buffer = "";
             }else 
                buffer += linea.charAt(i);
            arregloLinea += linea.charAt(i);
        }
        // String.split drops trailing empty strings, so a line ending in the separator needs this
        // extra space to keep its last column. Precondition: linea must not be empty, since
        // charAt(-1) would throw; the loader skips blank lines before calling here.
        if (arregloLinea.charAt(arregloLinea.length()-1) == separador) {
            arregloLinea += " ";
        }
        return arregloLinea;
    }
    
    /**
     * Id for the row being inserted. The worker fetches it again from IT.LoadMaxIva before every
     * line, including the header and blank lines, so each inserted row gets the value current at
     * that moment.
     */
    private String idIva = "";
    
    /**
     * Starts a SwingWorker that reads the file line by line and inserts one aco_libros_iva row per
     * data line. The first line is counted but never parsed. A line with validation errors adds
     * its messages to logString and is skipped, and the following lines are still read. Any
     * exception instead leaves the loop, so no later line is read. A line that splits into fewer
     * than 17 fields ends the whole load. The method returns as soon
     * as the worker is started.
     */
    public void cargarProductosExcel() {
        String nombreFamilia = "";
        String nombreGrupo = "";
        String nombreCategoria = "";
        String nombreMarca = "";
        // Cleared here and again inside the worker, so messages from a previous load never mix
        // with the new one.
        logString = "";
        SwingWorker worker = new SwingWorker() {
                // One bean is reused per line and replaced at the end of each iteration, so values
                // set from one line never carry into the next.
                beanEncabezado beanEncabezados = new beanEncabezado();
                beanDetalle beansdet;
                protected Object doInBackground() throws
                        InterruptedException {
                    String line = "";
                    int tam = 0;
                    int lineas = 0;
                    boolean cargar = true;
                    try {
                        log.setText("");
                        logString = "";
                        // Read once when the worker starts; editing the separator field during a
                        // load has no effect on it.
                        Separador =
                                txtSeparador.getText();
                        //Seteando las propiedades de la ProgressBar
                        jProgressBar1.setMinimum(0);
                        // The maximum comes from a full first pass over the file before any line
                        // is parsed.
                        jProgressBar1.setMaximum(getLineasArchivo());
                        jProgressBar1.setStringPainted(true);
                        BufferedReader fileReader = 
                            new BufferedReader(new FileReader(file));
                        //Iterador para las líneas del archivo
                        while ((line = fileReader.readLine()) != null) {
                            idIva = IT.LoadMaxIva(conn);
                            // Each line starts as loadable; any failed check below sets it false.
                            // The remaining checks still run, so all errors of a line are logged
                            // together.
                            cargar = true;
                            lineas++;
                            //Avanzar el contador de la ProgressBar 1
                            if (lineas > 1) {
                                //la primera linea es el encabezado
                                jProgressBar1.setValue(lineas);
                                // Blank lines have already advanced the bar. The continue also
                                // skips the log refresh and the bean reset, which is harmless
                                // because nothing was set on the bean.
                                if (line.trim().length() == 0) continue;
                                // Pads empty columns so every column keeps its index after the
                                // split; without this, a missing value would shift later columns
                                // or drop trailing ones.
                                line = formatLine(line,Separador.charAt(0));
                                tam = line.split(Separador).length;
                                String valor = "";
                                valor = line.
                                        split(Separador)[0];
                                // Column A is only checked for existence. Its value goes into the
                                // bean, but the constructor's branch id replaces it further down.
                                if (!IT.validarSucursal(line.
                                        split(Separador)[0],conn)) {
                                    logString += " La Sucursal  (" + 
                                    line.split(Separador)[0] +
                                    ") no existe \n";
                                    cargar = false;
                                } else {
                                    beanEncabezados.setIdSucursal(valor);
                                }
                                valor = line.
                                        split(Separador)[1];
                                // Both date columns must parse as day/month/year; valid ones are
                                // rewritten in year/month/day form before being stored.
                                if (!Gt.esFechaValida(valor, "dd/MM/yyyy")) {
                                    logString += " La fecha  (" + 
                                    line.split(Separador)[1] +
                                    ") del documento debe ser en formato 'dia/mes/año' \n";
                                    cargar = false;
                                } else {
                                    beanEncabezados.setFechaDocumento(Gt.ConvertirFecha(valor,
                                                                                               "dd/MM/yyyy",
                                                                                               "yyyy/MM/dd"));
                                    
                                }
                                valor = line.
                                        split(Separador)[2];
                                if (!Gt.esFechaValida(valor, "dd/MM/yyyy")) {
                                    logString += " La fecha  (" + 
                                    line.split(Separador)[2] +
                                    ") del Iva debe ser en formato 'dia/mes/año' \n";
                                    cargar = false;
                                } else {
                                    beanEncabezados.setFechaIva(Gt.ConvertirFecha(valor,
                                                                                               "dd/MM/yyyy",
                                                                                               "yyyy/MM/dd"));
                                    
                                }
                                // Converts the document-type abbreviation in column D to its id
                                // using category "3"; an empty result means the abbreviation is
                                // not accepted.
                                valor = IT.validarSiglas(line.
                                                               split(Separador)[3], conn, "3");
                                
                                if (valor.equals("")) {
                                    logString += " el tipo de Operacion para consumidor final ("+line.
                                            split(Separador)[3]+") no es valido \n";
                                    cargar = false;
                                } else {
                                    beanEncabezados.setIdTipoDocumento(valor);
                                }
                                // Columns E and F are stored as typed; only an empty or all-blank
                                // value is rejected.
                                valor = line.split(Separador)[4];
                                if (valor.trim().equals("")) {
                                    logString += " el numero documento_desde no puede ser vacio \n";
                                    cargar = false;
                                } else {
                                    beanEncabezados.setNoDocumentoDesde(valor);
                                }
                                valor = line.split(Separador)[5];
                                if (valor.trim().equals("")) {
                                    logString += " el numero documento_Hasta no puede ser vacio \n";
                                    cargar = false;
                                } else {
                                    beanEncabezados.setNoDocumentoHasta(valor);
                                }
                                valor = IT.validarNombre(line.
                                        split(Separador)[6]);
                                
                                if (valor.equals("")) {
                                    logString += " la nombre de la persona no puede ser vacio \n";
                                    cargar = false;
                                } else {
                                    beanEncabezados.setNombrePersona(valor);
                                }
                                // Columns J to O are stored as whatever the IT validators return.
                                // They never reject the line; only the required columns above and
                                // the identity checks below do.
                                valor = IT.validarCaja(line.
                                                                split(Separador)[9]);
                                beanEncabezados.setCajaRegistradora(valor);
                                valor = IT.validarMontos(line.
                                                                split(Separador)[10]);
                                beanEncabezados.setPropinas(valor);
                                valor = IT.validarMontos(line.
                                                                split(Separador)[11]);
                                beanEncabezados.setMontoExento(valor);
                                valor = IT.validarMontos(line.
                                                                split(Separador)[12]);
                                beanEncabezados.setGravadas(valor);
                                valor = IT.validarMontos(line.
                                                                split(Separador)[13]);
                                beanEncabezados.setExportacion(valor);
                                valor = IT.validarMontos(line.
                                                                split(Separador)[14]);
                                beanEncabezados.setIva(valor);
                                                         
                                // tipoIva is "-1" when column O is positive and "0" otherwise. It
                                // parses the validated value stored in Iva above, which is "0" for
                                // an empty or non-numeric column O.
                                valor = Double.parseDouble(beanEncabezados.getIva()) > 0 ? "-1" : "0";
                                beanEncabezados.setTipoIva(valor);
                                
                                // Columns P and Q go through the same helper as column H and are
                                // stored without a rejection path.
                                valor = IT.validarSerie(line.
                                                                split(Separador)[15]);
                                beanEncabezados.setSerie(valor);
                                valor = IT.validarSerie(line.
                                                                split(Separador)[16]);
                                beanEncabezados.setNumResolucion(valor);
                                // Column H, the identity document type, is read here but is only
                                // checked and stored when the amount test below is true.
                                valor = IT.validarSerie(line.
                                                                split(Separador)[7]);
                                if((Double.parseDouble(beanEncabezados.getGravadas())/(1+Gt.IVA))+Double.parseDouble(beanEncabezados.getMontoExento())>10000){
                                    if (!valor.equals("")) {
                                        // The comparison is exact and case-sensitive, so only the
                                        // strings "NIT" and "DUI" returned by the helper are
                                        // accepted.
                                        if(valor.equals("NIT") || valor.equals("DUI")){
                                            beanEncabezados.setDocumentoPresentado(valor);
                                        }else{
                                            logString += " el tipo de documento debe ser NIT o  DUI \n";
                                            cargar = false;
                                        }
                                    } else {
                                        logString += " el tipo de documento no puede ser vacio \n";
                                        cargar = false;
                                    }


                                    valor = IT.validarSerie(line.
                                                                    split(Separador)[8]);
                                    if (!valor.equals("")) {
                                        beanEncabezados.setDocumento(valor);
                                    } else {
                                        logString += " el documento no puede ser vacio \n";
                                        cargar = false;
                                    }
                                }else{
                                    // Below the limit, both values are set to empty strings so the
                                    // insert adds neither the identity column nor the extra
                                    // placeholder.
                                    beanEncabezados.setDocumentoPresentado("");
                                    beanEncabezados.setDocumento("");
                                }
                                // Book column rule: document type ids "103" and "108" always get
                                // "3". Any other type gets "2" when gravadas is above zero and "1"
                                // otherwise, so gravadas 0 with type "101" gives "1".
                                if("103".equals(beanEncabezados.getIdTipoDocumento())||"108".equals(beanEncabezados.getIdTipoDocumento())){
                                    beanEncabezados.setColumna("3");
                                }else{
                                    if(Double.parseDouble(beanEncabezados.getGravadas())>0){
                                        beanEncabezados.setColumna("2");
                                    }else{
                                        beanEncabezados.setColumna("1");
                                    }
                                }
                                // Every row is written under the branch chosen by the caller,
                                // whatever column A contained.
                                beanEncabezados.setIdSucursal(idSucursal);
                                // A positive exempt amount replaces gravadas, and that feeds the
                                // monto value in the insert. For example, gravadas 50 and exentas
                                // 20 make gravadas 20.
                                if(Double.parseDouble(beanEncabezados.getMontoExento())>0){
                                    beanEncabezados.setGravadas(beanEncabezados.getMontoExento());
                                }
                                beanEncabezados.setIdEmpresa(idEmpresa);
                                beanEncabezados.setIdPersona("1");
                                // idPersona and PORCENTAJE_RETENCION are fixed at "1" for every
                                // imported row.
                                beanEncabezados.setPorcentajeRetencion("1");
                                beanEncabezados.setIdIva(idIva);

                                // The insert runs only when every check on this line passed; a
                                // rejected line writes nothing and the loop moves on.
                                if (cargar&&cargar) {
                                    
                                
                                        // Builds the insert with 21 fixed placeholders.
                                        // DUI_CLIENTE or NIT_CLIENTE is appended only when a
                                        // document type was accepted, and a 22nd placeholder only
                                        // when documento is non-empty. On the insert path both are
                                        // set together above the limit, or both are empty below
                                        // it, so the column count and the placeholder count always
                                        // agree.
                                        String sqldetalle="insert into aco_libros_iva(id_iva,id_empresa,id_sucursal,fecha_documento,fecha_iva,num_documento,num_documento_hasta,id_tipo_documento,columna,id_persona,monto,PORCENTAJE_RETENCION,retencion,PROPINAS,monto_exento,icv_serie,icv_resolucion, no_maquina,nombre,IVA,Fecha_contable"+(beanEncabezados.getDocumentoPresentado().equals("DUI")?",DUI_CLIENTE":(beanEncabezados.getDocumentoPresentado().equals("NIT")?",NIT_CLIENTE":""))+")"+
                                                     "values(?,?,?,?,?,"+
                                                     "?,?,?,?,?,"+
                                                     "?,?,?,?,?,"+
                                                     "?,?,?,?,?,?";
                                        if(!beanEncabezados.getDocumento().equals("")){sqldetalle+=",?";}
                                        sqldetalle+=")";
                                    PreparedStatement stmtInsert =
                                        conn.prepareStatement(sqldetalle);
                                    stmtInsert.setString(1,beanEncabezados.getIdIva());
                                    stmtInsert.setString(2,beanEncabezados.getIdEmpresa());
                                    stmtInsert.setString(3,beanEncabezados.getIdSucursal());
                                    stmtInsert.setString(4,beanEncabezados.getFechaDocumento());
                                    stmtInsert.setString(5,beanEncabezados.getFechaIva());
                                    stmtInsert.setString(6,beanEncabezados.getNoDocumentoDesde());
                                    stmtInsert.setString(7,beanEncabezados.getNoDocumentoHasta());
                                    stmtInsert.setString(8,beanEncabezados.getIdTipoDocumento());
                                    stmtInsert.setString(9,beanEncabezados.getColumna());
                                    stmtInsert.setString(10,beanEncabezados.getIdPersona());
                                    // monto is gravadas minus exportacion, negated when
                                    // exportacion is positive. Gravadas 100 and exportacion 0 give
                                    // "100.0"; gravadas 100 and exportacion 30 give (100 - 30) *
                                    // -1 = "-70.0". Double-to-String conversion adds the ".0".
                                    stmtInsert.setString(11,(Double.parseDouble(beanEncabezados.getGravadas())-Double.parseDouble(beanEncabezados.getExportacion()))*(Double.parseDouble(beanEncabezados.getExportacion())>0?-1:1)+"");
                                    stmtInsert.setString(12,beanEncabezados.getPorcentajeRetencion());
                                    // The retencion column receives column O, the retained IVA;
                                    // the IVA column further down receives the Gt.IVA rate itself
                                    // as text.
                                    stmtInsert.setString(13,beanEncabezados.getIva());
                                    stmtInsert.setString(14,beanEncabezados.getPropinas());
                                    stmtInsert.setString(15,beanEncabezados.getMontoExento());
                                    stmtInsert.setString(16,beanEncabezados.getSerie());
                                    stmtInsert.setString(17,beanEncabezados.getNumResolucion());
                                    stmtInsert.setString(18,beanEncabezados.getCajaRegistradora());
                                    stmtInsert.setString(19,beanEncabezados.getNombrePersona());
                                    stmtInsert.setString(20,Gt.IVA+"");
                                    // Fecha_contable is set to the same converted IVA date as
                                    // fecha_iva.
                                    stmtInsert.setString(21,beanEncabezados.getFechaIva());
                                    if(!beanEncabezados.getDocumento().equals("")){
                                    stmtInsert.setString(22,beanEncabezados.getDocumento());
                                    }
                                    System.out.println(sqldetalle);
                                    stmtInsert.executeUpdate();
                                    // Reached only when executeUpdate succeeds; an exception from
                                    // the insert leaves the loop and ends the load.
                                    stmtInsert.close();
                                }
                            }
                            // Replaces the log area's text with all messages so far, so it always
                            // shows the cumulative list instead of appending each line's messages
                            // twice.
                            if (!logString.isEmpty()) {
                                log.setText(logString);
                            }
                            beanEncabezados = new beanEncabezado();
                        }
                    } catch (Exception e) {
                        // Logs the exception together with the line being processed; after
                        // formatLine that line includes the inserted padding spaces. Lines already
                        // inserted stay in the table, because each row is written on its own.
                        log.append(e.toString()+"\n"+line.toString());
                        // A message containing "ARCHIVO_REPETIDO" gets a user dialog saying the
                        // file was already loaded; any other exception is printed.
                        if (e.getMessage().contains("ARCHIVO_REPETIDO")) {
                            Ap.GetMessage("Este archivo ya fue cargado",1,"Error");
                        } else {
                            e.printStackTrace();
                        }
                    }
                    return null;
                }
                // done runs on the event dispatch thread after doInBackground returns.
                // doInBackground catches its own exceptions, so the buttons are re-enabled however
                // the load ended.
                protected void done() {
                    jButton2.setEnabled(true);
                    jButton1.setEnabled(true);
                }
        };
        worker.execute();
    }
    
    /**
     * Writes the CSV template. The separator must be non-empty and be "," or ";"; any other text
     * is cleared and focus returns to the field.
     */
    private void jButton3_actionPerformed(ActionEvent e) {
        if (txtSeparador.getText().length() < 1) {
            Ap.getMensajeError("Ingrese el separador");
            txtSeparador.grabFocus();
            return;
        }
        if(txtSeparador.getText().equals(",") || txtSeparador.getText().equals(";" )){
                //genera la plantilla
            IT.generarPlantillaIva( "1","cargaIvaConsumidores",true,txtSeparador.getText(),camposplantilla);
        }else{
            Ap.GetMessage("El separador es incorrecto.",
                            1, "");
            txtSeparador.setText("");
            txtSeparador.grabFocus();
        } 
    }
    
    
    /**
     * Header names for the template, in the same A to Q order as the instructions text and the
     * loader's indices, 17 entries in all.
     */
    String[] camposplantilla = { "codigo_sucural ", "fecha_documento", "fecha_iva", "siglas_tipo_doc", "numero_documento_del",
                                "numero_documento_hasta", 
                                "nombre_persona", "tipo_documento", "Documento","caja_registradora", 
                                "propinas","exentas","gravadas","exportacion","iva retenido","numero de serie","num_resolucion"
                                
                              };
    /**
     * Helper shared by the template button and the loader for id lookup, branch and abbreviation
     * checks, and the amount and text validators.
     */
    Iva_Csv_Tools IT = new Iva_Csv_Tools();
    
    /**
     * Refreshes the parent's table on close. JDialog's default close operation hides the window,
     * and this handler adds the reload.
     */
    private void this_windowClosing(WindowEvent e) {
        parent.LoadTable();
    }

    /**
     * One parsed data line, held as strings. Every field starts null, so a getter returns null
     * until its setter runs. The loader sets every field the insert reads before an insert can
     * happen.
     */
    public class beanEncabezado {
        String idIva = null;
        String idEmpresa = null;
        String idSucursal = null;
        String fechaDocumento = null;
        String fechaIva = null;
        String noDocumentoDesde = null;
        String noDocumentoHasta = null;
        String idTipoDocumento = null;
        String nombrePersona = null;
        String idPersona = null;
        String documento = null;
        String cajaRegistradora = null;
        String propinas = null;
        String montoExento = null;
        String gravadas = null;
        String exportacion = null;
        String Iva = null;
        String tipoIva = null;
        String Serie = null;
        String numResolucion = null;
        String columna = null;
        String porcentajeRetencion = null;
        String documentoPresentado = null;
        public void setDocumentoPresentado(String documentoPresentado){this.documentoPresentado = documentoPresentado;}
        public String getDocumentoPresentado(){return documentoPresentado;}
        public void setTipoIva(String tipoIva){this.tipoIva = tipoIva;}
        public String getTipoIva(){return tipoIva;}
        public void setPorcentajeRetencion(String porcentajeRetencion){this.porcentajeRetencion = porcentajeRetencion;}
        public String getPorcentajeRetencion(){return porcentajeRetencion;}
        public void setIdIva(String idIva){this.idIva = idIva;}
        public String getIdIva(){return idIva;}
        public void setIdEmpresa(String idEmpresa){this.idEmpresa = idEmpresa;}
        public String getIdEmpresa(){return idEmpresa;}
        public void setIdSucursal(String idSucursal){this.idSucursal = idSucursal;}
        public String getIdSucursal(){return idSucursal;}
        public void setFechaDocumento(String fechaDocumento){this.fechaDocumento = fechaDocumento;}
        public String getFechaDocumento(){return fechaDocumento;}
        public void setFechaIva(String fechaIva){this.fechaIva = fechaIva;}
        public String getFechaIva(){return fechaIva;}
        public void setNoDocumentoDesde(String noDocumentoDesde){this.noDocumentoDesde = noDocumentoDesde;}
        public String getNoDocumentoDesde(){return noDocumentoDesde;}
        public void setNoDocumentoHasta(String noDocumentoHasta){this.noDocumentoHasta = noDocumentoHasta;}
        public String getNoDocumentoHasta(){return noDocumentoHasta;}
        public void setIdTipoDocumento(String idTipoDocumento){this.idTipoDocumento = idTipoDocumento;}
        public String getIdTipoDocumento(){return idTipoDocumento;}
        public void setNombrePersona(String nombrePersona){this.nombrePersona = nombrePersona;}
        public String getNombrePersona(){return nombrePersona;}
        public void setIdPersona(String idPersona){this.idPersona = idPersona;}
        public String getIdPersona(){return idPersona;}
        public void setDocumento(String documento){this.documento = documento;}
        public String getDocumento(){return documento;}
        public void setCajaRegistradora(String cajaRegistradora){this.cajaRegistradora = cajaRegistradora;}
        public String getCajaRegistradora(){return cajaRegistradora;}
        public void setPropinas(String propinas){this.propinas = propinas;}
        public String getPropinas(){return propinas;}
        public void setMontoExento(String montoExento){this.montoExento = montoExento;}
        public String getMontoExento(){return montoExento;}
        public void setGravadas(String gravadas){this.gravadas = gravadas;}
        public String getGravadas(){return gravadas;}
        public void setExportacion(String exportacion){this.exportacion = exportacion;}
        public String getExportacion(){return exportacion;}
        public void setIva(String Iva){this.Iva = Iva;}
        public String getIva(){return Iva;}
        public void setSerie(String Serie){this.Serie = Serie;}
        public String getSerie(){return Serie;}
        public void setNumResolucion(String numResolucion){this.numResolucion = numResolucion;}
        public String getNumResolucion(){return numResolucion;}
        public void setColumna(String columna){this.columna = columna;}
        public String getColumna(){return columna;}
    }
    
    
     
    /**
     * Holder for a journal detail line with public fields and matching accessors. It carries no
     * logic and nothing here reads its values.
     */
    public class beanDetalle{
        public String idEmpresa=null;
        public String idPartida=null;
        public String periodo=null;
        public String idTipoPartida=null;
        public String idCuenta=null;
        private String idCodigoCuenta=null;
        public String idLinea=null;
        public String debe=null;
        public String haber=null;
        public String conceptodetalle=null;
        public String codCtaBanco=null;
        public String noRef=null;
        public String idCentroCosto;
        public void setIdCentroCosto(String idCentroCosto) {
            this.idCentroCosto = idCentroCosto;
        }
        public String getIdCentroCosto() {
            return idCentroCosto;
        }
        
        public void setIdEmpresa(String idEmpresa){
            this.idEmpresa = idEmpresa;
        }
        
        public String getIdEmpresa(){
            return idEmpresa;
        }
        
        public void setIdPartida(String idPartida){
            this.idPartida = idPartida;
        }
        
        public String getIdPartida(){
            return idPartida;
        }
        
        public void setPeriodo(String periodo){
            this.periodo = periodo;
        }
        
        public String getPeriodo(){
            return periodo;
        }
        
        public void setIdTipoPartida(String idTipoPartida){
            this.idTipoPartida = idTipoPartida;
        }
        
        public String getIdTipoPartida(){
            return idTipoPartida;
        }
        
        public void setIdCuenta(String idCuenta){
            this.idCuenta = idCuenta;
        }
        
        public String getIdCuenta(){
            return idCuenta;
        }
        
        public void setIdLinea(String idLinea){
            this.idLinea = idLinea;
        }
        
        public String getIdLinea(){
            return idLinea;
        }
        
        public void setDebe(String debe){
            this.debe = debe;
        }
        
        public String getDebe(){
            return debe;
        }
        
        public void setHaber(String haber){
            this.haber = haber;
        }
        
        public String getHaber(){
            return haber;
        }
        
        public void setConceptodetalle(String conceptodetalle){
            this.conceptodetalle = conceptodetalle;
        }
        
        public String getConceptodetalle(){
            return conceptodetalle;
        }
        
        /**
         * The parameter is named codCtaAbono but is stored into codCtaBanco.
         */
        public void setCodCtaBanco(String codCtaAbono){
            this.codCtaBanco = codCtaAbono;
        }
        
        public String getCodCtaBanco(){
            return codCtaBanco;
        }
        
        public void setNoRef(String noRef){
            this.noRef = noRef;
        }
        
        public String getNoRef(){
            return noRef;
        }

        public String getIdCodigoCuenta() {
            return idCodigoCuenta;
        }

        public void setIdCodigoCuenta(String idCodigoCuenta) {
            this.idCodigoCuenta = idCodigoCuenta;
        }
    }

    /**
     * Opens a chooser filtered to .csv. Only an approved, non-null selection updates file and the
     * read-only name field, so cancelling keeps the previous choice.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileFilter(new FileNameExtensionFilter("Archivos CSV (*.csv)",
             "csv"));      
        if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION
            && fileChooser.getSelectedFile() != null) {
           file = fileChooser.getSelectedFile();
           archivo.setText(file.getName()); 
       }
    }
    
    private void loadStock(String IdProducto){        
    }

    /**
     * Checks run in order: the separator must be "," or ";", then a file must have been chosen.
     * Because archivo is read-only, its text is non-empty only after the chooser set a file.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        if(!txtSeparador.getText().equals(",") && !txtSeparador.getText().equals(";")){
            Ap.GetMessage("El separador es incorrecto.",1,"");
            return;
        }
        
            if (archivo.getText().length() == 0) { 
                Ap.GetMessage("Debe de seleccionar el archivo.",1,"");
                return;
            } 
            log.setText(""); 
            // The thread only disables the buttons and starts the worker, so this handler returns
            // at once.
            iniciarCarga ic = new iniciarCarga();
            ic.start();
    }
    
    /**
     * Fills map with branches whose id is not 0 and whose id_sucursal_bodega is null, ordered by
     * name. Keys are the ids as strings. On an SQLException, the rows read so far stay in the map
     * and the error is printed.
     */
    private void cargarMap() {
        try {
            String sql ="SELECT id_sucursal, nombre_sucursal from far_sucursales where id_sucursal <> 0 and   id_sucursal_bodega is null order by nombre_sucursal ";
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                map.put(rs.getString("id_sucursal"),rs.getString("nombre_sucursal"));
            }
            rs.close();
            stmt.close();
        }catch(SQLException e){
            System.out.println(e);
        }
    }
    
    /*
     * Clase para lanzar la carga del archivo en segundo plano
     * */
    public class iniciarCarga extends Thread{
        /**
         * cargarProductosExcel only starts the worker and returns. The buttons are enabled again
         * by the worker once it has finished loading.
         */
        public void run(){
            jButton2.setEnabled(false);
            jButton1.setEnabled(false);
            cargarProductosExcel();
        }
    }  
    
    /**
     * A far_codigos_barra row, holding a barcode linked to a product id, with methods that insert,
     * update, deactivate and delete rows through a caller-supplied connection.
     */
    public class beanFarCodigosBarra {

        private Integer idCodigoBarra = null;
        private String codigoBarra = null;
        private String idProducto = null;
        private String nombreProducto = null;

        /**
         * This constructor ignores both arguments, so every field stays null.
         */
        public beanFarCodigosBarra(String id, String descripcion) {}

        public beanFarCodigosBarra() {}

        public void setIdCodigoBarra(Integer idCodigoBarra) {
            this.idCodigoBarra = idCodigoBarra;
        }

        public Integer getIdCodigoBarra() {
            return idCodigoBarra;
        }

        public void setCodigoBarra(String codigoBarra) {
            this.codigoBarra = codigoBarra;
        }

        public String getCodigoBarra() {
            return codigoBarra;
        }

        public void setIdProducto(String idProducto) {
            this.idProducto = idProducto;
        }

        public String getIdProducto() {
            return idProducto;
        }

        public void setNombreProducto(String nombreProducto) {
            this.nombreProducto = nombreProducto;
        }

        public String getNombreProducto() {
            return nombreProducto;
        }

        /**
         * Equality is by idCodigoBarra alone. It expects a beanFarCodigosBarra whose id and own id
         * are non-null, because it casts and calls equals on the argument's id.
         */
        public boolean equals(Object b) {
            if (b != null &&
                ((beanFarCodigosBarra)b).getIdCodigoBarra().equals(getIdCodigoBarra())) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Returns the id as text, so the id must be set before the bean is displayed or logged.
         */
        public String toString() { return idCodigoBarra.toString(); }

        /**
         * The new id is LoadMaxId's result parsed as an int, read just before the insert. Barcode
         * and product id are bound as VARCHAR.
         */
        public void insert(Connection conn, String idUsuario) throws Exception {
            String sql =
                "INSERT INTO far_codigos_barra(id_codigo_barra,codigo_barra,id_producto)values(?,?,?)";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setObject(1, Integer.parseInt(LoadMaxId(conn)), Types.INTEGER);
            stmt.setObject(2, getCodigoBarra(), Types.VARCHAR);
            stmt.setObject(3, getIdProducto(), Types.VARCHAR);
            stmt.execute();
            stmt.close();
        }

        /**
         * Updates by id. The product id is bound with type INTEGER here, and setInt unboxes
         * getIdCodigoBarra, so the id must be set.
         */
        public void update(Connection conn, String idUsuario) throws
            Exception {
            String sql =
                "UPDATE far_codigos_barra SET codigo_barra = ?,id_producto = ? WHERE id_codigo_barra = ?";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setInt(3, getIdCodigoBarra());
            stmt.setObject(1, getCodigoBarra(), Types.VARCHAR);
            stmt.setObject(2, getIdProducto(), Types.INTEGER);
            stmt.execute();
            stmt.close();
        }

        /**
         * Deactivates the row by setting activo to 'N'; the row stays in the table, unlike delete.
         */
        public void anular(Connection conn) throws Exception {
            String sql =
                "update far_codigos_barra set activo = 'N' WHERE id_codigo_barra = ?";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setInt(1, getIdCodigoBarra());
            stmt.execute();
            stmt.close();
        }
        public void delete(Connection conn) throws Exception {
            String sql =
                "DELETE FROM far_codigos_barra WHERE id_codigo_barra = ?";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setInt(1, getIdCodigoBarra());
            stmt.execute();
            stmt.close();
        }
        
        /**
         * Removes every barcode row of the given product id in one statement.
         */
        public void deleteAllChilds(Connection conn,String id) throws
            Exception {
            String sql =
                    " DELETE FROM far_codigos_barra  WHERE id_producto = ?";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, id);
            stmt.execute();
            stmt.close();
        } 

        /**
         * Returns max(id_codigo_barra) + 1 as text. If the maximum is 41 it returns "42". On an
         * empty table SQL MAX yields NULL, getString returns null, and the method returns "1". Any
         * exception makes it return "0".
         */
        public String LoadMaxId(Connection conn) {
            try {
                Statement stmt = conn.createStatement();
                String sql="Select max(id_codigo_barra) + 1 as max from far_codigos_barra";
                System.out.println(sql);
                String MaxId = "";
                ResultSet rs = stmt.executeQuery(sql);
                while (rs.next()) {
                    MaxId =
                            rs.getString("max");
                }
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

        /*
             * Indica si el producto con el id dado no existe
             * */
        public boolean validar(Connection conn,String id) {
            String MaxId = "";
            try {
                String sql="SELECT COUNT(id_producto) AS cantidad FROM far_productos WHERE ID_PRODUCTO = ?";
                System.out.println(sql);
                PreparedStatement stmt = conn.prepareStatement(sql);
                stmt.setString(1, id);
                ResultSet rs =
                    stmt.executeQuery();
                while (rs.next())
                    MaxId =rs.getString("cantidad");
                rs.close();
                stmt.close();
            } catch (Exception e) {
                System.out.println(e);
            }
            return MaxId.equals("0");
        }

    }
    
    /**
     * Static holder for one product import record: ids, classification, prices and tax flags.
     * Doubles default to 0.0, idCentroCosto to 0, booleans to false and nombreSucursal to an empty
     * string; everything else starts null.
     */
    public static class CatalogoProductosImportarBean {
        private String idProducto;
        private String codigoBarra;
        private String unidadmedida;
        private String esServicio;
        private String gravada;
        private String presentacion;
        private String familia;
        private String idclasificacion;
        private String idtipoproducto;
        private String materiaprima;
        private String precioCosto;
        private String acumulapuntos;
        private String fechaingreso;
        private String idproductoclasificacion;
        private double peso;
        private String esproducto;
        private String idlinea;
        private String idcategoriadebien;
        private String idreferencialibro;
        private String idGrupo;
        private Double cantidad;
        private String descripcion;
        private String descuento;
        private String idsucursal;
        private String nombreSucursal="";
        private String precioCompra;
        private String precioCompraIva;
        private String vencimiento;
        private String tipoGrabamen;
        private double fovial=0.0;
        private double cotrans = 0.0;
        private boolean asociarRetaceo=false;
        private String tipoRetencionIsr;
        private double exenta=0.0;
        private double noSujeta=0.0;
        private Integer idCentroCosto = 0;
        private boolean desglosar=false;
        
        public void setDesglosar(boolean desglosar){this.desglosar = desglosar;}
        public boolean isDesglosar(){return desglosar;}
        public void setIdCentroCosto(Integer idCentroCosto) {this.idCentroCosto = idCentroCosto;}
        public Integer getIdCentroCosto() {return idCentroCosto;}
        public void setNoSujeta(double noSujeta) {this.noSujeta = noSujeta;}
        public double getNoSujeta() {return noSujeta;}
        public void setExenta(double exenta) {this.exenta = exenta;}
        public double getExenta() {return exenta;}
        
        public void setFovial(double fovial){this.fovial = fovial;}
        public double getFovial(){return fovial;}
        public void setCotrans(double cotrans){this.cotrans = cotrans;}
        public double getCotrans(){return cotrans;}
        
        public void setAsociarRetaceo(boolean asociarRetaceo) {this.asociarRetaceo = asociarRetaceo;}
        public boolean isAsociarRetaceo() {return asociarRetaceo;}
        
        public void setTipoRetencionIsr(String tipoRetencionIsr) {this.tipoRetencionIsr = tipoRetencionIsr;}
        public String getTipoRetencionIsr() {return tipoRetencionIsr;}
        
        private boolean aplicarSiempre=false;
        private String isr;
        public void setAplicarSiempre(boolean aplicarSiempre) {
        this.aplicarSiempre = aplicarSiempre;}
        public boolean isAplicarSiempre() {
            return aplicarSiempre;
        }
        
        public void setIsr(String isr) {this.isr = isr;}
        public String getIsr() {return isr;}

        public void setUnidadmedida(String unidadmedida) {
            this.unidadmedida = unidadmedida;
        }

        public String getUnidadmedida() {
            return unidadmedida;
        }

        public void setTipoGrabamen(String tipoGrabamen) {
            this.tipoGrabamen = tipoGrabamen;
        }

        public String getTipoGrabamen() {
            return tipoGrabamen;
        }

        public void setPrecioCosto(String precioCosto) {
            this.precioCosto = precioCosto;
        }

        public String getPrecioCosto() {
            return precioCosto;
        }


        public void setVencimiento(String vencimiento) {
            this.vencimiento = vencimiento;
        }

        public String getVencimiento() {
            return vencimiento;
        }

        public void setPrecioCompraIva(String precioCompraIva) {
            this.precioCompraIva = precioCompraIva;
        }

        public String getPrecioCompraIva() {
            return precioCompraIva;
        }

        public void setPrecioCompra(String precioCompra) {
            this.precioCompra = precioCompra;
        }

        public String getPrecioCompra() {
            return precioCompra;
        }

        public void setGravada(String gravada) {
            this.gravada = gravada;
        }

        public String getGravada() {
            return gravada;
        }


        /**
         * precioVentaS keeps a sale price as text, separate from the Double price fields below.
         */
        public void setPrecioVentaS(String precioVentaS) {
            this.precioVentaS = precioVentaS;
        }

        public String getPrecioVentaS() {
            return precioVentaS;
        }

        public void setNombreSucursal(String nombreSucursal) {
            this.nombreSucursal = nombreSucursal;
        }

        public String getNombreSucursal() {
            return nombreSucursal;
        }

        public void setPrecioVentaIva(Double precioVentaIva) {
            this.precioVentaIva = precioVentaIva;
        }

        public void setIdsucursal(String idsucursal) {
            this.idsucursal = idsucursal;
        }

        public String getIdsucursal() {
            return idsucursal;
        }

        public Double getPrecioVentaIva() {
            return precioVentaIva;
        }

        public void setDescuento(String descuento) {
            this.descuento = descuento;
        }

        public String getDescuento() {
            return descuento;
        }

        public void setPrecioVentaIvaHiden(Double precioVentaIvaHiden) {
            this.precioVentaIvaHiden = precioVentaIvaHiden;
        }

        public Double getPrecioVentaIvaHiden() {
            return precioVentaIvaHiden;
        }

        public void setPrecioVenta2(Double precioVenta2) {
            this.precioVenta2 = precioVenta2;
        }

        public Double getPrecioVenta2() {
            return precioVenta2;
        }

        public void setPrecioVenta3(Double precioVenta3) {
            this.precioVenta3 = precioVenta3;
        }

        public Double getPrecioVenta3() {
            return precioVenta3;
        }

        public void setPrecioVenta4(Double precioVenta4) {
            this.precioVenta4 = precioVenta4;
        }

        public Double getPrecioVenta4() {
            return precioVenta4;
        }

        public void setPrecioVenta5(Double precioVenta5) {
            this.precioVenta5 = precioVenta5;
        }

        public Double getPrecioVenta5() {
            return precioVenta5;
        }

        public void setGravado(String Gravado) {
            this.Gravado = Gravado;
        }

        public String getGravado() {
            return Gravado;
        }


        public void setPrecioVenta(Double precioVenta) {
            this.precioVenta = precioVenta;
        }

        public Double getPrecioVenta() {
            return precioVenta;
        }

        public void setDescripcion(String descripcion) {
            this.descripcion = descripcion;
        }

        public String getDescripcion() {
            return descripcion;
        }

        public void setEsServicio(String esServicio) {
            this.esServicio = esServicio;
        }

        public String getEsServicio() {
            return esServicio;
        }

        public void setCantidad(Double cantidad) {
            this.cantidad = cantidad;
        }

        public Double getCantidad() {
            return cantidad;
        }

        private Double precioVenta;
        private Double precioVentaIva;
        private Double precioVentaIvaHiden;
        private String precioVentaS;
        private Double precioVenta2;
        private Double precioVenta3;
        private Double precioVenta4;
        private Double precioVenta5;
        private String Gravado;

        public String getIdProducto() {
            return idProducto;
        }

        public void setIdProducto(String idProducto) {
            this.idProducto = idProducto;
        }

        public String getCodigoBarra() {
            return codigoBarra;
        }

        public void setCodigoBarra(String codigoBarra) {
            this.codigoBarra = codigoBarra;
        }

        public String getPresentacion() {
            return presentacion;
        }

        public void setPresentacion(String presentacion) {
            this.presentacion = presentacion;
        }

        public String getIdGrupo() {
            return idGrupo;
        }

        public void setIdGrupo(String idGrupo) {
            this.idGrupo = idGrupo;
        }

        public String getFamilia() {
            return familia;
        }

        public void setFamilia(String familia) {
            this.familia = familia;
        }

        public String getIdclasificacion() {
            return idclasificacion;
        }

        public void setIdclasificacion(String IdClasificacion) {
            this.idclasificacion = IdClasificacion;
        }

        public String getidtipoproducto() {
            return idtipoproducto;
        }

        public void setidtipoproducto(String Idtipoproducto) {
            this.idtipoproducto = Idtipoproducto;
        }

        public String getMateriaprima() {
            return materiaprima;
        }

        public void setMateriaprima(String Materiaprima) {
            this.materiaprima = Materiaprima;
        }

        public String getAcumulapuntos() {
            return acumulapuntos;
        }

        public void setAcumulapuntos(String AcumulaPuntos) {
            this.acumulapuntos = AcumulaPuntos;
        }


        public String getFechaingreso() {
            return fechaingreso;
        }

        public void setFechaingreso(String fechaingreso) {
            this.fechaingreso = fechaingreso;
        }

        public String getIdProductoClasificacion() {
            return idproductoclasificacion;
        }

        public void setIdProductoClasificacion(String idProductoClasificacion) {
            this.idproductoclasificacion = idProductoClasificacion;
        }

        public double getPeso() {
            return peso;
        }

        public void setPeso(double peso) {
            this.peso = peso;
        }

        public String getEsproducto() {
            return esproducto;
        }

        public void setEsproducto(String EsProducto) {
            this.esproducto = EsProducto;
        }

        public String getIdLinea() {
            return idlinea;
        }

        public void setIdLinea(String idLinea) {
            this.idlinea = idLinea;
        }

        public String getIdCategoriadebien() {
            return idcategoriadebien;
        }

        public void setIdCategoriadebien(String idCategoriaDeBien) {
            this.idcategoriadebien = idCategoriaDeBien;
        }

        public String getIdReferenciaLibro() {
            return idreferencialibro;
        }

        public void setIdReferenciaLibro(String idReferenciaLibro) {
            this.idreferencialibro = idReferenciaLibro;
        }


    }
    
    /**
     * An id and name pair for lists and combos.
     */
    public class beansGenericoString {
        private String id;
        private String nombre;
        
        
        public beansGenericoString() {
        }
        
        public beansGenericoString(String id, String nombre){
            this.id=id;
            this.nombre=nombre;
        }
        
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNombre() {
            return nombre;
        }

        public void setNombre(String nombre) {
            this.nombre = nombre;
        }

        /**
         * Two beans are equal when both ids are equal strings. The argument must be a
         * beansGenericoString, because it is cast before the id check.
         */
        public boolean equals(Object b){
            if(b!=null && ((beansGenericoString)b).getId()!=null && ((beansGenericoString)b).getId().equals(getId())){
                return true;
            }else{
                return false;
            }
        }
        
        /**
         * Returns the name, so a JComboBox or JList renders this bean by its name.
         */
        public String toString(){
            return nombre;
        }
    }
    
}

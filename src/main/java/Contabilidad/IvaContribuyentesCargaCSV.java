/*
 * Modal dialog that reads a delimited text file of taxpayer VAT book rows and inserts each row
 * that passes validation into aco_libros_iva. The user picks a file with the chooser button, types
 * ',' or ';' as the separator and presses the start button. That button starts a thread, which
 * launches a SwingWorker that reads the file line by line, skips the header, checks twelve columns
 * through Iva_Csv_Tools and GeneralTools helpers and inserts the rows that pass. Each row's
 * problems accumulate in logString and are shown in the log area, while the progress bar follows
 * the line number. Another button writes a template with the same twelve column headers, closing
 * the window reloads the parent's table, and beanEncabezado carries each row's values into the
 * insert.
 */
package Contabilidad;

import Iva.IvaContribuyentes;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.Iva_Csv_Tools;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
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
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

import oracle.jdeveloper.layout.PaneConstraints;
import oracle.jdeveloper.layout.PaneLayout;
import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Shared state ties the parts together: the chooser handler sets file, the worker reads file and
 * Separador and writes logString and idIva, and conn serves the constructor queries, the worker's
 * checks and inserts, and the nested beans' database methods.
 */
public class IvaContribuyentesCargaCSV extends JDialog {
    /**
     * Read-only instructions area; jbInit fills it with the expected column order and puts it
     * alone in jPanel2.
     */
    private JTextArea jTextArea1 = new JTextArea();
    private JLabel jLabel1 = new JLabel();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    /**
     * Not editable, so only the chooser handler writes it; jButton2 treats an empty value as "no
     * file chosen" and does not look at the file field.
     */
    private JTextField archivo = new JTextField();
    /**
     * Small button beside the file name that opens the CSV chooser; the worker's done() enables it
     * again after a run.
     */
    private JButton jButton1 = new JButton();
    boolean productoNoEncontrado = true;
    /**
     * One connection shared by every query and insert in this dialog; the rows are written through
     * it one statement at a time.
     */
    private Connection conn;
    private ApplicationMessages Ap = new ApplicationMessages();
    /**
     * Gt provides branch loading, window centering, date checks and conversion, the
     * duplicate-document check and the IVA rate used in the amount calculation and in the IVA
     * column.
     */
    private GeneralTools Gt = new GeneralTools();
    /**
     * Starts the load; it is disabled while a run is in progress and enabled again in the worker's
     * done().
     */
    private JButton jButton2 = new JButton();
    private JProgressBar jProgressBar1 = new JProgressBar();
    private JLabel jLabel2 = new JLabel();
    private JPanel jPanel2 = new JPanel();
    private PaneLayout paneLayout1 = new PaneLayout();
    /**
     * Its first character drives formatLine, and its whole text is the split pattern; both button
     * handlers accept only "," or ";", which are literal characters in a regular expression.
     */
    private JTextField txtSeparador = new JTextField();
    /**
     * Owner screen whose LoadTable is called when this window is closed, so the list there shows
     * any rows just inserted.
     */
    private IvaContribuyentes parent;
    private String idUsuario;
    private JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * Receives logString after each processed line and, if the run stops, the exception text
     * followed by the line that was being read.
     */
    private JTextArea log = new JTextArea();

    public ArrayList<beanFarCodigosBarra> columnsFarCodigosBarra = new ArrayList<beanFarCodigosBarra>();
    /**
     * idSucursal and idEmpresa come from the constructor and are written into every inserted row,
     * whatever the file says.
     */
    String idSucursal = "";
    String idEmpresa = "";

    /*Variables de entrada*/
    public JTextField idFamilia = new JTextField();
    public JTextField idLinea = new JTextField();
    String IdOperacion = "";
    String TipoOperacion = "";
    public JTextField Existencia = new JTextField();
    public JTextField reservadas = new JTextField();
    private String validarExistencias = "Si";
    private String filtrosTiposProductos = "1,2,3,4";
    /**
     * Branch list filled by Gt.loadSucursales in the constructor, with " - Selecione Una -" as its
     * placeholder text.
     */
    private JComboBox idSucursalDetalle = new JComboBox();
    private Double precioMaximo;
    private Double precioMinimo;
    /**
     * Template button; its handler checks the separator and then asks Iva_Csv_Tools to write a
     * file with the camposplantilla headers.
     */
    private JButton jButton3 = new JButton();

    public IvaContribuyentesCargaCSV(IvaContribuyentes parent,
                               Connection conn,
                               String IdOperacion,
                               String idUsuario, String idSucursal,
                               String idEmpresa,
                               String TipoOperacion) {
        // The owner is a new, never-shown Frame and modal is true, so showing the dialog blocks
        // the caller until it closes.
        super(new Frame(), "", true);
        try {
            // Fields are assigned before jbInit and the database calls because loadSucursales and
            // cargarMap both read conn.
            this.parent = parent;
            this.conn = conn;
            this.IdOperacion = IdOperacion;
            this.idUsuario = idUsuario;
            this.idSucursal = idSucursal;
            this.idEmpresa = idEmpresa;
            this.TipoOperacion = TipoOperacion;
            // Builds and places every component and sets the size, which centerFrame later depends
            // on.
            jbInit();
            setResizable(false);
            // Fills the branch combo from the database, with the placeholder text passed as the
            // third argument.
            Gt.loadSucursales(conn, idSucursalDetalle, " - Selecione Una -");
            cargarMap();
            // Centering runs last so it uses the final size set by jbInit.
            Gt.centerFrame(this);
        } catch (Exception e) {
            // Any failure during setup is only printed; the dialog is still created, possibly with
            // an empty combo or map.
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // With a null layout, every component added directly to the content pane must carry its
        // own setBounds rectangle, as each one below does.
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(713, 482));
        this.setTitle("Importación de Productos");
        // windowClosing fires only when the user closes the window from its frame, which is when
        // the parent table gets reloaded.
        this.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    this_windowClosing(e);
                }
            });
        // Word wrapping lets the long instruction text fit the fixed-width left panel.
        jTextArea1.setLineWrap(true);
        jTextArea1.setEditable(false);
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel1.setText("Archivo:");
        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // jPanel1 uses XYLayout, so the children added to it below are placed by XYConstraints(x,
        // y, width, height) relative to the panel.
        jPanel1.setBounds(new Rectangle(330, 45, 370, 80));
        jPanel1.setLayout(xYLayout1);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        archivo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // Read-only so the shown name always comes from the chooser and matches the file field.
        archivo.setEditable(false);
        jButton1.setText("jButton1");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton1_actionPerformed(e);
                }
            });
        jButton2.setText("Iniciar Carga");
        jButton2.setBounds(new Rectangle(335, 135, 370, 30));
        jButton2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton2_actionPerformed(e);
                }
            });
        jProgressBar1.setBounds(new Rectangle(335, 175, 370, 25));
        // Shows the percentage text on the bar, computed from the value against the line count set
        // by the worker.
        jProgressBar1.setStringPainted(true);
        jProgressBar1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // Chooser button at x 338, right of the 210-pixel-wide name field that starts at x 123.
        jPanel1.add(jButton1, new XYConstraints(338, 8, 20, 20));
        jPanel1.add(archivo, new XYConstraints(123, 8, 210, 20));
        jPanel1.add(jLabel1, new XYConstraints(8, 13, 60, 15));
        jPanel1.add(txtSeparador, new XYConstraints(123, 33, 85, 20));
        jPanel1.add(jLabel2, new XYConstraints(8, 38, 95, 15));
        jPanel1.add(idSucursalDetalle, new XYConstraints(173, 33, 20, 20));
        // The bar's fill colour is taken from a JTable's default selection colour, so it matches
        // table highlights.
        jProgressBar1.setForeground(new JTable().getSelectionBackground());
        jLabel2.setText("Separador:");
        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        // PaneLayout with a single "Root" pane at proportion 1.0 makes the instructions area fill
        // the whole panel.
        jPanel2.setBounds(new Rectangle(5, 10, 320, 435));
        jPanel2.setLayout(paneLayout1);
        txtSeparador.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jScrollPane1.setBounds(new Rectangle(335, 210, 365, 235));
        jButton3.setText("Descargar Plantilla CSV");
        jButton3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3.setBounds(new Rectangle(330, 10, 370, 30));
        jButton3.setActionCommand("Descargar Plantilla CSV");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton3_actionPerformed(e);
                }
            });
        jPanel2.add(jTextArea1, new PaneConstraints("jTextArea1", "jTextArea1",
                                                    "Root", 1.0F));
        // The log area sits inside the scroll pane's viewport, so long error lists can be
        // scrolled.
        jScrollPane1.getViewport().add(log, null);
        this.getContentPane().add(jScrollPane1, null);
        this.getContentPane().add(jPanel2, null);
        this.getContentPane().add(jProgressBar1, null);
        this.getContentPane().add(jButton2, null);
        this.getContentPane().add(jPanel1, null);
        this.getContentPane().add(jButton3, null);
        // Columns A to L here match indexes 0 to 11 read by the worker and the twelve entries of
        // camposplantilla; the first line of the file is always skipped as the header.
        jTextArea1.setText("Orden de Columnas del Archivo a Cargar:\n" +
            "Columna A. codigo_sucural\n" +
            "Columna B. fecha_documento\n" +
            "Columna C. fecha_ iva\n" +
            "Columna d. siglas tipo doc\n" +
            "Columna E. numero_documento\n" +
            "Columna F. numero Registro\n" +
            "Columna G. caja_registradora\n" +
            "Columna H. exentas\n" +
            "Columna I. gravadas\n" +
            "Columna J. iva retenido\n" +
            "Columna K. numero de serie\n" +
            "Columna L. num_resolucion\n" +
            "La primera fila esta reservada para los encabezados.\n" +
            "el separador sera el que utilice su PC normalmente es ';' .\n");
        jTextArea1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    }

    String logString = "";//variable para almacenar los logs de los errores al cargar

    /**
     * Set only by the chooser handler and read by getLineasArchivo and the worker; it stays null
     * until a file is chosen.
     */
    protected File file;

    /**
     * Copied from txtSeparador when each run starts, so editing the field during a run has no
     * effect on it.
     */
    String Separador = "";

    /**
     * Branch id to branch name, filled once by cargarMap; a raw HashMap, so entries come back in
     * no particular order.
     */
    Map map = new HashMap();

    CatalogoProductosImportarBean bean;

    private String bandGrupoLemus = "No";

    /**
     * Counts every line, header and blank lines included, so the worker can use it as the progress
     * bar maximum. For a header plus three rows it returns 4, and the bar then moves through 2, 3
     * and 4, ending full.
     */
    private int getLineasArchivo() throws Exception {
        BufferedReader fileReader = null;
        int lineas = 0;

        // Opens the file separately from the worker's own reader; the file is read twice per run.
        fileReader = new BufferedReader(new FileReader(file));

        String line = "";

        while ((line = fileReader.readLine()) != null) {
            lineas++;
        }
        return lineas;
    }


    //agrega un espacio en los campos vacios para que split no los descarte

    public String formatLine(String linea, char separador) {

        // Example with separator ';': "a;;b;" becomes "a; ;b; ", which splits into "a", " ", "b",
        // " ". Without the added spaces, String.split would keep the inner empty field but drop
        // the trailing one, giving three fields instead of four.
        String buffer = "";
        String arregloLinea = "";

        int i = 0;
        for (i = 0; i < linea.length(); i++) {

            // buffer holds the characters seen since the last separator, so an empty buffer at a
            // separator means the field that just ended was empty, and that includes a leading
            // separator.
            if (linea.charAt(i) == separador) {
                if (buffer.equals(""))
                    arregloLinea = arregloLinea + " ";
                buffer = "";

            } else {
                buffer = buffer + linea.charAt(i);
            }

            // Every original character is copied, so apart from the inserted spaces the field text
            // and separators are unchanged.
            arregloLinea = arregloLinea + linea.charAt(i);

        }
        // Adds a space when the last field is empty. linea must not be empty, since charAt(-1)
        // would throw; the worker skips blank lines before calling.
        if (arregloLinea.charAt(arregloLinea.length() - 1) == separador)
            arregloLinea = arregloLinea + " ";

        return arregloLinea;


    }

    /**
     * Refreshed from IT.LoadMaxIva on every line read and copied into the bean as the id_iva of
     * the inserted row.
     */
    private String idIva = "";

    /**
     * Returns as soon as the worker is scheduled; all file reading, checking and inserting happens
     * in doInBackground on the worker's thread.
     */
    public void cargarArchivoCSV() {


        String nombreFamilia = "";
        String nombreGrupo = "";
        String nombreCategoria = "";
        String nombreMarca = "";


        javax.swing.SwingWorker worker =
            new javax.swing.SwingWorker() {

            // One bean is reused for every row. When a check fails, its setter is skipped and the
            // field keeps the previous row's value, but that row is not inserted because cargar is
            // false.
            beanEncabezado beanEncabezados = new beanEncabezado();
            beanDetalle beansdet;
            // A row with errors is skipped, but every check still runs so logString collects all
            // of that row's problems. An exception, such as a row with fewer than 12 columns, ends
            // the whole load in the catch below. Rows inserted before that point
            // are not removed here.
            @Override protected Object doInBackground() throws
                InterruptedException {
                // Declared outside the try so the catch can append the line that was being read
                // when the failure happened.
                String line = "";


                int tam = 0;
                int lineas = 0;
                String valor = "";
                boolean cargar = true;
                try {
                    // Clearing both the area and logString at the start keeps messages from a
                    // previous run out of this one.
                    log.setText("");
                    logString = "";

                    Separador = txtSeparador.getText();

                    jProgressBar1.setMinimum(0);
                    // The maximum is the total line count, and the value below is the current line
                    // number, so the bar's percentage follows the position in the file.
                    jProgressBar1.setMaximum(getLineasArchivo());
                    jProgressBar1.setStringPainted(true);


                    BufferedReader fileReader = new BufferedReader(new FileReader(file));


                    // Each pass first reloads idIva, so every inserted row uses the value
                    // LoadMaxIva returns after the previous insert; the header and blank lines
                    // also trigger that call.
                    while ((line = fileReader.readLine()) != null) {

                        // actualizamos el consecutivo del idIva
                        idIva = IT.LoadMaxIva(conn);
                        lineas++;

                        if (lineas > 1) {

                            jProgressBar1.setValue(lineas);
                            // Blank or whitespace-only lines are skipped after the progress update
                            // and before formatLine, which cannot take an empty string.
                            if (line.trim().length() == 0) continue;
                            // After formatLine, each line.split(Separador)[n] below sees empty
                            // fields as " ", so indexes keep matching columns A to L.
                            line =
                                    formatLine(line, Separador.charAt(0));
                            tam = line.split(Separador).length;
                            // cargar starts true for each row and any failed check below sets it
                            // false; all checks still run so every problem is logged.
                            cargar = true;
                            valor = "";

                            // Column A. The branch must pass validarSucursal, or the row is logged
                            // and not inserted.
                            valor = line.split(Separador)[0];
                            if (!IT.validarSucursal(line.split(Separador)[0],
                                                      conn)){
                                logString +=
                                        " La Sucursal  (" + line.split(Separador)[0] + ") no existe \n";
                                cargar = false;
                            } else
                                beanEncabezados.setIdSucursal(valor);

                            // Column B, the document date, must parse as dd/MM/yyyy according to
                            // Gt.esFechaValida.
                            valor = line.split(Separador)[1];
                            if (!Gt.esFechaValida(valor, "dd/MM/yyyy")) {
                                logString +=
                                        " La fecha  (" + line.split(Separador)[1] +
                                        ") del documento debe ser en formato 'dia/mes/año' \n";

                                cargar = false;
                            } else
                                beanEncabezados.setFechaDocumento(valor);
                            // Column C, the IVA date, gets the same dd/MM/yyyy check and later
                            // feeds both fecha_iva and Fecha_contable.
                            valor = line.split(Separador)[2];

                            if (!Gt.esFechaValida(valor, "dd/MM/yyyy")) {
                                logString +=
                                        " La fecha  (" + line.split(Separador)[2] +
                                        ") del Iva debe ser en formato 'dia/mes/año' \n";

                                cargar = false;
                            } else
                                beanEncabezados.setFechaIva(valor);

                            // Column D: validarSiglas, called with "2", returns the document type
                            // id to store, or "" when the code is rejected.
                            valor =
                                    IT.validarSiglas(line.split(Separador)[3], conn, "2");
                            if (valor.equals("")) {
                                logString +=
                                        " el tipo de Operacion (" + line.split(Separador)[3] +
                                        ") para el libro de contribuyentes no es valido \n";
                                cargar = false;
                            } else
                                beanEncabezados.setIdTipoDocumento(valor);

                            // Column E: the same number is stored as both the "from" and the "to"
                            // document number, so each row covers a single document.
                            valor = line.split(Separador)[4];
                            if (valor.trim().equals("")) {
                                logString +=
                                        " el numero documento_desde no puede ser vacio \n";
                                cargar = false;
                            } else{
                                beanEncabezados.setNoDocumentoDesde(valor);
                                beanEncabezados.setNoDocumentoHasta(valor);
                            }

                            // Column F: validarRegistro returns the person id for the registration
                            // number, or "" when none is found.
                            valor =
                                    IT.validarRegistro(line.split(Separador)[5], conn);
                            if (valor.equals("")) {
                                logString +=
                                        " El cliente no existe. Debe crearlo en el fichero de clientes. \n";
                                cargar = false;
                            } else
                                beanEncabezados.setIdPersona(valor);

                            // Column G is stored as validarCaja returns it; there is no failure
                            // path for it.
                            valor =
                                    IT.validarCaja(line.split(Separador)[6]);
                            beanEncabezados.setCajaRegistradora(valor);

                            beanEncabezados.setPropinas("0.00");

                            // Column H, exempt amount, goes through validarMontos before being
                            // stored or overridden below.
                            valor =
                                    IT.validarMontos(line.split(Separador)[7]);
                            // Document type "35" forces exentas, gravadas and IVA to "0.00" no
                            // matter what the file holds. This uses the type set for this row or an
                            // earlier one, and a type never set counts as not "35".
                            if("35".equals(beanEncabezados.getIdTipoDocumento()))
                                beanEncabezados.setMontoExento("0.00");
                            else
                                beanEncabezados.setMontoExento(valor);

                            // Column I. Outside type "35", the stored value is (column I −
                            // exentas) × (1 + Gt.IVA). For example, gravadas 100 and exentas 20
                            // give 80 × (1 + Gt.IVA), kept in Double's toString form. A
                            // non-numeric value throws here and ends the load.
                            valor =
                                    IT.validarMontos(line.split(Separador)[8]);
                            if("35".equals(beanEncabezados.getIdTipoDocumento()))
                                beanEncabezados.setGravadas("0.00");
                            else{
                                Double valord = Double.parseDouble(valor) - Double.parseDouble(beanEncabezados.getMontoExento());
                                beanEncabezados.setGravadas("" + (valord * (1 + Gt.IVA)));
                            }

                            // Exportacion is fixed at "0.00", so the monto parameter below is
                            // effectively the gravadas value.
                            beanEncabezados.setExportacion("0.00");

                            // Column J, retained IVA; outside type "35" it is stored as
                            // validarMontos returns it and later bound to the retencion column.
                            valor = IT.validarMontos(line.split(Separador)[9]);
                            if("35".equals(beanEncabezados.getIdTipoDocumento()))
                                beanEncabezados.setIva("0.00");
                            else
                                beanEncabezados.setIva(valor);

                            // "-1" when the IVA amount is positive and "0" otherwise; for example
                            // "1.30" gives "-1" and "0.00" gives "0".
                            valor = Double.parseDouble(beanEncabezados.getIva()) > 0 ? "-1" : "0";
                            beanEncabezados.setTipoIva(valor);

                            // Columns K and L both pass through validarSerie, serie first and then
                            // resolution number; column L is the twelfth and last field read.
                            valor =
                                    IT.validarSerie(line.split(Separador)[10]);
                            beanEncabezados.setSerie(valor);

                            valor =
                                    IT.validarSerie(line.split(Separador)[11]);
                            beanEncabezados.setNumResolucion(valor);

                            // Columna is "2" for type "35" or when the computed gravadas is above
                            // zero, and "1" otherwise; for example gravadas equal to exentas gives
                            // 0 and columna "1".
                            if("35".equals(beanEncabezados.getIdTipoDocumento()))
                                beanEncabezados.setColumna("2");
                            else if(Double.parseDouble(beanEncabezados.getGravadas()) > 0)
                                beanEncabezados.setColumna("2");
                            else
                                beanEncabezados.setColumna("1");

                            //datos fijos
                            beanEncabezados.setIdSucursal(idSucursal);
                            // The setIdSucursal just above replaces the branch read from column A,
                            // so column A only decides whether the row loads, while the stored
                            // branch and company come from the constructor.
                            beanEncabezados.setIdEmpresa(idEmpresa);
                            // Every imported row gets a retention percentage of "1".
                            beanEncabezados.setPorcentajeRetencion("1");
                            beanEncabezados.setIdIva(idIva);


                            //debemos validar que la factura no este repetida en la base
                            if (Gt.documentoRepetido(conn,
                                                       beanEncabezados.getIdEmpresa(),
                                                       beanEncabezados.getIdPersona(),
                                                       beanEncabezados.getFechaDocumento(),
                                                       beanEncabezados.getNoDocumentoDesde(),
                                                       beanEncabezados.getIdTipoDocumento())) {
                                // Duplicates are matched on company, person, document date,
                                // document number and type. The check runs even after earlier
                                // checks failed, using whatever values the bean then holds.
                                logString +=
                                        " El documento " + beanEncabezados.getNoDocumentoDesde() +
                                        " con fecha " +
                                        beanEncabezados.getFechaDocumento() + " ya existe. \n";

                                cargar = false;
                            }


                            // A row reaches the insert only when every check above left cargar
                            // true.
                            if (cargar) {
                                if (cargar) {

                                    // Twenty-one placeholders bound by position below; both dates
                                    // are sent as yyyy/MM/dd strings rather than as SQL date
                                    // values.
                                    String sqldetalle = "insert into aco_libros_iva(id_iva,id_empresa,id_sucursal,fecha_documento,fecha_iva,num_documento,num_documento_hasta,id_tipo_documento,columna,id_persona,monto,PORCENTAJE_RETENCION,retencion,PROPINAS,monto_exento,icv_serie,icv_resolucion, no_maquina,nombre,IVA,Fecha_contable)values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                                    // A new statement is prepared and closed for each row; no
                                    // commit is issued here, so the connection's auto-commit
                                    // setting decides when the rows become permanent.
                                    PreparedStatement stmtInsert =
                                        conn.prepareStatement(sqldetalle);
                                    stmtInsert.setString(1,
                                                         beanEncabezados.getIdIva() // id iva
                                        );
                                    stmtInsert.setString(2,
                                                         beanEncabezados.getIdEmpresa() // id empresa
                                        );
                                    stmtInsert.setString(3,
                                                         beanEncabezados.getIdSucursal() // sucursal
                                        );
                                    // Converts the validated dd/MM/yyyy document date to the
                                    // yyyy/MM/dd form the insert uses.
                                    stmtInsert.setString(4,
                                                         Gt.ConvertirFecha(beanEncabezados.getFechaDocumento()
                                                               ,"dd/MM/yyyy","yyyy/MM/dd") // Fecha documento
                                        );
                                    stmtInsert.setString(5,
                                                         Gt.ConvertirFecha(beanEncabezados.getFechaIva()
                                                               , "dd/MM/yyyy",
                                                                          "yyyy/MM/dd") // Fecha iva
                                        );
                                    stmtInsert.setString(6,
                                                         beanEncabezados.getNoDocumentoDesde() // num documento
                                        );
                                    stmtInsert.setString(7,
                                                         beanEncabezados.getNoDocumentoHasta() // num documento
                                        );
                                    stmtInsert.setString(8,
                                                         beanEncabezados.getIdTipoDocumento()
                                        );
                                    stmtInsert.setString(9,
                                                         beanEncabezados.getColumna() // columna
                                        );
                                    stmtInsert.setString(10,
                                                         beanEncabezados.getIdPersona() // id persona
                                        );
                                    // Monto is gravadas minus exportacion, and since exportacion
                                    // is always "0.00" it equals the IVA-inclusive gravadas
                                    // computed above.
                                    stmtInsert.setString(11,
                                                         "" +
                                                        (Double.parseDouble(beanEncabezados.getGravadas()) -
                                                        Double.parseDouble(beanEncabezados.getExportacion()))// Monto
                                        );
                                    stmtInsert.setString(12,
                                                         beanEncabezados.getPorcentajeRetencion()
                                        );
                                    // The retention column receives the column J amount, or "0.00"
                                    // for type "35".
                                    stmtInsert.setString(13,
                                                         beanEncabezados.getIva() // Valor de retencion DE IVA
                                        );
                                    stmtInsert.setString(14,
                                                         beanEncabezados.getPropinas()
                                        );
                                    stmtInsert.setString(15,
                                                         beanEncabezados.getMontoExento()
                                        );
                                    stmtInsert.setString(16,
                                                         beanEncabezados.getSerie()
                                        );
                                    stmtInsert.setString(17,
                                                         beanEncabezados.getNumResolucion()
                                        );
                                    stmtInsert.setString(18,
                                                         beanEncabezados.getCajaRegistradora()
                                        );
                                    // Binding with Types.VARCHAR through setObject lets a null
                                    // name be sent as an SQL NULL of that type.
                                    stmtInsert.setObject(19,
                                                         beanEncabezados.getNombrePersona(), java.sql.Types.VARCHAR);
                                    // The IVA column stores the rate Gt.IVA as text, the same rate
                                    // used in the gravadas calculation.
                                    stmtInsert.setString(20,
                                                         "" + Gt.IVA
                                        );
                                    // Fecha_contable takes the IVA date, not the document date.
                                    stmtInsert.setString(21,
                                                         Gt.ConvertirFecha(beanEncabezados.getFechaIva(),
                                                               "dd/MM/yyyy","yyyy/MM/dd")
                                        );
                                    // Prints the SQL text with its placeholders, not the bound
                                    // values.
                                    System.out.println(sqldetalle);
                                    stmtInsert.executeUpdate();
                                    stmtInsert.close();
                                }
                            }
                        }
                        // Once any message exists, the log is refreshed after each line, so
                        // problems appear while the load is still running.
                        if (!logString.isEmpty())
                            log.setText(logString);
                    }


                } catch (Exception e1) {
                    // line holds the text that was being processed: the formatted row, the raw
                    // header, or the last line read.
                    log.append(e1.toString() + "\n" + line.toString());
                    // A failure whose message contains ARCHIVO_REPETIDO shows a dialog; any other
                    // failure is printed to the console as well as shown in the log.
                    if (e1.getMessage() != null && e1.getMessage().contains("ARCHIVO_REPETIDO"))
                        Ap.GetMessage("Este archivo ya fue cargado", 1, "Error");
                    else
                        e1.printStackTrace();
                }
                // The result is not used; the worker returns null only to satisfy doInBackground.
                return null;
            }

            // Runs on the event thread after doInBackground finishes, whether it returned normally
            // or stopped early.
            @Override protected void done() {
                jButton2.setEnabled(true);
                jButton1.setEnabled(true);
            }
        };


        // Only schedules the worker; the calling thread continues at once.
        worker.execute();


    }

    private void jButton3_actionPerformed(ActionEvent e) {
        // The separator must be exactly "," or ";" before a template is written; an invalid value
        // is cleared and focus returns to the field.
        if (txtSeparador.getText().length() < 1) {
            Ap.getMensajeError("Ingrese el separador");
            txtSeparador.grabFocus();
            return;
        }else if(!txtSeparador.getText().equals(",") && !txtSeparador.getText().equals(";")){
            Ap.GetMessage("El separador es incorrecto.", 1, "");
            txtSeparador.setText("");
            txtSeparador.grabFocus();
            return;
        }else{
            // Passes "2", the same code given to validarSiglas, plus the chosen separator and the
            // twelve column headers.
            IT.generarPlantillaIva("2","cargaIvaContribuyente",true,txtSeparador.getText(),camposplantilla);
        }
    }

    /**
     * Twelve headers in the A to L order the worker reads; the first entry keeps its trailing
     * space exactly as written.
     */
    String[] camposplantilla = { "codigo_sucural " ,
                                "fecha_documento",
                                "fecha_iva",
                                "siglas_tipo_doc",
                                "numero_documento",
                                "Registro",
                                "caja_registradora",
                                "exentas",
                                "gravadas",
                                "iva retenido",
                                "numero de serie",
                                "num_resolucion"
    };
    /**
     * Field initializers run before the constructor body whatever their position in the class, so
     * IT is ready for the worker and the template button.
     */
    Iva_Csv_Tools IT = new Iva_Csv_Tools();

    /**
     * Reloads the parent table on every close by the user, whether or not a load was run.
     */
    private void this_windowClosing(WindowEvent e) {
        parent.LoadTable();
    }


    /**
     * Mutable holder for one VAT book row; every value, amounts included, is kept as a String and
     * parsed where arithmetic is needed. Fields start as null until the worker sets them.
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
        /**
         * Not set by the import worker; it stays null unless some other code calls its setter.
         */
        String documentoPresentado = null;

        public void setDocumentoPresentado(String documentoPresentado) {
            this.documentoPresentado = documentoPresentado;
        }

        public String getDocumentoPresentado() {
            return documentoPresentado;
        }

        public void setTipoIva(String tipoIva) {
            this.tipoIva = tipoIva;
        }

        public String getTipoIva() {
            return tipoIva;
        }

        public void setPorcentajeRetencion(String porcentajeRetencion) {
            this.porcentajeRetencion = porcentajeRetencion;
        }

        public String getPorcentajeRetencion() {
            return porcentajeRetencion;
        }

        public beanEncabezado() {
        }

        public void setIdIva(String idIva) {
            this.idIva = idIva;
        }

        public String getIdIva() {
            return idIva;
        }

        public void setIdEmpresa(String idEmpresa) {
            this.idEmpresa = idEmpresa;
        }

        public String getIdEmpresa() {
            return idEmpresa;
        }

        public void setIdSucursal(String idSucursal) {
            this.idSucursal = idSucursal;
        }

        public String getIdSucursal() {
            return idSucursal;
        }

        public void setFechaDocumento(String fechaDocumento) {
            this.fechaDocumento = fechaDocumento;
        }

        public String getFechaDocumento() {
            return fechaDocumento;
        }

        public void setFechaIva(String fechaIva) {
            this.fechaIva = fechaIva;
        }

        public String getFechaIva() {
            return fechaIva;
        }

        public void setNoDocumentoDesde(String noDocumentoDesde) {
            this.noDocumentoDesde = noDocumentoDesde;
        }

        public String getNoDocumentoDesde() {
            return noDocumentoDesde;
        }

        public void setNoDocumentoHasta(String noDocumentoHasta) {
            this.noDocumentoHasta = noDocumentoHasta;
        }

        public String getNoDocumentoHasta() {
            return noDocumentoHasta;
        }

        public void setIdTipoDocumento(String idTipoDocumento) {
            this.idTipoDocumento = idTipoDocumento;
        }

        public String getIdTipoDocumento() {
            return idTipoDocumento;
        }

        public void setNombrePersona(String nombrePersona) {
            this.nombrePersona = nombrePersona;
        }

        public String getNombrePersona() {
            return nombrePersona;
        }

        public void setIdPersona(String idPersona) {
            this.idPersona = idPersona;
        }

        public String getIdPersona() {
            return idPersona;
        }

        public void setDocumento(String documento) {
            this.documento = documento;
        }

        public String getDocumento() {
            return documento;
        }

        public void setCajaRegistradora(String cajaRegistradora) {
            this.cajaRegistradora = cajaRegistradora;
        }

        public String getCajaRegistradora() {
            return cajaRegistradora;
        }

        public void setPropinas(String propinas) {
            this.propinas = propinas;
        }

        public String getPropinas() {
            return propinas;
        }

        public void setMontoExento(String montoExento) {
            this.montoExento = montoExento;
        }

        public String getMontoExento() {
            return montoExento;
        }

        public void setGravadas(String gravadas) {
            this.gravadas = gravadas;
        }

        public String getGravadas() {
            return gravadas;
        }

        public void setExportacion(String exportacion) {
            this.exportacion = exportacion;
        }

        public String getExportacion() {
            return exportacion;
        }

        public void setIva(String Iva) {
            this.Iva = Iva;
        }

        public String getIva() {
            return Iva;
        }

        public void setSerie(String Serie) {
            this.Serie = Serie;
        }

        public String getSerie() {
            return Serie;
        }

        public void setNumResolucion(String numResolucion) {
            this.numResolucion = numResolucion;
        }

        public String getNumResolucion() {
            return numResolucion;
        }

        public void setColumna(String columna) {
            this.columna = columna;
        }

        public String getColumna() {
            return columna;
        }
    }

    /**
     * Holder of strings for an accounting entry line, with public fields and accessors, so values
     * can be read or written either way; only idCodigoCuenta is private.
     */
    public class beanDetalle {

        public String idEmpresa = null;
        public String idPartida = null;
        public String periodo = null;
        public String idTipoPartida = null;
        public String idCuenta = null;
        private String idCodigoCuenta = null;
        public String idLinea = null;
        public String debe = null;
        public String haber = null;
        public String conceptodetalle = null;
        public String codCtaBanco = null;
        public String noRef = null;
        public String idCentroCosto;

        public beanDetalle() {

        }

        public void setIdCentroCosto(String idCentroCosto) {
            this.idCentroCosto = idCentroCosto;
        }

        public String getIdCentroCosto() {
            return idCentroCosto;
        }

        public void setIdEmpresa(String idEmpresa) {
            this.idEmpresa = idEmpresa;
        }

        public String getIdEmpresa() {
            return idEmpresa;
        }

        public void setIdPartida(String idPartida) {
            this.idPartida = idPartida;
        }

        public String getIdPartida() {
            return idPartida;
        }

        public void setPeriodo(String periodo) {
            this.periodo = periodo;
        }

        public String getPeriodo() {
            return periodo;
        }

        public void setIdTipoPartida(String idTipoPartida) {
            this.idTipoPartida = idTipoPartida;
        }

        public String getIdTipoPartida() {
            return idTipoPartida;
        }

        public void setIdCuenta(String idCuenta) {
            this.idCuenta = idCuenta;
        }

        public String getIdCuenta() {
            return idCuenta;
        }

        public void setIdLinea(String idLinea) {
            this.idLinea = idLinea;
        }

        public String getIdLinea() {
            return idLinea;
        }

        public void setDebe(String debe) {
            this.debe = debe;
        }

        public String getDebe() {
            return debe;
        }

        public void setHaber(String haber) {
            this.haber = haber;
        }

        public String getHaber() {
            return haber;
        }

        public void setConceptodetalle(String conceptodetalle) {
            this.conceptodetalle = conceptodetalle;
        }

        public String getConceptodetalle() {
            return conceptodetalle;
        }

        /**
         * The parameter named codCtaAbono is stored in codCtaBanco, which getCodCtaBanco returns.
         */
        public void setCodCtaBanco(String codCtaAbono) {
            this.codCtaBanco = codCtaAbono;
        }

        public String getCodCtaBanco() {
            return codCtaBanco;
        }

        public void setNoRef(String noRef) {
            this.noRef = noRef;
        }

        public String getNoRef() {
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
     * Lists .csv files by default. Cancelling, or ending without a selection, leaves the previous
     * file and name in place.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileFilter(new FileNameExtensionFilter("Archivos CSV (*.csv)",
                                                              "csv"));

        // A file counts as chosen only on APPROVE_OPTION with a non-null selection.
        if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION // esta linea despliega la ventana a seleccionar el archivo
            && fileChooser.getSelectedFile() != null) {
            // The file and its displayed name are set together, which is what lets jButton2 check
            // the name field.
            file = fileChooser.getSelectedFile();
            archivo.setText(file.getName());
        }
    }

    private void loadStock(String IdProducto) {


    }

  

    private void jButton2_actionPerformed(ActionEvent e) {
        // The separator check comes first, so an empty separator is rejected here before the file
        // check.
        if (!txtSeparador.getText().equals(",") && !txtSeparador.getText().equals(";")){
            Ap.GetMessage("El separador es incorrecto.", 1, "");
            return;
        }
        // archivo is filled only by the chooser, so an empty value means no file has been picked
        // yet.
        if (archivo.getText().length() == 0){
            Ap.GetMessage("Debe de seleccionar el archivo.", 1, "");
            return;

        }
        // The worker clears the log again when it starts.
        log.setText("");
        // A new thread per click; the thread disables the buttons before launching the worker.
        iniciarCarga ic = new iniciarCarga();
        ic.start();
    }


    /**
     * Loads branch id to name pairs from far_sucursales, excluding id 0 and branches that have
     * id_sucursal_bodega set. The ORDER BY does not carry into the HashMap, and a repeated id
     * keeps the last name read.
     */
    private void cargarMap(){
        try{
            String sql =
                "SELECT id_sucursal, nombre_sucursal from far_sucursales where id_sucursal <> 0 and  " +
                 " id_sucursal_bodega is null order by nombre_sucursal ";
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while(rs.next()){
                map.put(rs.getString("id_sucursal"), rs.getString("nombre_sucursal"));
            }
            rs.close();
            stmt.close();
        }catch(SQLException e){
            // A SQL failure is only printed, leaving the map empty or partly filled and the dialog
            // still usable.
            System.out.println(e);
        }
    }

    /**
     * Thread used only to disable the start and chooser buttons and call cargarArchivoCSV away
     * from the button handler.
     */
    public class iniciarCarga extends Thread {
        public iniciarCarga() {
        }

        /**
         * cargarArchivoCSV returns as soon as its SwingWorker starts; the worker enables the
         * buttons again once the rows are processed.
         */
        public void run() {
            // With both buttons disabled, the user can neither start a second run nor swap the
            // file while the worker is reading it.
            jButton2.setEnabled(false);
            jButton1.setEnabled(false);


            cargarArchivoCSV();

        }
    }




    /**
     * Bar-code record with its own insert, update, soft-delete, delete and lookup methods, each
     * taking the Connection to use.
     */
    public class beanFarCodigosBarra {
        private Integer idCodigoBarra = null;
        private String codigoBarra = null;
        private String idProducto = null;
        private String nombreProducto = null;

        public beanFarCodigosBarra(String id, String descripcion) {
        }

        public beanFarCodigosBarra() {
        }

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

        //Sobrescritura de metodos
        public boolean equals(Object b) {
            // Two beans are equal when their idCodigoBarra values are equal, and null gives false.
            // The argument is cast without a type check, and this bean's id must be set.
            if (b != null && ((beanFarCodigosBarra)b).getIdCodigoBarra().equals(getIdCodigoBarra()))
                return true;
            return false;
        }

        public String toString() {
            // Needs idCodigoBarra to be set, since it calls toString on that Integer.
            return idCodigoBarra.toString();
        }

        //Metodos adicionales insertar/editar/borrar Registro
        public void insert(Connection conn, String idUsuario) throws Exception {
            // The new id comes from LoadMaxId at insert time, so two inserts made at once through
            // different connections could read the same maximum.
            String sql = "INSERT INTO far_codigos_barra(id_codigo_barra,codigo_barra,id_producto)values(?,?,?)";
            PreparedStatement stmt = conn.prepareStatement(sql);
            // LoadMaxId returns "1" for an empty table and "0" if its query fails, so this parse
            // always gets a number.
            stmt.setObject(1,
                           Integer.parseInt(LoadMaxId(conn)),
                           java.sql.Types.INTEGER);
            stmt.setObject(2, getCodigoBarra(), java.sql.Types.VARCHAR);
            stmt.setObject(3, getIdProducto(), java.sql.Types.VARCHAR);
            stmt.execute();
            stmt.close();
        }

        public void update(Connection conn, String idUsuario) throws Exception {
            // Parameters are bound by index, so setting index 3 first has no effect on the
            // statement; id_producto is bound with Types.INTEGER.
            String sql = "UPDATE far_codigos_barra SET codigo_barra = ?,id_producto = ? WHERE id_codigo_barra = ?";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setInt(3, getIdCodigoBarra().intValue());
            stmt.setObject(1, getCodigoBarra(), java.sql.Types.VARCHAR);
            stmt.setObject(2, getIdProducto(), java.sql.Types.INTEGER);
            stmt.execute();
            stmt.close();
        }

        /**
         * Soft removal: the row stays in the table with activo set to 'N', unlike delete below.
         */
        public void anular(Connection conn) throws Exception {
            String sql =
                "update far_codigos_barra set activo = 'N' WHERE id_codigo_barra = ?";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setInt(1, getIdCodigoBarra().intValue());
            stmt.execute();
            stmt.close();
        }

        public void delete(Connection conn) throws Exception {
            String sql =
                "DELETE FROM far_codigos_barra WHERE id_codigo_barra = ?";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setInt(1, getIdCodigoBarra().intValue());
            stmt.execute();
            stmt.close();
        }

        /**
         * Removes every bar code whose id_producto matches id, whatever this bean holds.
         */
        public void deleteAllChilds(Connection conn, String id) throws
            Exception {
            String sql =
                " DELETE FROM far_codigos_barra  WHERE id_producto = ?";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, id);
            stmt.execute();
            stmt.close();
        }

        /**
         * Returns the highest id plus one as text; for example, a maximum of 41 gives "42".
         */
        public String LoadMaxId(Connection conn) {

            try {
                Statement stmt = conn.createStatement();

                String sql =
                    "Select max(id_codigo_barra) + 1 as max from far_codigos_barra";
                System.out.println(sql);
                String MaxId = "";
                ResultSet rs = stmt.executeQuery(sql);

                while (rs.next()) {
                    MaxId = rs.getString("max");
                }
                // On an empty table max() is null, so both the null and empty cases fall back to
                // "1".
                if (MaxId == null)
                    MaxId = "1";
                if (MaxId.equals(""))
                    MaxId = "1";
                rs.close();
                stmt.close();
                return MaxId;
            } catch (Exception e) {
                System.out.println(e);
                // Any failure gives "0"; insert would then try to use id 0.
                return "0";
            }
        }

        /**
         * Counts products with the given id and returns true only when the count is "0", meaning
         * the product does not exist.
         */
        public boolean validar(Connection conn, String id) {

            String MaxId = "";
            try {
                String sql =
                    "SELECT COUNT(id_producto) AS cantidad FROM far_productos WHERE ID_PRODUCTO = ?";
                System.out.println(sql);
                PreparedStatement stmt = conn.prepareStatement(sql);
                stmt.setString(1, id);
                ResultSet rs = stmt.executeQuery();

                while (rs.next()) {
                    MaxId = rs.getString("cantidad");
                }
                rs.close();
                stmt.close();
            } catch (Exception e) {
                System.out.println(e);
            }
            // If the query fails, MaxId stays "" and the method returns false, the same answer as
            // for an existing product.
            return MaxId.equals("0");
        }
    }


    /**
     * Static nested class, so it holds no reference to the dialog and can be created without one;
     * it is a plain holder of product-import values.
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
        private String nombreSucursal = "";
        private String precioCompra;
        private String precioCompraIva;
        private String vencimiento;
        private String tipoGrabamen;
        /**
         * The tax-related amounts default to 0.00 and the flags to false, so unset values read as
         * zero or off rather than null.
         */
        private double fovial = 0.00;
        private double cotrans = 0.00;
        private boolean asociarRetaceo = false;
        private String tipoRetencionIsr;
        private double exenta = 0.00;
        private double noSujeta = 0.00;
        /**
         * Defaults to 0 instead of null, so getIdCentroCosto is safe to unbox until
         * setIdCentroCosto is passed a null.
         */
        private Integer idCentroCosto = 0;
        private boolean desglosar = false;

        public void setDesglosar(boolean desglosar) {
            this.desglosar = desglosar;
        }

        public boolean isDesglosar() {
            return desglosar;
        }

        public void setIdCentroCosto(Integer idCentroCosto) {
            this.idCentroCosto = idCentroCosto;
        }

        public Integer getIdCentroCosto() {
            return idCentroCosto;
        }

        public void setNoSujeta(double noSujeta) {
            this.noSujeta = noSujeta;
        }

        public double getNoSujeta() {
            return noSujeta;
        }

        public void setExenta(double exenta) {
            this.exenta = exenta;
        }

        public double getExenta() {
            return exenta;
        }
        public void setFovial(double fovial) {
            this.fovial = fovial;
        }

        public double getFovial() {
            return fovial;
        }

        public void setCotrans(double cotrans) {
            this.cotrans = cotrans;
        }

        public double getCotrans() {
            return cotrans;
        }

        public void setAsociarRetaceo(boolean asociarRetaceo) {
            this.asociarRetaceo = asociarRetaceo;
        }

        public boolean isAsociarRetaceo() {
            return asociarRetaceo;
        }

        public void setTipoRetencionIsr(String tipoRetencionIsr) {
            this.tipoRetencionIsr = tipoRetencionIsr;
        }

        public String getTipoRetencionIsr() {
            return tipoRetencionIsr;
        }
        private boolean aplicarSiempre = false;
        private String isr;

        /**
         * Boxed Doubles with no default, so the price getters return null until set.
         */
        private Double precioVenta;
        private Double precioVentaIva;
        private Double precioVentaIvaHiden;
        private String precioVentaS;

        private Double precioVenta2;
        private Double precioVenta3;
        private Double precioVenta4;
        private Double precioVenta5;

        private String Gravado;

        public void setAplicarSiempre(boolean aplicarSiempre) {
            this.aplicarSiempre = aplicarSiempre;
        }

        public boolean isAplicarSiempre() {
            return aplicarSiempre;
        }

        public void setIsr(String isr) {
            this.isr = isr;
        }

        public String getIsr() {
            return isr;
        }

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

//bean genericos que deberian de ir en otra clase
    public class beansGenericoString {
        /**
         * Id and display name pair; because toString returns the name, a list or combo showing
         * these beans displays the name.
         */
        private String id;
        private String nombre;

        public beansGenericoString() {

        }
        /**
         * Fills both fields at once; the no-argument constructor leaves both null.
         */
        public beansGenericoString(String id,String nombre){
            this.id = id;
            this.nombre = nombre;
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
        public boolean equals(Object b) {

            // Equality depends only on id: null, or an argument with a null id, gives false. The
            // argument is cast without a type check.
            if (b == null || ((beansGenericoString)b).getId() == null)
                return false;
            else if (((beansGenericoString)b).getId().equals(getId()))
                return true;
            return false;
        }
        public String toString(){
            // Returns the name, which is null for a bean built with the no-argument constructor
            // and never given a name.
            return nombre;
        }
    }



}

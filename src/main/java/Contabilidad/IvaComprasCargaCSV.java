/*
 * Modal dialog that reads a separator-delimited purchase VAT file and inserts one aco_libros_iva
 * row per accepted data line. The user picks a file and a separator, and the load button starts a
 * thread that launches a SwingWorker. The worker skips the header line, pads empty fields with
 * formatLine, checks each column through Iva_Csv_Tools and GeneralTools, derives the amounts and
 * book column, and inserts the row unless a check failed or the document already exists. Messages
 * gather in logString and are shown in the log area. Closing the dialog makes the parent reload
 * its table.
 */
package Contabilidad;

import Iva.IvaCompras;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.Iva_Csv_Tools;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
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
 * The constructor stores the connection and caller ids in fields, and the worker and
 * LoadOtherValues read them later. The dialog never closes the connection. The UI uses absolute
 * bounds, so moving a component means editing its Rectangle or XYConstraints by hand.
 */
public class IvaComprasCargaCSV extends JDialog {
    private JTextArea jTextArea1 = new JTextArea();
    private JLabel jLabel1 = new JLabel();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JTextField archivo = new JTextField();
    private JButton jButton1 = new JButton();
    /**
     * LoadOtherValues resets this to true before each product query and sets it to false only when
     * a product row is found.
     */
    boolean productoNoEncontrado = true;

    private Connection conn;
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();

    private JButton jButton2 = new JButton();
    /**
     * Its maximum is the file's line count, header included, and the worker sets its value to the
     * current line number.
     */
    private JProgressBar jProgressBar1 = new JProgressBar();
    private JLabel jLabel2 = new JLabel();
    private JPanel jPanel2 = new JPanel();
    private PaneLayout paneLayout1 = new PaneLayout();
    /**
     * Typed by the user; both the load and template actions accept only a single ',' or ';' here.
     */
    private JTextField txtSeparador = new JTextField();
    private IvaCompras parent;
    private String idUsuario;
    private JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * The worker replaces this text with the whole logString after each row and appends exception
     * text when a load aborts.
     */
    private JTextArea log = new JTextArea();
    public ArrayList<beanFarCodigosBarra> columnsFarCodigosBarra =
        new ArrayList<beanFarCodigosBarra>();
    /**
     * Set by the constructor; idEmpresa goes into every inserted row, and both ids are
     * concatenated into the SQL text of LoadOtherValues.
     */
    String idSucursal = "";
    String idEmpresa = "";
    public JTextField idFamilia = new JTextField();
    public JTextField idLinea = new JTextField();
    String IdOperacion = "";
    String TipoOperacion = "";
    public JTextField Existencia = new JTextField();
    public JTextField reservadas = new JTextField();
    /**
     * LoadOtherValues overwrites this with the validar_existencia column each time it finds a
     * product.
     */
    private String validarExistencias = "Si";
    /**
     * Pasted verbatim into the IN (...) clause of LoadOtherValues, so it must stay a
     * comma-separated list of numeric product type ids.
     */
    private String filtrosTiposProductos = "1,2,3,4";
    /**
     * jbInit lays it out with XYConstraints, and the constructor fills it with branches through
     * Gt.loadSucursales.
     */
    private JComboBox idSucursalDetalle = new JComboBox();
    /**
     * LoadOtherValues sets precioMaximo back to null on every successful lookup.
     */
    private Double precioMaximo;
    private Double precioMinimo;
    private JButton jButton3 = new JButton();

    /**
     * Stores conn and the ids before calling jbInit, because jbInit's help text queries the
     * company type through conn. It then fills the branch combo, loads the branch map and centres
     * the dialog. Any exception is only printed, which can leave the dialog partly initialised.
     */
    public IvaComprasCargaCSV(IvaCompras parent, Connection conn,
                                  String IdOperacion, String idUsuario,
                                  String idSucursal, String idEmpresa,
                                  String TipoOperacion) {
        // A fresh Frame is the owner, and the true flag makes the dialog modal.
        super(new Frame(), "", true);
        try {
            this.parent = parent;
            this.conn = conn;
            this.IdOperacion = IdOperacion;
            this.idUsuario = idUsuario;
            this.idSucursal = idSucursal;
            this.idEmpresa = idEmpresa;
            this.TipoOperacion = TipoOperacion;
            jbInit();
            setResizable(false);
            Gt.loadSucursales(conn, idSucursalDetalle," - Selecione Una -");
            cargarMap();
            Gt.centerFrame(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The content pane has a null layout, so every component added to it needs explicit bounds.
     * jPanel1 positions its children with XYConstraints, and jPanel2 holds the help text through a
     * PaneLayout root pane.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(713, 482));
        this.setTitle("Importaci\u00f3n de Productos");
        // Closing the window through its frame refreshes the parent's table in this_windowClosing.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }
        });
        jTextArea1.setLineWrap(true);
        jTextArea1.setEditable(false);
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel1.setText("Archivo:");
        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jPanel1.setBounds(new Rectangle(330, 10, 370, 115));
        jPanel1.setLayout(xYLayout1);
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        archivo.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        archivo.setEditable(false);
        // This is the file chooser button; its handler is jButton1_actionPerformed.
        jButton1.setText("jButton1");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        // The load button; jButton2_actionPerformed checks the separator and the file before a
        // load starts.
        jButton2.setText("Iniciar Carga");
        jButton2.setBounds(new Rectangle(335, 135, 370, 30));
        jButton2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        jProgressBar1.setBounds(new Rectangle(335, 175, 370, 25));
        jProgressBar1.setStringPainted(true);
        jProgressBar1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jPanel1.add(jButton3, new XYConstraints(8, 8, 355, 20));
        jPanel1.add(jButton1, new XYConstraints(338, 33, 20, 20));
        jPanel1.add(archivo, new XYConstraints(123, 33, 210, 20));
        jPanel1.add(jLabel1, new XYConstraints(8, 38, 60, 15));
        jPanel1.add(txtSeparador, new XYConstraints(123, 58, 85, 20));
        jPanel1.add(jLabel2, new XYConstraints(8, 63, 95, 15));
        jPanel1.add(idSucursalDetalle, new XYConstraints(173, 33, 20, 20));
        // Reuses the selection colour of a throwaway JTable for the progress bar fill.
        jProgressBar1.setForeground(new JTable().getSelectionBackground());
        jLabel2.setText("Separador:");
        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jPanel2.setBounds(new Rectangle(5, 10, 320, 435));
        jPanel2.setLayout(paneLayout1);
        txtSeparador.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jScrollPane1.setBounds(new Rectangle(335, 210, 365, 235));
        jButton3.setText("Plantilla CSV");
        jButton3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton3_actionPerformed(e);
            }
        });
        // The "Root" constraint with weight 1.0 makes the help text fill the whole of jPanel2.
        jPanel2.add(jTextArea1, new PaneConstraints("jTextArea1",
                                                    "jTextArea1", "Root",
                                                    1.0f));
        // The log area sits inside the scroll pane so that long reports can be scrolled.
        jScrollPane1.getViewport().add(log, null);
        this.getContentPane().add(jScrollPane1, null);
        this.getContentPane().add(jPanel2, null);
        this.getContentPane().add(jProgressBar1, null);
        this.getContentPane().add(jButton2, null);
        this.getContentPane().add(jPanel1, null);
        // The help text lists the column order the worker expects, and the IVA column label comes
        // from IT.validartipoEmpresa(conn). IT is declared further down, but every field
        // initialiser runs before the constructor body calls jbInit, so IT is already set here.
        jTextArea1.setText("Orden de Columnas del Archivo a Cargar:\n" +
                            "Columna A. codigo_sucural\n" +
                            "Columna B. fecha documento (dd/mm/yyyy)\n" +
                            "Columna C. fecha iva (dd/mm/yyyy)\n" +
                            "Columna d. siglas tipo doc\n" +
                            "Columna E. numero documento\n" +
                            "Columna G. numero Registro\n" +
                            "Columna K. exentas\n" +
                            "Columna L. gravadas (Sin Impuestos)\n" +
                            "Columna N. importacion\n" +
                            "Columna M." + (IT.validartipoEmpresa(conn).equals("Si")?"iva retenido":" iva percibido")+"  \n" +
                            "Columna O. numero de serie\n" +
                            "Columna P. num_resolucion\n"+
                            "La primera fila esta reservada para los encabezados.\n" +
                            "el separador sera el que utilice su PC normalmente es ';' .\n" +
                            "");
        jTextArea1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    }

    /**
     * The problem report for one load. It is cleared when a run starts, appended to by the worker
     * for each failed check, and also appended to by LoadOtherValues.
     */
    String logString = "";
    /**
     * Only the file chooser sets this. A load reads the file twice: once to count lines and once
     * to import them.
     */
    protected File file;
    /**
     * Copied from txtSeparador when a load starts. Its first character drives formatLine, and the
     * whole string is the split() pattern, so only separators with no regex meaning split
     * literally; the UI allows only ',' or ';'.
     */
    String Separador = "";
    /**
     * Branch id to branch name, filled by cargarMap. Because it is a HashMap, the query's ORDER BY
     * order is not kept.
     */
    Map map = new HashMap();
    /**
     * The product being looked up. LoadOtherValues reads its id and writes the query results back
     * into it, so it must be assigned before that call.
     */
    CatalogoProductosImportarBean bean;

    /**
     * Reads the whole file and counts every line, including the header, to size the progress bar.
     * The worker's counter also counts the header, so the last line fills the bar. For example, a
     * header plus 10 rows gives 11, and the last row sets the value to 11.
     */
    private int getLineasArchivo() throws Exception {
        int lineas = 0;
        BufferedReader fileReader = new BufferedReader(new FileReader(file));
        String line;
        while ((line = fileReader.readLine()) != null) {
            lineas++;
        }
        return lineas;
    }

    // Inserts a space into every empty field so that split() keeps all columns
    public String formatLine(String linea, char separador) {
        String buffer = "";
        String arregloLinea = "";
        for (int i = 0; i < linea.length(); i++) {
            if (linea.charAt(i) == separador) {
                if (buffer.equals("")) {
                    arregloLinea += " ";
                }
                buffer = "";
            } else {
                buffer += linea.charAt(i);
            }
            arregloLinea += linea.charAt(i);
        }
        // Reads the last character, so an empty string throws StringIndexOutOfBoundsException. The
        // worker skips blank lines before calling this.
        if (arregloLinea.charAt(arregloLinea.length() - 1) == separador) {
            arregloLinea += " ";
        }

        return arregloLinea;
    }
    /**
     * LoadOtherValues overwrites this with the facturar_por_costo value of the client type.
     */
    private String bandGrupoLemus = "No";
    /**
     * The id for the row being processed, fetched from IT.LoadMaxIva at the start of every
     * physical line and bound as id_iva in that row's insert.
     */
    private String idIva="";

    /**
     * Returns right after scheduling a SwingWorker. All reading, checking and inserting happens in
     * doInBackground, and done turns the buttons back on.
     */
    public void cargarArchivoCSV() {
        String nombreFamilia = "";
        String nombreGrupo = "";
        String nombreCategoria = "";
        String nombreMarca = "";
        SwingWorker worker = new SwingWorker() {
               // One header bean is reused for every row, and only the setters reached on the
               // current row overwrite it. A field whose check fails keeps the previous row's
               // value, but the failed check also sets cargar to false, so that row is not
               // inserted.
               beanEncabezado beanEncabezados= new beanEncabezado();
               beanDetalle beansdet;
               // Decided once per load: "-1" when the company type check answers "Si", which is
               // also when the help labels column M as iva retenido, and "1" otherwise.
               String tipoRetencion =IT.validartipoEmpresa(conn).equals("Si")?"-1":"1";
            protected Object doInBackground() throws InterruptedException {
                String line = "";

                int tam = 0;
                int lineas = 0;
                boolean cargar = true;

                try {
                    // Clearing both the visible log and logString makes each run report only its
                    // own rows.
                    log.setText("");
                    logString = "";
                    Separador = txtSeparador.getText();
                    jProgressBar1.setMinimum(0);
                    // This counting pass opens the file separately, before the import pass below
                    // opens it again.
                    jProgressBar1.setMaximum(getLineasArchivo());
                    jProgressBar1.setStringPainted(true);

                    BufferedReader fileReader =
                        new BufferedReader(new FileReader(file));
                    while ((line = fileReader.readLine()) != null) {
                        idIva = IT.LoadMaxIva(conn);
                        cargar = true;
                        lineas++;
                        if (lineas > 1) {

                            jProgressBar1.setValue(lineas);
                            // Whitespace-only lines are skipped after the progress update, so they
                            // still count toward the bar.
                            if (line.trim().length() == 0) continue;
                            // Padding has to happen before split; otherwise empty trailing fields
                            // vanish and the fixed indexes 0 to 11 below fall short.
                            line = formatLine(line, Separador.charAt(0));
                            tam = line.split(Separador).length;
                            String valor = "";
                            valor = line.split(Separador)[0];
                            // Each check logs a message and sets cargar to false, but the row
                            // keeps going. Only the next setter is in the else branch, so the
                            // later columns are still checked and one pass reports every problem
                            // on the line. A row with fewer than 12 fields makes a split index
                            // throw, and that ends the whole load in the catch below.
                            if (!IT.validarSucursal(line.split(Separador)[0],conn)) {
                                logString +=
                                        " La Sucursal  (" + line.split(Separador)[0] +
                                        ") no existe \n";
                                    cargar=false;}
                                else
                                    beanEncabezados.setIdSucursal(valor);

                                    valor = line.split(Separador)[1];
                                    // Both dates must match dd/MM/yyyy according to
                                    // Gt.esFechaValida. They stay in that form in the bean and are
                                    // converted only when the insert is bound.
                                    if (!Gt.esFechaValida(valor, "dd/MM/yyyy")) {
                                        logString += " La fecha  (" +
                                                line.split(Separador)[1] +
                                                ") del documento debe ser en formato 'dia/mes/año' \n";
                                            cargar=false;}
                                        else
                                            beanEncabezados.setFechaDocumento(valor);
                                            valor = line.split(Separador)[2];
                                            if (!Gt.esFechaValida(valor, "dd/MM/yyyy")) {
                                                logString += " La fecha  (" +
                                                        line.split(Separador)[2] +
                                                        ") del Iva debe ser en formato 'dia/mes/año' \n";
                                                    cargar=false;}
                                                else
                                                    beanEncabezados.setFechaIva(valor);
                                                    // validarSiglas maps the acronym to a document type
                                                    // id, and an empty result means unknown. The null
                                                    // guard gives the type comparisons below a non-null
                                                    // string when the very first row fails here.
                                                    valor = IT.validarSiglas(line.split(Separador)[3],conn, "1");
                                                    if (valor.equals("")) {
                                                        logString +=
                                                                " el tipo de Operacion (" + line.split(Separador)[3] +
                                                                ") para el libro de contribuyentes no es valido \n";
                                                            cargar=false;
                                                            if (beanEncabezados.getIdTipoDocumento() == null) beanEncabezados.setIdTipoDocumento("");}
                                                        else
                                                            beanEncabezados.setIdTipoDocumento(valor);
                                                            // Only emptiness is checked for the document number;
                                                            // any other text is accepted as is.
                                                            valor = line.split(Separador)[4];
                                                            if (valor.trim().equals("")) {
                                                                logString += " el numero documento no puede ser vacio \n";
                                                                    cargar=false;}
                                                                else

                                                                    beanEncabezados.setNoDocumentoDesde(valor);
                                                                    // Index 5 is the supplier registration number, and
                                                                    // validarRegistroProveedor answers with the person
                                                                    // id, or an empty string when nothing matches.
                                                                    valor = IT.validarRegistroProveedor(line.split(Separador)[5],conn);
                                                                    if (valor.equals("")) {
                                                                        logString +=
                                                                                " la nombre de la persona no puede ser vacio \n";
                                                                            cargar=false;}
                                                                        else
                                                                            beanEncabezados.setIdPersona(valor);
                                                                            // Tips are always 0.00 for rows loaded here.
                                                                            beanEncabezados.setPropinas("0.00");
                                                                            // Document type 35 forces exentas, gravadas,
                                                                            // importacion and IVA to 0.00, whatever the file
                                                                            // holds. Exentas is stored first because the next
                                                                            // two amounts subtract it.
                                                                            valor = IT.validarMontos(line.split(Separador)[6]);
                                                                            if(beanEncabezados.getIdTipoDocumento().equals("35")){
                                                                                    beanEncabezados.setMontoExento("0.00");
                                                                                    }else
                                                                                beanEncabezados.setMontoExento(valor);
                                                                                valor = IT.validarMontos(line.split(Separador)[7]);
                                                                                 if(beanEncabezados.getIdTipoDocumento().equals("35")){
                                                                                    beanEncabezados.setGravadas("0.00");
                                                                                    }else{
                                                                                // Gravadas = (file gravadas − exentas) × (1 +
                                                                                // Gt.IVA). For example, gravadas 100 and exentas 20
                                                                                // give 80 × (1 + Gt.IVA). The result is stored as
                                                                                // Double.toString text, which switches to scientific
                                                                                // notation such as 1.0E7 from ten million up. An
                                                                                // amount that does not parse as a double aborts the
                                                                                // load.
                                                                                Double valord= Double.parseDouble(valor)-Double.parseDouble(beanEncabezados.getMontoExento());
                                                                                     beanEncabezados.setGravadas(""+valord*(1+Gt.IVA));
                                                                                    }

                                                                                    valor = IT.validarMontos(line.split(Separador)[8]);
                                                                                    if(beanEncabezados.getIdTipoDocumento().equals("35")){

                                                                                            beanEncabezados.setExportacion("0.00");
                                                                                            }else{
                                                                                            // Exportacion holds only the tax part: (importacion
                                                                                            // − exentas) × Gt.IVA. For example, importacion 30
                                                                                            // and exentas 20 give 10 × Gt.IVA.
                                                                                            Double valord2= Double.parseDouble(valor)-Double.parseDouble(beanEncabezados.getMontoExento());
                                                                                        beanEncabezados.setExportacion(""+valord2*Gt.IVA);}

                                                                                // Index 9 is the retained or perceived IVA amount,
                                                                                // taken as validarMontos returns it.
                                                                                valor = IT.validarMontos(line.split(Separador)[9]);
                                                                                if(beanEncabezados.getIdTipoDocumento().equals("35")){

                                                                                        beanEncabezados.setIva("0.00");
                                                                                        }else{
                                                                                    beanEncabezados.setIva(valor);
}
                                                                                  // tipoIva is "-1" when the IVA amount is positive
                                                                                  // and "0" otherwise, so type 35 rows always get "0".
                                                                                  valor=Double.parseDouble(beanEncabezados.getIva())>0?"-1":"0";
                                                                                 beanEncabezados.setTipoIva(valor);
                                                                                 // The series and the resolution number both pass
                                                                                 // through validarSerie.
                                                                                 valor = IT.validarSerie(line.split(Separador)[10]);
                                                                                 beanEncabezados.setSerie(valor);
                                                                                 valor = IT.validarSerie(line.split(Separador)[11]);
                                                                                 beanEncabezados.setNumResolucion(valor);
                                                                                  // Chooses the book column. Type 35 gives 4 when
                                                                                  // gravadas is positive and 2 otherwise; its gravadas
                                                                                  // was set to 0.00 above, so it gets 2. Type 201
                                                                                  // gives 7 and type 301 gives 6. Any other type gives
                                                                                  // 3 when gravadas is positive and 1 otherwise.
                                                                                  if(beanEncabezados.getIdTipoDocumento().equals("35")){

                                                                                          if(Double.parseDouble(beanEncabezados.getGravadas())>0)
                                                                                                  beanEncabezados.setColumna("4");
                                                                                          else
                                                                                              beanEncabezados.setColumna("2");
                                                                                      }
                                                                                     else if(beanEncabezados.getIdTipoDocumento().equals("201")){

                                                                                             beanEncabezados.setColumna("7");

                                                                                         }
                                                                                      else if(beanEncabezados.getIdTipoDocumento().equals("301")){

                                                                                              beanEncabezados.setColumna("6");

                                                                                          }else if(Double.parseDouble(beanEncabezados.getGravadas())>0)
                                                                                            beanEncabezados.setColumna("3");
                                                                                         else
                                                                                           beanEncabezados.setColumna("1");

                                                                                      // Company, retention percentage, retention type and
                                                                                      // IVA id are set even on rejected rows, so the
                                                                                      // duplicate check below always has a company to
                                                                                      // compare.
                                                                                      beanEncabezados.setIdEmpresa(idEmpresa);
                                                                                      beanEncabezados.setPorcentajeRetencion("1");
                                                                                      beanEncabezados.setTipoRetencion(tipoRetencion);
                                                                                      beanEncabezados.setIdIva(idIva);
                                                                                     // A document counts as a duplicate when company,
                                                                                     // person, document date, number and type all match.
                                                                                     // This check runs even when cargar is already false
                                                                                     // and adds its own message.
                                                                                     if( Gt.documentoRepetido(conn, beanEncabezados.getIdEmpresa(),beanEncabezados.getIdPersona(),beanEncabezados.getFechaDocumento(), beanEncabezados.getNoDocumentoDesde(), beanEncabezados.getIdTipoDocumento())){
                                                                                    logString +=
                                                                                             " El documento " + beanEncabezados.getNoDocumentoDesde()+" con fecha "+beanEncabezados.getFechaDocumento() +" ya existe. \n";
                                                                                             cargar=false;
                                                                                         }
                                                                                            // Only rows that passed every check are inserted.
                                                                                            // Each row prepares, executes and closes its own
                                                                                            // statement.
                                                                                            if (cargar) {if(cargar){
                                                                                            String sqldetalle = "insert into aco_libros_iva(" +
                                                                                                                "id_iva,id_empresa," +
                                                                                                                "id_sucursal," +
                                                                                                                "fecha_documento,fecha_iva,"+
                                                                                                                "num_documento,id_tipo_documento,columna,id_persona,monto,"+
                                                                                                                "PORCENTAJE_RETENCION," +
                                                                                                                "retencion,PROPINAS,monto_exento,"
                                                                                                                    + "icv_serie,icv_resolucion, "+
                                                                                                                "no_maquina,nombre,IVA,Fecha_contable,tipo_retencion)" +
                                                                                                            "values(?,?,?,?," +
                                                                                                                "?,?,?,?,"+
                                                                                                                "?,?,?,?," +
                                                                                                                "?,?,?,?,"+
                                                                                                                 "?,?,?,?,?)";
                                                                                                // Twenty-one placeholders, bound in the order of the
                                                                                                // INSERT column list.
                                                                                                PreparedStatement stmtInsert =
                                                                                                    conn.prepareStatement(sqldetalle);

                                                                                                stmtInsert.setString(1,beanEncabezados.getIdIva());
                                                                                                stmtInsert.setString(2,beanEncabezados.getIdEmpresa());
                                                                                                // The branch code must parse as an int here, or the
                                                                                                // whole load aborts.
                                                                                                stmtInsert.setInt(3, Integer.parseInt(beanEncabezados.getIdSucursal()));
                                                                                                // Dates are converted from dd/MM/yyyy to yyyy/MM/dd
                                                                                                // strings.
                                                                                                stmtInsert.setString(4, Gt.ConvertirFecha(beanEncabezados.getFechaDocumento(), "dd/MM/yyyy", "yyyy/MM/dd"));
                                                                                                stmtInsert.setString(5,Gt.ConvertirFecha(beanEncabezados.getFechaIva(), "dd/MM/yyyy", "yyyy/MM/dd"));
                                                                                                stmtInsert.setString(6, beanEncabezados.getNoDocumentoDesde());
                                                                                                stmtInsert.setString(7,beanEncabezados.getIdTipoDocumento());
                                                                                                stmtInsert.setString(8,beanEncabezados.getColumna());
                                                                                                stmtInsert.setString(9,beanEncabezados.getIdPersona());
                                                                                                // monto = gravadas − exportacion. For example,
                                                                                                // gravadas 100, importacion 30 and exentas 20 give
                                                                                                // 80 × (1 + Gt.IVA) − 10 × Gt.IVA = 80 + 70 ×
                                                                                                // Gt.IVA.
                                                                                                stmtInsert.setString(10,""+((Double.parseDouble(beanEncabezados.getGravadas())-Double.parseDouble(beanEncabezados.getExportacion()))));
                                                                                                stmtInsert.setString(11,beanEncabezados.getPorcentajeRetencion());
                                                                                                // The IVA amount from the file's index 9 goes into
                                                                                                // the retencion column.
                                                                                                stmtInsert.setString(12,beanEncabezados.getIva());
                                                                                                stmtInsert.setString(13,beanEncabezados.getPropinas());
                                                                                                stmtInsert.setString(14,beanEncabezados.getMontoExento());
                                                                                                stmtInsert.setString(15,beanEncabezados.getSerie());
                                                                                                stmtInsert.setString(16,beanEncabezados.getNumResolucion());
                                                                                                // Nothing sets cajaRegistradora or nombrePersona on
                                                                                                // this worker-local bean, so both are bound as null.
                                                                                                stmtInsert.setString(17,beanEncabezados.getCajaRegistradora());
                                                                                                stmtInsert.setString(18,beanEncabezados.getNombrePersona());
                                                                                                // The rate stored with the row is the value of
                                                                                                // Gt.IVA at import time.
                                                                                                stmtInsert.setString(19,""+Gt.IVA);
                                                                                                // Fecha_contable reuses the IVA date.
                                                                                                stmtInsert.setString(20,Gt.ConvertirFecha(beanEncabezados.getFechaIva(), "dd/MM/yyyy", "yyyy/MM/dd"));
                                                                                                stmtInsert.setString(21,beanEncabezados.getTipoRetencion());

                                                                                                System.out.println(sqldetalle);
                                                                                                stmtInsert.executeUpdate();
                                                                                                stmtInsert.close();
                                                                                                }
                                                                                            }
                                                                                      }
                                                                                             // The log area is rewritten with the full report
                                                                                             // after each row, so the messages grow as the file
                                                                                             // is read.
                                                                                             if (!logString.isEmpty())
                                                                                                      log.setText(logString);
                                                                                                  }
                                                                                              } catch (Exception e1) {
                                                                                                  log.append(e1.toString() + "\n" +
                                                                                                              line.toString());
                                                                                                  // An exception message containing ARCHIVO_REPETIDO
                                                                                                  // brings up a dialog saying the file was already
                                                                                                  // loaded. Any other error is only printed.
                                                                                                  if (e1.getMessage().contains("ARCHIVO_REPETIDO")) {
                                                                                                      Ap.GetMessage("Este archivo ya fue cargado",
                                                                                                                    1, "Error");

                                                                                                  } else {
                                                                                                      e1.printStackTrace();
                                                                                                  }
                                                                                              }
                                                                                              // The worker produces no result value; done does not
                                                                                              // read it.
                                                                                              return null;
                                                                                          }

                                                                                          // Runs on the event dispatch thread after
                                                                                          // doInBackground returns, whether it succeeded or
                                                                                          // not, and turns back on the two buttons that
                                                                                          // iniciarCarga turned off.
                                                                                          protected void done() {
                                                                                              jButton2.setEnabled(true);
                                                                                              jButton1.setEnabled(true);
                                                                                          }
                                                                                      };
                                                                                      // Schedules doInBackground on a worker thread; the
                                                                                      // calling thread returns at once.
                                                                                      worker.execute();
                                                                                  }

    /**
     * Builds the CSV template. An empty separator is reported and the field gets focus; any value
     * other than ',' or ';' is cleared and refocused. Only then are the separator and
     * camposplantilla passed to IT.generarPlantillaIva.
     */
    private void jButton3_actionPerformed(ActionEvent e) {
        if (txtSeparador.getText().length() < 1) {
            Ap.getMensajeError("Ingrese el separador");
            txtSeparador.grabFocus();
            return;
        } else if (!(txtSeparador.getText().equals(",")) &&
                   !txtSeparador.getText().equals(";")) {
            Ap.GetMessage("El separador es incorrecto.", 1, "");
            txtSeparador.setText("");
            txtSeparador.grabFocus();
            return;
        }

        IT.generarPlantillaIva("3", "cargaIvaCompras", true, txtSeparador.getText(), camposplantilla);
    }

    /**
     * Declared after fields that jbInit uses, but jbInit and the worker run only after all field
     * initialisers have finished, so IT is set by then.
     */
    Iva_Csv_Tools IT= new Iva_Csv_Tools();

    /**
     * Runs during field initialisation, before the constructor assigns this.conn, so it queries
     * FrameMain.conn. The same company type check drives the column M label in jbInit and
     * tipoRetencion in the worker.
     */
    String IvaRP=IT.validartipoEmpresa(FrameMain.conn).equals("Si")?"Iva Retenido":"Iva Percibido";
 /**
  * One header per column, in the order the worker reads them, from index 0 (branch code) to index
  * 11 (resolution number). The IVA header follows IvaRP.
  */
 String[] camposplantilla ={"CodigoSucursal ",
                                    "FechaDocumento",
                                    "FechaIva",
                                    "SiglasTipoDoc",
                                    "NumeroDocumento",
                                    "No.Registro",
                                    "Exentas",
                                    "Gravadas",
                                    "Importacion",
                                      IvaRP,
                                    "No.Serie" ,
                                    "No.Resolucion"
                                  };

    /**
     * Asks the parent to reload its table whenever the dialog is closed through its frame, so
     * parent must not be null.
     */
    private void this_windowClosing(WindowEvent e) {
        parent.LoadTable();
    }

    /**
     * Holds one parsed file row as strings. The worker fills it column by column and reads it back
     * when binding the insert. Amounts are kept as decimal text and parsed with Double.parseDouble
     * wherever arithmetic or comparison needs them.
     */
    public class beanEncabezado {


           String idIva= null;
                 String idEmpresa= null;
                 String idSucursal= null;
                 String fechaDocumento= null;
                 String fechaIva= null;
                 String noDocumentoDesde= null;
                 String noDocumentoHasta= null;
                 String idTipoDocumento= null;
                 String nombrePersona= null;
                 String idPersona= null;
                 String documento= null;
                 String cajaRegistradora= null;
                 String propinas= null;
                 String montoExento= null;
                 String gravadas= null;
                 String exportacion= null;
                 String Iva= null;
                 String tipoIva= null;
                 String Serie= null;
                 String numResolucion= null;
                 String columna= null;
                 String porcentajeRetencion= null;
                 String tipoRetencion= null;

    public void setTipoRetencion(String tipoRetencion) {
        this.tipoRetencion = tipoRetencion;
    }

    public String getTipoRetencion() {
        return tipoRetencion;
    }
     String documentoPresentado= null;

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
     * A plain holder of accounting-entry fields, mostly public with accessors alongside.
     * idCodigoCuenta is the only private field, so it can be reached only through its getter and
     * setter.
     */
    public class beanDetalle{
           public String idEmpresa=null;
           public String idPartida=null;
           public String periodo=null;
           public String idTipoPartida=null;
           public String idCuenta=null;
           private String idCodigoCuenta=null;
          public  String idLinea=null;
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
     * The parameter is named codCtaAbono, but its value is stored in codCtaBanco.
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
     * Looks up the product held in bean, copies its data back into bean, and returns true when a
     * sellable product row is found. The product id comes from bean.getIdProducto(); the Id and
     * cantidadFacturacionRapida arguments are not read. Any exception, including a null bean, is
     * printed and returns false.
     */
    public boolean LoadOtherValues(String Id,
                                   String cantidadFacturacionRapida) {
        boolean band = false;

        try {
              // idSucursal, idEmpresa and filtrosTiposProductos are concatenated into the SQL
              // text; only the product id is bound. A product matches when the value equals
              // ID_PRODUCTO, equals CODIGO_BARRA, or is listed in far_codigos_barra, and its state
              // must have MOSTRAR_VENTA = 'Si'.
              String sql2 =
                      "SELECT A.ID_PRODUCTO, " +
                  "obtenerValidarExistencias(" + idSucursal +
                  ",A.ID_PRODUCTO) as validar_existencia," +
                  "A.CANTIDAD_PRODUCTOS,A.permitir_facturar_menos_costo, A.PRESENTACION,A.PRECIO_VENTA_1,A.PRECIO_VENTA_2,A.PRECIO_VENTA_3,\n" +
                  "A.PRECIO_VENTA_4, A.PRECIO_VENTA_5, A.NOMBRE_PRODUCTO,A.ID_LINEA,\n" +
                  "A.GRAVADO,A.ID_PRODUCTO_FAMILIA,A.IMAGEN,A.ID_TIPO_PRODUCTO, A.EDITAR_DESCRIPCION, '' AS CODIGO_EQUIVALENTE, \n" +
                  "obtenerPrecioProductoPorListado(A.ID_PRODUCTO," +
                  idEmpresa + ") as precio_cliente," +
                  "obtenerPrecioProductoPorListadoPrecioMaximo(A.ID_PRODUCTO," +
                  idEmpresa + ") as precio_cliente_maximo," +
                  "(SELECT B.PRECIO FROM FAR_PRODUCTOS_CLIENTES_ADHOC B  WHERE A.ID_PRODUCTO = B.ID_PRODUCTO AND B.ID_CLIENTE = " +
                  idEmpresa +
                  " and B.FECHA_INICIO <= REPLACE(CURDATE(),'-','/') AND B.FECHA_FIN >= REPLACE(CURDATE(),'-','/') LIMIT 1) AS PRECIO_FIJO, " +
                  "(SELECT X.FACTURAR_POR_COSTO FROM FAR_CLIENTES_TIPOS X, FAR_CLIENTES Y  WHERE X.ID_TIPO_CLIENTE = Y.ID_TIPO_CLIENTE AND Y.ID_CLIENTE = " +
                  idEmpresa + ") AS FACTURAR_POR_COSTO," +
                  "obtenerProductoPorcentajeExtra(" + idSucursal +
                  ",A.ID_PRODUCTO) AS PORCENTAJE," +
                  "obtenerDescuentoProducto(" + idSucursal +
                  ",A.ID_PRODUCTO) AS descuento, " +
                  "obtenerDescuentoAcumulableProducto(" + idSucursal +
                  ",A.ID_PRODUCTO) AS descuento_acumulable," +
                  "obtenerUbicacionProducto(" + idSucursal + ",?) AS UBICACION " +
                  "FROM far_productos A, far_productos_estados B  " +
                  "WHERE A.ACTIVO = B.ID_PRODUCTO_ESTADO " +
                  "AND   B.MOSTRAR_VENTA = 'Si' " +
                  "AND  (A.ID_PRODUCTO = ?" +
                  " OR A.CODIGO_BARRA = ?" +
                  " OR A.ID_PRODUCTO = (SELECT r.ID_PRODUCTO FROM far_codigos_barra r WHERE r.CODIGO_BARRA = ?)) " +
                  "AND   A.ID_TIPO_PRODUCTO IN (" + filtrosTiposProductos +
                  ") ";
              PreparedStatement stmt = conn.prepareStatement(sql2);
              // All four placeholders get the same product id. The first is inside
              // obtenerUbicacionProducto; the others are the id match, the barcode match and the
              // barcode-table match.
              stmt.setString(1, bean.getIdProducto());
              stmt.setString(2, bean.getIdProducto());
              stmt.setString(3, bean.getIdProducto());
              stmt.setString(4, bean.getIdProducto());
              // Start time for the elapsed-milliseconds line printed after the query.
              long tiempo = System.currentTimeMillis();
              ResultSet rs = null;
              System.out.println(sql2);
              rs = stmt.executeQuery();

              int count = 0;
              double presentacion = 0;
              double porcentaje = 0;
               productoNoEncontrado = true;
              // Only the first matching row is used.
              if (rs.next()) {
                  band = true;
                  
                    // A missing client price is only logged. getDouble below returns 0 for SQL
                    // NULL, so the bean's sale price becomes 0.0 in that case.
                    if(rs.getString("precio_cliente")==null)
                        logString+="\n El producto no tiene configurado precio para este cliente : "+bean.getIdProducto();
                  validarExistencias = rs.getString("validar_existencia");
                  productoNoEncontrado = false;
                  // Turns a percentage into a factor; for example, 15 becomes 1.15.
                  porcentaje = 1 + (rs.getDouble("porcentaje") / 100);
                  bandGrupoLemus = rs.getString("facturar_por_costo");
                  presentacion = rs.getDouble("presentacion");
                  bean.setPresentacion("" + presentacion);
                  bean.setEsServicio(rs.getString("ID_TIPO_PRODUCTO"));
                  bean.setFamilia(rs.getString("ID_PRODUCTO_FAMILIA"));
                  bean.setIdLinea(rs.getString("ID_LINEA"));
                  bean.setGravado(rs.getString("gravado"));
                  bean.setDescripcion(rs.getString("Nombre_producto"));

                  precioMaximo = null;
                  bean.setPrecioVenta(rs.getDouble("precio_cliente"));

              } else {
                  // A product that is not found is logged to logString, and the method returns
                  // false with productoNoEncontrado still true.
                  logString+="\nel producto no existe : "+bean.getIdProducto();
                  band = false;
              }

              rs.close();
              stmt.close();
              System.out.println("Tiempo de Seleccion de producto: " +
                                 (System.currentTimeMillis() - tiempo));
              return band;
          } catch (Exception e) {
              band = false;
              System.out.println(e);
          }
          return band;
      }

    /**
     * Opens a chooser limited to .csv files. On approval it stores the file and shows its name in
     * archivo, which jButton2_actionPerformed treats as proof that a file was chosen. Cancelling
     * keeps the earlier choice.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        JFileChooser fileChooser = new JFileChooser();
               FileNameExtensionFilter fil = new FileNameExtensionFilter("Archivos CSV (*.csv)", "csv");
               fileChooser.setFileFilter(fil);
              if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION
                  && fileChooser.getSelectedFile() != null) {
                  file = fileChooser.getSelectedFile();
                  archivo.setText(file.getName());
              }
          }
    private void loadStock(String IdProducto){

        }

    /**
     * Rejects any separator other than ',' or ';' and an empty file name. It then clears the log
     * and runs the load on a new iniciarCarga thread.
     */
    private void jButton2_actionPerformed(ActionEvent e) {

            if (!txtSeparador.getText().equals(",") &&
                !txtSeparador.getText().equals(";")) {
                Ap.GetMessage("El separador es incorrecto.", 1, "");
                return;
            } else if (archivo.getText().length() == 0) {
                Ap.GetMessage("Debe de seleccionar el archivo.", 1, "");
                return;
            }
            log.setText("");
            // The thread only turns the buttons off and starts the worker; the button handler
            // returns without waiting for it.
            iniciarCarga ic = new iniciarCarga();
            ic.start();
        }


 /**
  * Fills map with id to name for real branches. SQL errors are printed and leave the map partly or
  * fully empty.
  */
 private void cargarMap() {
        try {
            // Excludes branch id 0 and branches that have an id_sucursal_bodega.
            String sql =
                "SELECT id_sucursal, nombre_sucursal from far_sucursales where id_sucursal <> 0 and " +
                "  id_sucursal_bodega is null " +
                "order by nombre_sucursal ";
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                map.put(rs.getString("id_sucursal"),
                        rs.getString("nombre_sucursal"));
            }

            rs.close();
            stmt.close();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }


    /**
     * Thread that turns off the chooser and load buttons before the load starts, so a second load
     * cannot begin while the worker is running.
     */
    public class iniciarCarga extends Thread {
        public iniciarCarga() {
        }

        public void run() {
            jButton2.setEnabled(false);
            jButton1.setEnabled(false);
            // cargarArchivoCSV only starts the SwingWorker and returns; the worker enables the
            // buttons again when it finishes.
            cargarArchivoCSV();

        }
    }
    /**
     * A record for far_codigos_barra, with insert, update, soft and hard delete, id generation and
     * a product existence check. Every database method uses a connection passed in by the caller.
     */
    public class beanFarCodigosBarra {
        private Integer idCodigoBarra = null;
        private String codigoBarra = null;
        private String idProducto = null;
        private String nombreProducto = null;


        /**
         * Leaves every field null; its arguments are not stored.
         */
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


        /**
         * Compares by idCodigoBarra only. b must be a beanFarCodigosBarra, or the cast throws, and
         * b's id must be non-null, or the equals call throws. A null id on this object just gives
         * false.
         */
        public boolean equals(Object b) {
            if (b != null &&
                ((beanFarCodigosBarra)b).getIdCodigoBarra().equals(getIdCodigoBarra())) {
                return true;
            }
            return false;
        }

        @Override
        public String toString() {
            // Throws NullPointerException while idCodigoBarra is null.
            return this.idCodigoBarra.toString();
        }

        /**
         * Takes the new id from LoadMaxId just before inserting; the idUsuario argument is not
         * read.
         */
        public void insert(Connection conn, String idUsuario) throws Exception {
            String sql =
                "INSERT INTO far_codigos_barra(id_codigo_barra,codigo_barra,id_producto)values(?,?,?)";
            PreparedStatement stmt = conn.prepareStatement(sql);
            // For example, a highest existing id of 41 gives 42, and an empty table gives 1.
            stmt.setObject(1, Integer.parseInt(LoadMaxId(conn)), Types.INTEGER);
            stmt.setObject(2, getCodigoBarra(), Types.VARCHAR);
            stmt.setObject(3, getIdProducto(), Types.VARCHAR);
            stmt.execute();
            stmt.close();
        }

        /**
         * Binds the key as the third parameter and the new values as the first two. id_producto is
         * sent with INTEGER type, so the product id must be numeric text.
         */
        public void update(Connection conn, String idUsuario) throws Exception {
            String sql =
                "UPDATE far_codigos_barra SET codigo_barra = ?," +

                "id_producto = ? WHERE id_codigo_barra = ?";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setInt(3, getIdCodigoBarra());
            stmt.setObject(1, getCodigoBarra(), Types.VARCHAR);
            stmt.setObject(2, getIdProducto(), Types.INTEGER);
            stmt.execute();
            stmt.close();
        }

        /**
         * Soft delete: the row stays in the table, with activo set to 'N'.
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
         * Removes every barcode of the given product id, not just this record.
         */
        public void deleteAllChilds(Connection conn,
                                    String id) throws Exception {
            String sql =
                " DELETE FROM far_codigos_barra  WHERE id_producto = ?";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, id);
            stmt.execute();
            stmt.close();
        }


        /**
         * Returns max(id_codigo_barra) + 1 as text. An empty table gives "1", because MAX yields
         * NULL, and a failed query gives "0".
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
                // A NULL maximum comes back from getString as null, so both null and empty text
                // fall back to "1".
                if (MaxId == null)
                    MaxId = "1";
                if (MaxId.equals(""))
                    MaxId = "1";
                rs.close();
                stmt.close();
                return MaxId;
            } catch (Exception e) {
                System.out.println(e);
            }
            return "0";
        }

        /**
         * Despite its name, MaxId holds the row count. The method returns true only when the query
         * succeeds and finds no product with that id. A failed query leaves an empty string, so it
         * returns false.
         */
        public boolean validar(Connection conn, String id) {
            String MaxId = "";
            try {
                String sql =
                    "SELECT COUNT(id_producto) AS cantidad FROM far_productos WHERE ID_PRODUCTO = ?";
                PreparedStatement stmt = conn.prepareStatement(sql);
                stmt.setString(1, id);
                System.out.println(sql);

                ResultSet rs = stmt.executeQuery();
                while (rs.next()) {
                    MaxId = rs.getString("cantidad");
                }

                rs.close();
                stmt.close();
            } catch (Exception e) {
                System.out.println(e);
            }
            return MaxId.equals("0");
        }
    }

    /**
     * A static holder of product data; LoadOtherValues reads and writes it through the bean field.
     * fovial, cotrans, exenta and noSujeta default to 0.0, idCentroCosto to 0, nombreSucursal to
     * an empty string and the flags to false. The other object fields start null.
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
        /**
         * peso is a primitive double, so it defaults to 0.0 and cannot hold a missing value.
         */
        private double peso;
        private String esproducto;
        private String idlinea;
        private String idcategoriadebien;
        private String idreferencialibro;
        private String idGrupo;
        /**
         * cantidad is a boxed Double and may be null; unboxing it without a check would throw.
         */
        private Double cantidad;
        private String descripcion;
        private String descuento;
        private String idsucursal;
        private String nombreSucursal = "";
        private String precioCompra;
        private String precioCompraIva;
        private String vencimiento;
        private String tipoGrabamen;
        private double fovial = 0.0;
        private double cotrans = 0.0;
        private boolean asociarRetaceo = false;
        private String tipoRetencionIsr;
        private double exenta = 0.0;
        private double noSujeta = 0.0;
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
         * LoadOtherValues fills this from the precio_cliente column, which is 0.0 when the
         * database value is NULL.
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

        public void setIdGrupo(String IdGrupo) {
            this.idGrupo = IdGrupo;
        }

        public String getFamilia() {
            return familia;
        }

        public void setFamilia(String IdFamilia) {
            this.familia = IdFamilia;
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

        public void setFechaingreso(String FechaIngreso) {
            this.fechaingreso = FechaIngreso;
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

        public void setPeso(double Peso) {
            this.peso = Peso;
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
     * An id and name pair. toString returns the name, which is what a JComboBox's default renderer
     * shows.
     */
    public class beansGenericoString {
        private String id;
        private String nombre;


        public beansGenericoString() {
        }

        /**
         * Stores both values as given; neither is checked for null.
         */
        public beansGenericoString(String id, String nombre) {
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

        /**
         * Equal when b's id is non-null and matches this object's id. An argument that is not a
         * beansGenericoString makes the cast throw.
         */
        public boolean equals(Object b) {
            if (b != null &&
                ((beansGenericoString)b).getId() != null &&
                ((beansGenericoString)b).getId().equals(getId())) {
                return true;
            }
            return false;
        }

        @Override
        public String toString() {
            // Returns null while no name is set, so anything that displays the object shows
            // nothing for it.
            return nombre;
        }
    }

}

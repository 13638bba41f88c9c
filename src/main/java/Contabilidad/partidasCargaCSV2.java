/*
 * A modal Swing dialog loads accounting entries from a delimited text file into aco_partidas
 * (headers) and aco_partidas_detalle (lines). The user picks a .csv file, types ',' or ';' as
 * separator and presses Iniciar Carga, which disables both buttons and starts an iniciarCarga
 * thread that hands the work to a SwingWorker. The worker skips the header row and splits each
 * later non-blank line into columns A to J. It checks them against the type, account, bank account
 * and cost center tables, and writes a detail row only when every check passes. That row goes
 * under an active header with the same month, date, type and company, or under a new header
 * numbered by LoadMaxPartida. Messages for rejected columns gather in logString and appear in the
 * log area, and done re-enables the buttons. Nested beans hold header, detail, product and barcode
 * data, and LoadOtherValues fills the product bean from a sales query.
 */
package Contabilidad;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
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
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileNameExtensionFilter;

import oracle.jdeveloper.layout.PaneConstraints;
import oracle.jdeveloper.layout.PaneLayout;
import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class partidasCargaCSV2 extends JDialog {
       
    /**
     * Read-only, word-wrapped help text that jbInit fills with the expected column order; it sits
     * alone in jPanel2 under PaneLayout.
     */
    private JTextArea jTextArea1 = new JTextArea();
    private JLabel jLabel1 = new JLabel();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    /**
     * Shows only the chosen file's name and can't be edited; the File itself is kept in file, and
     * jButton2 treats an empty text here as no file chosen.
     */
    private JTextField archivo = new JTextField();
    /**
     * Opens the CSV chooser; it is disabled together with jButton2 while a load runs and
     * re-enabled in the worker's done.
     */
    private JButton jButton1 = new JButton();
    /**
     * Reset to true at the start of every LoadOtherValues query and cleared only when that query
     * returns a product row.
     */
    boolean productoNoEncontrado = true;
    /**
     * Connection supplied by the caller; every query and insert in this dialog runs on it,
     * including those issued from the background worker.
     */
    private Connection conn;
    /**
     * Shows the message dialogs: separator and file errors, the repeated-file error and account
     * lookup failures.
     */
    private ApplicationMessages Ap = new ApplicationMessages();
    /**
     * Helper used for date checks and conversion, amount checks, account protections, line
     * numbers, branch loading, padding and centering.
     */
    private GeneralTools Gt = new GeneralTools();
    private JButton jButton2 = new JButton();
    /**
     * Counts processed file lines; its maximum is the total line count from getLineasArchivo,
     * header included.
     */
    private JProgressBar jProgressBar1 = new JProgressBar();
    private JLabel jLabel2 = new JLabel();
    private JPanel jPanel2 = new JPanel();
    private PaneLayout paneLayout1 = new PaneLayout();
    /**
     * Separator typed by the user; jButton2 accepts only ',' or ';', and the worker passes its
     * first character to formatLine and its full text to split.
     */
    private JTextField txtSeparador = new JTextField();
    /**
     * Owner screen whose LoadTable the worker calls after processing lines.
     */
    private PartidasAdministrador parent;
    private String idUsuario;
    private JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * Message area: the worker replaces its text with the whole logString, and an exception's text
     * is appended to it.
     */
    private JTextArea log = new JTextArea();
    public ArrayList<beanFarCodigosBarra> columnsFarCodigosBarra =
        new ArrayList<beanFarCodigosBarra>();
    /**
     * Branch id given by the caller; used by the string-keyed LoadMaxPartida overload and
     * concatenated into the product query.
     */
    String idSucursal = "";
    /**
     * Company id given by the caller; it is written to both inserted tables, filters the header
     * lookups, and is passed as the client id in LoadOtherValues.
     */
    String idEmpresa = "";
    public JTextField idFamilia = new JTextField();
    public JTextField idLinea = new JTextField();
    String IdOperacion = "";
    String TipoOperacion = "";
    public JTextField Existencia = new JTextField();
    public JTextField reservadas = new JTextField();
    /**
     * Overwritten by LoadOtherValues with the validar_existencia column of the product found.
     */
    private String validarExistencias = "Si";
    /**
     * Pasted verbatim into the IN list of the product query, so it must stay a comma-separated
     * list of type ids.
     */
    private String filtrosTiposProductos = "1,2,3,4";
    /**
     * Branch selector that the constructor fills through Gt.loadSucursales, with a placeholder
     * first entry.
     */
    private JComboBox idSucursalDetalle = new JComboBox();
    private Double precioMaximo;
    private Double precioMinimo;

    /**
     * Stores the caller's context, then builds the controls, fills the branch selector and the
     * branch map, and centers the dialog after jbInit has fixed its size. Any exception from these
     * steps is only printed, so the dialog is still returned, possibly with an empty selector or
     * map.
     */
    public partidasCargaCSV2(PartidasAdministrador parent, Connection conn,
                             String IdOperacion, String idUsuario,
                             String idSucursal, String idEmpresa,
                             String TipoOperacion) {
        // Modal dialog owned by a fresh Frame, so it blocks input while shown; jbInit replaces the
        // empty title.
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
            Gt.loadSucursales(conn, idSucursalDetalle, " - Selecione Una -");
            cargarMap();
            Gt.centerFrame(this);
            
        }

        catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Places the controls with absolute bounds on the content pane (null layout), with XYLayout
     * inside jPanel1 and PaneLayout in jPanel2, and wires both buttons to their handlers.
     */
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(713, 482));
        this.setTitle("Importación de Productos");
        jTextArea1.setLineWrap(true);
        jTextArea1.setEditable(false);
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jLabel1.setText("Archivo:");
        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jPanel1.setBounds(new Rectangle(330, 10, 370, 95));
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
        jPanel1.add(jButton1, new XYConstraints(338, 28, 20, 20));
        jPanel1.add(archivo, new XYConstraints(123, 28, 210, 20));
        jPanel1.add(jLabel1, new XYConstraints(8, 33, 60, 15));
        jPanel1.add(txtSeparador, new XYConstraints(123, 53, 85, 20));
        jPanel1.add(jLabel2, new XYConstraints(8, 58, 95, 15));
        jPanel1.add(idSucursalDetalle, new XYConstraints(178, 53, 20, 20));
        jProgressBar1.setForeground(new JTable().getSelectionBackground());
        jLabel2.setText("Separador:");
        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jPanel2.setBounds(new Rectangle(5, 10, 320, 435));
        jPanel2.setLayout(paneLayout1);
        txtSeparador.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jScrollPane1.setBounds(new Rectangle(335, 210, 365, 235));
        jPanel2.add(jTextArea1, new PaneConstraints("jTextArea1", "jTextArea1",
                                                    "Root", 1.0f));
        jScrollPane1.getViewport().add(log, null);
        this.getContentPane().add(jScrollPane1, null);

        this.getContentPane().add(jPanel2, null);
        this.getContentPane().add(jProgressBar1, null);
        this.getContentPane().add(jButton2, null);
        this.getContentPane().add(jPanel1, null);
        // The help text lists ten columns, A to J, in the same order in which the worker reads
        // split indexes 0 to 9. It also says the first row holds headers, which the worker skips.
        jTextArea1.setText("Orden de Columnas del Archivo a Cargar:\n"+
                           "Columna A. Fecha Contable/Partida\n"+
                           "Columna B. Tipo Partida\n"+ 
                           "Columna C. Concepto de Partida\n"+
                           "Columna D. Codigo de Cuenta\n"+
                           "Columna E. Concepto del Detalle\n"+
                           "Columna F. Debe\n"+
                           "Columna G. Haber\n"+
                           "Columna H. Codigo de Cuenta Banco\n"+
                           "Columna I. Numero de Referencia\n"+
                           "Columna J. Centro de Costo\n"+
                           "La primera fila esta reservada para los encabezados.\n"+
                           "el separador sera el que utilice su PC normalmente es ';' .\n");

        jTextArea1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
    }

    /**
     * Gathers validation messages from the worker and LoadOtherValues; the worker copies it whole
     * into log, and in this class it only grows.
     */
    String logString = "";
    /**
     * CSV chosen in jButton1_actionPerformed; the worker reads it twice, first to count lines and
     * then to import them.
     */
    protected File file;
    /**
     * Copied from txtSeparador when the worker starts and used as the regex in String.split, where
     * ',' and ';' have no special meaning and split literally.
     */
    String Separador = "";
    /**
     * Maps id_sucursal to nombre_sucursal, filled by cargarMap in the constructor.
     */
    Map map = new HashMap();
    /**
     * Product bean from which LoadOtherValues reads the product id and into which it writes the
     * found values; it must be set before that call.
     */
    CatalogoProductosImportarBean bean;
    /**
     * Overwritten by LoadOtherValues with the facturar_por_costo value of the client type.
     */
    private String bandGrupoLemus = "No";
    
    /**
     * Counts every line of file, header and blank lines included, by reading it through once. The
     * worker uses the count as the progress maximum, which equals the counter it reaches on the
     * last line.
     */
    private int getLineasArchivo() throws FileNotFoundException,
                                        IOException {
        int lineas = 0;
        BufferedReader fileReader;
        String line;
        fileReader = new BufferedReader(new FileReader(file));
        while ((line = fileReader.readLine()) != null)
            lineas++;
        return lineas;
        
    }

    // Agrega un espacio a los campos vacios para que split los conserve
    public String formatLine(String linea, char separador) {
        
        // buffer holds the characters read since the last separator, so an empty buffer at a
        // separator means the field that just ended was empty, and a space is written before that
        // separator. Example with ';': 'a;;b;' becomes 'a; ;b; ', which split turns into 'a', ' ',
        // 'b', ' '. An empty field therefore comes back as one space, not as an empty string.
        String buffer = "";

        String arregloLinea = "";
        for (int i = 0; i < linea.length(); i++) {

            if (linea.charAt(i) == separador) {
                // A separator at position 0 also finds the buffer empty, so ';x' becomes ' ;x' and
                // the first field is kept.
                if(buffer.equals("")) {
                    arregloLinea = arregloLinea + " ";
                }
                buffer = "";
            } else {
                buffer = buffer + linea.charAt(i);
            }
            arregloLinea = arregloLinea + linea.charAt(i);
        }
        // A trailing separator ends an empty last field, which String.split would drop, so a space
        // is appended after it. linea must be non-empty: for an empty string this charAt(-1)
        // throws StringIndexOutOfBoundsException, and the worker skips blank lines before calling.
        if (arregloLinea.charAt(arregloLinea.length() - 1) == separador) {
            arregloLinea = arregloLinea + " ";
        }
        return arregloLinea;
    }

    /**
     * Set for each imported line from LoadMaxId.
     */
    String idOperacion;

    /**
     * Returns max(id_operacion)+1 from far_operaciones_gastos_oficina as text, for example 42 when
     * the highest id is 41. An empty table makes max NULL, so the result becomes '1', and any
     * exception also yields '1'.
     */
    private String LoadMaxId() {
        try {
            Statement stmt = conn.createStatement();
            String sql =
                "Select max(id_operacion) + 1 as max from far_operaciones_gastos_oficina";
            System.out.println(sql);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                MaxId = rs.getString("max");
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
            return "1";
        }
    }

    /**
     * Checks that a partida type with exactly this id exists and returns the stored id. It returns
     * the empty string when no row matches or the query fails, so callers treat both cases as an
     * unknown type.
     */
    private String obtenerTipoPartidas(String siglas) {
        try {
            String sql =
                "Select id_tipo_partida  as id from aco_tipos_partidas where id_tipo_partida = ?";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, siglas);
            System.out.println(sql);
            String Id = "";
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                Id = rs.getString("id");
            }
            rs.close();
            stmt.close();
            return Id;
        } catch (Exception e) {
            System.out.println(e);
            return "";
        }
    }

    /**
     * Next document number for a branch, type and accounting month. NUM_DOCUMENTO is converted to
     * an unsigned number, 1 is added to the highest, and ifnull gives 1 when no row matches. A
     * NULL or '0' result becomes '1', and an exception returns '0'. mesconta is compared with the
     * first seven characters of mes_contable, that is yyyy/MM.
     */
    private String LoadMaxPartida(String tipoPartida,String mesconta) {
        try {
            
            String sql =
                " Select ifnull(max(CONVERT(NUM_DOCUMENTO,UNSIGNED) + 1),1) as max from aco_partidas "+
                "where id_sucursal = ? and id_tipo_partida = ? "+
                "and mid(mes_contable,1,7)  = ? "+
                "and id_empresa + ?";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, idSucursal);
            stmt.setString(2, tipoPartida);
            stmt.setString(3, mesconta);
            stmt.setString(4, idEmpresa);

            System.out.println(sql);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                MaxId = rs.getString("max");
            }

            if (MaxId == null) {
                MaxId = "1";
            }
            if (MaxId.equals("0")) {
                MaxId = "1";
            }


            rs.close();
            stmt.close();
            return MaxId ;
        } catch (Exception e) {
            System.out.println(e);
            return "0";
        }
    }

    /**
     * Builds the SwingWorker that performs the whole import and starts it; this method returns
     * without waiting, and done re-enables the buttons once doInBackground ends, normally or
     * through its catch.
     */
    public void cargarProductosExcel() {
        String nombreFamilia = "";
        String nombreGrupo = "";
        String nombreCategoria = "";
        String nombreMarca = "";
        SwingWorker worker = new SwingWorker() {

            // One header bean is shared by all lines, and each setter runs only when its column
            // passes. A rejected column keeps the previous line's value, but cargar is then false,
            // so nothing from that line is inserted.
            beanEncabezado beanEncabezados = new beanEncabezado();
            // A new detail bean is created for each line whose header columns pass.
            beanDetalle beansdet;

            @Override
            protected Object doInBackground() throws InterruptedException {
                String linea2 = null;
                BufferedReader fileReader = null;
                int tam = 0;
                int lineas = 0;
                boolean cargar = true;
                try {
                   
                    // The separator is read once per run, so editing the field during a load
                    // doesn't affect it.
                    Separador = txtSeparador.getText();


                    // The range runs from 0 to the total line count, so the bar reaches its end on
                    // the last line; counting reads the file once before the loop opens its own
                    // reader.
                    jProgressBar1.setMinimum(0);
                    jProgressBar1.setMaximum(getLineasArchivo()); //Valor maximo de progreso
                    jProgressBar1.setStringPainted(true);

                    fileReader = new BufferedReader(new FileReader(file));
                    while ((linea2 = fileReader.readLine()) !=
                           null) { //Por cada linea del archivo
                        // cargar starts true for every line; any failed check sets it false, and
                        // both inserts run only while it is still true.
                        cargar = true;
                        lineas++;
                        if(lineas > 1){                                                

                        // The bar advances before the blank-line check, so blank lines count
                        // toward progress too.
                        jProgressBar1.setValue(lineas);
                        // A blank or whitespace-only line is skipped; continue also skips the log
                        // refresh and LoadTable for it, and keeps formatLine from receiving an
                        // empty string.
                        if (linea2.trim().length() == 0) continue;
                        // Only the first character of the separator is passed to formatLine.
                        String line = formatLine(linea2, Separador.charAt(0));


                        // tam is the field count after formatLine. The code reads indexes up to 9,
                        // so a line with fewer than ten fields throws
                        // ArrayIndexOutOfBoundsException, which ends the loop through the catch.
                        tam = line.split(Separador).length;
                        
                        String valor ="";
                        // A new operation id is taken for every data line, whether or not the line
                        // is loaded later.
                        idOperacion = LoadMaxId();
                        //fecha                       
                        
                            valor = line.split(Separador)[0];

                            // Column A must be a dd/MM/yyyy date; it supplies both the document
                            // date and the accounting month.
                            if (!Gt.esFechaValida(line.split(Separador)[0],
                                           "dd/MM/yyyy")){
                                logString += " La fecha  (" + line.split(Separador)[0] +") debe ser en formato 'dia/mes/año' \n";
                                cargar = false;
                            }
                            else
                            {
                                beanEncabezados.setFechaDocumento(valor);
                                // The accounting month is built as yyyy/MM from fixed positions:
                                // characters 6 to 9 give the year and 3 to 4 the month, so
                                // DD/MM/YYYY becomes YYYY/MM. This relies on a two-digit day and
                                // month.
                                beanEncabezados.setMesContable(valor.substring(6, 10)+"/"+valor.substring(3,5));
                            }                                                    

                    //obtener y determinar si exite el tipo de partida
                                                        
                            valor = obtenerTipoPartidas(line.split(Separador)[1]);

                            // Column B must be an existing partida type id; obtenerTipoPartidas
                            // returns the empty string when it isn't one or when the lookup fails.
                            if (valor.equals("")){
                                logString += "el tipo de Operacion ("+line.split(Separador)[1] + ") no existe \n";
                                cargar = false;
                            }
                            else
                            {
                                
                                beanEncabezados.setIdTipoPartida(valor);
                            }
                            
                   //obtener y validar el Concepto de partida
                            
                            valor = line.split(Separador)[2];
                            
                            // Column C is the header concept. It is written only when a new header
                            // is inserted, so later lines added to an existing header don't change
                            // that header's concept.
                            if (valor.equals("")){
                                logString += " el concepto ("+ line.split(Separador)[2] + ") no puede ser vacio \n";
                                cargar = false;
                            }
                            else
                            {
                                beanEncabezados.setConcepto(valor);
                            }
                            
                            //Datos de usuario
                            beanEncabezados.setIdEmpresa(idEmpresa);
                            // Company and user come from the dialog, not from the file.
                            beanEncabezados.setIdUsuario(idUsuario);
                            
                            //obtener y generar el maximo de partida para el mes,tipo,empresa
                            String idPartida = LoadMaxPartida(beanEncabezados);
                            //Colocamos el Codigo de partida
                            beanEncabezados.setNumDocumento(beanEncabezados.getIdTipoPartida() + idPartida);
                            
                            // The header insert is prepared for every data line but runs only
                            // further down, once all checks pass and no matching header exists.
                            // id_partida and num_documento both receive the type id followed by
                            // the LoadMaxPartida number. The document date is converted to
                            // yyyy/MM/dd, fecha_ingreso comes from Gt.ObtenerFecha, and
                            // descuadrada is fixed to 'N'.
                            String sqlEncabezado ="insert into aco_partidas(id_empresa,id_partida,mes_contable,id_tipo_partida,fecha_documento,num_documento,fecha_ingreso,concepto,descuadrada,ID_USUARIO_CREACION)values(?,?,?,?,?,?,?,?,'N',?)";

                            java.sql.PreparedStatement stmt = conn.prepareStatement(sqlEncabezado);
                            stmt.setString(1, idEmpresa);
                            stmt.setString(2, beanEncabezados.getIdTipoPartida() + idPartida);
                            stmt.setString(3, beanEncabezados.getMesContable());
                            stmt.setString(4, beanEncabezados.getIdTipoPartida());
                            stmt.setString(5, Gt.ConvertirFecha(beanEncabezados.getFechaDocumento(),
                                                  "dd/MM/yyyy",
                                                  "yyyy/MM/dd"));
                            stmt.setString(6, beanEncabezados.getNumDocumento());
                            stmt.setString(7, Gt.ObtenerFecha(0,conn));
                            stmt.setString(8, beanEncabezados.getConcepto());
                            stmt.setString(9, idUsuario);
                            // Detail columns are checked only when the header columns passed, so a
                            // line with a bad header logs only its header messages.
                            if(cargar)
                            {                                        
                                // An active header with the same accounting month, document date,
                                // type and company is reused, and idPartida takes that header's
                                // number, so lines sharing date and type land in one partida.
                                // Example: after a first line inserts header D013, a second line
                                // with the same date and type finds it. obtenerPartidaExistente
                                // then strips the D and returns 013, and the detail goes to D013.
                                boolean existePartida = ComprobarExistePartida(beanEncabezados);
                                if (existePartida){
                                    idPartida = obtenerPartidaExistente(beanEncabezados, idPartida);
                                    }
                                                                                            
                                // Column D is resolved by the database function
                                // obtenerIdCodigoCuenta; the id it returns, not the file text, is
                                // stored in the detail.
                                valor = validarCuenta(line.split(Separador)[3]); //se valida la cuenta
                                
                                beansdet =  new beanDetalle();
                                
                                if (valor.equals("")) {
                                    logString += " la cuenta ("+ line.split(Separador)[3]+ ") no existe \n";
                                    cargar = false;
                                }
                                else{
                                     // A found account must also pass Gt.validarCuenta with the
                                     // flag true before it is accepted.
                                     if (Gt.validarCuenta(conn, line.split(Separador)[3],true)) { //protecciones de la cuenta
                                         beansdet.setIdCuenta(valor);
                                     }
                                    else {                                                     
                                         logString += " la cuenta ("+ line.split(Separador)[3]+") es invalida \n";                                         
                                         cargar = false;
                                       }
                                   }
                                //valido el concepto del detalle
                                valor = line.split(Separador)[4];
                            
                                // Column E is the detail line's comment.
                                if (valor.equals("")){
                                    logString += " el concepto ("+ line.split(Separador)[4] + ") no puede ser vacio \n";
                                    cargar = false;
                                    }
                                else
                                {
                                    beansdet.setConceptodetalle(valor);
                                }
                                //se realiza la validacion del debe debe
                                valor = line.split(Separador)[5];
                                // Column F (debe) must pass Gt.isCurrencyByJava; it is kept as
                                // text and converted with Double.parseDouble only at insert time.
                                if (!Gt.isCurrencyByJava(valor)){
                                    logString += " el monto debe ("+ line.split(Separador)[5] + ") es incorrecto \n";
                                    cargar = false;
                                    }
                                else
                                {
                                    beansdet.setDebe(line.split(Separador)[5]);
                                }
                                //se realiza la validacion del monto haber
                                valor = line.split(Separador)[6];
                                // Column G (haber) follows the same rule as debe.
                                if (!Gt.isCurrencyByJava(valor)){
                                    logString += " el monto Haber ("+ line.split(Separador)[6] + ") es incorrecto \n";
                                    cargar = false;
                                    }
                                else
                                {
                                    beansdet.setHaber(line.split(Separador)[6]);
                                }
                                //se realiza la validacion de la cuenta Banco
                                if (!line.split(Separador)[7].equals("")){
                                    //se valida el codigo de la cuenta                            
                                    valor = obtenercodigoCuentaBancaria(line.split(Separador)[7]);
                                    
                                    // When column H is given, it is looked up as an account id
                                    // with a bank account attached, and the bank account id, not
                                    // the file text, goes into the detail.
                                    if (valor.equals("")){
                                        logString += "la cuenta de banco ("+ line.split(Separador)[7] + ") no existe \n";
                                        cargar = false;
                                        }
                                    else
                                    {                                        
                                        beansdet.setCodCtaBanco(valor);
                                    }
                                    //se valida si es incompleta la referencia
                                    
                                    valor = line.split(Separador)[8];
                                    
                                    if (valor.trim().equals("")){
                                        logString += "la referencia no puede ser vacio \n";
                                        cargar = false;
                                        }
                                    else
                                    {
                                        beansdet.setNoRef(valor);
                                    }                        
                                }                                                                       
                                else{
                                        // Without a bank account, both bank columns of the detail
                                        // are written as null.
                                        beansdet.setCodCtaBanco(null);
                                        beansdet.setNoRef(null);
                                 }
                                
                                // Column J must exist in aco_centros_costo; once the lookup
                                // confirms it, the file text itself is stored.
                                valor = obtenerCentroCosto(line.split(Separador)[9]);//se valida el centro de costo
                                if (valor.equals("")){
                                    logString += "el centro de costo (" + line.split(Separador)[9] + ") no existe \n";
                                    cargar = false;
                                    }
                                else
                                {
                                    beansdet.setIdCentroCosto(line.split(Separador)[9]);
                                }
                                
                                // Reached only when every header and detail check passed.
                                if(cargar){
                                    // The header row is written only for the first line of its
                                    // month, date, type and company; later lines append details to
                                    // it.
                                    if (!existePartida){
                                         System.out.println(sqlEncabezado);
                                         stmt.executeUpdate();
                                    }
                                    // id_codigo_cuenta is bound as null, and id_cuenta gets the id
                                    // from obtenerIdCodigoCuenta.
                                    String sqldetalle ="insert into aco_partidas_detalle(id_empresa,id_partida,mes_contable, id_tipo_partida,id_codigo_cuenta,id_cuenta, LINEA, debe, haber, comentario, id_usuario_creacion,ID_CUENTA_BANCARIA,NUMERO_REFERENCIA,id_centro_costo)values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";                            
                                    PreparedStatement stmtInsert = conn.prepareStatement(sqldetalle);
                                    stmtInsert.setString(1, idEmpresa);
                                    stmtInsert.setString(2, beanEncabezados.getIdTipoPartida() + idPartida);
                                    stmtInsert.setString(3, beanEncabezados.getMesContable());
                                    stmtInsert.setString(4, beanEncabezados.getIdTipoPartida());
                                    stmtInsert.setString(5, null);
                                    stmtInsert.setString(6, beansdet.getIdCuenta());
                                    // LINEA comes from Gt.loadMaxLinea for this company, partida,
                                    // month and type. It is queried for each row, after any header
                                    // insert above.
                                    stmtInsert.setString(7, Gt.loadMaxLinea(conn, idEmpresa, beanEncabezados.getIdTipoPartida() + idPartida, beanEncabezados.getMesContable(), beanEncabezados.getIdTipoPartida()));
                                    // debe and haber were checked as amounts above; parseDouble
                                    // turns them into numbers here.
                                    stmtInsert.setDouble(8, Double.parseDouble(beansdet.getDebe()));
                                    stmtInsert.setDouble(9, Double.parseDouble(beansdet.getHaber()));
                                    stmtInsert.setString(10, beansdet.getConceptodetalle());
                                    stmtInsert.setString(11, idUsuario); 
                                    stmtInsert.setString(12,beansdet.getCodCtaBanco());
                                    stmtInsert.setString(13,beansdet.getNoRef());  
                                    stmtInsert.setString(14,beansdet.getIdCentroCosto()); 
                                
                                    stmtInsert.executeUpdate();                                        
                                    stmtInsert.close();                                   
                                    
                                 }
                                                               
                            }
                        }                        
                        // The whole gathered log replaces the area's text after each processed
                        // line.
                        if(!logString.isEmpty()){                            
                            log.setText(logString);                            
                        }                        
                        // The parent's table is reloaded after every line that reaches here,
                        // header row included.
                        parent.LoadTable();
                    }

                } catch (Exception e1) {
                    // The exception text is added to the log. A message containing
                    // ARCHIVO_REPETIDO is shown as an already-loaded dialog, and other errors are
                    // printed.
                    log.append(e1.toString());
                    if (e1.getMessage().contains("ARCHIVO_REPETIDO")){
                        Ap.GetMessage("Este archivo ya fue cargado", 1, "Error");                        
                        }
                    else
                        e1.printStackTrace();
                    }
                   
                    // The worker returns no result, and done does not call get.
                    return null;
            }

            // Runs on the event thread after doInBackground, also after a caught error, and
            // re-enables the buttons that jButton2_actionPerformed disabled.
            @Override
            protected void done() {
                jButton2.setEnabled(true);
                jButton1.setEnabled(true);
            }
        };
        // execute schedules doInBackground on the SwingWorker pool, so the iniciarCarga thread
        // that called this ends right after.
        worker.execute();
    }
    
    /**
     * Returns the id when a cost center with exactly this id exists, and the empty string
     * otherwise; query errors also give the empty string.
     */
    private String obtenerCentroCosto(String siglas) {
        try {
            String sql ="Select id_centro_costo  as id from aco_centros_costo where id_centro_costo = ?";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, siglas);
            System.out.println(sql);
            String Id = "";
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                Id = rs.getString("id");
            }
            rs.close();
            stmt.close();
            return Id;
        } catch (Exception e) {
            System.out.println(e);
            return "";
        }
    }

    /**
     * Finds the active header with the given accounting month, document date, type and company
     * whose numeric part is highest, and returns that id with the type string removed. REPLACE
     * drops every occurrence of the type in the id. Parameters 1 and 6 are the type for the two
     * REPLACE calls, and 4 is the type filter. With no match or a failed query, porDefecto is
     * returned unchanged.
     */
    private String obtenerPartidaExistente(beanEncabezado encabezado, String porDefecto) {
        try {
            String sql ="select REPLACE(id_partida,?,'') as id from aco_partidas where mes_contable = ? "+
                        "and fecha_documento = ? and id_tipo_partida = ? and id_empresa = ? and activo = 'A' "+
                        "order by CONVERT(REPLACE(id_partida,?,''),UNSIGNED) desc limit 1";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, encabezado.getIdTipoPartida());
            stmt.setString(2, encabezado.getMesContable());
            stmt.setString(3, Gt.ConvertirFecha(encabezado.getFechaDocumento(),"dd/MM/yyyy","yyyy/MM/dd"));
            stmt.setString(4, encabezado.getIdTipoPartida());
            stmt.setString(5, idEmpresa);
            stmt.setString(6, encabezado.getIdTipoPartida());
            String Id = porDefecto;
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                Id = rs.getString("id");
            }
            rs.close();
            stmt.close();
            return Id;
        } catch (Exception e) {
            System.out.println(e);
            return porDefecto;
        }
    }

    /**
     * True when at least one active header exists for the accounting month, converted document
     * date, type and company. Only SQLException is caught, and it returns false; other exceptions
     * reach the caller.
     */
    private boolean ComprobarExistePartida(beanEncabezado encabezado) {
        String sql;
        boolean band = false;
        int cont = 0;
        try {
             sql ="select Count(*) as contador from aco_partidas where mes_contable = ? "+
                   "and fecha_documento = ?"+
                   " and id_tipo_partida = ? "+
                   " and id_empresa = ? "+
                   "and activo = 'A' ";
             
             java.sql.PreparedStatement stmt = conn.prepareStatement(sql); 
             stmt.setString(1, encabezado.getMesContable());
             stmt.setString(2, Gt.ConvertirFecha(encabezado.getFechaDocumento(),"dd/MM/yyyy","yyyy/MM/dd"));
             stmt.setString(3, encabezado.getIdTipoPartida());
             stmt.setString(4, idEmpresa);
             ResultSet rs = stmt.executeQuery();
             while (rs.next()){
                 cont = rs.getInt("contador");
                 if (cont < 1){
                     band = false;
                 }else{
                      band = true;
                 }
             } 
             rs.close();
             stmt.close();         
            return band;
        } catch (SQLException e) {
            System.out.println(e); return band;
        }
    }

    /**
     * Maps an account id (aco_cuentas.ID_CUENTA) to the bank account id linked through
     * ID_CODIGO_CUENTA. With several matches the last row read wins, and no match or an error
     * gives the empty string.
     */
    private String obtenercodigoCuentaBancaria(String id_cuenta) {
        try {
            String sql ="SELECT ID_CUENTA_BANCARIA  AS id FROM aco_cuentas_bancarias a, aco_cuentas b \n"+
            			"WHERE a.ID_CODIGO_CUENTA = b.ID_CODIGO_CUENTA AND  b.ID_CUENTA = ?";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, id_cuenta);
            System.out.println(sql);
            String Id = "";
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                Id = rs.getString("id");
            }
            rs.close();
            stmt.close();
            return Id;
        } catch (Exception e) {
            System.out.println(e);
            return "";
        }
    }
    
     /**
      * Resolves an account id to its code through obtenerIdCodigoCuenta, using FrameMain.IdEmpresa
      * as company instead of the dialog's idEmpresa. Both arguments are sent as INTEGER, so the
      * account text must convert to an integer. An error is shown as a message dialog and leaves
      * the result empty, which the worker logs as a missing account.
      */
     private String validarCuenta(String idCuenta) {
         String sql = "select obtenerIdCodigoCuenta(?,?) as codigocuenta";
         java.sql.PreparedStatement stmt = null;
         ResultSet rs = null;
         String vCodigo = "";
         try {
                     

             stmt = conn.prepareStatement(sql);
             stmt.setObject(1, FrameMain.IdEmpresa, Types.INTEGER);
             stmt.setObject(2, idCuenta, Types.INTEGER);
             rs = stmt.executeQuery(); 
             while (rs.next()) {
                 vCodigo = rs.getString("codigocuenta");
             }
         } catch (Exception e) {
             Ap.GetMessage(e.getMessage(), 1, "");
         }
         finally{
             if(stmt != null){
                 try{
                     stmt.close();
                 }
                 catch(Exception e){
                     Ap.GetMessage(e.getMessage(), 1, ""); 
                 }
                 
             }
             if(rs != null){
                 try{
                     rs.close();
                 }
                 catch(Exception e){
                     Ap.GetMessage(e.getMessage(), 1, ""); 
                 }                 
             }
         }
         return vCodigo;
     }
    
    /**
     * Header values of one partida as the worker collects them: fechaDocumento keeps the file's
     * dd/MM/yyyy text, mesContable is yyyy/MM, and numDocumento is the type id plus the number. As
     * an inner class, it needs an enclosing dialog instance.
     */
    public class beanEncabezado {

        public beanEncabezado() {
        }
        
        public String idEmpresa = null;
        public String idTipoPartida = null;
        public String mesContable = null;
        public String fechaDocumento = null;
        public String concepto = null; 
        public String numDocumento = null; 
        public String idUsuario = null;
       
        public  void setIdEmpresa(String idEmpresa) {
            this.idEmpresa = idEmpresa;
        }

        public String getIdEmpresa() {
            return idEmpresa;
        }

        public void setIdTipoPartida(String idTipoPartida) {
            this.idTipoPartida = idTipoPartida;
        }

        public String getIdTipoPartida() {
            return idTipoPartida;
        }

        public  void setMesContable(String mesContable) {
            this.mesContable = mesContable;
        }

        public String getMesContable() {
            return mesContable;
        }

        public  void setFechaDocumento(String fechaIngreso) {
            this.fechaDocumento = fechaIngreso;
        }

        public String getFechaDocumento() {
            return fechaDocumento;
        }

        public  void setConcepto(String concepto) {
            this.concepto = concepto;
        }

        public String getConcepto() {
            return concepto;
        }

        public  void setNumDocumento(String numDocumento) {
            this.numDocumento = numDocumento;
        }

        public String getNumDocumento() {
            return numDocumento;
        }

        public  void setIdUsuario(String idUsuario) {
            this.idUsuario = idUsuario;
        }

        public String getIdUsuario() {
            return idUsuario;
        }
    }
    
         
    
    /**
     * Values of one detail line. The worker fills account, comment, debe, haber, bank account,
     * reference and cost center, while the other fields stay null here; debe and haber are kept as
     * text.
     */
    public class beanDetalle{

        public beanDetalle() {
        }
        
        public String idEmpresa = null;
        public String idPartida = null;
        public String periodo = null;
        public String idTipoPartida = null;
        public String idCuenta = null;
        public String idLinea = null;
        public String debe = null;
        public String haber = null;
        public String conceptodetalle = null; 
        public String codCtaBanco = null;
        public String noRef = null;
        public String idCentroCosto;
        
        public  void setIdCentroCosto(String idCentroCosto) {
            this.idCentroCosto = idCentroCosto;
        }

        public String getIdCentroCosto() {
            return idCentroCosto;
        }
        
        public  void setIdEmpresa(String idEmpresa) {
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

        public  void setPeriodo(String periodo) {
            this.periodo = periodo;
        }

        public String getPeriodo() {
            return periodo;
        }

        public  void setIdTipoPartida(String idTipoPartida) {
            this.idTipoPartida = idTipoPartida;
        }

        public String getIdTipoPartida() {
            return idTipoPartida;
        }

        public  void setIdCuenta(String idCuenta) {
            this.idCuenta = idCuenta;
        }

        public String getIdCuenta() {
            return idCuenta;
        }

        public  void setIdLinea(String idLinea) {
            this.idLinea = idLinea;
        }

        public String getIdLinea() {
            return idLinea;
        }

        public  void setDebe(String debe) {
            this.debe = debe;
        }

        public String getDebe() {
            return debe;
        }

        public  void setHaber(String haber) {
            this.haber = haber;
        }

        public String getHaber() {
            return haber;
        }

        public  void setConceptodetalle(String conceptodetalle) {
            this.conceptodetalle = conceptodetalle;
        }

        public String getConceptodetalle() {
            return conceptodetalle;
        }

        public  void setCodCtaBanco(String codCtaAbono) {
            this.codCtaBanco = codCtaAbono;
        }

        public String getCodCtaBanco() {
            return codCtaBanco;
        }

        public  void setNoRef(String noRef) {
            this.noRef = noRef;
        }

        public String getNoRef() {
            return noRef;
        }
    }

    /**
     * Next partida number for the company, type and accounting month, padded by Gt.RellenarCadena
     * to width 3 with '0'. The type string is removed from each id_partida, the rest is converted
     * to an unsigned number, and 1 is added to the highest, with 0 as the base when none exist.
     * Example: ids D7 and D12 give 7 and 12, so the result comes from 13; with no ids it comes
     * from 1. An exception, such as one from a null mesContable, returns an unpadded '0'.
     */
    private String LoadMaxPartida(beanEncabezado bean){
        try {                                        
            String sql =
                "Select IFNULL(max(CONVERT(REPLACE(id_partida,?,''),UNSIGNED)),0) + 1 as max from aco_partidas "+
                "where id_empresa = ? " +
                "and id_tipo_partida = ? "+
                "and mid(mes_contable,1,7) = ?" ;  
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, bean.getIdTipoPartida());
            stmt.setString(2, idEmpresa);
            stmt.setString(3, bean.getIdTipoPartida());
            // substring(0, 7) keeps yyyy/MM and needs a mesContable of at least seven characters.
            stmt.setString(4, bean.getMesContable().substring(0, 7));
            System.out.println(sql);
            String MaxId = "";
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                MaxId = rs.getString("max");
            }
            if (MaxId == null) {
                MaxId = "1";
            }
            if (MaxId.equals("0")) {
                MaxId = "1";
            }
            rs.close();
            stmt.close();
            return Gt.RellenarCadena(MaxId, 3, "I", "0");
        } catch (Exception e) {
            System.out.println(e);
            return "0";
        }
    }
    

    /**
     * Looks up the product in bean by id, by barcode or by an extra barcode in far_codigos_barra.
     * The search is limited to types in filtrosTiposProductos and to states with MOSTRAR_VENTA =
     * 'Si', and the method returns true when a row is found. The SQL is built by concatenating
     * idSucursal, idEmpresa and the product id, with idEmpresa passed as the client id to the
     * price functions and subqueries. Only the first row is used, and no row or an exception
     * returns false.
     */
    public boolean LoadOtherValues(String Id,
                                   String cantidadFacturacionRapida) {
        boolean band = false;
        try {

            Statement stmt = conn.createStatement();
            

            String sql2 =
                "SELECT A.ID_PRODUCTO, obtenerValidarExistencias(" + idSucursal +
                ",A.ID_PRODUCTO) as validar_existencia," + "A.CANTIDAD_PRODUCTOS,A.permitir_facturar_menos_costo, A.PRESENTACION,A.PRECIO_VENTA_1,A.PRECIO_VENTA_2,A.PRECIO_VENTA_3,\n" +
                "A.PRECIO_VENTA_4, A.PRECIO_VENTA_5, A.NOMBRE_PRODUCTO,A.ID_LINEA,\n" +
                "A.GRAVADO,A.ID_PRODUCTO_FAMILIA,A.IMAGEN,A.ID_TIPO_PRODUCTO, A.EDITAR_DESCRIPCION, '' AS CODIGO_EQUIVALENTE, \n" +
                "obtenerPrecioProductoPorListado(A.ID_PRODUCTO," + idEmpresa +
                ") as precio_cliente," + "obtenerPrecioProductoPorListadoPrecioMaximo(A.ID_PRODUCTO," +
                idEmpresa + ") as precio_cliente_maximo," +
                "(SELECT B.PRECIO FROM FAR_PRODUCTOS_CLIENTES_ADHOC B  WHERE A.ID_PRODUCTO = B.ID_PRODUCTO AND B.ID_CLIENTE = " +
                idEmpresa +
                " and B.FECHA_INICIO <= REPLACE(CURDATE(),'-','/') AND B.FECHA_FIN >= REPLACE(CURDATE(),'-','/') LIMIT 1) AS PRECIO_FIJO, " +
                "(SELECT X.FACTURAR_POR_COSTO FROM FAR_CLIENTES_TIPOS X, FAR_CLIENTES Y  WHERE X.ID_TIPO_CLIENTE = Y.ID_TIPO_CLIENTE AND Y.ID_CLIENTE = " +
                idEmpresa + ") AS FACTURAR_POR_COSTO," + "obtenerProductoPorcentajeExtra(" +
                idSucursal + ",A.ID_PRODUCTO) AS PORCENTAJE," +
                "obtenerDescuentoProducto(" + idSucursal +
                ",A.ID_PRODUCTO) AS descuento, " +
                "obtenerDescuentoAcumulableProducto(" + idSucursal +
                ",A.ID_PRODUCTO) AS descuento_acumulable," +
                "obtenerUbicacionProducto(" + idSucursal + ",'" +
                bean.getIdProducto() + "') AS UBICACION " +
                "FROM far_productos A, far_productos_estados B  " +
                "WHERE A.ACTIVO = B.ID_PRODUCTO_ESTADO " +
                "AND   B.MOSTRAR_VENTA = 'Si' " +
                "AND  (A.ID_PRODUCTO = '" + bean.getIdProducto() +
                "' OR A.CODIGO_BARRA = '" + bean.getIdProducto() +
                "' OR A.ID_PRODUCTO = " +
                "(SELECT r.ID_PRODUCTO FROM far_codigos_barra r WHERE r.CODIGO_BARRA = '" +
                bean.getIdProducto() + "')) " +
                "AND   A.ID_TIPO_PRODUCTO IN (" + filtrosTiposProductos +
                ") ";

            long tiempo = System.currentTimeMillis();
            java.sql.ResultSet rs = null;
            System.out.println(sql2);
            rs = stmt.executeQuery(sql2);

            int count = 0;
            double presentacion = 0;
            double porcentaje = 0;
            productoNoEncontrado = true;
            if (rs.next()) {
                band = true;
                // A missing client price is logged but doesn't stop the lookup; getDouble below
                // then reads SQL NULL as 0.
                if (rs.getString("precio_cliente") == null) {
                    logString +=
                            "\n El producto no tiene configurado precio para este cliente : " +
                            bean.getIdProducto();
                }
                validarExistencias = rs.getString("validar_existencia"); //validar existencias o no

                productoNoEncontrado = false;
                // porcentaje turns a percent into a factor: 15 gives 1 + 15/100 = 1.15, and a NULL
                // percent reads as 0, giving 1.
                porcentaje = 1 + rs.getDouble("porcentaje") / 100;
                bandGrupoLemus = rs.getString("facturar_por_costo"); //facturar el costo o no


                presentacion = rs.getDouble("presentacion");
                // The presentation is stored as the text of the double, for example '12.0' for 12.
                bean.setPresentacion("" + presentacion);
                bean.setEsServicio(rs.getString("id_tipo_producto"));
                bean.setFamilia(rs.getString("id_producto_familia"));
                bean.setIdLinea(rs.getString("id_linea"));
                bean.setGravado(rs.getString("GRAVADO"));

                bean.setDescripcion(rs.getString("Nombre_producto"));
                precioMaximo = null;
                
                // The sale price is the client list price from obtenerPrecioProductoPorListado;
                // precioMaximo is cleared just before it.
                bean.setPrecioVenta(rs.getDouble("precio_cliente"));

            } else {
                // A product that isn't found is logged by its id, and the method returns false.
                logString += "\nel producto no existe : " + bean.getIdProducto();
                band = false;
            }
            rs.close();
            stmt.close();
            // Prints the query time in milliseconds.
            System.out.println("Tiempo de Seleccion de producto: " +
                               (System.currentTimeMillis() - tiempo));
            return band;
        } catch (Exception e) {
            band = false;
            System.out.println(e);
            
            return band;
        }

    }

    /**
     * Opens a chooser limited to .csv files; cancelling returns early and leaves file and the name
     * field as they were.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileFilter(new FileNameExtensionFilter("Archivos CSV (*.csv)",
                                                              "csv"));

        if (fileChooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) return;
        file = fileChooser.getSelectedFile();
        if (file != null) {
            archivo.setText(file.getName());
        }
    }

    private void loadStock(String IdProducto) {

    
 
    }

    /**
     * Accepts only ',' or ';' exactly as separator and requires a chosen file, showing a message
     * otherwise. It then disables both buttons, which the worker's done re-enables, and starts an
     * iniciarCarga thread.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        if (txtSeparador.getText().equals(",") ||
            txtSeparador.getText().equals(";")) {
           
        } else {
            Ap.GetMessage("El separador es incorrecto.", 1, "");
            return;
        }
        if (archivo.getText().length() == 0) {
            Ap.GetMessage("Debe de seleccionar el archivo.", 1, "");
            return;
        }

        jButton2.setEnabled(false);
        jButton1.setEnabled(false);
        iniciarCarga ic = new iniciarCarga();
        ic.start();
        
       

    }

    /**
     * Fills map with every branch whose id isn't 0 and whose id_sucursal_bodega is null, keyed by
     * the id text. A SQL error is printed and leaves the map with the rows read so far.
     */
    private void cargarMap() {
        try {
            String sql =
                "SELECT id_sucursal, nombre_sucursal from far_sucursales where id_sucursal <> 0 and   id_sucursal_bodega is null order by nombre_sucursal ";

            java.sql.ResultSet rs = null;

            java.sql.Statement stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);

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
     * Id and name pair whose toString returns the name, so a combo box holding it displays the
     * name.
     */
    public class beansGenericoString {
        private String id;
        private String nombre;

        public beansGenericoString() {
        }

        public beansGenericoString(String id, String nombre) {
            this.id = id;
            this.nombre = nombre;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setNombre(String nombre) {
            this.nombre = nombre;
        }

        public String getNombre() {
            return nombre;
        }

        /**
         * Equal when the other object's id is non-null and equal to this one's. b must be a
         * beansGenericoString, since anything else throws ClassCastException, and two null ids are
         * not equal.
         */
        @Override
        public boolean equals(Object b) {
            if (b != null &&
                ((beansGenericoString)b).getId() != null &&
                ((beansGenericoString)b).getId().equals(getId())) {

                return true;
            } else {
                return false;
            }
        }

        @Override
        public String toString() {
            return nombre;
        }
    }

    /**
     * A row of far_codigos_barra together with the statements that insert, update, deactivate and
     * delete it.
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

        /**
         * Compares idCodigoBarra only; b must be a beanFarCodigosBarra with a non-null id, or a
         * ClassCastException or NullPointerException follows.
         */
        @Override
        public boolean equals(Object b) {
            if (b != null &&
                ((beanFarCodigosBarra)b).getIdCodigoBarra().equals(getIdCodigoBarra())) {

                return true;
            } else {
                return false;
            }
        }

        /**
         * Returns the id as text and needs a non-null idCodigoBarra.
         */
        @Override
        public String toString() {
            return idCodigoBarra.toString();
        }

        /**
         * The new row id is LoadMaxId's max + 1 parsed to int, and codigo_barra and id_producto
         * come from the getters. Errors reach the caller.
         */
        public void insert(Connection conn,
                           String idUsuario) throws Exception {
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
         * Rewrites the code and product of the row with this id; getIdCodigoBarra must be non-null
         * for setInt.
         */
        public void update(Connection conn,
                           String idUsuario) throws Exception {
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
         * Marks the row inactive with activo = 'N' instead of removing it.
         */
        public void anular(Connection conn) throws Exception {
            String sql =
                "update far_codigos_barra set activo = 'N' WHERE id_codigo_barra = ?";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setInt(1, getIdCodigoBarra());
            stmt.execute();
            stmt.close();
        }

        /**
         * Removes the row with this id permanently.
         */
        public void delete(Connection conn) throws Exception {
            String sql =
                "DELETE FROM far_codigos_barra WHERE id_codigo_barra = ?";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setInt(1, getIdCodigoBarra());
            stmt.execute();
            stmt.close();
        }

        /**
         * Removes every barcode of the product given by id, whatever this bean holds.
         */
        public void deleteAllChilds(Connection conn,
                                    String id) throws Exception {
            String sql = " DELETE FROM far_codigos_barra  WHERE id_producto = ?";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, id);
            stmt.execute();
            stmt.close();
        }

        /**
         * Returns max(id_codigo_barra)+1 as text. An empty table gives '1' and an exception '0',
         * in which case insert uses id 0.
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

        /**
         * True only when the count of products with this id is 0; on a query error the count stays
         * empty and the result is false.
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
     * Holds one product's catalog, price and tax values; in this dialog, LoadOtherValues sets
     * presentation, type, family, line, gravado, description and sale price on it.
     */
    public class CatalogoProductosImportarBean {
        public CatalogoProductosImportarBean() {
        }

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
         * These amounts start at 0.0, and idCentroCosto below starts at 0, not null.
         */
        private double fovial = 0.0;
        private double cotrans = 0.0;
        private boolean asociarRetaceo = false;
        private String tipoRetencionIsr;
        private double exenta = 0.0;
        private double noSujeta = 0.0; 
        private Integer idCentroCosto = 0;
        private boolean desglosar = false;

        public  void setDesglosar(boolean desglosar) {
            this.desglosar = desglosar;
        }

        public boolean isDesglosar() {
            return desglosar;
        }

        public  void setIdCentroCosto(Integer idCentroCosto) {
            this.idCentroCosto = idCentroCosto;
        }

        public Integer getIdCentroCosto() {
            return idCentroCosto;
        }

        public  void setNoSujeta(double noSujeta) {
            this.noSujeta = noSujeta;
        }

        public double getNoSujeta() {
            return noSujeta;
        }

        public  void setExenta(double exenta) {
            this.exenta = exenta;
        }

        public double getExenta() {
            return exenta;
        }

        public  void setFovial(double fovial) {
            this.fovial = fovial;
        }

        public double getFovial() {
            return fovial;
        }

        public  void setCotrans(double cotrans) {
            this.cotrans = cotrans;
        }

        public double getCotrans() {
            return cotrans;
        }

        public  void setAsociarRetaceo(boolean asociarRetaceo) {
            this.asociarRetaceo = asociarRetaceo;
        }

        public boolean isAsociarRetaceo() {
            return asociarRetaceo;
        }

        public  void setTipoRetencionIsr(String tipoRetencionIsr) {
            this.tipoRetencionIsr = tipoRetencionIsr;
        }

        public String getTipoRetencionIsr() {
            return tipoRetencionIsr;
        }

        private boolean aplicarSiempre = false;
        private String isr;
        private Double precioVenta;
        private Double precioVentaIva;
        private Double precioVentaIvaHiden; 
        private String precioVentaS;
        private Double precioVenta2;
        private Double precioVenta3;
        private Double precioVenta4;
        private Double precioVenta5;
        private String Gravado;

        public  void setAplicarSiempre(boolean aplicarSiempre) {
            this.aplicarSiempre = aplicarSiempre;
        }

        public boolean isAplicarSiempre() {
            return aplicarSiempre;
        }

        public  void setIsr(String isr) {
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

        public  void setPrecioCosto(String precioCosto) {
            this.precioCosto = precioCosto;
        }

        public String getPrecioCosto() {
            return precioCosto;
        }

        public  void setVencimiento(String vencimiento) {
            this.vencimiento = vencimiento;
        }

        public String getVencimiento() {
            return vencimiento;
        }

        public  void setPrecioCompraIva(String precioCompraIva) {
            this.precioCompraIva = precioCompraIva;
        }

        public String getPrecioCompraIva() {
            return precioCompraIva;
        }

        public  void setPrecioCompra(String precioCompra) {
            this.precioCompra = precioCompra;
        }

        public String getPrecioCompra() {
            return precioCompra;
        }

        public  void setGravada(String gravada) {
            this.gravada = gravada;
        }

        public String getGravada() {
            return gravada;
        }

        public  void setPrecioVentaS(String precioVentaS) {
            this.precioVentaS = precioVentaS;
        }

        public String getPrecioVentaS() {
            return precioVentaS;
        }

        public  void setNombreSucursal(String nombreSucursal) {
            this.nombreSucursal = nombreSucursal;
        }

        public String getNombreSucursal() {
            return nombreSucursal;
        }

        public void setPrecioVentaIva(Double precioVentaIva) {
            this.precioVentaIva = precioVentaIva;
        }

        public  void setIdsucursal(String idsucursal) {
            this.idsucursal = idsucursal;
        }

        public String getIdsucursal() {
            return idsucursal;
        }

        public Double getPrecioVentaIva() {
            return precioVentaIva;
        }

        public  void setDescuento(String descuento) {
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

        public void setPrecioVenta(Double precioVenta) {
            this.precioVenta = precioVenta;
        }

        public Double getPrecioVenta() {
            return precioVenta;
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

    /**
     * Thread started by jButton2_actionPerformed. run only calls cargarProductosExcel, which hands
     * the import to a SwingWorker, so the import itself runs on the worker's thread.
     */
    public class iniciarCarga extends Thread {


        public void run() {
            cargarProductosExcel();
        }
    }
}

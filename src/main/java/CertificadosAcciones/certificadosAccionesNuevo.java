/*
 * Swing form that writes one share-certificate row in aco_acciones_anotaciones, either as a new
 * entry or as an edit of an existing one. The constructor fills the company and share-type combos,
 * then loads the stored row or shows the next certificate number, and finally checks the company's
 * share count. The user resolves a socio by NIT, picks a type (which presets the voting right), a
 * date and a share range. On save, new entries pass socio, type, date, integer, bound and overlap
 * checks before guardar writes through beanCertificadosAcciones in one transaction. The state
 * shared across these steps is idSocio, numeroAcciones, and the enabled state of
 * numeroInicialAcciones, which marks edit mode.
 */
package CertificadosAcciones;

import Socios.sociosLista;

import Beans.beanCertificadosAcciones;
import Beans.beanTiposAcciones;

import EllaVex.beansGenericoString;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import com.toedter.calendar.JDateChooser;

import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Window for creating or editing one entry of the share book. An empty id means a new certificate;
 * any other id loads that row and locks the fields that define the share range.
 */
public class certificadosAccionesNuevo extends javax.swing.JFrame {

    //Iconos
    private static final long serialVersionUID = 6299963359436387827L;
    /**
     * Marked transient because JFrame is Serializable and icons are not meant to travel with it;
     * getResource resolves the path relative to this class's package.
     */
    private transient Icon guardar = new ImageIcon(getClass().getResource("Imagenes/disk_blue.png"));
    private transient Icon iconoAgregar = new ImageIcon(getClass().getResource("Imagenes/add2.png"));
    private transient Icon iconoBorrar = new ImageIcon(getClass().getResource("Imagenes/delete2.png"));
    /**
     * Passed to insert or update as the acting user; it is not used otherwise.
     */
    private String idUsuario = "";
    /**
     * Receives a LoadTable call after a successful save so its list shows the new or changed row.
     */
    private certificadosAccionesAdministrador parent;
    /**
     * Empty string selects new mode; otherwise it is the ID_ANOTACION bound in LoadTable and
     * reused as the key in guardar.
     */
    private String id = "";
    /**
     * The same connection is handed to the beans, to the lookup queries and to the sociosLista
     * window.
     */
    private Connection conn;
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    /**
     * Company id kept as text; queries bind it as a string, while guardar parses it with
     * Integer.parseInt, so a non-numeric value fails only at save time.
     */
    private String empresa;
    /**
     * Zero means no socio is resolved. It is set by cargarSocio or LoadTable and reset to zero by
     * any non-Enter key in the NIT field.
     */
    private int idSocio = 0;
    /**
     * Upper limit for share numbers in this company, read from aco_empresas by validarEmpresa. A
     * range must end at or below this value.
     */
    private int numeroAcciones;

    /**
     * The idEmpresa argument becomes empresa; id is an ID_ANOTACION or empty; parent is reloaded
     * after saving.
     */
    public certificadosAccionesNuevo(certificadosAccionesAdministrador parent, Connection conn, String id, String idUsuario, String idEmpresa) {                
        this.parent = parent;
        this.conn = conn;
        this.idUsuario = idUsuario;
        this.id = id;        
        initComponents();
        // The creation and modification date fields are built with zero size and also hidden, so
        // they never show in this form.
        fechaCreacion.setVisible(false);
        fechaMod.setVisible(false);
        ((JTextField) fecha.getComponent(1)).setEditable(false);                        
        // The idEmpresa parameter shadows the combo field of the same name, which is why the combo
        // is reached through this.idEmpresa below.
        empresa=idEmpresa;        
        // The combos must be filled before LoadTable or the new-record branch selects entries in
        // them.
        loadAcoEmpresas(conn,this.idEmpresa,"-- Elija --");
        loadTiposAcciones(conn,idTipoAccion,"-- Elija --");
        // Chooses the mode. A non-empty id fills and locks the form; an empty id leaves the fields
        // open for a new entry.
        if (!id.equals("")) {
            LoadTable();
        } else {
            // The bean carries only the id. Because the combo is not editable, the stored entry is
            // selected only if that class's equals matches on this bean; otherwise the selection
            // stays on the placeholder.
            this.idEmpresa.setSelectedItem(new beansGenericoString(empresa, ""));
            // The number shown for a new entry comes from LoadMaxCertificado, separately from the
            // LoadMaxId key that guardar fetches when it inserts.
            idAnotacion.setText(new beanCertificadosAcciones().LoadMaxCertificado(conn,empresa));            
        }   
        // Centring happens after all content is loaded and after pack, so the final size is used.
        Gt.centerFrame(this);
        setIconImage(GeneralTools.iconoAcowin);
        // Runs last and may dispose the window if the company has no usable share count.
        validarEmpresa();
    }


    
                         
    /**
     * Places every control on panelDatos by absolute bounds and stacks the panel, the notes tabs
     * and the save button with a GroupLayout. Listeners attach here, before the constructor fills
     * the combos, so those fills already fire them.
     */
    private void initComponents() {

        panelDatos = new JPanel();
        lblidEmpresa = new JLabel();
        idEmpresa = new JComboBox<>();
        lblidAnotacion = new JLabel();
        idAnotacion = new JTextField();
        lblidSocio = new JLabel();
        lblidTipoAccion = new JLabel();
        idTipoAccion = new JComboBox<>();
        lblfecha = new JLabel();
        fecha = new JDateChooser();
        lblnumeroInicialAcciones = new JLabel();
        numeroInicialAcciones = new JTextField();
        lblnumeroFinalAcciones = new JLabel();
        numeroFinalAcciones = new JTextField();
        lbltituloExpedido = new JLabel();
        lbltituloReexpedido = new JLabel();
        lblderechoVoto = new JLabel();
        derechoVoto = new JComboBox<>();
        lblidUsuarioCreacion = new JLabel();
        lblidUsuarioMod = new JLabel();
        lblfechaCreacion = new JLabel();
        lblfechaCreacion1 = new JLabel();
        fechaCreacion = new JTextField();
        lblfechaMod = new JLabel();
        lblfechaMod1 = new JLabel();
        fechaMod = new JTextField();
        jLabel1 = new JLabel();
        lblidSocio1 = new JLabel();
        lblidSocio2 = new JLabel();
        lblidSocio3 = new JLabel();
        textNitSocio = new JTextField();
        jButton1 = new JButton();
        textNombreSocio = new JTextField();
        jLabel2 = new JLabel();
        txtNumeroFolio = new JTextField();
        txtPorcentajePago = new JTextField();
        jLabel3 = new JLabel();
        btnGuardar = new JButton();
        jTabbedPane1 = new JTabbedPane();
        jScrollPane2 = new JScrollPane();
        anotaciones = new JTextArea();
        jScrollPane1 = new JScrollPane();
        gravamenes = new JTextArea();

        // Closing the window only disposes this frame and leaves the rest of the application
        // running.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Libro de Acciones - Nuevo Certificado");

        panelDatos.setBorder(BorderFactory.createEtchedBorder());
        // With a null layout each child needs explicit bounds; labels given a height of zero stay
        // in the panel but take no visible space.
        panelDatos.setLayout(null);
        panelDatos.add(lblidEmpresa);
        lblidEmpresa.setBounds(438, 28, 130, 0);

        // The company is fixed to the one passed in and cannot be changed here.
        idEmpresa.setEnabled(false);
        panelDatos.add(idEmpresa);
        idEmpresa.setBounds(162, 14, 264, 21);
        panelDatos.add(lblidAnotacion);
        lblidAnotacion.setBounds(438, 34, 130, 0);

        // The certificate number is never typed: it comes from LoadMaxCertificado or from the
        // loaded record.
        idAnotacion.setEditable(false);
        panelDatos.add(idAnotacion);
        idAnotacion.setBounds(162, 41, 264, 19);

        lblidSocio.setText("NIT del Socio");
        panelDatos.add(lblidSocio);
        lblidSocio.setBounds(14, 69, 130, 14);

        lblidTipoAccion.setText("Tipo de Accion");
        panelDatos.add(lblidTipoAccion);
        lblidTipoAccion.setBounds(14, 123, 130, 14);

        // Registered before loadTiposAcciones runs, so every addItem during the fill already calls
        // the handler.
        idTipoAccion.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                idTipoAccionItemStateChanged(evt);
            }
        });
        panelDatos.add(idTipoAccion);
        idTipoAccion.setBounds(162, 120, 264, 21);

        lblfecha.setText("Fecha");
        panelDatos.add(lblfecha);
        lblfecha.setBounds(14, 147, 130, 14);

        fecha.setToolTipText("Formato (yyyy/mm/dd)");
        // The display pattern matches the tooltip; the date itself is read back as a Date through
        // getDate, not parsed from this text.
        fecha.setDateFormatString("yyyy/MM/dd");
        fecha.setFont(new Font("Tahoma", Font.PLAIN, 13)); // NOI18N
        panelDatos.add(fecha);
        fecha.setBounds(162, 147, 264, 20);

        lblnumeroInicialAcciones.setText("Num. Inical del Acciones:");
        panelDatos.add(lblnumeroInicialAcciones);
        lblnumeroInicialAcciones.setBounds(14, 175, 150, 14);
        panelDatos.add(numeroInicialAcciones);
        numeroInicialAcciones.setBounds(162, 173, 264, 19);

        lblnumeroFinalAcciones.setText("Num. Final de Acciones:");
        panelDatos.add(lblnumeroFinalAcciones);
        lblnumeroFinalAcciones.setBounds(14, 198, 136, 14);
        panelDatos.add(numeroFinalAcciones);
        numeroFinalAcciones.setBounds(162, 198, 264, 19);
        panelDatos.add(lbltituloExpedido);
        lbltituloExpedido.setBounds(339, 211, 130, 0);
        panelDatos.add(lbltituloReexpedido);
        lbltituloReexpedido.setBounds(811, 217, 130, 0);

        lblderechoVoto.setText("Derecho a Voto");
        panelDatos.add(lblderechoVoto);
        lblderechoVoto.setBounds(14, 253, 130, 14);

        // The item order is what the S/L/N switches rely on: index 0 is Si, 1 is Limitado, 2 is
        // No. guardar stores the first letter, so the three first letters must stay distinct.
        derechoVoto.setModel(new DefaultComboBoxModel<>(new String[]{"Si", "Limitado", "No"}));
        // Stays disabled unless the chosen share type is marked editable (see
        // idTipoAccionItemStateChanged).
        derechoVoto.setEnabled(false);
        panelDatos.add(derechoVoto);
        derechoVoto.setBounds(162, 250, 58, 21);
        panelDatos.add(lblidUsuarioCreacion);
        lblidUsuarioCreacion.setBounds(339, 244, 130, 0);
        panelDatos.add(lblidUsuarioMod);
        lblidUsuarioMod.setBounds(21, 429, 130, 0);
        panelDatos.add(lblfechaCreacion);
        // Zero bounds keep these creation and modification controls out of sight while they still
        // exist as fields.
        lblfechaCreacion.setBounds(0, 0, 0, 0);
        panelDatos.add(lblfechaCreacion1);
        lblfechaCreacion1.setBounds(0, 0, 0, 0);
        panelDatos.add(fechaCreacion);
        fechaCreacion.setBounds(0, 0, 0, 0);
        panelDatos.add(lblfechaMod);
        lblfechaMod.setBounds(0, 0, 0, 0);
        panelDatos.add(lblfechaMod1);
        lblfechaMod1.setBounds(0, 0, 0, 0);
        panelDatos.add(fechaMod);
        fechaMod.setBounds(0, 0, 0, 0);
        panelDatos.add(jLabel1);
        jLabel1.setBounds(14, 423, 0, 0);

        lblidSocio1.setText("Sociedad");
        panelDatos.add(lblidSocio1);
        lblidSocio1.setBounds(14, 17, 130, 14);

        lblidSocio2.setText("Certificado Número");
        panelDatos.add(lblidSocio2);
        lblidSocio2.setBounds(14, 43, 130, 14);

        lblidSocio3.setText("Nombre del Socio");
        panelDatos.add(lblidSocio3);
        lblidSocio3.setBounds(14, 97, 130, 14);

        // keyReleased is used, so the field text already includes the typed character when the
        // handler runs.
        textNitSocio.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                textNitSocioKeyReleased(evt);
            }
        });
        panelDatos.add(textNitSocio);
        textNitSocio.setBounds(162, 67, 210, 19);

        jButton1.setText("...");
        // Opens the socio picker, which fills the NIT and name fields directly.
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        panelDatos.add(jButton1);
        jButton1.setBounds(378, 66, 48, 21);

        // The name is display only; it changes through cargarSocio, LoadTable or the picker
        // window.
        textNombreSocio.setEditable(false);
        panelDatos.add(textNombreSocio);
        textNombreSocio.setBounds(162, 95, 264, 19);

        jLabel2.setText("Porcentaje Pagado:");
        panelDatos.add(jLabel2);
        jLabel2.setBounds(238, 253, 120, 14);

        txtNumeroFolio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtNumeroFolioActionPerformed(evt);
            }
        });
        panelDatos.add(txtNumeroFolio);
        txtNumeroFolio.setBounds(162, 223, 264, 19);
        panelDatos.add(txtPorcentajePago);
        txtPorcentajePago.setBounds(365, 251, 60, 19);

        jLabel3.setText("Numero Folio:");
        panelDatos.add(jLabel3);
        jLabel3.setBounds(14, 225, 120, 14);

        btnGuardar.setFont(new Font("Tahoma", Font.PLAIN, 13)); // NOI18N
        btnGuardar.setIcon(guardar); // NOI18N
        btnGuardar.setText("Guardar");
        btnGuardar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnGuardar.setMargin(new Insets(1, 2, 1, 2));
        btnGuardar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnGuardar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnGuardarActionPerformed(evt);
            }
        });

        anotaciones.setColumns(20);
        anotaciones.setRows(5);
        jScrollPane2.setViewportView(anotaciones);

        jTabbedPane1.addTab("Anotaciones", jScrollPane2);

        gravamenes.setColumns(20);
        gravamenes.setRows(5);
        jScrollPane1.setViewportView(gravamenes);

        jTabbedPane1.addTab("Gravamenes", jScrollPane1);

        // The panel keeps a fixed height of 286 and the tabs 114, while all three parts stretch
        // horizontally with the window.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(btnGuardar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 448, Short.MAX_VALUE)
                    .addComponent(panelDatos, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(panelDatos, GroupLayout.PREFERRED_SIZE, 286, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(btnGuardar, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // pack sizes the frame from the GroupLayout preferred sizes; the null-layout panel
        // contributes through the explicit sizes in the groups.
        pack();
    }                   

    /**
     * Loads CANTIDAD_ACCIONES for the company. The window is closed if the company row is missing,
     * the count is zero or negative, or the query fails. It is only closed, so a caller can still
     * show it afterwards.
     */
    private void validarEmpresa(){
        try {            
            // The share count is read fresh for this company each time the window opens.
            String sql = "select CANTIDAD_ACCIONES from aco_empresas where ID_EMPRESA=?";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, empresa);
            ResultSet rs = stmt.executeQuery();
            // At most one row is used; a missing row goes to the else branch.
            if(rs.next()){
                numeroAcciones = rs.getInt("CANTIDAD_ACCIONES");
                rs.close();
                stmt.close();
                // A count of zero or less makes every range fail the upper-bound test in
                // btnGuardarActionPerformed, so the window is closed instead.
                if(numeroAcciones <=0 ){
                    Ap.GetMessage("Favor configurar número de acciones de la empresa ",2,"Error en número de acciones");
                    dispose();
                }
            }else{
                rs.close();
                stmt.close();
                Ap.GetMessage("Error al cargar información de la empresa ",1,"Error en acciones");
                dispose();
            }
        } catch (SQLException e) {
            // The error text is printed to standard output while the user sees only the generic
            // message.
            System.out.println("Error al validar empresa: "+e);
            Ap.GetMessage("Error al cargar información de la empresa ",1,"Error en acciones");
            dispose();
        }
    }
    
    /**
     * Fills the form from one record. Disabling numeroInicialAcciones here is what
     * btnGuardarActionPerformed uses to tell edit mode from new mode. If several rows match, the
     * last one wins.
     */
    public void LoadTable() {
        // Fills the form from the stored certificate, selects the stored company and type, and
        // locks socio, type and range. Any exception, including SQL errors and null voting codes,
        // becomes one message, and the fields filled so far stay as they are.
        try {            
            String sql = "select "
                    + "A.NUM_CERTIFICADO, "
                    + "A.ID_EMPRESA,"
                    + "A.ID_ANOTACION,"
                    + "A.ID_SOCIO,"
                    + "socio.NIT,"
                    + "socio.NOMBRE,"
                    + "A.ID_TIPO_ACCION,"
                    + "A.FECHA,"
                    + "A.NUMERO_INICIAL_ACCIONES,"
                    + "A.NUMERO_FINAL_ACCIONES,"
                    + "A.ANOTACIONES,"
                    + "A.GRAVAMENES,"
                    + "A.TITULO_EXPEDIDO,"
                    + "A.TITULO_REEXPEDIDO,"
                    + "A.DERECHO_VOTO,"
                    + "A.NUM_FOLIO,"
                    + "A.PORCENTAJE_PAGO,"
                    + "A.ID_USUARIO_CREACION,"
                    + "A.ID_USUARIO_MOD,"
                    + "A.FECHA_CREACION,"
                    + "A.FECHA_MOD "
                    + "from aco_acciones_anotaciones A inner join aco_socios socio on A.ID_SOCIO=socio.ID_SOCIO "
                    + "where A.ID_ANOTACION = ? ";			
            // The inner join drops a certificate whose ID_SOCIO has no row in aco_socios, and in
            // that case the form stays blank.
            PreparedStatement stmt = conn.prepareStatement(sql);
            // The id is bound as text against ID_ANOTACION.
            stmt.setString(1, id);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                // Matching depends on beansGenericoString equality with a bean that carries only
                // the id, as in the constructor's new-record branch.
                idEmpresa.setSelectedItem(new beansGenericoString(rs.getString("ID_EMPRESA"),""));
                // The visible number is NUM_CERTIFICADO, while the record is found and later saved
                // under ID_ANOTACION.
                idAnotacion.setText(rs.getString("NUM_CERTIFICADO"));
                // This resolves idSocio without a NIT lookup, which matters because the save path
                // in edit mode skips cargarSocio.
                idSocio = rs.getInt("ID_SOCIO");
                textNitSocio.setText(rs.getString("NIT"));
                textNombreSocio.setText(rs.getString("NOMBRE"));
                // Locking the picker and NIT field keeps the socio fixed for an existing
                // certificate.
                jButton1.setEnabled(false);
                textNitSocio.setEditable(false);
                // This disabled state marks edit mode for btnGuardarActionPerformed.
                numeroInicialAcciones.setEnabled(false);
                numeroFinalAcciones.setEnabled(false);
                // Selecting the type fires idTipoAccionItemStateChanged, which sets derechoVoto
                // from the type's default. The stored DERECHO_VOTO is applied further down and
                // must stay after this line so it overrides that default. A type no longer active
                // has no entry here, so nothing matches it.
                idTipoAccion.setSelectedItem(new beanTiposAcciones(rs.getString("ID_TIPO_ACCION"),""));
                idTipoAccion.setEnabled(false);
                // getDate returns a java.sql.Date, which is a java.util.Date, so the chooser
                // accepts it directly.
                fecha.setDate(rs.getDate("FECHA"));
                numeroInicialAcciones.setText(rs.getString("NUMERO_INICIAL_ACCIONES"));
                numeroFinalAcciones.setText(rs.getString("NUMERO_FINAL_ACCIONES"));
                anotaciones.setText(rs.getString("ANOTACIONES"));
                gravamenes.setText(rs.getString("GRAVAMENES"));
                txtNumeroFolio.setText(rs.getString("NUM_FOLIO"));
                txtPorcentajePago.setText(rs.getString("PORCENTAJE_PAGO"));
                // The codes S, L and N match the first letters of the combo items "Si", "Limitado"
                // and "No". An unknown code keeps the current selection. A null value throws, and
                // the exception ends up in the generic message below.
                switch (rs.getString("DERECHO_VOTO")) {
                    case "S":
                        derechoVoto.setSelectedIndex(0);
                        break;
                    case "L":
                        derechoVoto.setSelectedIndex(1);
                        break;
                    case "N":
                        derechoVoto.setSelectedIndex(2);
                        break;
                }
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    /**
     * Inserts or updates inside one transaction. Any failure, including a parse error on an empty
     * or non-numeric field, rolls back and leaves the window open with the message. On success the
     * window closes and then the parent list reloads.
     */
    public void guardar() {        
        // Starts a transaction through GeneralTools before any bean call; every path out of the
        // try ends in COMMIT or ROLLBACK.
        try {                        
            GeneralTools.START_TRANSACTION();
            beanCertificadosAcciones bean = new beanCertificadosAcciones();
            String key = "";

            if (id.equals("")) {
                // A new record takes its key from LoadMaxId. An existing record keeps the id it
                // was opened with.
                key = bean.LoadMaxId(conn);
            } else {
                key = id;
            }
            // Parse failures here and below throw NumberFormatException, which the catch turns
            // into a rollback and a message.
            bean.setIdEmpresa(Integer.parseInt(empresa));
            bean.setIdAnotacion(Integer.parseInt(key));            
            bean.setIdSocio(idSocio);
            // Every combo item is a beanTiposAcciones, placeholder included, so the cast holds. In
            // new mode the placeholder was already rejected before this point.
            bean.setIdTipoAccion(((beanTiposAcciones) idTipoAccion.getSelectedItem()).getIdTipoAcciones());
            // The chooser gives a java.util.Date; the bean receives it as is.
            bean.setFecha(fecha.getDate());
            // Commas are thousands separators typed by the user, so "1,000" is stored as 1000.
            bean.setNumeroInicialAcciones(Integer.parseInt(numeroInicialAcciones.getText().replaceAll(",", "")));
            bean.setNumeroFinalAcciones(Integer.parseInt(numeroFinalAcciones.getText().replaceAll(",", "")));
            bean.setAnotaciones(anotaciones.getText());
            bean.setGravamenes(gravamenes.getText());
            // Stores only the first letter, S, L or N, which is the form LoadTable reads back.
            bean.setDerechoVoto(derechoVoto.getSelectedItem().toString().substring(0,1));
            bean.setNumeroFolio(txtNumeroFolio.getText());
            // There is no earlier check on this field, so empty text fails here and rolls the
            // whole save back.
            bean.setPorcentajePagado(Double.parseDouble(txtPorcentajePago.getText()));            
            if (id.equals("")) {                
                // Insert and update both receive idUsuario as the acting user.
                bean.insert(conn,idUsuario);
            } else {
                bean.update(conn,idUsuario);
                // Runs after the update with the same key, inside the same transaction.
                bean.deleteAllChilds(conn, key);
            }
            // The commit comes before the window closes and the parent reloads, so the parent list
            // reads the committed data.
            GeneralTools.COMMIT();
            dispose();
            parent.LoadTable();
        } catch (Exception e) {            
            // Rolls back whatever the beans wrote in this transaction and keeps the form open with
            // its values for another attempt.
            GeneralTools.ROLLBACK();
            Ap.GetMessage(e.toString(), 1, "");
        }
    }
    
    /**
     * Index 0 is always a placeholder with an empty id. On an SQL error only the placeholder
     * remains and the error is only printed.
     */
    public void loadAcoEmpresas(Connection conn, JComboBox IdEmpresa,String etiquetaPredeterminada) {
        // Clearing first lets the method be called again without duplicating entries.
        try {            
            IdEmpresa.removeAllItems();
            IdEmpresa.addItem(new beansGenericoString("", etiquetaPredeterminada));            
            // Every company is listed, not only the current one; the combo is disabled, so it
            // serves only to display the selection.
            String sql = "SELECT ID_EMPRESA as id, NOMBRE_EMPRESA as nombre from aco_empresas";
            PreparedStatement stmt = conn.prepareStatement(sql);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                // Each item carries id and name, and only the id is used when selecting.
                IdEmpresa.addItem(new beansGenericoString(rs.getString("id"),rs.getString("nombre")));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            // The error is only printed, and the combo keeps the placeholder added before the
            // query.
            System.out.println(e);
        }
    }   
    
     /**
      * Only types with ESTADO='A' are listed. Index 0 is a placeholder, and
      * btnGuardarActionPerformed rejects it. Adding items fires the item listener, so each type's
      * voting default is applied while the combo fills.
      */
     public void loadTiposAcciones(Connection conn, JComboBox IdTipoAccion,String etiquetaPredeterminada) {
        try {
            // Clearing also fires the item listener, and so does adding the placeholder, so
            // derechoVoto may change during the fill.
            IdTipoAccion.removeAllItems();                        
            IdTipoAccion.addItem(new beanTiposAcciones("", etiquetaPredeterminada));
            String sql = "SELECT * FROM aco_acciones_tipo_acciones WHERE ESTADO='A';";
            PreparedStatement stmt = conn.prepareStatement(sql);
            ResultSet rs = stmt.executeQuery();            
            while (rs.next()) {              
                beanTiposAcciones tipoAccion = new beanTiposAcciones();
                // The id is read as an int here, while LoadTable builds its lookup bean from the
                // string column.
                tipoAccion.setIdTipoAcciones(rs.getInt("ID_TIPO_ACCIONES"));
                tipoAccion.setTipo(rs.getString("TIPO"));
                tipoAccion.setVoto(rs.getString("VOTO"));
                // EDITABLE decides whether the user may override the voting right for this type.
                tipoAccion.setEditable(rs.getBoolean("EDITABLE"));
                IdTipoAccion.addItem(tipoAccion);
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            // On failure the combo keeps only the placeholder, so the type check at save always
            // rejects new entries.
            System.out.println("Error al cargar Tipo de Acciones :: "+e);
        }
    }
     
    /**
     * In edit mode the range fields are disabled and every check is skipped, since the range
     * cannot be changed. In new mode the checks run in order and the first failure stops the save.
     */
    private void btnGuardarActionPerformed(ActionEvent evt) {
         // Edit mode goes straight to guardar, and because the socio is locked the stored idSocio
         // is used.
         if(!numeroInicialAcciones.isEnabled()){
            guardar();
            return;
        }
        // An empty NIT is rejected before any lookup.
        if (textNitSocio.getText().equals("")) {
            Ap.GetMessage("Debe ingresar NIT de Socio.",1,"");
            return;
        }else{
            // The NIT is resolved again here even if the picker or Enter already did it, so
            // idSocio always matches the typed text at save time.
            if(!cargarSocio()){
                Ap.GetMessage("El socio ingresado no existe.",1,"");
                return;
            }
        }
        
        
         // Index 0 is the placeholder. The popup opens so the user can pick a type right away.
         if (idTipoAccion.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe seleccionar el Tipo de Acción.",1,"");
            idTipoAccion.showPopup();
            return;
        }else if (GeneralTools.getDateToString(fecha.getDate()).equals("")) {
            Ap.GetMessage("El valor para Fecha no es valido.",1,"");
            return;
        } else if (!Gt.isIntegerByJava(numeroInicialAcciones.getText().replaceAll(",", ""))) {
            Ap.GetMessage("El valor para Número Inical del Acciones no es valido.",1,"");
            return;
        } else if (!Gt.isIntegerByJava(numeroFinalAcciones.getText().replaceAll(",", ""))) {
            Ap.GetMessage("El valor para Número Final de Acciones no es valido.",1,"");
            return;
        } else{
            // Valid range rule: 1 <= initial <= final <= numeroAcciones. With 1000 company shares,
            // 1..250 passes, 0..10 fails on the lower bound and 900..1200 fails on the upper.
            int numInicial = Integer.parseInt(numeroInicialAcciones.getText().replaceAll(",", ""));
            int numFinal = Integer.parseInt(numeroFinalAcciones.getText().replaceAll(",", ""));
            if(numFinal >= numInicial && numFinal<=numeroAcciones && numInicial >=1){
                // Checked only after the range passes the bounds test, because this query hits the
                // database.
                if(!ragonAccionesDisponible()){
                    Ap.GetMessage("El rango de acciones no esta disponible.",1,"Rango Ocupado");
                    return;
                }
            }else{
                Ap.GetMessage("El rango de Acciones no es valido.",1,"Error de rango");
                return;
            }
        }
         // Reached only when every new-mode check has passed.
         guardar();
    }  
    
    /**
     * Swing fires this for both the deselected and the selected item. It always reads the current
     * selection, so the second call simply repeats the first. An unknown voting code leaves
     * derechoVoto as it was.
     */
    private void idTipoAccionItemStateChanged(ItemEvent evt) {                                              
        // Reads the selection instead of the event item, so the deselect event and the select
        // event give the same result.
        derechoVoto.setEnabled(((beanTiposAcciones)idTipoAccion.getSelectedItem()).isEditable());
        // The codes map to combo positions in the same way LoadTable maps DERECHO_VOTO.
        switch (((beanTiposAcciones) idTipoAccion.getSelectedItem()).getVoto()) {
            case "S":
                derechoVoto.setSelectedIndex(0);
                break;
            case "L":
                derechoVoto.setSelectedIndex(1);
                break;
            case "N":
                derechoVoto.setSelectedIndex(2);
                break;
            default:
                break;
        }
    }     
    // Variables declaration - do not modify                     
    private JTextArea anotaciones;
    private JButton btnGuardar;
    /**
     * Raw type; its items are the three strings set in initComponents.
     */
    private JComboBox derechoVoto;
    private JDateChooser fecha;
    private JTextField fechaCreacion;
    private JTextField fechaMod;
    private JTextArea gravamenes;
    private JTextField idAnotacion;
    /**
     * Holds beansGenericoString items with index 0 as the empty-id placeholder.
     */
    private JComboBox idEmpresa;    
    /**
     * Holds beanTiposAcciones items; isEditable and getVoto of the selection drive derechoVoto.
     */
    private JComboBox idTipoAccion;
    private JButton jButton1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTabbedPane jTabbedPane1;    
    private JLabel lblderechoVoto;
    private JLabel lblfecha;
    private JLabel lblfechaCreacion;
    private JLabel lblfechaCreacion1;
    private JLabel lblfechaMod;
    private JLabel lblfechaMod1;
    private JLabel lblidAnotacion;
    private JLabel lblidEmpresa;
    private JLabel lblidSocio;
    private JLabel lblidSocio1;
    private JLabel lblidSocio2;
    private JLabel lblidSocio3;    
    private JLabel lblidTipoAccion; 
    private JLabel lblidUsuarioCreacion;
    private JLabel lblidUsuarioMod;
    private JLabel lblnumeroFinalAcciones;
    private JLabel lblnumeroInicialAcciones;
    private JLabel lbltituloExpedido;
    private JLabel lbltituloReexpedido;    
    private JTextField numeroFinalAcciones;
    /**
     * Its enabled flag serves as the mode marker: disabled after LoadTable, enabled for a new
     * entry.
     */
    private JTextField numeroInicialAcciones;
    private JPanel panelDatos;    
    /**
     * The text typed here is the lookup key for cargarSocio.
     */
    private JTextField textNitSocio;
    private JTextField textNombreSocio;
    private JTextField txtNumeroFolio;
    private JTextField txtPorcentajePago;
     // End of variables declaration                 

    private void jButton1ActionPerformed(ActionEvent evt) {  
        // The list window gets the NIT and name fields. idSocio is passed as an int value, so this
        // form's idSocio does not change there; saving resolves the socio from the NIT field.
        new sociosLista(conn, empresa, idSocio, textNombreSocio, textNitSocio).setVisible(true);
    }                                        

    /**
     * Enter resolves the NIT at once. Any other key, including arrows or Shift, clears the
     * resolved socio and the shown name, so a name never stays next to an edited NIT.
     */
    private void textNitSocioKeyReleased(KeyEvent evt) {    
        // Enter looks up the NIT at once and shows the name when a row matches.
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            cargarSocio();
        }else{
            // Clearing here forces a new lookup after any edit; saving does that lookup through
            // cargarSocio in any case.
            idSocio = 0;
            textNombreSocio.setText("");
        }
    }  
    
    /**
     * Takes the first socio row with the typed NIT. When no row matches, idSocio and the name are
     * left unchanged. Returns false when there is no match or on an SQL error.
     */
    public boolean cargarSocio(){
        // Looks up the socio by the typed NIT, fills idSocio and the name on a match, and reports
        // whether a row was found.
        try {
            // The query filters on NIT alone, not on the company, so a socio row of any company
            // with that NIT matches.
            String sql = "select * from aco_socios where NIT=?;";
            PreparedStatement stmt = conn.prepareStatement(sql);
            // The NIT is bound exactly as typed, with no trimming, so surrounding spaces change
            // the match.
            stmt.setString(1, textNitSocio.getText());
            ResultSet rs = stmt.executeQuery();
            // Only the first row is read, so with duplicate NITs the database's row order decides
            // which socio is used.
            boolean encontrado = rs.next();
            if(encontrado){
                idSocio=rs.getInt("ID_SOCIO");
                textNombreSocio.setText(rs.getString("NOMBRE"));
            }
            rs.close();
            stmt.close();
            return encontrado;
        } catch (SQLException e) {
            // An SQL error is printed and reported to the caller the same way as no match.
            System.out.println(e);
            return false;
        }            
    }                                     

    private void txtNumeroFolioActionPerformed(ActionEvent evt) {                                               
        
    }                                              
    
    // Devuelve false si el rango se cruza con un rango vigente de la empresa
    public boolean ragonAccionesDisponible(){
        // The SQL keeps the rule existing comments describe; this method only binds the values and
        // reports whether any row came back.
        try {            
            // Only rows with both TITULO_EXPEDIDO and TITULO_REEXPEDIDO null count as active
            // ranges. Example: with an active 1..100, a new 50..150 is rejected because 50 falls
            // inside, while 101..200 is accepted.
            String sql = "SELECT \tNUMERO_INICIAL_ACCIONES, NUMERO_FINAL_ACCIONES FROM aco_acciones_anotaciones "
                    + "WHERE ID_EMPRESA=? AND (TITULO_EXPEDIDO IS NULL AND TITULO_REEXPEDIDO IS NULL) "
                    + "AND ("
                    + "? <= NUMERO_FINAL_ACCIONES "
                    +"AND "
                    +"? >= NUMERO_INICIAL_ACCIONES) ;";
            PreparedStatement stmt = conn.prepareStatement(sql);
            // The company is bound as text, as in the other queries.
            stmt.setString(1, empresa);
            // The values are bound as text after the commas are removed, matching what the range
            // check already parsed.
            stmt.setString(2, numeroInicialAcciones.getText().replaceAll(",", ""));
            stmt.setString(3, numeroFinalAcciones.getText().replaceAll(",", ""));
            // Two ranges overlap when new start <= old end and new end >= old start. With active
            // 100..200, a new 150..300 gives 150 <= 200 and 300 >= 100, so it is refused, and so
            // is 50..250, which fully encloses the old range.
            ResultSet rs = stmt.executeQuery();
            // Prints the SQL text with placeholders only, not the bound values.
            System.out.println("calculando rango de acciones ::\n"+sql);
            // One overlapping row is enough to refuse. Edit mode never reaches this method, so a
            // record's stored range never blocks its own save.
            if(rs.next()){
                rs.close();
                stmt.close();
                return false;
            }
            rs.close();
            stmt.close();
            return true;
        } catch (SQLException e) {
            // An SQL error returns false, so the caller reports the range as occupied and does not
            // save.
            System.out.println(e);
            return false;
        }            
    }
    
}

/*
 * Lets the user create or edit the header of an accounting entry in aco_partidas. The constructor
 * stores the company and user context, builds the form, fills the type combo from
 * aco_tipos_partidas and, when editing, loads the given values and locks the type and code. On a
 * new entry, picking a type asks the database for the next number for that type and period. The
 * save button checks the fields in a fixed order, then inserts or updates the row. After an insert
 * it opens PartidasNueva with the new key, then disposes this dialog.
 */
package Contabilidad;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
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
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class PartidasCrear extends JDialog {
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JComboBox tipoPartida = new JComboBox();
    private JLabel jLabel12 = new JLabel();
    private JLabel jLabel6 = new JLabel();
    private JTextField Concepto = new JTextField();
    private JTextField noPartida = new JTextField();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel1 = new JLabel();
    private JFormattedTextField fechaPartida = new JFormattedTextField();
    private JTextField Periodo = new JTextField();
    private JLabel jLabel3 = new JLabel();
    private JButton jButton1 = new JButton();
    Icon guardar = new ImageIcon(getClass().getResource("Imagenes/disk_blue.png"));

    private Connection conn = null;
    private String idUsuario = "";
    private String mesContable = "";
    private String idEmpresa = "";
    private String granContribuyente = "";
    private String idSucursal = "";
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    /**
     * True for a new entry. It decides whether a type change renumbers the entry, whether the
     * duplicate-date warning can appear and whether saving inserts or updates.
     */
    private boolean esNueva = false;
    /**
     * Type ids in the same order as the combo items, so vectorIdTipo.elementAt(selectedIndex)
     * gives the id of the shown name. Index 0 holds the blank placeholder in both lists.
     */
    private Vector<String> vectorIdTipo = new Vector<String>();
    private JTextField noDocumento = new JTextField();
    private JLabel jLabel4 = new JLabel();
    /**
     * Date mask that the constructor applies to fechaPartida. The '_' character marks positions
     * not yet typed.
     */
    private MaskFormatter mfCC = new MaskFormatter();
    private PartidasAdministrador parent;

    public PartidasCrear(PartidasAdministrador parent, String title, boolean modal, Connection conn, String idUsuario,
                         String mesContable, String idEmpresa, String granContribuyente, String idSucursal,
                         String idPartida, String idTipoPartida, String fechaDocumento, String concepto,
                         boolean esNueva, String noDocumento) {
        super(parent, title, modal);
        try {
            this.parent = parent;
            this.conn = conn;
            this.esNueva = esNueva;
            this.granContribuyente = granContribuyente;
            this.idSucursal = idSucursal;
            this.idEmpresa = idEmpresa;
            this.Periodo.setText(mesContable);
            this.idUsuario = idUsuario;
            mfCC.setMask("##/##/####");
            mfCC.setPlaceholderCharacter('_');
            // The field is replaced before jbInit runs, so the font, key listener and layout slot
            // are set on the masked field and not on the one created with the field declaration.
            fechaPartida = new JFormattedTextField(mfCC);
            jbInit();
            // Must run after jbInit and before the edit branch below, because selecting the stored
            // type needs vectorIdTipo already filled.
            loadTiposPartidas();
            Gt.centerFrame(this);
            if (esNueva) {
                // This title replaces the one jbInit set with the company name.
                this.setTitle("Nueva Partida");
                this.noPartida.setText("");
                this.fechaPartida.setText("");
            } else {
                this.setTitle("Editar Partida");
                this.noPartida.setText(idPartida);
                this.Periodo.setText(mesContable);
                // Dates arrive as yyyy/MM/dd and are shown as dd/MM/yyyy to fit the mask.
                this.fechaPartida.setText(Gt.ConvertirFecha(fechaDocumento, "yyyy/MM/dd", "dd/MM/yyyy"));
                this.noDocumento.setText(noDocumento);
                // indexOf returns -1 when the type is not in the list, which leaves the combo
                // without a selection. The action event this fires does not renumber the entry,
                // because esNueva is false here.
                this.tipoPartida.setSelectedIndex(this.vectorIdTipo.indexOf(idTipoPartida));
                this.Concepto.setText(concepto);
                // Type and code are part of the key the update uses, so they are locked while
                // editing.
                this.tipoPartida.setEnabled(false);
                this.noPartida.setEditable(false);
            }
            this.setIconImage(GeneralTools.iconoAcowin);
            this.tipoPartida.grabFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.jButton1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // With a null layout, the panel and the button are placed only by the absolute bounds set
        // below.
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(406, 257));
        this.setTitle("Nueva Partida - " + FrameMain.nombreEmpresa.getText());
        jPanel1.setBounds(new Rectangle(5, 5, 390, 160));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        this.jPanel1.setFont(new Font("Arial", Font.PLAIN, 11));
        this.tipoPartida.setFont(new Font("Tahoma", Font.PLAIN, 13));
        this.tipoPartida.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                tipoPartida_actionPerformed(e);
            }
        });
        this.tipoPartida.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                tipoPartida_keyReleased(e);
            }
        });
        this.jLabel12.setFont(new Font("Tahoma", Font.PLAIN, 13));
        this.jLabel12.setText("Tipo Partida:");
        this.jLabel6.setText("Fecha Partida:");
        this.jLabel6.setFont(new Font("Tahoma", Font.PLAIN, 13));
        this.Concepto.setFont(new Font("Tahoma", Font.PLAIN, 13));
        this.Concepto.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                Concepto_keyReleased(e);
            }
        });
        this.noPartida.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                jTextField1_keyReleased(e);
            }
        });
        this.noPartida.setFont(new Font("Tahoma", Font.PLAIN, 13));
        // The code is filled from the type selection rather than typed.
        this.noPartida.setEditable(false);
        this.jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 13));
        this.jLabel2.setText("Concepto:");
        this.jLabel1.setText("Codigo:");
        this.jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 13));
        this.Periodo.setEditable(false);
        this.Periodo.setFont(new Font("Tahoma", Font.PLAIN, 13));
        this.jLabel3.setText("Periodo Contable:");
        this.jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 13));
        this.jButton1.setText("Guardar");
        this.jButton1.setBounds(new Rectangle(5, 170, 390, 50));
        this.jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        this.jButton1.setIcon(guardar);
        this.jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.jButton1.setMargin(new Insets(2, 2, 2, 2));
        this.jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        this.noDocumento.setFont(new Font("Tahoma", Font.PLAIN, 13));
        this.noDocumento.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                noDocumento_keyReleased(e);
            }
        });
        this.jLabel4.setText("No.Partida:");
        this.jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 13));
        this.fechaPartida.setFont(new Font("Tahoma", Font.PLAIN, 13));
        this.fechaPartida.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                fechaPartida_keyReleased(e);
            }
        });
        // Each XYConstraints gives x, y, width and height inside the panel. The field rows sit 25
        // pixels apart, from the type combo at the top down to the document number.
        jPanel1.add(jLabel4, new XYConstraints(8, 133, 100, 15));
        jPanel1.add(noDocumento, new XYConstraints(113, 128, 110, 20));
        jPanel1.add(tipoPartida, new XYConstraints(113, 3, 260, 20));
        jPanel1.add(jLabel12, new XYConstraints(8, 8, 80, 15));
        jPanel1.add(jLabel6, new XYConstraints(8, 83, 100, 15));
        jPanel1.add(Concepto, new XYConstraints(113, 103, 260, 20));
        jPanel1.add(noPartida, new XYConstraints(113, 53, 110, 20));
        jPanel1.add(jLabel2, new XYConstraints(8, 108, 80, 15));
        jPanel1.add(jLabel1, new XYConstraints(8, 58, 80, 15));
        jPanel1.add(fechaPartida, new XYConstraints(113, 78, 110, 20));
        jPanel1.add(Periodo, new XYConstraints(113, 28, 110, 20));
        jPanel1.add(jLabel3, new XYConstraints(8, 33, 115, 15));
        this.getContentPane().add(jButton1, null);
        this.getContentPane().add(jPanel1, null);
    }

    private void jTextField1_keyReleased(KeyEvent e) {

    }

    private void jButton1_actionPerformed(ActionEvent e) {
        // The checks stop at the first failure and show its message. Index 0 is the blank
        // placeholder added by loadTiposPartidas.
        if (this.tipoPartida.getSelectedIndex() == 0) {
            Ap.GetMessage("Debe de seleccionar el tipo de la partida.", 1, "");
            return;
        }
        if (!Gt.esFechaValida(this.fechaPartida.getText(), "dd/MM/yyyy")) {
            Ap.GetMessage("la feha no es valida", 1, "");
            return;
        }
        if (this.noPartida.getText().length() == 0) {
            Ap.GetMessage("Debe de digitar el no. de la partida", 1, "");
            return;
        }

        if (this.Concepto.getText().length() == 0) {
            Ap.GetMessage("Debe de digitar concepto de la partida", 1, "");
            return;
        }
        if (this.noDocumento.getText().length() == 0) {
            Ap.GetMessage("Debe de digitar el no. de Documento o Partida.", 1, "");
            return;
        }
        // The typed date is turned into yyyy/MM/dd, so its first seven characters are the year and
        // month part. The save goes on only when they equal the period text exactly.
        if (!Gt.ConvertirFecha(this.fechaPartida.getText(),
                "dd/MM/yyyy", "yyyy/MM/dd").substring(0, 7).equals(this.Periodo.getText())) {
            Ap.GetMessage("El mes del documento no es igual a la del periodo.",
                          1, "");
            return;
        }
        // When this returns true the save ends, and this method shows no message of its own.
        if (Gt.esFechaBloqueadaContabilidad(conn, idEmpresa, Gt.ConvertirFecha(this.fechaPartida.getText(),
                "dd/MM/yyyy", "yyyy/MM/dd"), "CONTA")) {
            return;
        }
        // validarFechaPartida is evaluated first, so its query runs for edits too. The
        // confirmation only appears for new entries, and answering no cancels the save.
        if (validarFechaPartida() && esNueva)
            if (!Ap.GetMessage("La fecha del documento esta repetida, para este periodo. Desea continuar ?",
                               4, ""))
                return;
        this.Insertar();
    }

    /**
     * Returns the next sequence number for the selected type in the current period. The type id is
     * bound twice: as the text REPLACE removes from every id_partida, and as the type filter.
     * Example: with type D and stored ids D001 to D004, removing D leaves 001 to 004. The largest
     * converts to 4 and the query returns 5, which RellenarCadena then formats with width 3 and
     * fill '0'. With no matching rows MAX gives NULL and numbering starts at 1. Any error returns
     * "0".
     */
    private String LoadMaxPartida() {
        try {
            PreparedStatement stmt = null;
            ResultSet rs = null;

            String sql =
                "Select max(CONVERT(REPLACE(id_partida,?,''),UNSIGNED)) + 1 as max from aco_partidas " +
                "where id_empresa = " + idEmpresa + " " +
                 "and id_tipo_partida = ? " +
                "and mid(mes_contable,1,7) = ?";
            System.out.println(sql);
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, this.vectorIdTipo.elementAt(this.tipoPartida.getSelectedIndex()));
            stmt.setString(2, this.vectorIdTipo.elementAt(this.tipoPartida.getSelectedIndex()));
            // Only the first seven characters of the period are compared, against the first seven
            // characters of mes_contable.
            stmt.setString(3, this.Periodo.getText().substring(0, 7));
            String MaxId = "";
            rs = stmt.executeQuery();
            while (rs.next()) {
                MaxId = rs.getString("max");
            }
            if (MaxId == null)
                MaxId = "1";
            if (MaxId.equals(""))
                MaxId = "1";
            rs.close();
            stmt.close();
            return Gt.RellenarCadena(MaxId, 3, "I", "0");
        } catch (Exception e) {
            System.out.println(e);
        }
        return "0";
    }

    /**
     * Writes the form to aco_partidas. Values are collected in the order of the ? placeholders and
     * all bound as strings, so each list must keep that order.
     */
    private void Insertar() {
        String sql = "";
        Vector<String> parametros = new Vector<String>();
        if (this.esNueva) {
            // New rows start with descuadrada = 'N', and fecha_ingreso comes from Gt.ObtenerFecha
            // with this connection.
            sql =
  "insert into aco_partidas(id_empresa,id_partida,mes_contable,id_tipo_partida,fecha_documento,num_documento,fecha_ingreso,concepto,descuadrada,ID_USUARIO_CREACION)" +
            "values(" + idEmpresa + ",?,?,?,?,?,?,?,'N',?)";
            parametros.add(this.noPartida.getText());
            parametros.add(this.Periodo.getText());
            parametros.add(this.vectorIdTipo.elementAt(this.tipoPartida.getSelectedIndex()));
            parametros.add(Gt.ConvertirFecha(this.fechaPartida.getText(), "dd/MM/yyyy", "yyyy/MM/dd"));
            parametros.add(this.noDocumento.getText());
            parametros.add(Gt.ObtenerFecha(0, conn));
            parametros.add(this.Concepto.getText());
            parametros.add(idUsuario);
        } else {
            // Only the date, document number, concept and modifying user change. Company, code,
            // period and type select the row.
            sql =
"update aco_partidas set fecha_documento = ?, " +
            "ID_USUARIO_MOD = ?, " +
            "fecha_mod = CURRENT_TIMESTAMP, " +
            "num_documento = ?, " +
        "CONCEPTO = ? " +
        "where id_empresa = " + idEmpresa + " " +
        "and id_partida = ? " +
        "and mes_contable = ? " +
        "and id_tipo_partida = ? ";
            parametros.add(Gt.ConvertirFecha(this.fechaPartida.getText(), "dd/MM/yyyy", "yyyy/MM/dd"));
            parametros.add(idUsuario);
            parametros.add(this.noDocumento.getText());
            parametros.add(this.Concepto.getText());
            parametros.add(this.noPartida.getText());
            parametros.add(this.Periodo.getText());
            parametros.add(this.vectorIdTipo.elementAt(this.tipoPartida.getSelectedIndex()));
        }
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            for (int i = 0; i < parametros.size(); i++) {
                stmt.setString(i + 1, parametros.elementAt(i));
            }
            stmt.executeUpdate();
            stmt.close();
            PartidasNueva pn = null;
            // After an insert, the new entry's period, code and type go to PartidasNueva, together
            // with the company, user, branch and granContribuyente values.
            if (this.esNueva) {
                 pn =
                        new PartidasNueva(parent, "", true, conn, idUsuario,
                                          idEmpresa, "", this.Periodo.getText(), false,
                                          this.noPartida.getText(),
                        this.vectorIdTipo.elementAt(this.tipoPartida.getSelectedIndex()).toString(), idSucursal,
                                          granContribuyente);
                pn.setVisible(true);
            }
            // Reached only when the statement succeeded. On SQLException the dialog stays open
            // with the entered data.
            this.dispose();
            if (pn != null)
                pn.toFront();
        } catch (SQLException e) {
            Ap.GetMessage("Error en Bd:\n" + e.toString(), 1,
                          "Error de Base de datos");
        }
    }

    /**
     * On a new entry, each type change sets both the code and the document number to the type id
     * followed by the next number, e.g. D followed by the formatted 5. LoadMaxPartida runs once
     * for each field. Exceptions, such as from a selected index of -1, are ignored and leave the
     * fields unchanged.
     */
    private void tipoPartida_actionPerformed(ActionEvent e) {
        try {
            if (this.esNueva){
            this.noPartida.setText(this.vectorIdTipo.elementAt(this.tipoPartida.getSelectedIndex()) +  LoadMaxPartida());
            this.noDocumento.setText(this.vectorIdTipo.elementAt(this.tipoPartida.getSelectedIndex()) +  LoadMaxPartida());
            }
        } catch (Exception e1) {
        }
    }

    /**
     * Returns true when any entry of this company and type already has the same document date,
     * whatever its period. Query errors are swallowed and give false.
     */
    private boolean validarFechaPartida() {
        String sql1 =
            "SELECT * FROM aco_partidas a WHERE a.ID_EMPRESA = " + idEmpresa +
            " " +
        "and   a.id_tipo_partida = ? " +
            "AND   a.FECHA_DOCUMENTO = ? ";
        boolean band = false;
        try {
            PreparedStatement stmtBusqueda = conn.prepareStatement(sql1);
            stmtBusqueda.setString(1, this.vectorIdTipo.elementAt(this.tipoPartida.getSelectedIndex()));
            stmtBusqueda.setString(2, Gt.ConvertirFecha(this.fechaPartida.getText(), "dd/MM/yyyy", "yyyy/MM/dd"));
            ResultSet rs = stmtBusqueda.executeQuery();
            while (rs.next()) {
                System.out.println("partida repetida");
                band = true;
            }
            rs.close();
            stmtBusqueda.close();
        } catch (Exception e1) {
        }
        return band;
    }

    /**
     * For a new entry only types with activo = 'A' are listed. For an edit the condition becomes
     * activo = activo, which holds for every row whose activo is not NULL, so an entry whose type
     * is inactive can still be shown.
     */
    private void loadTiposPartidas() {
        String sql =
"select * from aco_tipos_partidas where activo = " + (this.esNueva ? "'A'" : "activo");
        // The blank entry is added to both lists first, so their indices stay aligned.
        this.vectorIdTipo.add("");
        this.tipoPartida.addItem("");
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                this.vectorIdTipo.add(rs.getString("id_tipo_partida"));
            this.tipoPartida.addItem(rs.getString("nombre_tipo_partida"));
            }
            rs.close();
            stmt.close();
        } catch (Exception ex) {
        ex.printStackTrace();
        }
    }

    /**
     * Enter moves focus along a chain: tipoPartida, fechaPartida, Concepto, noDocumento, then the
     * save button.
     */
    private void Concepto_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            this.noDocumento.grabFocus();
            noDocumento.setSelectionStart(0);
        }
    }

    private void noDocumento_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            this.jButton1.grabFocus();
        }
    }

    private void tipoPartida_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER){
            this.fechaPartida.grabFocus();
            fechaPartida.setSelectionStart(0);

        }
    }

    private void fechaPartida_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER){
            this.Concepto.grabFocus();
            Concepto.setSelectionStart(0);

        }
    }
}

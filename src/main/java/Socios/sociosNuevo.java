/*
 * Builds a fixed-layout form for one partner of a company and either inserts the partner or
 * updates it, depending on whether id is empty. For an existing id the constructor calls LoadTable
 * after initComponents, so the fields exist before they are filled from aco_socios. The photo is
 * kept in foto as a stream, either read from the row or opened from a chosen file, and it is
 * handed to the bean on save. After a successful insert or update, the window disposes itself and
 * asks the parent administrator to reload its list.
 */
package Socios;

import Beans.beanSocios;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import com.toedter.calendar.JDateChooser;

import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Window for creating or editing one socio of the company. An empty id means a new socio; any
 * other id is the ID_SOCIO that is loaded and updated.
 */
public class sociosNuevo extends javax.swing.JFrame {

    /**
     * Loaded from an absolute classpath path when the window is constructed. If the image is
     * missing, ImageIcon receives a null URL and construction fails.
     */
    private transient Icon guardar = new ImageIcon(getClass().getResource("/CertificadosAcciones/Imagenes/disk_blue.png"));
    /**
     * Administrator window whose LoadTable is called after a successful save, so its list shows
     * the change.
     */
    private sociosAdministrador parent;
    /**
     * Connection from the caller. It is used for the load query and passed to the bean's insert or
     * update.
     */
    private Connection conn;
    /**
     * An empty string means create mode. The constructor assigns it before initComponents, which
     * reads it for the window title.
     */
    private String id = "";
    /**
     * Passed unchanged to insert or update.
     */
    private String idUsuario = "";
    /**
     * Parsed with Integer.parseInt on save. A non-numeric value raises NumberFormatException,
     * which the save handler shows as a message.
     */
    private String idEmpresa;
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    /**
     * The photo read from the row or chosen from a file; update writes it back, so an edit keeps
     * the stored photo.
     */
    private Object foto = null;
    private JPanel panelDatos = new JPanel();
    private JTextField nombre = new JTextField();
    private JTextField nit = new JTextField();
    private JTextField dui = new JTextField();
    private JTextField direccion = new JTextField();
    private JDateChooser fechaNacimiento = new JDateChooser();
    private JTextField telefono = new JTextField();
    private JTextField email = new JTextField();
    private JTextField nacionalidad = new JTextField();
    private JLabel archivoFoto = new JLabel();
    private JButton btnFoto = new JButton("Foto...");
    private JButton btnGuardar = new JButton();

    public sociosNuevo(sociosAdministrador parent, Connection conn, String id, String idUsuario, String idEmpresa) {
        this.parent = parent;
        this.conn = conn;
        this.id = id;
        this.idUsuario = idUsuario;
        this.idEmpresa = idEmpresa;
        initComponents();
        // LoadTable runs after initComponents because it writes into the fields created there.
        if (!id.equals("")) {
            LoadTable();
        }
        Gt.centerFrame(this);
        setIconImage(GeneralTools.iconoAcowin);
    }

    private void initComponents() {
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(id.equals("") ? "Socios - Nuevo" : "Socios - Editar");
        getContentPane().setLayout(null);
        panelDatos.setBorder(BorderFactory.createEtchedBorder());
        panelDatos.setLayout(null);
        panelDatos.setBounds(10, 10, 440, 265);
        // The labels and fields are parallel arrays and must keep the same length and order. Entry
        // i is placed 27 pixels below entry i - 1.
        String[] etiquetas = {"Nombre:", "NIT:", "DUI:", "Direccion:", "Fecha Nacimiento:", "Telefono:", "Email:", "Nacionalidad:", "Foto:"};
        javax.swing.JComponent[] campos = {nombre, nit, dui, direccion, fechaNacimiento, telefono, email, nacionalidad, archivoFoto};
        for (int i = 0; i < campos.length; i++) {
            JLabel etiqueta = new JLabel(etiquetas[i]);
            // For i = 8 (Foto), the label lands at y = 14 + 8 * 27 = 230 and its field at y = 227,
            // level with btnFoto below.
            etiqueta.setBounds(14, 14 + i * 27, 130, 14);
            panelDatos.add(etiqueta);
            campos[i].setBounds(150, 11 + i * 27, 275, 20);
            panelDatos.add(campos[i]);
        }
        // The chooser shows dates as year/month/day. The value that is saved comes from
        // getDateToString, not from this format.
        fechaNacimiento.setDateFormatString("yyyy/MM/dd");
        // Narrowed from 275 to 195 pixels, so the label ends at x = 345 and btnFoto fits from 350
        // to 425, the same right edge as the other fields (150 + 275).
        archivoFoto.setBounds(150, 227, 195, 20);
        btnFoto.setBounds(350, 227, 75, 21);
        btnFoto.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnFotoActionPerformed(evt);
            }
        });
        panelDatos.add(btnFoto);
        getContentPane().add(panelDatos);

        btnGuardar.setFont(new Font("Tahoma", Font.PLAIN, 13));
        btnGuardar.setIcon(guardar);
        btnGuardar.setText("Guardar");
        btnGuardar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnGuardar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnGuardar.setMargin(new Insets(1, 2, 1, 2));
        btnGuardar.setBounds(10, 285, 440, 65);
        btnGuardar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnGuardarActionPerformed(evt);
            }
        });
        getContentPane().add(btnGuardar);
        // With the null layout these absolute sizes are binding. The panel spans y 10 to 275 and
        // the save button y 285 to 350, inside a frame 395 pixels high.
        setSize(470, 395);
        setResizable(false);
    }

    /**
     * Fills the form from the aco_socios row of id.
     */
    public void LoadTable() {
        try {
            String sql = "select NOMBRE,NIT,DUI,DIRECCION,FECHA_NACIMIENTO,TELEFONO,EMAIL,NACIONALIDAD,FOTO from aco_socios where ID_SOCIO = ?";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, id);
            ResultSet rs = stmt.executeQuery();
            // If no row matches id, the fields stay empty, but the window still saves in update
            // mode.
            while (rs.next()) {
                nombre.setText(rs.getString("NOMBRE"));
                nit.setText(rs.getString("NIT"));
                dui.setText(rs.getString("DUI"));
                direccion.setText(rs.getString("DIRECCION"));
                fechaNacimiento.setDate(rs.getDate("FECHA_NACIMIENTO"));
                telefono.setText(rs.getString("TELEFONO"));
                email.setText(rs.getString("EMAIL"));
                nacionalidad.setText(rs.getString("NACIONALIDAD"));
                // A NULL FOTO leaves foto null and the label blank.
                byte[] bytes = rs.getBytes("FOTO");
                if (bytes != null) {
                    foto = new ByteArrayInputStream(bytes);
                    // "(guardada)" marks a photo that came from the database rather than from a
                    // chosen file.
                    archivoFoto.setText("(guardada)");
                }
            }
            rs.close();
            stmt.close();
        } catch (Exception e) {
            // Any failure is shown as a message. Fields that were already filled stay filled, and
            // the window stays usable.
            Ap.GetMessage(e.toString(), 1, "");
        }
    }

    private void btnFotoActionPerformed(ActionEvent evt) {
        JFileChooser chooser = new JFileChooser();
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            try {
                // A new choice replaces any earlier photo, including one read from the row.
                // Cancelling the dialog keeps the current one.
                foto = new FileInputStream(chooser.getSelectedFile());
                archivoFoto.setText(chooser.getSelectedFile().getName());
            } catch (Exception e) {
                Ap.GetMessage(e.toString(), 1, "");
            }
        }
    }

    private void btnGuardarActionPerformed(ActionEvent evt) {
        // A blank or whitespace-only name or NIT stops the save before any database work. The bean
        // still receives the untrimmed text.
        if (nombre.getText().trim().equals("")) {
            Ap.GetMessage("Debe ingresar el nombre del socio.", 1, "");
            return;
        }
        if (nit.getText().trim().equals("")) {
            Ap.GetMessage("Debe ingresar el NIT del socio.", 1, "");
            return;
        }
        try {
            beanSocios bean = new beanSocios();
            bean.setNombre(nombre.getText());
            bean.setNit(nit.getText());
            bean.setDui(dui.getText());
            bean.setDireccion(direccion.getText());
            bean.setFechaNacimiento(GeneralTools.getDateToString(fechaNacimiento.getDate()));
            bean.setTelefono(telefono.getText());
            bean.setEmail(email.getText());
            bean.setIdEmpresa(Integer.parseInt(idEmpresa));
            bean.setNacionalidad(nacionalidad.getText());
            bean.setFoto(foto);
            // id decides between insert and update. In update mode it must parse as an integer,
            // because it becomes the bean's ID_SOCIO value.
            if (id.equals("")) {
                bean.insert(conn, idUsuario);
            } else {
                bean.setIdAcoSocio(Integer.parseInt(id));
                bean.update(conn, idUsuario);
            }
            // dispose and the parent reload run only when insert or update returned without an
            // exception. On failure the message is shown and the form stays open for another try.
            dispose();
            parent.LoadTable();
        } catch (Exception e) {
            Ap.GetMessage(e.toString(), 1, "");
        }
    }
}

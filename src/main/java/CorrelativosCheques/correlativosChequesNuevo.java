/*
 * Edits one cheque number range for a bank account of one company: the account, the initial and
 * final numbers, and the last number printed. The constructor builds the form, fills the account
 * combo and, when it is given an id, reads the stored row through LoadTable. Pressing Guardar runs
 * jButton1_actionPerformed, which checks the combo and the three numbers before guardar writes a
 * beanCorrelativosCheques inside a transaction on the shared connection. After a successful save,
 * guardar closes the window and reloads the parent administrator's list. While the user types the
 * initial number, noInicial_keyReleased keeps the last printed number one below it.
 */
package CorrelativosCheques;

import Beans.beanCuentasBancarias;

import EllaVex.beanCorrelativosCheques;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Color;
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

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class correlativosChequesNuevo extends JFrame {
    
    
        private JTabbedPane jTabbedPane1 = new JTabbedPane();
        private JPanel jPanel1 = new JPanel();
        private XYLayout xYLayout1 = new XYLayout();
        private JButton jButton1 = new JButton();
        private JLabel jLabel1 = new JLabel();
        /**
         * Each icon loads from the Imagenes folder beside this class when the object is created. A
         * missing file gives getResource a null URL, and the ImageIcon constructor then throws
         * before the constructor's try block runs.
         */
        private Icon imprimir=new ImageIcon(getClass().getResource("Imagenes/disk_blue.png"));
        private Icon iconoAgregar=new ImageIcon(getClass().getResource("Imagenes/row_add.png"));
        private Icon iconoBorrar=new ImageIcon(getClass().getResource("Imagenes/row_delete.png"));
        private JLabel jLabel2 = new JLabel();
        private JTextField jTextField1 = new JTextField();
        private JTextField jTextField2 = new JTextField();
        private JLabel jLabel3 = new JLabel();
        /**
         * The user id passed to insert and update as the user making the change.
         */
        private String idUsuario = "";
        private correlativosChequesAdministrador parent;
        /**
         * Empty for a new record, otherwise the key of the row being edited. The constructor,
         * LoadTable and guardar all branch on it, and it never changes after construction.
         */
        private String id = "";
        /**
         * Connection received from the parent and used for every query and write in this form.
         * Nothing in this class closes it.
         */
        private Connection conn;
    /**
     * Filled by loadCuentaBancarias with "- Elija -" passed as the placeholder.
     * jButton1_actionPerformed treats index 0 as no choice, and guardar casts any other selected
     * item to beanCuentasBancarias.
     */
    private JComboBox idCuentaBancaria = new JComboBox();
    private JLabel lblidCuenta = new JLabel();
    private JTextField noInicial = new JTextField();
    private JLabel lblnoInicial = new JLabel();
    private JTextField noFinal = new JTextField();
    private JLabel lblnoFinal = new JLabel();
    private JTextField ultimoImpreso = new JTextField();
    private JLabel lblultimoImpreso = new JLabel();
    private JTextField idUsuarioCreacion = new JTextField();
    private JLabel lblidUsuarioCreacion = new JLabel();
    private JTextField fechaCreacion = new JTextField();
    private JLabel lblfechaCreacion = new JLabel();
    private JTextField idUsuarioMod = new JTextField();
    private JLabel lblidUsuarioMod = new JLabel();
    private JTextField fechaMod = new JTextField();
    private JLabel lblfechaMod = new JLabel();
        
        /**
         * Company id kept as text. guardar parses it with Integer.parseInt, so a non-numeric value
         * makes the save fail and roll back.
         */
        private String idEmpresa;
        private ApplicationMessages Ap = new ApplicationMessages();
        private GeneralTools Gt = new GeneralTools();

    
        /**
         * Opens the form for one cheque number range. An empty id means a new record, and any
         * other value is the ID_CHEQUE_CORRELATIVO of an existing row to edit.
         */
        public correlativosChequesNuevo(correlativosChequesAdministrador parent, Connection conn, String idEmpresa, String id, String idUsuario) {
            try
            {
                this.parent = parent;
                this.conn = conn;
                this.idUsuario = idUsuario;
                this.id = id;
                this.idEmpresa = idEmpresa;
                jbInit();
                // The accounts must be loaded before LoadTable, because LoadTable selects the
                // stored account from the items already in the combo.
                Gt.loadCuentaBancarias(conn, idEmpresa, idCuentaBancaria, "- Elija -");
                // id must not be null, because equals is called on it. A null id would throw here
                // and land in the catch after the accounts are loaded but before the frame is
                // centered.
                if (!id.equals("")) {
                            LoadTable();
                }
                else
                {
                    // For a new range the last printed number is not typed in;
                    // noInicial_keyReleased fills it from the initial number instead.
                    ultimoImpreso.setEditable(false);
                }
                Gt.centerFrame(this);
                this.setIconImage(GeneralTools.iconoAcowin);    
            }
            catch(Exception e)
            {
                // Errors here are only printed, so the window can still be shown with an empty
                // combo or blank fields.
                e.printStackTrace();
            }
        }
        //Component initialization
        private void jbInit() throws Exception  
        {
            // The content pane has no layout manager, so every child needs explicit bounds. The
            // fields inside jPanel1 are placed by XYLayout constraints instead.
            this.getContentPane().setLayout(null);
            // The frame size fits the panel, which ends at y 225 (5 + 220), and the button row,
            // which ends at y 300 (230 + 70), plus the window decorations.
            this.setSize(new Dimension(548, 335));
        this.setTitle("Nuevo Registro");
        jPanel1.setBounds(new Rectangle(5, 5, 530, 220));
        jPanel1.setLayout(xYLayout1);
            jPanel1.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        jButton1.setText("Guardar");
        jButton1.setBounds(new Rectangle(5, 230, 65, 70));
            jButton1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        jButton1.setMargin(new Insets(2, 2, 2, 2));
        jButton1.setIcon(imprimir);
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        // A bordered empty label that frames the area to the right of the button. Nothing in this
        // form sets its text.
        jLabel1.setBounds(new Rectangle(75, 230, 460, 70));
        jLabel1.setBorder(BorderFactory.createLineBorder(Color.black, 1));
            lblidCuenta.setText("Cuenta de Banco:");
            lblidCuenta.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            idCuentaBancaria.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            idCuentaBancaria.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            // Rows are 25 pixels apart, and each label sits 5 pixels lower than its field. For
            // example, the field is at y 8 and its label at y 13, so the text lines up with the
            // middle of the 20-pixel field.
            jPanel1.add(idCuentaBancaria, new XYConstraints(133, 8, 380, 20));
            jPanel1.add(lblidCuenta, new XYConstraints(8, 13, 120, 15));
            jPanel1.add(noInicial, new XYConstraints(133, 33, 125, 20));
            jPanel1.add(lblnoInicial, new XYConstraints(8, 38, 80, 15));
            jPanel1.add(noFinal, new XYConstraints(133, 58, 125, 20));
            jPanel1.add(lblnoFinal, new XYConstraints(8, 63, 80, 15));
            jPanel1.add(ultimoImpreso, new XYConstraints(133, 83, 125, 20));
            jPanel1.add(lblultimoImpreso, new XYConstraints(8, 88, 105, 15));
            jPanel1.add(idUsuarioCreacion, new XYConstraints(133, 108, 125, 20));
            jPanel1.add(lblidUsuarioCreacion, new XYConstraints(8, 113, 100, 15));
            jPanel1.add(fechaCreacion, new XYConstraints(133, 133, 150, 20));
            jPanel1.add(lblfechaCreacion, new XYConstraints(8, 138, 80, 15));
            jPanel1.add(idUsuarioMod, new XYConstraints(133, 158, 125, 20));
            jPanel1.add(lblidUsuarioMod, new XYConstraints(8, 163, 80, 15));
            jPanel1.add(fechaMod, new XYConstraints(133, 183, 150, 20));
            jPanel1.add(lblfechaMod, new XYConstraints(8, 188, 80, 15));
            lblnoInicial.setText("No. Inicial:");
            lblnoInicial.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            noInicial.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            // When a key is released, the typed character is already in the field, so the handler
            // reads the updated text. Text set from code, such as LoadTable's setText, sends no
            // key event and does not run the handler.
            noInicial.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                        noInicial_keyReleased(e);
                }
            });
            lblnoFinal.setText("No. Final:");
            lblnoFinal.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            noFinal.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            lblultimoImpreso.setText("Ultimo Impreso:");
            lblultimoImpreso.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            ultimoImpreso.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            lblidUsuarioCreacion.setText("Usuario Crea.:");
            lblidUsuarioCreacion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            idUsuarioCreacion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            // The audit fields are read-only. They are filled only by LoadTable and never sent by
            // guardar.
            idUsuarioCreacion.setEditable(false);
            lblfechaCreacion.setText("Fecha Crea.:");
            lblfechaCreacion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            fechaCreacion.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            fechaCreacion.setEditable(false);
            lblidUsuarioMod.setText("Usuario Mod.:");
            lblidUsuarioMod.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            idUsuarioMod.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            idUsuarioMod.setEditable(false);
            lblfechaMod.setText("Fecha Mod.:");
            lblfechaMod.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            fechaMod.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
            fechaMod.setEditable(false);
            this.getContentPane().add(jLabel1, null);
        this.getContentPane().add(jButton1, null);
        this.getContentPane().add(jPanel1, null);
        
        // Guardar is the only way this form saves. Closing the window by other means discards the
        // input.
        jButton1.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
              jButton1_actionPerformed(e);
           }
        });
            
    }
        
         /**
          * Fills the form from the row with the current id. If no row matches, the fields stay as
          * they were.
          */
         public void LoadTable()
         {
             try
             {
            // The key is bound as a parameter, so its text never becomes part of the SQL string.
            String sql = "select A.ID_CHEQUE_CORRELATIVO," +
                "A.ID_EMPRESA," +
                "A.ID_CUENTA_BANCARIA," +
                "A.NO_INICIAL," +
                "A.NO_FINAL," +
                "       A.ULTIMO_IMPRESO," +
                "A.ID_USUARIO_CREACION," +
                "A.FECHA_CREACION," +
                "A.ID_USUARIO_MOD," +
                "A.FECHA_MOD from aco_cheques_correlativos A " +
                "where       A.ID_CHEQUE_CORRELATIVO = ? ";
               PreparedStatement stmt = conn.prepareStatement(sql);
               stmt.setString(1, id);
               ResultSet rs = stmt.executeQuery();
               // If more than one row matched, each row would overwrite the fields in turn and the
               // last one read would remain.
               while (rs.next())
               {
                   // A non-editable JComboBox changes its selection only when an item in its list
                   // equals this object, so matching depends on how beanCuentasBancarias
                   // compares. If nothing matches, the previous selection stays.
                   idCuentaBancaria.setSelectedItem(new beanCuentasBancarias(rs.getInt("ID_CUENTA_bancaria"), ""));
                   // setText fires no key event, so noInicial_keyReleased does not recompute the
                   // last printed number loaded on the next lines.
                   noInicial.setText(rs.getString("NO_INICIAL"));
                   noFinal.setText(rs.getString("NO_FINAL"));
                   // A NULL column yields setText(null), which leaves the field empty. The save
                   // check on this field then runs on empty text.
                   ultimoImpreso.setText(rs.getString("ULTIMO_IMPRESO"));
                   idUsuarioCreacion.setText(rs.getString("ID_USUARIO_CREACION"));
                   fechaCreacion.setText(rs.getString("FECHA_CREACION"));
                   idUsuarioMod.setText(rs.getString("ID_USUARIO_MOD"));
                   fechaMod.setText(rs.getString("FECHA_MOD"));
               }
               rs.close();
               stmt.close();
               
             }
             catch (Exception e)
             {
                 // The form stays open with whatever fields were filled before the failure.
                 Ap.GetMessage(e.toString(), 1,"");
             }         
         }

        /**
         * Checks run in order: account, then initial, final and last printed numbers. The first
         * failure shows one message and returns, so guardar runs only when every check passed.
         */
        private void jButton1_actionPerformed(ActionEvent e) {
            // Index 0 counts as no account chosen.
            if (idCuentaBancaria.getSelectedIndex() == 0)
            {
                        Ap.GetMessage("Debe de elegir la cuenta de banco.", 1,"");
                        return;
            }
            // Commas are stripped so that thousands separators are accepted, for example "1,250"
            // is read as 1250. guardar strips them the same way before parsing.
            if (!Gt.IsNumber(noInicial.getText().replaceAll(",", "")))
            {
                        Ap.GetMessage("El numero inicial no es valido.", 1,"");
                        return;            
            }
            if (!Gt.IsNumber(noFinal.getText().replaceAll(",", "")))
            {
                        Ap.GetMessage("El numero final no es valido.", 1,"");
                        return;            
            }
            if (!Gt.IsNumber(ultimoImpreso.getText().replaceAll(",", "")))
            {
                        Ap.GetMessage("El ultimo numero impreso no es valido.", 1,"");
                        return;            
            }
            guardar();
        }
        
        /**
         * Inserts or updates the range inside one transaction. On success it closes this window
         * and refreshes the parent list. On failure it rolls back and keeps the window open so the
         * input can be corrected.
         */
        public void guardar()
        {
            try
            {
                // Every path out of the try ends either in COMMIT or, through the catch, in
                // ROLLBACK, so the transaction started here does not stay open.
                Gt.START_TRANSACTION();
                beanCorrelativosCheques bean = new beanCorrelativosCheques();
                // key is the primary key for the bean. It is computed for a new range and reused
                // for an edit.
                String key = "";
                if(id.equals(""))
                {
                    // A new record takes its key from LoadMaxId. The key must parse as an int,
                    // otherwise the catch rolls the transaction back.
                    key = bean.LoadMaxId(conn);
                }
                else
                {
                    key = id;
                }
                // For an edit, key is the constructor's id, so a non-numeric id fails here and
                // nothing is written.
                bean.setIdChequeCorrelativo(Integer.parseInt(key));
                bean.setIdEmpresa(Integer.parseInt(idEmpresa));
                // This cast runs only after the check that rejects index 0, so the selected item
                // is one of the account beans loaded into the combo.
                bean.setIdCuentaBancaria(((beanCuentasBancarias)idCuentaBancaria.getSelectedItem()).getIdCuentaBancaria());
                // A value that passes IsNumber can still overflow int here. The
                // NumberFormatException is caught below and rolls the transaction back.
                bean.setNoInicial(Integer.parseInt(noInicial.getText().replaceAll(",", "")));
                bean.setNoFinal(Integer.parseInt(noFinal.getText().replaceAll(",", "")));
                bean.setUltimoImpreso(Integer.parseInt(ultimoImpreso.getText().replaceAll(",", "")));
                // The same id test as above decides between creating a row and changing the
                // existing one.
                if(id.equals(""))
                {
                    // The bean receives idUsuario so the write can record which user made it.
                    bean.insert(conn, idUsuario);
                }
                else
                {
                    bean.update(conn, idUsuario);
                    // When editing, the child rows of the range are removed after the update and
                    // before COMMIT. A failure in either call undoes both.
                    bean.deleteAllChilds(conn, key);
                }
                // Nothing before this point is permanent. An exception from any earlier step in
                // the try skips COMMIT and reaches ROLLBACK.
                Gt.COMMIT();
                // The parent list is reloaded only after COMMIT, so it shows the saved state.
                this.dispose();
                parent.LoadTable();
            }
            catch (Exception e)
            {
                // Undoes any insert, update or child deletion that ran before the failure. The
                // message then shows the exception text, and the window stays open.
                Gt.ROLLBACK();
                Ap.GetMessage(e.toString(), 1,"");
            }
        }

        /**
         * Keeps the last printed number one below the initial number, so the first cheque printed
         * is the initial one. For example, typing 1001 sets it to 1000. This listener also runs
         * when an existing record is edited, so changing the initial number overwrites the stored
         * value.
         */
        private void noInicial_keyReleased(KeyEvent e) {
            // Unlike the save checks, commas are not stripped here. "1,000" therefore fails the
            // check and resets the field to 0.
            if (Gt.IsNumber(noInicial.getText()))
            {
                // Worked case: the text "250" passes the check and becomes "249". The result is
                // written as plain digits, so the derived field never contains commas.
                ultimoImpreso.setText(Integer.toString(Integer.parseInt(noInicial.getText()) -1 ));
            }
            else
            {
                // Any text that IsNumber rejects sets the derived field to 0.
                ultimoImpreso.setText("0");
            }
            
        }
}

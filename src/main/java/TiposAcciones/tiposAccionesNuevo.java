/*
 * Swing form that edits one row of aco_acciones_tipo_acciones. The constructor builds the widgets
 * and, when given an id, fills them from that row through LoadTable. The save button calls
 * guardar, which copies the text field, the first letter of each combo choice and the check box
 * into a beanTiposAcciones. guardar then inserts or updates the row inside a GeneralTools
 * transaction. The id field decides both paths: empty means insert under a key from LoadMaxId, and
 * anything else means load, update and delete the child rows for that key.
 */
package TiposAcciones;

import Beans.beanTiposAcciones;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * Form that creates an action type when id is empty and otherwise edits the type with that id.
 * After a successful save it refreshes the parent list.
 */
public class tiposAccionesNuevo extends JFrame {
    private static final long serialVersionUID = 6299963359436387827L;

/**
 * Marked transient because it is not part of the frame's serialized state; the resource name has
 * no leading slash, so getResource resolves it relative to this class's package.
 */
private transient Icon guardar = new ImageIcon(getClass().getResource("Imagenes/disk_blue.png"));
/**
 * Passed unchanged to the bean's insert and update; nothing else here reads it.
 */
private String idUsuario="";
/**
 * The list window; its LoadTable is called only after a successful save.
 */
private tiposAccionesAdministrador parent;
/**
 * Empty string for a new row, otherwise the key of the row to edit. It is read with equals in the
 * constructor and twice in guardar, so it must not be null.
 */
private String id="";
/**
 * Shared with the caller and used by LoadTable, LoadMaxId and the bean writes; this class never
 * closes it.
 */
private Connection conn;
/**
 * Used only to show exceptions as error dialogs (type 1).
 */
private ApplicationMessages Ap=new ApplicationMessages();
private GeneralTools Gt = new GeneralTools();

    /**
     * The fields are assigned before initComponents and LoadTable, because LoadTable reads conn
     * and id and writes into widgets that initComponents creates.
     */
    public tiposAccionesNuevo(tiposAccionesAdministrador parent, Connection conn, String id, String idUsuario) {
        this.parent = parent;
        this.conn=conn;
        this.idUsuario=idUsuario;
        this.id=id;
        initComponents();
        // An empty id means a new type, so nothing is loaded and the fields keep their defaults.
        if(!id.equals("")){
            LoadTable();
        }
        // Runs after initComponents has called pack, so the frame already has its final size when
        // it is centered.
        Gt.centerFrame(this);
        setIconImage(GeneralTools.iconoAcowin);
    }



    private JButton btnGuardar;
    private JCheckBox checkDerechoEditable;
    private JComboBox comboDerechoVoto;
    private JComboBox estado;
    private JLabel lblestado;
     private JLabel lblestado1;
    private JLabel lblidTipoAcciones;
    private JLabel lbltipo;
    private JPanel panelDatos;
    private JTextField tipo;
    /**
     * Creates every widget before any layout refers to it, lays them out with GroupLayout and
     * packs the frame; the text field and both combos share a fixed width of 208 pixels.
     */
    private void initComponents() {

        panelDatos = new JPanel();
        lblidTipoAcciones = new JLabel();
        lbltipo = new JLabel();
        tipo = new JTextField();
        lblestado = new JLabel();
        estado = new JComboBox<>();
        lblestado1 = new JLabel();
        comboDerechoVoto = new JComboBox<>();
        checkDerechoEditable = new JCheckBox();
        btnGuardar = new JButton();

        // Closing the window without saving disposes it and writes nothing.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Tipo de Acción");

        panelDatos.setBorder(BorderFactory.createEtchedBorder());


        lbltipo.setText("Tipo de Acción");


        lblestado.setText("Estado");

        // Order matters: guardar stores the first letter ("Activa" -> "A", "Inactiva" -> "I"), and
        // LoadTable maps "A" to index 0.
        estado.setModel(new DefaultComboBoxModel<>(new String[] { "Activa", "Inactiva" }));

        lblestado1.setText("Derecho a Voto");
        
        // guardar stores the first letter of the choice ("Si" -> "S", "Limitado" -> "L", "No" ->
        // "N"). Each entry must therefore start with a distinct letter that matches the codes
        // LoadTable reads.
        comboDerechoVoto.setModel(new DefaultComboBoxModel<>(new String[] { "Si","Limitado", "No" }));

        checkDerechoEditable.setText("Derecho Editable");
        // The tooltip text is for display only; the check box value is saved as a boolean in
        // guardar.
        checkDerechoEditable.setToolTipText("El derecho puede ser cambiado a la hora de emitir la accion");

        GroupLayout panelDatosLayout = new GroupLayout(panelDatos);
        panelDatos.setLayout(panelDatosLayout);
        // Labels sit in one column and inputs in the next; the row with the id label and the check
        // box has a gap that absorbs extra width.
        panelDatosLayout.setHorizontalGroup(
            panelDatosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelDatosLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelDatosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(panelDatosLayout.createSequentialGroup()
                        .addGroup(panelDatosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lbltipo)
                            .addComponent(lblestado, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(panelDatosLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(estado, GroupLayout.PREFERRED_SIZE, 208, GroupLayout.PREFERRED_SIZE)
                            .addComponent(tipo, GroupLayout.PREFERRED_SIZE, 208, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(panelDatosLayout.createSequentialGroup()
                        .addComponent(lblestado1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(comboDerechoVoto, GroupLayout.PREFERRED_SIZE, 208, GroupLayout.PREFERRED_SIZE))
                    .addGroup(panelDatosLayout.createSequentialGroup()
                            .addGroup(panelDatosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(lblidTipoAcciones, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                                .addComponent(checkDerechoEditable))
                            .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        
        // Each label shares a baseline row with its input; a larger gap separates the vote combo
        // from the check box.
        panelDatosLayout.setVerticalGroup(
            panelDatosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelDatosLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblidTipoAcciones)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelDatosLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbltipo)
                    .addComponent(tipo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelDatosLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblestado)
                    .addComponent(estado, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelDatosLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblestado1)
                    .addComponent(comboDerechoVoto, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(checkDerechoEditable)
                .addContainerGap(16, Short.MAX_VALUE))
        );

        // Icon above a centered caption with narrow margins, so it fits the 60 by 65 pixel slot
        // the frame layout gives the button.
        btnGuardar.setFont(new java.awt.Font("Tahoma",Font.PLAIN,13));
        btnGuardar.setIcon(guardar);
        btnGuardar.setText("Guardar");
        btnGuardar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnGuardar.setMargin(new Insets(1, 2, 1, 2));
        btnGuardar.setVerticalTextPosition(SwingConstants.BOTTOM);
        // The listener only forwards to btnGuardarActionPerformed, which ignores the event and
        // calls guardar.
        btnGuardar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnGuardarActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The data panel sits above the save button; only the panel stretches vertically.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(panelDatos, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnGuardar, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(panelDatos, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnGuardar, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Sizes the frame from the preferred sizes above; the constructor centers it only after
        // this.
        pack();
    }                      
    /**
     * Public, so it can be called again; each call overwrites the widgets with the stored values
     * for id.
     */
    public void LoadTable() {
        try{
            String sql ="select A.ID_TIPO_ACCIONES,"
                    + "A.TIPO,"
                    + "A.ESTADO,"
                    + "VOTO,"
                    + "EDITABLE "
                    + "from aco_acciones_tipo_acciones A "
                    + "where       A.ID_TIPO_ACCIONES = ? ";
       
            // id is bound as a string parameter, so its text reaches the driver as a value and
            // never becomes part of the SQL.
            PreparedStatement stmt=conn.prepareStatement(sql);
            stmt.setString(1, id);
            ResultSet rs;
            rs= stmt.executeQuery();
            
            // ID_TIPO_ACCIONES identifies one row. If none matches, the fields keep their
            // defaults.
            while(rs.next()){
                // TIPO goes into the field as stored, with no trimming.
                tipo.setText(rs.getString("TIPO"));
                // ESTADO "A" selects "Activa" (index 0); any other value selects "Inactiva".
                estado.setSelectedIndex(((rs.getString("ESTADO").equals("A"))?0:1));
                // VOTO codes are the first letters of the combo entries in order, so S, L and N
                // select indices 0, 1 and 2. Any other code leaves the current selection.
                switch(rs.getString("VOTO")){
                    case "S":{
                        comboDerechoVoto.setSelectedIndex(0);
                        break;
                    }
                    case "L":{
                        comboDerechoVoto.setSelectedIndex(1);
                        break;
                    }
                    case "N":{
                        comboDerechoVoto.setSelectedIndex(2);
                        break;
                    }
                }
                // getBoolean returns false for SQL NULL, so a missing flag shows as unchecked.
                checkDerechoEditable.setSelected(rs.getBoolean("EDITABLE"));
            }
            rs.close();
            stmt.close();
        }
        catch(Exception e){
        // Any failure, including a NULL ESTADO or VOTO that makes equals or the switch throw, ends
        // the load here. The widgets keep whatever was set before the failure, and the form still
        // opens.
        Ap.GetMessage(e.toString(),1,"");
        }
    }
        
/**
 * Builds the bean from the widgets and writes it in one transaction. For example, "Inactiva",
 * "Limitado" and a checked box give estado "I", voto "L" and editable true.
 */
public void guardar(){
        try{
            // Everything up to COMMIT runs inside the transaction. Any exception goes to ROLLBACK,
            // and the form stays open with the entered data.
            GeneralTools.START_TRANSACTION();
            beanTiposAcciones bean = new beanTiposAcciones();
            String key="";
            if(id.equals("")){
            // A new row takes its key from LoadMaxId. The parseInt below rejects a non-numeric
            // key, and the save rolls back.
            key=bean.LoadMaxId(this.conn);
        }
            else{
                // When editing, the row keeps its key, so the update and the child delete both
                // target the id that LoadTable read.
                key=id;
            }
            // The edit path also goes through parseInt, so an id such as "12" is stored as 12, and
            // a non-numeric id makes the save roll back.
            bean.setIdTipoAcciones(Integer.parseInt(key));
            bean.setTipo(tipo.getText());
            // substring(0,1) cannot fail, because every combo entry is non-empty and a selection
            // always exists.
            bean.setEstado(estado.getSelectedItem().toString().substring(0,1));
            bean.setVoto(comboDerechoVoto.getSelectedItem().toString().substring(0,1));
            // Stored as a boolean; LoadTable reads it back with getBoolean.
            bean.setEditable((checkDerechoEditable.isSelected()));
            // A new row is inserted. An edit updates first and then removes the child rows for the
            // same key, both inside the transaction.
            if(id.equals("")){
            // Only the new row is written; no child rows are touched on insert.
            bean.insert(conn,idUsuario);}
            else{
                bean.update(conn,idUsuario);
                // Receives the key as a string, the same value that was parsed for the bean.
                bean.deleteAllChilds(this.conn, key);
            }
            
            GeneralTools.COMMIT();
            // The parent reloads only after COMMIT, so its list includes the saved row.
            this.dispose();
            parent.LoadTable();
        }catch(Exception e){
            // Rollback runs before the dialog, so the modal message never holds the transaction
            // open while it waits for the user.
            GeneralTools.ROLLBACK();
             Ap.GetMessage(e.toString(),1,"");
        }
        
    } 
      
    /**
     * Ignores the event.
     */
    private void btnGuardarActionPerformed(ActionEvent evt) {
        guardar();
 
    }
  

}

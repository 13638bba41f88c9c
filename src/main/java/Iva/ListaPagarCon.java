/*
 * Shows a dialog with a tree of a company's accounts grouped under four fixed category nodes, and
 * writes the account code, name and category label of a clicked or Enter-selected leaf into text
 * fields owned by the caller. loadTree queries every account of the company, places each under
 * Caja, Bancos, Cuentas por Cobrar or Cuentas por Pagar by its classification code, and replaces
 * jTree1 with the tree it builds. jbInit then attaches the key and mouse listeners to jTree1 and
 * puts it in the scroll pane, so loadTree must run first.
 */
package Iva;

import Tools.ApplicationMessages;
import Tools.GeneralTools;
import Tools.TreeCellRenderer;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

public class ListaPagarCon extends JDialog {
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTree jTree1 = new JTree();
    private JTextField idCuenta = new JTextField();
    private JTextField nombreCuenta = new JTextField();
    private JTextField tipoCuenta = new JTextField();
    private Connection conn = null;
    private String idEmpresa = "";
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    /**
     * Leaves conn null and builds neither the tree nor the layout.
     */
    public ListaPagarCon() {

    }
    public ListaPagarCon(Frame parent, String title, boolean modal,Connection conn,JTextField idCuenta, JTextField nombreCuenta, JTextField tipoCuenta, String idEmpresa) {
      super(parent, title, modal);
        try {
          this.conn = conn;
          this.idCuenta = idCuenta;
          this.tipoCuenta = tipoCuenta;    
          this.nombreCuenta = nombreCuenta;
          this.idEmpresa = idEmpresa;
          // Swapping these two calls would attach the listeners and the scroll pane to the initial
          // empty tree, which loadTree then discards.
          loadTree();
          jbInit();
          // Row 0 is the root node "Cuentas", giving the keyboard a starting point in the tree.
          jTree1.setSelectionRow(0);
          Gt.centerFrame(this);
          setIconImage(GeneralTools.iconoAcowin);
        }
        catch(Exception e) {
          e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
      setSize(new Dimension(483, 402));
      getContentPane().setLayout(null);
      jScrollPane1.setBounds(new Rectangle(5, 5, 460, 355));
      jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      jTree1.addKeyListener(new java.awt.event.KeyAdapter() {
        public void keyReleased(KeyEvent e) {
          jTree1_keyReleased(e);
        }
      });
      jTree1.addMouseListener(new java.awt.event.MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          jTree1_mouseClicked(e);
        }
      });
      jScrollPane1.getViewport().add(jTree1, null);
      getContentPane().add(jScrollPane1, null);
    }
    
    private void loadTree() {
        // The four category nodes always exist, even when no account falls under them.
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("Cuentas");
        DefaultMutableTreeNode caja = new DefaultMutableTreeNode("Caja");
        root.add(caja);
        DefaultMutableTreeNode bancos = new DefaultMutableTreeNode("Bancos");
        root.add(bancos);
        DefaultMutableTreeNode cc = new DefaultMutableTreeNode("Cuentas por Cobrar");
        root.add(cc);
        DefaultMutableTreeNode cp = new DefaultMutableTreeNode("Cuentas por Pagar");
        root.add(cp);      
        JTree tree = new JTree(root);
        tree.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 13));
        DefaultMutableTreeNode agregar = new DefaultMutableTreeNode();
        // The relative paths resolve against this class's package, so the images are looked up
        // under Iva/Imagenes on the class path.
        Icon iconCaja = new ImageIcon(getClass().getResource("Imagenes/currency_dollar.png"));
        Icon abierto = new ImageIcon(getClass().getResource("Imagenes/folder.png"));
        Icon cerrado = new ImageIcon(getClass().getResource("Imagenes/folder_closed.png"));
        Icon iconBancos = new ImageIcon(getClass().getResource("Imagenes/money_envelope.png"));
        Icon iconCc = new ImageIcon(getClass().getResource("Imagenes/businessman.png"));
        Icon iconCp = new ImageIcon(getClass().getResource("Imagenes/businessman2.png"));
        // Results are ordered by name, and each node is appended in result order, so every
        // category lists its accounts alphabetically.
        String sql = "select * from aco_cuentas where id_empresa = "+idEmpresa+" order by nombre_cuenta";
        try {
          Statement stmt = conn.createStatement();
          ResultSet rs = stmt.executeQuery(sql);
          String clasificacion = "";
          while (rs.next()) {
            // The label has the form "code - name", which both selection handlers split on " - ".
            agregar = new DefaultMutableTreeNode(rs.getString("id_cuenta")+" - "+rs.getString("nombre_cuenta"));
            clasificacion = Gt.myNvl(rs.getString("clasificacion"));
            // Classification 1 goes to Cuentas por Pagar, 2 to Cuentas por Cobrar, 3 to Bancos and
            // 4 to Caja; any other value leaves the account out of the tree.
            if (clasificacion.equals("1")) cp.add(agregar);
            if (clasificacion.equals("2")) cc.add(agregar);
            if (clasificacion.equals("3")) bancos.add(agregar);
            if (clasificacion.equals("4")) caja.add(agregar);
          }
          rs.close();
          stmt.close();
        }catch (Exception e) {
            System.out.println(e);
        }
        tree.setCellRenderer(new TreeCellRenderer(iconCaja,iconBancos,iconCc,iconCp,abierto,cerrado));
        // Single selection keeps getLastSelectedPathComponent pointing at one node for the
        // handlers.
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);    
        // This replaces the tree created at field initialization, which is why jbInit must come
        // after this method.
        jTree1 = tree;
    }

    private void jTree1_mouseClicked(MouseEvent e) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) jTree1.getLastSelectedPathComponent();
        if (node == null) return;
        // Only leaves are taken; a category with accounts is not a leaf, so clicking it just
        // selects or expands it.
        if (node.isLeaf()) {
            // For the label "110 - Caja chica", indexOf(" - ") is 3, so the code is "110" and the
            // name starts at 6, giving "Caja chica".
            idCuenta.setText(node.getUserObject().toString().substring(0,node.getUserObject().toString().indexOf(" - ")));
            nombreCuenta.setText(node.getUserObject().
                                 toString().substring(node.getUserObject().toString().indexOf(" - ")+3,node.getUserObject().toString().length()));
            DefaultMutableTreeNode parent = ((DefaultMutableTreeNode)node.getParent()); 
            // tipoCuenta gets the parent category's label, e.g. "Bancos", rather than a
            // classification code.
            tipoCuenta.setText(parent.getUserObject().toString());
            // Blocks the event thread for 400 ms before closing, and an interruption during the
            // pause is ignored.
            try{Thread.sleep(400);}catch(Exception e1){}
            dispose();
        }
    }

    private void jTree1_keyReleased(KeyEvent e) {
      // Repeats the mouse-click selection logic for Enter, so the keyboard can pick a leaf the
      // same way.
      if (e.getKeyCode() == KeyEvent.VK_ENTER) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) jTree1.getLastSelectedPathComponent();
        if (node == null) return;
        if (node.isLeaf()) {
            idCuenta.setText(node.getUserObject().toString().substring(0,node.getUserObject().toString().indexOf(" - ")));
            nombreCuenta.setText(node.getUserObject().
                                 toString().substring(node.getUserObject().toString().indexOf(" - ")+3,node.getUserObject().toString().length()));
            DefaultMutableTreeNode parent = ((DefaultMutableTreeNode)node.getParent()); 
            tipoCuenta.setText(parent.getUserObject().toString());
            try{Thread.sleep(400);}catch(Exception e1){}
            dispose();
        }
      }
    }
}

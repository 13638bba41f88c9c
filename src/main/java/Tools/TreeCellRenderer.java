/*
 * Picks tree node icons on top of the default rendering. A leaf gets an icon chosen by matching
 * text in its parent's label: cash, banks, receivables or payables. Every non-leaf node gets the
 * closed-folder icon. All icons are supplied once through the constructor.
 */
package Tools;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class TreeCellRenderer extends DefaultTreeCellRenderer {

    Icon  caja,bancos,cc,cp,folder_open,folder_close;

    public TreeCellRenderer(Icon caja,Icon bancos,Icon cc, Icon cp,Icon folder_open,Icon folder_close) {
         this.caja=caja;
         this.bancos=bancos;
         this.cc=cc;
         this.cp=cp;
         this.folder_close = folder_close ;
         this.folder_open  = folder_open  ;
    }

    public Component getTreeCellRendererComponent(JTree tree,Object value,boolean sel,boolean expanded,boolean leaf,int row,boolean hasFocus) {
      super.getTreeCellRendererComponent(tree, value, sel,
          expanded, leaf, row,
          hasFocus);
      // The cast requires every node in the tree model to be a DefaultMutableTreeNode.
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)(value);
      DefaultMutableTreeNode parent = (DefaultMutableTreeNode) (node.getParent());
      // A leaf with no parent, or whose parent label matches none of the tests, keeps the default
      // leaf icon set by the call above.
      if (parent != null && node.isLeaf()){
        String grupo = parent.getUserObject().toString();
        // The tests are separate ifs, so the last match wins: a parent labelled "Bancos por Pagar"
        // ends with the payables icon.
        if (grupo.equals("Caja"))
          this.setIcon(caja);
        if (grupo.indexOf("Banc")>=0)
          this.setIcon(bancos);
        if (grupo.indexOf("Cobrar")>=0)
          this.setIcon(cc);
        if (grupo.indexOf("Pagar")>=0)
          this.setIcon(cp);
      }

      if (!node.isLeaf()){
        this.setIcon(folder_close);
      }
        return this;
    }
}

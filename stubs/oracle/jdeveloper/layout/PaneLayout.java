/*
 * Stand-in for outside code no registry serves: the JDeveloper layout library's PaneLayout.
 * Own code written from its callers: the first component, or one added at "Root", fills the
 * container. Each later one splits the space of the component its constraints name (the root when
 * that name is unknown) and takes the given share of it at the given side.
 */
package oracle.jdeveloper.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.io.Serializable;

/**
 * Keeps the components in a binary tree in which each split node pairs the added pane with the
 * pane it split. layoutContainer passes the area inside the insets to place, which gives the added
 * pane round(size × proportion) along the split's axis and puts it before or after the rest
 * according to its side. preferredLayoutSize adds the two sides' preferred sizes along that axis
 * and takes the larger one across it.
 */
public class PaneLayout implements LayoutManager2, Serializable {

    /** A leaf holds one component; a split holds the added pane and the pane it split. */
    private static class Node implements Serializable {
        Component component;
        String name;
        Node added;
        Node rest;
        String position;
        float proportion;
        Node parent;
    }

    private Node root;

    public void addLayoutComponent(Component comp, Object constraint) {
        PaneConstraints c = constraint instanceof PaneConstraints ? (PaneConstraints) constraint
                : new PaneConstraints(comp.getName(), null, "Root", 1.0f);
        removeLayoutComponent(comp);
        Node leaf = new Node();
        leaf.component = comp;
        leaf.name = c.name;
        Node target = find(root, c.splitComponentName);
        if (target == null) {
            target = root;
        }
        if (target == null || "Root".equalsIgnoreCase(c.position)) {
            root = leaf;
            return;
        }
        Node split = new Node();
        split.position = c.position;
        split.proportion = c.proportion;
        split.parent = target.parent;
        replace(target, split);
        split.added = leaf;
        split.rest = target;
        leaf.parent = split;
        target.parent = split;
    }

    public void addLayoutComponent(String name, Component comp) {
        addLayoutComponent(comp, new PaneConstraints(name, null, "Root", 1.0f));
    }

    private Node find(Node node, Object key) {
        if (node == null || key == null) {
            return null;
        }
        if (node.component != null) {
            return key.equals(node.name) || key == node.component ? node : null;
        }
        Node found = find(node.added, key);
        return found != null ? found : find(node.rest, key);
    }

    private void replace(Node old, Node by) {
        if (old.parent == null) {
            root = by;
        } else if (old.parent.added == old) {
            old.parent.added = by;
        } else {
            old.parent.rest = by;
        }
        if (by != null) {
            by.parent = old.parent;
        }
    }

    public void removeLayoutComponent(Component comp) {
        Node leaf = find(root, comp);
        if (leaf == null) {
            return;
        }
        if (leaf.parent == null) {
            root = null;
        } else {
            replace(leaf.parent, leaf.parent.added == leaf ? leaf.parent.rest : leaf.parent.added);
        }
    }

    private static boolean horizontal(Node split) {
        return "Left".equalsIgnoreCase(split.position) || "Right".equalsIgnoreCase(split.position);
    }

    private static boolean first(Node split) {
        return "Left".equalsIgnoreCase(split.position) || "Top".equalsIgnoreCase(split.position);
    }

    private void place(Node node, int x, int y, int w, int h) {
        if (node == null) {
            return;
        }
        if (node.component != null) {
            node.component.setBounds(x, y, w, h);
            return;
        }
        int whole = horizontal(node) ? w : h;
        int part = Math.round(whole * node.proportion);
        int start = first(node) ? 0 : whole - part;
        int restStart = first(node) ? part : 0;
        if (horizontal(node)) {
            place(node.added, x + start, y, part, h);
            place(node.rest, x + restStart, y, whole - part, h);
        } else {
            place(node.added, x, y + start, w, part);
            place(node.rest, x, y + restStart, w, whole - part);
        }
    }

    private Dimension preferred(Node node) {
        if (node == null) {
            return new Dimension();
        }
        if (node.component != null) {
            return node.component.getPreferredSize();
        }
        Dimension a = preferred(node.added);
        Dimension b = preferred(node.rest);
        return horizontal(node) ? new Dimension(a.width + b.width, Math.max(a.height, b.height))
                                : new Dimension(Math.max(a.width, b.width), a.height + b.height);
    }

    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets in = parent.getInsets();
            place(root, in.left, in.top, parent.getWidth() - in.left - in.right,
                  parent.getHeight() - in.top - in.bottom);
        }
    }

    public Dimension preferredLayoutSize(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets in = parent.getInsets();
            Dimension d = preferred(root);
            return new Dimension(d.width + in.left + in.right, d.height + in.top + in.bottom);
        }
    }

    public Dimension minimumLayoutSize(Container parent) {
        Insets in = parent.getInsets();
        return new Dimension(in.left + in.right, in.top + in.bottom);
    }

    public Dimension maximumLayoutSize(Container parent) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public float getLayoutAlignmentX(Container parent) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container parent) {
        return 0.5f;
    }

    public void invalidateLayout(Container target) {
    }
}

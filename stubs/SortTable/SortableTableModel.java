/*
 * Stand-in for outside code no registry serves: the SortTable table model.
 * Own code written from its callers: subclasses supply the columns and rows, and map a row through
 * indexes when it is set. Every caller sorts through the JTable's own row sorter, so no caller
 * sets indexes and it stays null: rows are read in model order.
 */
package SortTable;

import javax.swing.table.AbstractTableModel;

/**
 * Adds only an indexes array to AbstractTableModel; subclasses supply all columns, rows and
 * values.
 */
public abstract class SortableTableModel extends AbstractTableModel {
    protected int[] indexes;
}

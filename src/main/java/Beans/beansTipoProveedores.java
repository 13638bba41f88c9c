/*
 * Thin subclass of beanGenerico that forwards id and name to its constructor and adds no state or
 * behavior of its own.
 */
package Beans;

import EllaVex.beanGenerico;

/**
 * A supplier type (far_proveedores_tipos): id and name, shown by its name in combo boxes.
 */
public class beansTipoProveedores extends beanGenerico {

    public beansTipoProveedores(String id, String nombre) {
        super(id, nombre);
    }
}

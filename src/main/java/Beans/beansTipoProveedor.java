/*
 * Subclass that adds nothing to beansTipoProveedores and only passes id and name to its
 * constructor.
 */
package Beans;

/**
 * The same supplier type as beansTipoProveedores, under the name the supplier screens use.
 */
public class beansTipoProveedor extends beansTipoProveedores {

    public beansTipoProveedor(String id, String nombre) {
        super(id, nombre);
    }
}

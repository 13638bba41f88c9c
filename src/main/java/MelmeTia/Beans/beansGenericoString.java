/*
 * Only forwards the id and name to beanGenerico's constructor, adding no fields or methods.
 */
package MelmeTia.Beans;

import EllaVex.beanGenerico;

/**
 * The fixed-asset screens' id/name pair. EllaVex.beansGenericoString extends it, so the pairs
 * that the shared loaders put in a combo can be cast to this type as well.
 */
public class beansGenericoString extends beanGenerico {

    public beansGenericoString(String id, String nombre) {
        super(id, nombre);
    }
}

/*
 * Adds no state. The id, the name, id-based equality and toString all come from beanGenerico.
 */
package EllaVex;

/**
 * A bank (id and name) as listed in the bank combo boxes.
 */
public class beansFarBancos extends beanGenerico {

    public beansFarBancos(String id, String nombre) {
        super(id, nombre);
    }
}

/*
 * Generic contract: search takes a fragment of type V and returns a collection of E.
 */
package Tools;

import java.util.Collection;

public interface Searchable<E,V> {
    public Collection<E> search(V fragment);
}

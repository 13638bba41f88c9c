/*
 * Stand-in for outside code no registry serves: the JDeveloper layout library's BoxLayout2.
 * Its only caller (ConciliacionBancaria/conciliacionBancariaAdministrador) creates one and never sets it on a container,
 * so the stand-in is only the class with its no-argument constructor.
 */
package oracle.jdeveloper.layout;

import java.io.Serializable;

public class BoxLayout2 implements Serializable {
}

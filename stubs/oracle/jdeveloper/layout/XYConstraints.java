/*
 * Stand-in for outside code no registry serves: the JDeveloper layout library's XYConstraints.
 * Own code written from its callers: the x, y, width and height at which XYLayout places a
 * component. A width or height of 0 or less means the component's preferred size.
 */
package oracle.jdeveloper.layout;

import java.io.Serializable;

public class XYConstraints implements Serializable {
    int x;
    int y;
    int width;
    int height;

    public XYConstraints(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}

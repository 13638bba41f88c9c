/*
 * Stand-in for outside code no registry serves: the JDeveloper layout library's PaneConstraints.
 * Own code written from its callers: the name a component goes by in a PaneLayout, the name of the
 * component whose space it splits, the side it takes ("Root", "Top", "Bottom", "Left" or "Right")
 * and the share of that space it takes.
 */
package oracle.jdeveloper.layout;

import java.io.Serializable;

public class PaneConstraints implements Serializable {
    String name;
    String splitComponentName;
    String position;
    float proportion;

    public PaneConstraints(String name, String splitComponentName, String position, float proportion) {
        this.name = name;
        this.splitComponentName = splitComponentName;
        this.position = position;
        this.proportion = proportion;
    }
}

// Stand-in for the console's component kind, which can't be had here.
package Framework.Configurator;

public class ComponentDescriptor {
    private final int group;
    private final int majorGroup;
    private final int minorGroup;

    public ComponentDescriptor(int group, int majorGroup, int minorGroup) {
        this.group = group;
        this.majorGroup = majorGroup;
        this.minorGroup = minorGroup;
    }

    public int getGroup() {
        return group;
    }

    public int getMajorGroup() {
        return majorGroup;
    }

    public int getMinorGroup() {
        return minorGroup;
    }
}

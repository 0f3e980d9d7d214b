// Stand-in for Play services' GmsClientSupervisor connection key (package and action).
package app.connection;

import java.util.Objects;

public final class ComponentKey {
    public final String packageName;
    public final String action;

    public ComponentKey(String packageName, String action) {
        this.packageName = packageName;
        this.action = action;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ComponentKey && Objects.equals(packageName, ((ComponentKey) o).packageName)
                && Objects.equals(action, ((ComponentKey) o).action);
    }

    @Override
    public int hashCode() {
        return Objects.hash(packageName, action);
    }

    @Override
    public String toString() {
        return packageName + "/" + action;
    }
}

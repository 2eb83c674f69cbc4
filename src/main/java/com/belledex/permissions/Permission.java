/*
 * Immutable value pairing a permission name with whether it was granted and whether a rationale
 * should be shown before asking again. Equality and hashing both cover all three fields, so
 * results that differ only in the rationale flag are not equal.
 */
package com.belledex.permissions;

/**
 * A grant result for a permission.
 */
public class Permission {
  /**
   * Name of the permission.
   */
  public final String name;

  /**
   * State of the permission.
   */
  public final boolean granted;

  /**
   * Whether a rationale should be shown before requesting this permission again.
   */
  public final boolean shouldShowRequestPermissionRationale;

  /**
   * Package-private shorthand that sets the rationale flag to false.
   */
  Permission(String name, boolean granted) {
    this(name, granted, false);
  }

  Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
    this.name = name;
    this.granted = granted;
    this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
  }

  /**
   * Compares by exact class, so a subclass instance is never equal to a plain Permission; the name
   * is compared last and must be non-null.
   */
  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    Permission that = (Permission) o;

    if (granted != that.granted) return false;
    if (shouldShowRequestPermissionRationale != that.shouldShowRequestPermissionRationale) {
      return false;
    }
    return name.equals(that.name);
  }

  /**
   * Folds name, granted and rationale with the usual 31 multiplier, matching the fields equals
   * compares.
   */
  @Override public int hashCode() {
    int result = name.hashCode();
    result = 31 * result + (granted ? 1 : 0);
    result = 31 * result + (shouldShowRequestPermissionRationale ? 1 : 0);
    return result;
  }

  @Override public String toString() {
    return "Permission{" +
        "name='" + name + '\'' +
        ", granted=" + granted +
        ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale +
        '}';
  }
}

/*
 * Key/value pair for one parsed attribute; the owning list passed to the constructor is not
 * stored, and package-level static accessors read the fields.
 */
package unnamed;

import multime.MultiME;

public final class Attribute {
  private String key;
  private String value;

  static {
    MultiME.classLoaded("dq");
  }

  public Attribute(AttributeList l, String key, String value) {
    this.key = key;
    this.value = value;
  }

  static String getKey(Attribute instance) {
    return instance.key;
  }

  static String getValueOf(Attribute instance) {
    return instance.value;
  }

  public static void staticClinitSuperClone() {
    MultiME.classLoaded("dq");
  }

  public static void staticSuperCleaningRoutine() {}
}

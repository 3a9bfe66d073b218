/*
 * Parses a block of CRLF-separated key=value lines into Attribute objects and answers
 * case-insensitive lookups, with helpers for integer and comma-separated integer values.
 */
package unnamed;

import java.util.Vector;

import galaxy.StringUtil;
import multime.MultiME;

public final class AttributeList {
  private Vector pairs = new Vector();

  static {
    MultiME.classLoaded("dp");
  }

  public AttributeList() {
  }

  /**
   * Input is trimmed and lowercased, so values are lowercase too. Each non-empty line gives key =
   * trimmed text before the first '=', value = text after it minus the line's last character. A
   * line without '=' throws; the catch keeps pairs already read.
   */
  public AttributeList(String tag) {
    int start = 0;
    String rest = tag.trim();
    rest = rest.toLowerCase();

    try {
      while(start < rest.length()) {
        rest = rest.substring(start);
        int sep = rest.indexOf("\r\n");
        if (sep == 0) {
          start = 2;
          continue;
        }

        if (sep == -1) {
          sep = rest.length();
        }

        String pair = rest.substring(0, sep).trim();
        if (!pair.equals("")) {
          int eq = pair.indexOf("=");
          Attribute a = new Attribute(this, pair.substring(0, eq).trim(), pair.substring(eq + 1, pair.length() - 1));
          this.pairs.addElement(a);
        }
        start = sep + 2;
      }
    } catch (Exception e) {
    }

  }

  /**
   * The first matching key wins; null means absent, and getIntValue turns absence into -1.
   */
  public final String getValue(String key) {
    key = key.toLowerCase();

    for(int i = 0; i < this.pairs.size(); ++i) {
      Attribute a = (Attribute)this.pairs.elementAt(i);
      if (Attribute.getKey(a).equals(key)) {
        return Attribute.getValueOf(a);
      }
    }

    return null;
  }

  public final int getIntValue(String key) {
    int result = -1;
    String v = this.getValue(key);
    if (v != null) {
      result = StringUtil.parseInt(v);
    }

    return result;
  }

  public static int[] parseIntArray(String val) {
    if (val == null) {
      return null;
    } else {
      return StringUtil.splitInts(val, ',');
    }
  }

  public static void staticClinitSuperClone() {
    MultiME.classLoaded("dp");
  }

  public static void staticSuperCleaningRoutine() {}
}

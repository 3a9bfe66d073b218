/*
 * Holds one parsed markup element: its tag, an optional link target, string attributes in a
 * Hashtable and an array of child elements set by the caller. Two static tables classify tag
 * names, one of tags accepted inline and a smaller one of container tags. isInlineTag and
 * isBlockTag compare names against them by exact, case-sensitive match, and null is never a match.
 */
package unnamed;

import java.util.Hashtable;

import multime.MultiME;

public final class HtmlElement {
  protected final String tag;
  private String href;
  private Hashtable attributes;
  private HtmlElement[] children;
  private static String[] inlineTags;
  private static String[] blockTags;

  static {
    MultiME.classLoaded("dn");
    inlineTags = new String[]{"p", "a", "hlink", "hidden", "scrollbox", "pers", "hr", "space", "portal", "table", "tr", "td", "body", "br", "select", "option", "input", "img", "chbox", "rait", "refresh"};
    blockTags = new String[]{"body", "table", "tr", "td", "select", "scrollbox"};
  }

  public HtmlElement(String tag) {
    this.tag = tag;
    this.attributes = new Hashtable();
  }

  public static boolean isInlineTag(String tag) {
    if (tag == null) {
      return false;
    } else if (tag.equals("br/") || tag.equals("br;")) {
      return true;
    } else {
      for (int i = 0; i < inlineTags.length; ++i) {
        if (tag.equals(inlineTags[i])) {
          return true;
        }
      }

      return false;
    }
  }

  public static boolean isBlockTag(String tag) {
    if (tag == null) {
      return false;
    } else {
      for (int i = 0; i < blockTags.length; ++i) {
        if (tag.equals(blockTags[i])) {
          return true;
        }
      }

      return false;
    }
  }

  /**
   * Hashtable rejects a null key or value with NullPointerException; a repeated key replaces the
   * earlier value.
   */
  public final void setAttribute(String key, String value) {
    this.attributes.put(key, value);
  }

  public final String getAttribute(String key) {
    return (String)this.attributes.get(key);
  }

  public final void setHref(String href) {
    this.href = href;
  }

  public final String getHref() {
    return this.href;
  }

  /**
   * Stores the given array reference; getChildren returns that same array, or null until this is
   * called.
   */
  public final void setChildren(HtmlElement[] children) {
    this.children = children;
  }

  public final HtmlElement[] getChildren() {
    return this.children;
  }

  /**
   * Repeats the static initialiser, rebuilding both tag tables.
   */
  public static void staticClinitSuperClone() {
    MultiME.classLoaded("dn");
    inlineTags = new String[]{"p", "a", "hlink", "hidden", "scrollbox", "pers", "hr", "space", "portal", "table", "tr", "td", "body", "br", "select", "option", "input", "img", "chbox", "rait", "refresh"};
    blockTags = new String[]{"body", "table", "tr", "td", "select", "scrollbox"};
  }

  public static void staticSuperCleaningRoutine() {}
}

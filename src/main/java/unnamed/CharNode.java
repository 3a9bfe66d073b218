/*
 * Builds a singly linked chain of characters, each tagged with its position in a source string,
 * and tests whether runs of that chain spell a given string. The chain's head and node count are
 * static, so all instances share them: reset must run before a new chain is linked, and only one
 * chain is tracked at a time.
 */
package unnamed;

import multime.MultiME;

public final class CharNode {
    private char value;
    private int index;
    private CharNode next;
    private static CharNode head;
    private static int count;

    static {
        MultiME.classLoaded("br");
    }

    public CharNode(char value, int index) {
        this.value = value;
        this.index = index;
    }

    public final void setNext(CharNode next) {
        this.next = next;
        // The first link ever made records this node as head and also counts it, so n nodes linked
        // by n-1 calls leave count at n; for example, three nodes give 0 to 2, then 3.
        if (count == 0) {
            head = this;
            count++;
        }
        count++;
    }

    public final CharNode getNext() {
        return this.next;
    }

    public final int getIndex() {
        return this.index;
    }

    /**
     * Returns the node holding the last character of text when the chain from node spells text
     * out, or null on a mismatch, when the chain ends first, or when the whole chain is shorter
     * than text.
     */
    public static CharNode find(CharNode node, String text) {
        int length = text.length();
        if (count < length) {
            return null;
        }
        CharNode current = node;
        int match = 1;
        int index = 0;
        while (current != null) {
            if (current.value != text.charAt(index)) {
                match = 0;
                break;
            }
            if (++index >= length) {
                break;
            }
            current = current.next;
        }
        if (match == 1) {
            return current;
        }
        return null;
    }

    public static CharNode getHead() {
        return head;
    }

    public static void reset() {
        head = null;
        count = 0;
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("br");
    }

    public static void staticSuperCleaningRoutine() {
        head = null;
        count = 0;
    }
}

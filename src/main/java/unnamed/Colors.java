/*
 * Shared RGB triples for black and white, passed component by component to setColor.
 */
package unnamed;

public class Colors {
    public static int black[] = new int[] {0, 0, 0};
    public static int white[] = new int[] {255, 255, 255};
}

/*
 * Builds the melody table when an instance is created. decodeHex turns each hex string into a byte
 * array, and the three arrays are stored in the static songs table alongside a fixed list of note
 * frequencies. If any decode fails, the constructor catches the failure and prints a message.
 */
package unnamed;

public class MelodyData {
    public static int noteFrequencies[];
    public static byte songs[][];
    public static int rootFrequency;

    public MelodyData() {
        try {
            noteFrequencies = new int [] {523, 587, 659};
            // rootFrequency takes the middle entry, 587.
            rootFrequency = noteFrequencies[1];
            byte[] melody0 = decodeHex("024A3A61D5B9D1A5D1B1959004004F28CAEA2C924C2492CC2E928C2892EC3292CC2C932C2E92CC28924C2C924C2492CC2E928C2892EC3292CC2C9591628950B50CD1649800");
            byte[] melody1 = decodeHex("024A3A61D5B9D1A5D1B195900400191ECAEA28922C22C28C294498A1160000");
            byte[] melody2 = decodeHex("024A3A61D5B9D1A5D1B195900400271ECAEA2C924C24C2CC2E8368591412228950B50CD1649800");
            // songs is assigned only after all three decodes succeed, so a failure leaves it as it
            // was.
            songs = new byte[][] {melody0, melody1, melody2};
        } catch (Exception ex) {
            System.out.println("Sound not supported");
        }
    }

    /**
     * Each pair of characters becomes one byte, and the cast wraps values above 7F to negative:
     * "CA" parses to 202 and is stored as -54.
     */
    private static byte[] decodeHex(String hexString)
            throws Exception {
        if (hexString.length() % 2 != 0) {
            throw new Exception("Must be an even number of hex digits");
        }
        byte[] result = new byte[hexString.length() / 2];
        for (int i = 0; i < result.length; i++) {
            String str = hexString.substring(2 * i, 2 * i + 2);
            // parseInt with radix 16 accepts a leading minus sign, so a pair like "-1" would parse
            // to -1 without this check.
            if (str.charAt(0) == '-') {
                throw new Exception("Invalid hex digit: -");
            }
            try {
                result[i] = (byte) Integer.parseInt(str, 16);
            } catch (NumberFormatException e) {
                throw new Exception("Invalid hex digits: " + str);
            }
        }
        return result;
    }
}

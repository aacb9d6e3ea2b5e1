/*
 * Reaches MelodyData's private decodeHex by reflection and checks the three decoded melodies and
 * how the decoder treats good and bad strings. Each bad input must raise a plain Exception, so the
 * helper unwraps InvocationTargetException to its cause.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.junit.Test;

/** MelodyData's hex decoding and the inputs it rejects. */
public class MelodyDataTest {

    private static byte[] decode(String hex) throws Exception {
        Method decodeHex = MelodyData.class.getDeclaredMethod("decodeHex", String.class);
        decodeHex.setAccessible(true);
        try {
            return (byte[]) decodeHex.invoke(null, hex);
        } catch (InvocationTargetException e) {
            // Rethrows the decoder's own exception so that the tests see its exact class.
            throw (Exception) e.getCause();
        }
    }

    @Test
    public void decodesTheThreeMelodiesAndHighBytes() throws Exception {
        new MelodyData();
        assertEquals(3, MelodyData.songs.length);
        assertArrayEquals(new byte[] {0x02, 0x4A, 0x3A}, java.util.Arrays.copyOf(MelodyData.songs[1], 3));
        assertEquals(31, MelodyData.songs[1].length);
        // Each pair of hex digits, in either case, becomes one byte: 0a gives 10, FF gives -1 as a
        // signed byte and 00 gives 0.
        assertArrayEquals(new byte[] {10, -1, 0}, decode("0aFF00"));
    }

    @Test
    public void rejectsOddLengthMinusAndNonHexDigits() {
        // Odd length, a minus sign and non-hex letters must each fail rather than parse.
        for (String bad : new String[] {"abc", "-1", "zz"}) {
            try {
                decode(bad);
                fail(bad);
            } catch (Exception e) {
                assertEquals(Exception.class, e.getClass());
            }
        }
    }
}

/*
 * Checks that Encryptor.getEncrypt is repeatable, gives different digests for different inputs,
 * and gives a fixed hex digest for "abc".
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class EncryptorTest {

    @Test
    public void sameAnswerGivesSameDigestAndOthersDiffer() {
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", Encryptor.getEncrypt("abc"));
        assertEquals(Encryptor.getEncrypt("miperro"), Encryptor.getEncrypt("miperro"));
        assertNotEquals(Encryptor.getEncrypt("miperro"), Encryptor.getEncrypt("migato"));
    }
}

package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Hex digests. */
public final class HexUtils {

    private HexUtils() {
    }

    /** SHA-1 of the bytes as 40 lower-case hex digits. */
    public static String sha1Hex(byte[] data) throws NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}

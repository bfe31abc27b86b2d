package security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes the stored password for the automatic log-in: Base64 (no line breaks) of its UTF-8
 * bytes.
 */
public class PasswordCodec {

    public static String encode(String password) {
        if (password == null) {
            return null;
        }
        return Base64.encodeToString(password.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}

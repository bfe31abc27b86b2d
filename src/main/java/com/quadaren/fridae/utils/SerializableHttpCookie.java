/*
 * Writes every HttpCookie field into a DataOutputStream byte layout and then as lowercase hex, two
 * digits per byte. decode turns the hex back into bytes and reads the same fields in the same
 * order. That field order is the stored format, so encode and decode must change together. Each
 * nullable string carries a presence flag, written by writeNullable and read by readNullable.
 */
package com.quadaren.fridae.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpCookie;

/**
 * Turns an HttpCookie into a hex string for the preferences and back. decode returns null for a
 * string it cannot read. A decoded cookie counts its max age again from the time it is decoded.
 */
public class SerializableHttpCookie {

    public String encode(HttpCookie cookie) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeUTF(cookie.getName());
            writeNullable(out, cookie.getValue());
            writeNullable(out, cookie.getComment());
            writeNullable(out, cookie.getCommentURL());
            writeNullable(out, cookie.getDomain());
            writeNullable(out, cookie.getPath());
            writeNullable(out, cookie.getPortlist());
            // Max age goes out as an 8-byte long and version as a 4-byte int, so decode must use
            // readLong and readInt to stay aligned.
            out.writeLong(cookie.getMaxAge());
            out.writeInt(cookie.getVersion());
            out.writeBoolean(cookie.getSecure());
            out.writeBoolean(cookie.getDiscard());
            out.writeBoolean(cookie.isHttpOnly());
            out.flush();
        } catch (IOException e) {
            // writeUTF throws UTFDataFormatException, an IOException, when a string needs more
            // than 65535 bytes in modified UTF-8, so such a cookie encodes to null.
            return null;
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes.toByteArray()) {
            // The mask gives the unsigned value, so byte -1 becomes 255 and is written as ff.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    public HttpCookie decode(String encoded) {
        // Each byte takes two hex digits, so an odd length can't be valid. An empty string passes
        // this check, but readUTF then hits end of data and the method returns null.
        if (encoded == null || encoded.length() % 2 != 0) {
            return null;
        }
        byte[] data = new byte[encoded.length() / 2];
        try {
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) Integer.parseInt(encoded.substring(2 * i, 2 * i + 2), 16);
            }
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            HttpCookie cookie = new HttpCookie(in.readUTF(), readNullable(in));
            cookie.setComment(readNullable(in));
            cookie.setCommentURL(readNullable(in));
            cookie.setDomain(readNullable(in));
            cookie.setPath(readNullable(in));
            cookie.setPortlist(readNullable(in));
            cookie.setMaxAge(in.readLong());
            cookie.setVersion(in.readInt());
            cookie.setSecure(in.readBoolean());
            cookie.setDiscard(in.readBoolean());
            cookie.setHttpOnly(in.readBoolean());
            return cookie;
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    private static void writeNullable(DataOutputStream out, String value) throws IOException {
        out.writeBoolean(value != null);
        if (value != null) {
            out.writeUTF(value);
        }
    }

    private static String readNullable(DataInputStream in) throws IOException {
        return in.readBoolean() ? in.readUTF() : null;
    }
}

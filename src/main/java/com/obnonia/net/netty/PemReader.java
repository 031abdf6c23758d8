/*
 * Reads a whole stream as ASCII, finds each BEGIN/END pair with the same label using one regex,
 * and base64-decodes the wanted block bodies into Netty buffers. readCertificates keeps every
 * CERTIFICATE block, and readPrivateKey returns the first block whose label ends in PRIVATE KEY.
 * Both close the stream and turn read or base64 errors into their own checked exceptions.
 */
package com.obnonia.net.netty;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.KeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * Reads the DER contents of PEM text: "-----BEGIN X-----", base64 lines, "-----END X-----".
 */
final class PemReader {
    /**
     * The backreference makes the END label match the BEGIN label. Group 1 is the label and group
     * 2 the base64 body with its line breaks; text outside blocks is skipped.
     */
    private static final Pattern BLOCK = Pattern.compile(
            "-----BEGIN ([A-Z0-9 ]+)-----([A-Za-z0-9+/=\\s]*)-----END \\1-----");

    private PemReader() {
    }

    /** Every CERTIFICATE block, in order; at least one. */
    static ByteBuf[] readCertificates(InputStream in) throws CertificateException {
        List<ByteBuf> certs = new ArrayList<>();
        try {
            for (String[] block : blocks(in)) {
                if (block[0].equals("CERTIFICATE")) {
                    certs.add(Unpooled.wrappedBuffer(decode(block[1])));
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            // IllegalArgumentException comes from Base64.decode on a body that is not valid
            // base64.
            throw new CertificateException("unreadable PEM", e);
        }
        if (certs.isEmpty()) {
            throw new CertificateException("no certificate in the PEM text");
        }
        return certs.toArray(new ByteBuf[0]);
    }

    /** The first "... PRIVATE KEY" block (PKCS#8 for "PRIVATE KEY"). */
    static ByteBuf readPrivateKey(InputStream in) throws KeyException {
        try {
            for (String[] block : blocks(in)) {
                // Also matches labels such as "RSA PRIVATE KEY", whose body is returned unchanged.
                if (block[0].endsWith("PRIVATE KEY")) {
                    return Unpooled.wrappedBuffer(decode(block[1]));
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            throw new KeyException("unreadable PEM", e);
        }
        throw new KeyException("no private key in the PEM text");
    }

    private static List<String[]> blocks(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        try {
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } finally {
            // Closed here even when reading fails, so callers cannot read the stream again
            // afterwards.
            in.close();
        }
        Matcher m = BLOCK.matcher(new String(out.toByteArray(), Charset.forName("US-ASCII")));
        List<String[]> blocks = new ArrayList<>();
        while (m.find()) {
            blocks.add(new String[]{m.group(1), m.group(2)});
        }
        return blocks;
    }

    private static byte[] decode(String base64) {
        // Trim drops the newlines around the body; the decoder skips the line breaks inside it.
        return Base64.decode(base64.trim(), Base64.DEFAULT);
    }
}

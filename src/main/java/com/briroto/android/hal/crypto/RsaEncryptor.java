/*
 * Encrypts text with the public key of a Base64-encoded X.509 certificate. The UTF-8 bytes are
 * split into chunks of the cipher's block size, and each chunk is encrypted with RSA and PKCS#1
 * padding. The concatenated output is then Base64-encoded.
 */
package com.briroto.android.hal.crypto;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;

import javax.crypto.Cipher;

public final class RsaEncryptor {
    private PublicKey publicKey;

    public RsaEncryptor(String certificate) throws Exception {
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        // The certificate string is decoded from Base64 before it is parsed, and only its public
        // key is kept.
        ByteArrayInputStream stream = new ByteArrayInputStream(Base64Codec.decode(certificate));
        publicKey = factory.generateCertificate(stream).getPublicKey();
    }

    public final String encrypt(String message) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        final byte[] bytes = message.getBytes("UTF-8");
        final int inputLen = bytes.length;
        final int blockSize = cipher.getBlockSize();
        final int outputSize = cipher.getOutputSize(blockSize);
        // Ceiling division: with a block size of 100, a 250-byte message gives (249/100)+1 = 3
        // blocks of 100, 100 and 50 bytes, while an empty message still gives one zero-length
        // block.
        final int blocks = ((inputLen - 1) / blockSize) + 1;
        ByteBuffer output = ByteBuffer.allocate(outputSize * blocks);
        for (int i = 0, offset = 0; i < blocks; ++i, offset += blockSize) {
            final int lengthOfBlock = Math.min(inputLen - offset, blockSize);
            byte[] encrypted = cipher.doFinal(bytes, offset, lengthOfBlock);
            output.put(encrypted);
        }
        return Base64Codec.encode(output.array(), 16);
    }
}

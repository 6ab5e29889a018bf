/*
 * Generates one 2048-bit RSA key pair per instance and returns its private and public keys as
 * Base64Util-encoded strings, so repeated getter calls describe the same pair.
 */
package com.quarara.tool.sign;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;

/**
 * RSA算法公私密钥生成
 */

public class OpensslKeyGen {
 
    private  static final String KEY_ALGORITHM = "RSA";
    private static final int KEY_SIZE = 2048;
 
    private KeyPair keyPair = null;
 
    public OpensslKeyGen() {
        KeyPairGenerator keyPairGen;
        try {
            keyPairGen = KeyPairGenerator.getInstance(KEY_ALGORITHM);
            keyPairGen.initialize(KEY_SIZE);
            this.keyPair = keyPairGen.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must support RSA key generation, so this checked exception is
            // rethrown unchecked.
            throw new RuntimeException(e);
        }
    }
 
    public String getPrivateKeyInBase64() {
        // For the default RSA provider, getEncoded yields PKCS#8 bytes.
        return Base64Util.encode(keyPair.getPrivate().getEncoded());
    }
    
    public String getPublicKeyInBase64() {
        // For the default RSA provider, getEncoded yields X.509 SubjectPublicKeyInfo bytes.
        return Base64Util.encode(keyPair.getPublic().getEncoded());
    }
}

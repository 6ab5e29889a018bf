/*
 * Creates a fresh 2048-bit RSA key pair in its constructor and hands out both halves as strings
 * from Base64Util.encode over the keys' encoded bytes.
 */
package com.quarara.tool.sign;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;

/**
 * RSA算法公私密钥生成
 *
 */

public class RsaKeyGen {
 
    private  static final String KEY_ALGORITHM = "RSA";
    private static final int KEY_SIZE = 2048;
 
    private KeyPair keyPair = null;
  
    
    public RsaKeyGen()  {
        KeyPairGenerator keyPairGen;
        try {
            keyPairGen = KeyPairGenerator.getInstance(KEY_ALGORITHM);
            keyPairGen.initialize(KEY_SIZE);
            this.keyPair = keyPairGen.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to support RSA, so the checked exception is wrapped, not
            // declared.
            throw new RuntimeException(e);
        }
    }
 
    public String getPrivateKeyInBase64() {
        // Private key bytes are PKCS#8 for the default provider.
        return Base64Util.encode(keyPair.getPrivate().getEncoded());
    }
    
    public String getPublicKeyInBase64() {
        // Public key bytes are X.509 SubjectPublicKeyInfo for the default provider.
        return Base64Util.encode(keyPair.getPublic().getEncoded());
    }
}

/*
 * Checks that RsaKeyGen and OpensslKeyGen each hand out a Base64 PKCS#8 private key and a Base64
 * X.509 public key. It also checks that the modulus has 2048 bits and that the two keys belong to
 * one pair.
 */
package com.quarara.tool.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import org.junit.Test;

public class KeyGenTest {

	@Test
	public void bothGeneratorsHandOutMatchingRsa2048PairsInBase64() throws Exception {
		RsaKeyGen rsa = new RsaKeyGen();
		assertPair(rsa.getPrivateKeyInBase64(), rsa.getPublicKeyInBase64());
		OpensslKeyGen openssl = new OpensslKeyGen();
		assertPair(openssl.getPrivateKeyInBase64(), openssl.getPublicKeyInBase64());
	}

	private static void assertPair(String privateKey, String publicKey) throws Exception {
		KeyFactory factory = KeyFactory.getInstance("RSA");
		// A key in another encoding makes generatePrivate or generatePublic throw, which fails the
		// test before any assertion runs.
		RSAPrivateKey priv = (RSAPrivateKey) factory.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKey)));
		RSAPublicKey pub = (RSAPublicKey) factory.generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey)));
		assertEquals(2048, pub.getModulus().bitLength());
		byte[] data = "key check".getBytes("UTF-8");
		Signature signature = Signature.getInstance("SHA256withRSA");
		signature.initSign(priv);
		signature.update(data);
		// Verifying with the public key succeeds only when it comes from the same pair as the
		// private key that made this signature.
		byte[] sign = signature.sign();
		signature.initVerify(pub);
		signature.update(data);
		assertTrue(signature.verify(sign));
	}
}

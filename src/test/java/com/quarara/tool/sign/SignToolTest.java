package com.quarara.tool.sign;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Runs SignTool against the sign service stand-in, stubs/SignService.java, started here. */
public class SignToolTest {

	private static Process service;
	private static String certNum;

	@BeforeClass
	public static void startService() throws Exception {
		service = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/SignService.java")
				.redirectErrorStream(true).start();
		certNum = new BufferedReader(new InputStreamReader(service.getInputStream())).readLine().split(": ")[1];
	}

	@AfterClass
	public static void stopService() {
		service.destroy();
	}

	@Test
	public void signedContentVerifies() throws Exception {
		// The second text holds & and = and non-ASCII letters, which must survive form encoding
		// and UTF-8 on both ends to verify.
		for (String content : new String[] {"order 42", "a=1&b=2 签名 é"}) {
			byte[] data = content.getBytes("UTF-8");
			assertTrue(SignTool.verify(data, SignTool.sign(data), certNum));
		}
	}

	@Test
	public void alteredContentOrUnknownCertificateVerifiesFalse() throws Exception {
		byte[] data = "amount=100".getBytes("UTF-8");
		String sign = SignTool.sign(data);
		assertFalse(SignTool.verify("amount=900".getBytes("UTF-8"), sign, certNum));
		// A certificate number that the service does not know gives false rather than an
		// exception.
		assertFalse(SignTool.verify(data, sign, "unknown"));
	}

	@Test
	public void emptyDataOrBlankArgumentsAreRefused() {
		final byte[] data = {1};
		assertThrows(IllegalArgumentException.class, () -> SignTool.sign(new byte[0]));
		assertThrows(IllegalArgumentException.class, () -> SignTool.verify(new byte[0], "sign", certNum));
		// A sign made only of whitespace counts as blank.
		assertThrows(IllegalArgumentException.class, () -> SignTool.verify(data, " ", certNum));
		assertThrows(IllegalArgumentException.class, () -> SignTool.verify(data, "sign", ""));
	}
}

package ceres.security;

import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.params.KeyParameter;

import java.util.Arrays;

/**
 * SEED block cipher (BouncyCastle's SEEDEngine), block by block. The key is zero-padded to SEED's
 * 16 bytes and the data to whole 16-byte blocks; Base64Utils.decrypt stops at the first 0x00.
 */
public class SeedAlg {

	private static final int KEY_SIZE = 16;

	private final byte[] mKey;

	public SeedAlg(byte[] key) {
		mKey = Arrays.copyOf(key, KEY_SIZE);
	}

	public byte[] encrypt(byte[] data) {
		return process(true, data);
	}

	public byte[] decrypt(byte[] data) {
		return process(false, data);
	}

	private byte[] process(boolean forEncryption, byte[] data) {
		SEEDEngine engine = new SEEDEngine();
		engine.init(forEncryption, new KeyParameter(mKey));
		int blockSize = engine.getBlockSize();
		byte[] out = Arrays.copyOf(data, (data.length + blockSize - 1) / blockSize * blockSize);
		for (int offset = 0; offset < out.length; offset += blockSize) {
			engine.processBlock(out, offset, out, offset);
		}
		return out;
	}
}

package com.garlevel.util;

import java.util.Random;

public final class MathUtil {
	private static final Random r = new Random();
	private static final int BIT_SELECTOR = 1 << 28;

	// Integer square root, computed bit by bit.
	public static int sqrt(int value) {
		int r = 0;
		for (int bitSelector = BIT_SELECTOR; bitSelector != 0; bitSelector >>= 2) {
			final int r2Plusb = r + bitSelector;
			r >>= 1;
			if (r2Plusb <= value) {
				value -= r2Plusb;
				r += bitSelector;
			}
		}
		return r;
	}

	public static int square(int i) {
		return i * i;
	}

	// degrees in (any angle >= 0, taken mod 360), value x 16384 out
	public static int sin(int degrees) {
		// Rounded to nearest: sin(90) is 16384 and sin(30) is 8192. Negative degrees keep their
		// sign under %.
		return (int) Math.floor(Math.sin(Math.toRadians(degrees % 360)) * 16384 + 0.5);
	}

	public static int cos(int degrees) {
		return (int) Math.floor(Math.cos(Math.toRadians(degrees % 360)) * 16384 + 0.5);
	}
}

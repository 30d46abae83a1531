/*
 * Turns one fixed large number, written in base 36, into text. It divides the number by 80 again
 * and again and maps each remainder to one printable character. The class holds no state and needs
 * no setup.
 */
package com.melralin.billing;

import java.math.BigInteger;

public final class Base80Encoder {

	// Rebuilds a string from a base-36 number: each base-80 digit becomes the character (43 + digit).
	public static String toBase80() {
		BigInteger one = new BigInteger("1hxr75s5v8y99hwyfs8pebm3hi852xrqmfdly8g2pc9us1jtvnt96u0unpt3bu4z2igb7vwumgb3nzwyp7et7u0uffri2rq5sqru20rc40emre2xvxwag32zoapz3do5szlltdce68bn7b5v0tl7lsvzketa9i6tp4emjej9ux1y0mihgj0gv21cecmpz0a6lg03dsuma4lng2pig5dx06evbhabv1k51zhx1il4y19fxltvi5k4y23t7ql8rqxt6w99v3le8og75rrzq5x1ov66z2434w55zivzxlaz72u1l57ysyl9cevpuaweppb" +
				"i86xm2bmemdiov0z2erp62thzl1b7yks1oby4mg6v97kboy9jpxt9z10572nmn5l8rbni2wu3gvlmwdu3xmxba6w9tzg0gbr2tazqf8a0ct5470y3erdh8mcfheekorpan16zjt2buw4a4b93yg0igtmi28dkknp3", 36);

		BigInteger base80 = BigInteger.valueOf(80);
		final char chars[] = new char[80];
		String sb = "";
		for (int i = 0; i < 80; i++) {
			chars[i] = (char) (43 + i);
		}
		// Each pass takes the lowest base-80 digit and puts it in front, so the text reads from
		// the most significant digit. For example, 6565 = 82*80 + 5 gives digit 5, then 82 = 1*80
		// + 2 gives 2, then 1, so the result is the characters for 1, 2 and 5.
		while (!one.equals(BigInteger.ZERO)) {
			sb = (new StringBuilder())
					.append(chars[
							one.divideAndRemainder(base80)[1].byteValue()
					])
					.append(sb).toString();
			// Keeps only the quotient, and the loop stops once it reaches zero. A zero input would
			// therefore give an empty string.
			one = one.divideAndRemainder(base80)[0];
		}
		return sb;
	}
}

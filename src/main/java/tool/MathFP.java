package tool;

/**
 * Fixed-point arithmetic with 10 fraction bits. Ten bits keep a product of two layout distances
 * (up to the 1280x720 diagonal) inside an int, as BaseView.track needs, and leave sin and cos
 * exact to about 0.001.
 */
public class MathFP {
	private static final int FRACTION_BITS = 10;
	private static final int ONE = 1 << FRACTION_BITS;

	/** Pi in fixed point. */
	public static final int PI = (int) Math.round(Math.PI * ONE);

	public static int toFP(int i) {
		return i << FRACTION_BITS;
	}

	/** Drops the fraction, rounding towards negative infinity. */
	public static int toInt(int fp) {
		return fp >> FRACTION_BITS;
	}

	public static int mul(int a, int b) {
		return (int) (((long) a * b) >> FRACTION_BITS);
	}

	public static int div(int a, int b) {
		return (int) (((long) a << FRACTION_BITS) / b);
	}

	public static int abs(int a) {
		return a < 0 ? -a : a;
	}

	/** Sine of an angle in fixed-point radians. */
	public static int sin(int rad) {
		return (int) Math.round(Math.sin((double) rad / ONE) * ONE);
	}

	/** Cosine of an angle in fixed-point radians. */
	public static int cos(int rad) {
		return (int) Math.round(Math.cos((double) rad / ONE) * ONE);
	}

	/** Integer square root of a plain (not fixed-point) value: the largest r with r*r <= n. */
	public static long sqrts(long n) {
		if (n <= 0) {
			return 0;
		}
		long r = (long) Math.sqrt((double) n);
		while (r * r > n) {
			r--;
		}
		while ((r + 1) * (r + 1) <= n) {
			r++;
		}
		return r;
	}
}

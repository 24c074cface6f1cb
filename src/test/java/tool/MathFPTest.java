/*
 * Checks MathFP conversions, products large enough for a 1280x720 layout, and the integer square
 * root.
 */
package tool;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MathFPTest {

	@Test
	public void roundTripsAndKeepsLayoutProductsInRange() {
		assertEquals(1280, MathFP.toInt(MathFP.toFP(1280)));
		assertEquals(-7, MathFP.toInt(MathFP.toFP(-7)));
		// BaseView.track multiplies a distance by an offset across the whole 1280x720 layout.
		assertEquals(1468 * 1280, MathFP.toInt(MathFP.mul(MathFP.toFP(1468), MathFP.toFP(1280))));
		assertEquals(1280, MathFP.toInt(MathFP.div(MathFP.mul(MathFP.toFP(1468), MathFP.toFP(1280)), MathFP.toFP(1468))));
		assertEquals(MathFP.toFP(3) / 2, MathFP.div(MathFP.toFP(3), MathFP.toFP(2)));
	}

	@Test
	public void integerSquareRoot() {
		assertEquals(5, MathFP.sqrts(3 * 3 + 4 * 4));
		assertEquals(4, MathFP.sqrts(24));
		// 1280² + 720² is 2156800, whose root is about 1468.6. Like sqrts(24) = 4, the result
		// rounds down.
		assertEquals(1468, MathFP.sqrts(1280 * 1280 + 720 * 720));
		assertEquals(0, MathFP.sqrts(0));
	}
}

/*
 * Every value passes through the private constructor, which reduces it and fixes its sign. That is
 * why equals and hashCode can compare numerator and denominator directly, and 2/4 equals 1/2. Both
 * valueOf methods and divide build their results through it, and doubleValue divides in decimal
 * with 16 significant digits.
 */
package util;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;

/**
 * An exact fraction in lowest terms with a positive denominator. Fractions compare numerically.
 */
public final class Fraction implements Comparable<Fraction> {

	private final BigInteger zaehler;
	private final BigInteger nenner;

	private Fraction(BigInteger zaehler, BigInteger nenner) {
		if (nenner.signum() == 0) {
			throw new ArithmeticException("Der Nenner eines Bruchs darf nicht 0 sein.");
		}
		// Dividing by the gcd, negated for a negative denominator, moves the sign to the
		// numerator: 3/-6 has gcd 3, taken as -3, which gives -1/2, and 0/-5 gives 0/1.
		BigInteger ggt = zaehler.gcd(nenner);
		if (nenner.signum() < 0) {
			ggt = ggt.negate();
		}
		this.zaehler = zaehler.divide(ggt);
		this.nenner = nenner.divide(ggt);
	}

	public static Fraction valueOf(long wert) {
		return new Fraction(BigInteger.valueOf(wert), BigInteger.ONE);
	}

	/**
	 * Takes the decimal value of the double exactly as it prints, e.g. 0.25 gives 1/4.
	 */
	public static Fraction valueOf(double wert) {
		// Goes through Double.toString, so 0.1 gives 1/10 rather than its binary value, and 2.5
		// gives 25/10, reduced to 5/2.
		BigDecimal dezimal = BigDecimal.valueOf(wert);
		return dezimal.scale() > 0
				? new Fraction(dezimal.unscaledValue(), BigInteger.TEN.pow(dezimal.scale()))
				: new Fraction(dezimal.toBigIntegerExact(), BigInteger.ONE);
	}

	/**
	 * Throws an ArithmeticException when the divisor is zero.
	 */
	public Fraction divide(Fraction divisor) {
		return new Fraction(zaehler.multiply(divisor.nenner), nenner.multiply(divisor.zaehler));
	}

	public double doubleValue() {
		return new BigDecimal(zaehler).divide(new BigDecimal(nenner), MathContext.DECIMAL64).doubleValue();
	}

	@Override
	public int compareTo(Fraction o) {
		// Cross-multiplying is exact and keeps the order because both denominators are positive:
		// 1/3 against 1/2 compares 2 with 3.
		return zaehler.multiply(o.nenner).compareTo(o.zaehler.multiply(nenner));
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Fraction)) return false;
		Fraction that = (Fraction) o;
		return zaehler.equals(that.zaehler) && nenner.equals(that.nenner);
	}

	@Override
	public int hashCode() {
		return 31 * zaehler.hashCode() + nenner.hashCode();
	}

	@Override
	public String toString() {
		return zaehler + "/" + nenner;
	}
}

/**
 * Represents decimal numbers as a long mantissa times a power of ten, and supplies arithmetic,
 * comparison, text formatting and Taylor-series sine and cosine on them. Addition and the
 * comparisons first bring both operands to a common exponent. They do this by multiplying one
 * mantissa by ten or, once a mantissa reaches digitLimit, dividing the other, so low digits are
 * given up instead of overflowing. A sum that still overflows after dropping a digit, and a
 * division by zero, yield the NaN sentinel pair. The static initializer builds the constants, and
 * sin and cos use PI and TAU to pull their argument into range before summing terms built with
 * multiply and divideByLong.
 */
public final class DecimalValue {
	/**
	 * Sentinel for an undefined result; isNaN matches only this exact pair, and add and divide
	 * return new copies of it rather than this instance.
	 */
	private static final DecimalValue NAN = new DecimalValue(Long.MAX_VALUE, Long.MAX_VALUE);
	public static final DecimalValue PI;
	public static final DecimalValue ZERO;
	public static final DecimalValue ONE;
	public static final DecimalValue HALF_PI;
	public static final DecimalValue PI_SIXTH;
	public static final DecimalValue TAU;
	
	/**
	 * The value is mantissa × 10^exponent, so (314, -2) is 3.14; one value can be stored as
	 * several pairs, such as (5, 0) and (50, -1), and the comparison methods align exponents
	 * before comparing.
	 */
	public long mantissa;
	public long exponent;
	/**
	 * A mantissa below it can be multiplied by 10 without overflowing, so exponent alignment
	 * stops scaling up at this size and scales the other operand down instead.
	 */
	private long digitLimit = Long.MAX_VALUE / 100;
	
	static {
		// sqrt(3), built but never kept
		new DecimalValue(1732050807568877294L, -18);
		PI = new DecimalValue(3141592653589793238L, -18);
		ZERO = new DecimalValue();
		ONE = new DecimalValue(1);
		// e and ln(10), built but never kept
		new DecimalValue(271828182845904512L, -17);
		new DecimalValue(2302585092994045684L, -18);
		HALF_PI = PI.divideByLong(2);
		HALF_PI.divideByLong(2);
		PI_SIXTH = HALF_PI.divideByLong(3);
		PI_SIXTH.divideByLong(2);
		TAU = PI.multiplyByLong(2);
		// result unused; multiply rescales PI in place, dropping its last digit
		PI.multiplyByLong(4);
	}
	
	public DecimalValue() {
		this.mantissa = 0;
		this.exponent = 0;
	}
	
	public DecimalValue(long num) {
		this.mantissa = num;
		this.exponent = 0;
	}
	
	/**
	 * A zero mantissa forces exponent 0, so every zero built here or by the copy constructor is
	 * stored as (0, 0).
	 */
	public DecimalValue(long num, long pow) {
		this.mantissa = num;
		if (this.mantissa == 0) {this.exponent = 0;}
		else {this.exponent = pow;}
	}
	
	public DecimalValue(DecimalValue dv) {
		this.mantissa = dv.mantissa;
		if (this.mantissa == 0) {this.exponent = 0;}
		else {this.exponent = dv.exponent;}
	}
	
	public final boolean isNaN() {
		return (mantissa == NAN.mantissa && exponent == NAN.exponent);
	}
	
	public final String toString() {
		if (isNaN()) { return "NaN"; }
		// Normalizing rewrites this object's fields to drop trailing zeros without changing the
		// value, so the layout below depends only on significant digits.
		this.normalize();
		boolean neg = false;
		String digits = (new Long(this.mantissa)).toString();
		int numDigits = digits.length();
		if (mantissa < 0) {
			neg = true;
			digits = digits.substring(1, numDigits);
			--numDigits;
		}
		StringBuffer ret = new StringBuffer();
		if (this.exponent >= 0) {
			// Non-negative exponents switch to scientific form when the integer part would exceed
			// six digits: (12, 3) gives 2 + 3 = 5 and prints 12000, (12, 5) gives 7 and prints
			// 1.2E6, and a lone digit such as (5, 6) prints 5.0E6.
			if (numDigits + exponent > 6) {
				// scientific notation
				ret.append(digits.charAt(0));
				if (digits.length() > 1) {
					ret.append(".");
					ret.append(digits.substring(1));
				} else {
					ret.append(".0");
				}
				ret.append((new StringBuffer("E")).append(numDigits - 1 + exponent).toString());
			} else {
				ret.append(digits);
				for (int c = 0; c < exponent; ++c) {
					ret.append("0");
				}
			}
		} else {
			// A negative exponent puts the point logExp digits from the right: (12345, -2) prints
			// 123.45, and with too few digits (5, -3) is padded to 005 and then to 0.005.
			int logExp = (int)Math.abs(this.exponent);
			if (logExp < numDigits) {
				ret.append(digits.substring(0, numDigits - logExp));
				ret.append(".");
				ret.append(digits.substring(numDigits - logExp));
			} else {
				ret.append(digits);
				for (int c = 0; c < logExp - numDigits; ++c) { ret.insert(0, "0"); }
				ret.insert(0, "0.");
			}
		}
		String retStr = ret.toString();
		if (neg) {
			retStr = (new StringBuffer("-")).append(retStr).toString();
		}
		return retStr;
	}
	
	/**
	 * Works on local copies of both fields; for 1.5 + 2, (15, -1) and (2, 0) align to (15, -1) and
	 * (20, -1), giving (35, -1). A zero b returns a copy of this without alignment.
	 */
	public final DecimalValue add(DecimalValue b) {
		if (b.isEqualTo(ZERO)) { return new DecimalValue(this); }
		long thisExp = this.exponent;
		long bExp = b.exponent;
		long thisNum = this.mantissa;
		long bNum = b.mantissa;
		// Each pass moves the exponents one step closer, so the loop ends, and because a mantissa
		// at or above digitLimit is never scaled up, neither overflows here.
		while (thisExp != bExp) {
			if (thisExp > bExp) {
				if (Math.abs(thisNum) >= digitLimit) {
					bNum /= 10;
					++bExp;
				} else {
					thisNum *= 10;
					--thisExp;
				}
			} else if (thisExp < bExp) {
				if (Math.abs(bNum) >= digitLimit) {
					thisNum /= 10;
					++thisExp;
				} else {
					bNum *= 10;
					--bExp;
				}
			}
		}
		// If the sum would leave the long range, both mantissas lose one digit; bExp is not
		// updated because only thisExp is used from here on.
		if ((thisNum > 0 && bNum > Long.MAX_VALUE - thisNum) || (thisNum < 0 && bNum < Long.MIN_VALUE - thisNum)) {
			thisNum /= 10;
			++thisExp;
			bNum /= 10;
		}
		if ((thisNum > 0 && bNum > Long.MAX_VALUE - thisNum) || (thisNum < 0 && bNum < Long.MIN_VALUE - thisNum)) {
			return new DecimalValue(NAN);
		}
		return new DecimalValue(thisNum + bNum, thisExp);
	}

	public final DecimalValue subtract(DecimalValue b) {
		if (b.isEqualTo(ZERO)) { return new DecimalValue(this.mantissa, this.exponent); }
		DecimalValue r = new DecimalValue(-b.mantissa, b.exponent);
		return this.add(r);
	}
	
	public final DecimalValue multiplyByLong(long b) {
		return this.multiply(new DecimalValue(b, 0));
	}
	
	/**
	 * Multiplies mantissas and adds exponents, with shortcuts for a zero operand and for b equal
	 * to ONE; the zero check keeps both divisors in the loop below nonzero.
	 */
	public final DecimalValue multiply(DecimalValue b) {
		if (b.isEqualTo(ZERO) || this.isEqualTo(ZERO)) { return new DecimalValue(DecimalValue.ZERO); }
		if (b.isEqualTo(ONE)) { return new DecimalValue(this); }
		boolean negThis = false;
		boolean negB = false;
		// Signs are stripped so the overflow tests compare magnitudes, and restored once the loop
		// ends.
		if (this.mantissa < 0) { negThis = true; this.mantissa = -this.mantissa; }
		if (b.mantissa < 0) { negB = true; b.mantissa = -b.mantissa; }
		// closest to an overflow first
		while (b.mantissa > this.mantissa ? (Long.MAX_VALUE / this.mantissa < b.mantissa) : ((Long.MAX_VALUE / b.mantissa) < this.mantissa)) {
			if (b.mantissa > this.mantissa) {
				if ((Long.MAX_VALUE / this.mantissa) < b.mantissa) {
					b.mantissa /= 10;
					b.exponent += 1;
				}
			} else {
				if (Long.MAX_VALUE / b.mantissa < this.mantissa) {
					this.mantissa /= 10;
					this.exponent += 1;
				}
			}
		}
		if (negThis) { this.mantissa = -this.mantissa; }
		if (negB) { b.mantissa = -b.mantissa; }
		long newExponent = this.exponent + b.exponent;
		long newMantissa = this.mantissa * b.mantissa;
		return new DecimalValue(newMantissa, newExponent);
	}
	
	public final DecimalValue divideByLong(long b) {
		return this.divide(new DecimalValue(b, 0));
	}
	
	/**
	 * Long division: each pass adds thisNum / bNum to the running quotient, keeps the remainder
	 * and shifts one digit. For 1 / 4 the quotient goes 0, 2, 25 while the remainder goes 1, 2, 0
	 * and thisExp falls to -2, giving (25, -2), which is 0.25.
	 */
	public final DecimalValue divide(DecimalValue b) {
		if (b.isEqualTo(ONE)) { return new DecimalValue(this); }
		long expDiff, thisExp = this.exponent;
		long bExp = b.exponent;
		long thisNum = this.mantissa;
		long bNum = b.mantissa;
		if (bNum == 0) { return new DecimalValue(NAN); }
		if (thisNum == 0) { return new DecimalValue(ZERO); }
		long res = 0;
		long quotient;
		// long division, one decimal digit per pass
		while (true) {
			quotient = res + (thisNum / bNum);
			thisNum %= bNum;
			// Stops on an exact result, or once the quotient is too large for res = quotient * 10
			// not to overflow; any remainder left then is dropped.
			if (thisNum == 0 || Math.abs(quotient) > Long.MAX_VALUE / 10) {
				break;
			}
			// A remainder too large to multiply by ten stays as is and the divisor loses a digit
			// instead, which shifts the next quotient digit the same way.
			if (Math.abs(thisNum) > Long.MAX_VALUE / 10) {
				bNum /= 10;
				++bExp;
			} else {
				thisNum *= 10;
				--thisExp;
			}
			res = quotient * 10;
		}
		expDiff = thisExp - bExp;
		DecimalValue ret = new DecimalValue(quotient, expDiff);
		ret.normalize();
		return ret;
	}
	
	/**
	 * Raises the exponent once per trailing zero removed, so (1200, -3) becomes (12, -1). Zero
	 * returns early because 0 % 10 is 0 and the loop would never end.
	 */
	public final void normalize() {
		if (mantissa == 0) { return; }
		while (mantissa % 10 == 0) {
			mantissa /= 10;
			++exponent;
		}
	}
	
	/**
	 * Aligns copies of both mantissas as add does, leaving the fields of this and b untouched,
	 * then compares them.
	 */
	public final boolean isGreaterThan(DecimalValue b) {
		long thisExp = this.exponent;
		long bExp = b.exponent;
		long thisNum = this.mantissa;
		long bNum = b.mantissa;
		while (thisExp != bExp) {
			if (thisExp > bExp) {
				if (Math.abs(thisNum) >= digitLimit) {
					bNum /= 10;
					++bExp;
				} else {
					thisNum *= 10;
					--thisExp;
				}
			} else if (thisExp < bExp) {
				if (Math.abs(bNum) >= digitLimit) {
					thisNum /= 10;
					++thisExp;
				} else {
					bNum *= 10;
					--bExp;
				}
			}
		}
		if (thisNum > bNum) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Same alignment as isGreaterThan, with the final comparison reversed.
	 */
	public final boolean isLessThan(DecimalValue b) {
		long thisExp = this.exponent;
		long bExp = b.exponent;
		long thisNum = this.mantissa;
		long bNum = b.mantissa;
		while (thisExp != bExp) {
			if (thisExp > bExp) {
				if (Math.abs(thisNum) >= digitLimit) {
					bNum /= 10;
					++bExp;
				} else {
					thisNum *= 10;
					--thisExp;
				}
			} else if (thisExp < bExp) {
				if (Math.abs(bNum) >= digitLimit) {
					thisNum /= 10;
					++thisExp;
				} else {
					bNum *= 10;
					--bExp;
				}
			}
		}
		if (thisNum < bNum) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Two zeros are equal whatever their exponents, and identical pairs match at once; otherwise
	 * the exponents are aligned as in add before the mantissas are compared.
	 */
	public final boolean isEqualTo(DecimalValue b) {
		long thisExp = this.exponent;
		long bExp = b.exponent;
		long thisNum = this.mantissa;
		long bNum = b.mantissa;
		if ((thisNum == 0 && bNum == 0)
				|| thisNum == bNum && thisExp == bExp) {
			return true;
		}
		long expDiff = thisExp - bExp;
		// A long holds at most 19 digits, so equal nonzero values cannot have exponents more than
		// 18 apart; this early return cannot reject two equal values.
		if (expDiff < -20 || expDiff > 20) {
			return false;
		}
		while (thisExp != bExp) {
			if (thisExp > bExp) {
				if (Math.abs(thisNum) >= digitLimit) {
					bNum /= 10;
					++bExp;
				} else {
					thisNum *= 10;
					--thisExp;
				}
			} else if (thisExp < bExp) {
				if (Math.abs(bNum) >= digitLimit) {
					thisNum /= 10;
					++thisExp;
				} else {
					bNum *= 10;
					--bExp;
				}
			}
		}
		if (thisNum == bNum) {
			return true;
		} else {
			return false;
		}
	}
	
	public final DecimalValue negate() {
		return new DecimalValue(-mantissa, exponent);
	}
	
	/**
	 * Reduces a into [-PI, PI] by whole turns of TAU, then sums the odd Taylor terms; each power
	 * is the previous one times a twice, so pow5 is a·a·a^3.
	 */
	public static final DecimalValue sin(DecimalValue a) {
		while (a.isGreaterThan(PI)) {
			a = a.subtract(TAU);
		}
		while (a.isLessThan(PI.negate())) {
			a = a.add(TAU);
		}
		// Taylor series up to the x^11 term
		DecimalValue pow3 = a.multiply(a.multiply(a));
		DecimalValue fac3 = pow3.divideByLong(6);
		
		DecimalValue pow5 = a.multiply(a.multiply(pow3));
		DecimalValue fac5 = pow5.divideByLong(120);
		
		DecimalValue pow7 = a.multiply(a.multiply(pow5));
		DecimalValue fac7 = pow7.divideByLong(5040);
		
		DecimalValue pow9 = a.multiply(a.multiply(pow7));
		DecimalValue fac9 = pow9.divideByLong(362880);
		
		DecimalValue pow11 = a.multiply(a.multiply(pow9));
		DecimalValue fac11 = pow11.divideByLong(39916800);

		a = a.subtract(fac3)
				.add(fac5)
				.subtract(fac7)
				.add(fac9)
				.subtract(fac11);
		// Results within 0.000001 of -1 or 1 are returned as exactly -1 or 1, and results strictly
		// between -0.0005 and 0.0005 as exactly 0.
		if (a.isLessThan(new DecimalValue(-999999, -6))) {
			return new DecimalValue(-1);
		}
		if (a.isGreaterThan(new DecimalValue(999999, -6))) {
			return new DecimalValue(1);
		}
		if (a.isGreaterThan(new DecimalValue(-5, -4)) && a.isLessThan(new DecimalValue(5, -4))) {
			return new DecimalValue(0);
		}
		return a;
	}
	
	public static final DecimalValue cos(DecimalValue a) {
		while (a.isGreaterThan(PI)) {
			a = a.subtract(TAU);
		}
		while (a.isLessThan(PI.negate())) {
			a = a.add(TAU);
		}
		// Taylor series up to the x^10 term
		DecimalValue aSquared = a.multiply(a);
		DecimalValue term2 = aSquared.divideByLong(2);
		
		DecimalValue term4Temp = aSquared.multiply(aSquared);
		DecimalValue term4 = term4Temp.divideByLong(24);
		
		DecimalValue term6Temp = aSquared.multiply(term4Temp);
		DecimalValue term6 = term6Temp.divideByLong(720);
		
		DecimalValue term8Temp = term4Temp.multiply(term4Temp);
		DecimalValue term8 = term8Temp.divideByLong(40320);
		
		DecimalValue term10Temp = term8Temp.multiply(aSquared);
		DecimalValue term10 = term10Temp.divideByLong(3628800);
		// For a = 0 every term is zero, so the sum is 1 and the clamp below returns a new 1.
		a = ONE.subtract(term2)
				.add(term4)
				.subtract(term6)
				.add(term8)
				.subtract(term10);
		if (a.isLessThan(new DecimalValue(-999999, -6))) {
			return new DecimalValue(-1);
		}
		if (a.isGreaterThan(new DecimalValue(999999, -6))) {
			return new DecimalValue(1);
		}
		if (a.isGreaterThan(new DecimalValue(-5, -4)) && a.isLessThan(new DecimalValue(5, -4))) {
			return new DecimalValue(0);
		}
		return a;
	}
	
	/**
	 * Drops fractional digits by dividing and re-multiplying the mantissa by 10^-exponent: (12345,
	 * -2) becomes (12300, -2), which is 123, and (-12345, -2) becomes -123 because long division
	 * truncates toward zero. Non-negative exponents come back unchanged.
	 */
	public static final DecimalValue truncate(DecimalValue a) {
		long res = a.mantissa;
		if (a.exponent < 0) {
			long base = 1;
			// At exponent -19 or below every digit a long can hold is fractional, and 10^19 would
			// not fit in base, so ZERO itself is returned.
			if (a.exponent <= -19) {
				return ZERO;
			}
			for (long c = 0; c < -a.exponent; ++c) {
				base *= 10;
			}
			res /= base;
			res *= base;
		}
		return new DecimalValue(res, a.exponent);
	}
	
	/**
	 * Computes a × PI / 180, so 90 yields about 1.5708.
	 */
	public static final DecimalValue toRadians(DecimalValue a) {
		return a.multiply(PI).divideByLong(180);
	}
}

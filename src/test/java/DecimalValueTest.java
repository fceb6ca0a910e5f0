/*
 * Checks DecimalValue arithmetic, NaN on division by zero, the plain and scientific text forms,
 * and sine and cosine of whole-degree angles after conversion to radians.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DecimalValueTest {

    /**
     * Converts a whole-degree angle to radians and returns the sine or the cosine as text, so each
     * check compares only the written form.
     */
    static String degrees(boolean sine, int angle) {
        DecimalValue radians = DecimalValue.toRadians(new DecimalValue(angle));
        return (sine ? DecimalValue.sin(radians) : DecimalValue.cos(radians)).toString();
    }

    @Test
    public void addAlignsExponentsAndScalesDownNextToTheDigitLimit() {
        assertEquals("12.5", new DecimalValue(12).add(new DecimalValue(5, -1)).toString());
        DecimalValue big = new DecimalValue(92233720368547758L, 0);
        // Adding 0.5 to this 17-digit whole number leaves its digits unchanged: the half is
        // dropped and the sum is written in scientific form.
        assertEquals("9.2233720368547758E16", big.add(new DecimalValue(5, -1)).toString());
    }

    @Test
    public void divideByZeroIsNaN() {
        DecimalValue result = new DecimalValue(3).divide(new DecimalValue(0));
        assertTrue(result.isNaN());
        assertEquals("NaN", result.toString());
        assertEquals("0.25", new DecimalValue(1).divideByLong(4).toString());
    }

    @Test
    public void toStringWritesPlainLeadingZerosAndScientificForms() {
        assertEquals("1200", new DecimalValue(12, 2).toString());
        assertEquals("0.005", new DecimalValue(5, -3).toString());
        assertEquals("-3.14", new DecimalValue(-314, -2).toString());
        assertEquals("1.23E7", new DecimalValue(123, 5).toString());
    }

    @Test
    public void sinAndCosSnapToOneAndZero() {
        assertEquals("-1", degrees(true, 270));
        assertEquals("1", degrees(true, 90));
        // Cosine of -270 degrees must come out as exactly 0, not a tiny remainder.
        assertEquals("0", degrees(false, -270));
        assertEquals("-1", degrees(false, -180));
        // Sine of 30 degrees may land just below one half, so either start of the text is
        // accepted.
        assertTrue(degrees(true, 30).startsWith("0.5") || degrees(true, 30).startsWith("0.49999"));
    }
}

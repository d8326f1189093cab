package botX.mod.decode;

// Decodes one of PromoDialog's strings, as DecodingX.unscramble does.
public class DecodingCore {

    /**
     * start + length must stay within the table, as in unscramble.
     */
    public static String decode(short[] table, int start, int length, int seed) {
        return DecodingX.unscramble(table, start, length, seed);
    }
}

package botX.mod.decode;

// Decodes PromoDialog's constants and strings.
public class DecodingX {

    // The number a string stands for: its hash code.
    public static int decodeNumber(String text) {
        // The same text always gives the same number, but different texts can collide.
        return text.hashCode();
    }

    // The string of `length` characters stored from `start` in the table, each xor-ed with the seed.
    public static String unscramble(short[] table, int start, int length, int seed) {
        // Needs 0 <= start and start + length <= table.length. A length of zero gives "".
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (table[start + i] ^ seed);
        }
        return new String(chars);
    }
}

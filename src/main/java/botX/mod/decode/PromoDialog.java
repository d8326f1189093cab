/*
 * Shows a one-off styled promotional dialog and keeps a launch counter in shared preferences, so
 * the dialog appears only while that counter has not reached 2. Every string it needs comes from
 * one shared short table through several decoder classes, each called with two derived ints and a
 * seed: preference keys, colors, font asset paths, ciphertexts and their passphrases, and crypto
 * names. Visible texts go through decrypt, which Base64-decodes them and deciphers them with a key
 * that deriveKey builds by hashing a passphrase. The counter is written and committed before any
 * view is built, so a later failure while building the dialog still counts as a showing.
 */
package botX.mod.decode;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.util.Base64;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds only static members; showPromo is the single public entry point and needs an Android
 * Context that can reach shared preferences and assets.
 */
public class PromoDialog {
    private static final int SHOW_LIMIT = 2;

    /**
     * Single source table for all decoded strings in this class; each decoder call reads a slice
     * of it chosen by its arguments, so editing or reordering entries changes every string that
     * depends on the affected positions.
     */
    private static final short[] encodedStrings = {2912, 2916, 2930, 1581, 1558, 1553, 1545, 1596, 1554, 1567, 1558, 1596, 1554,
            1567, 1558, 1596, 1553, 1546, 1574, 1504, 1499, 1500, 1476, 1521, 1503, 1490, 1499, 1521, 1503, 1490, 1499,
            1521, 1500, 1479, 1515, 677, 670, 665, 641, 692, 666, 663, 670, 692, 666, 663, 670, 692, 665, 642, 686,
            2226, 2189, 2226, 2246, 2212, 2238, 2238, 2241, 2199, 2206, 2208, 2212, 2209, 2193, 2246, 2182, 2226, 2203,
            2253, 2202, 2227, 2245, 2177, 2270, 2194, 2241, 2193, 2206, 2236, 2179, 2202, 2178, 2228, 2210, 2242, 2198,
            2246, 2195, 2244, 2231, 2242, 2201, 2212, 2248, -8643, -9435, 1568, 1613, 1647, 1636, 1636, 1637, 1636,
            1568, 1634, 1657, 1568, 1613, 1647, 1636, 1625, 1647, 1644, 1647, 1582, 1603, 1647, 1645, 1568, -8643,
            -9435, 2579, 2612, 2626, 2621, 2568, 2563, 2635, 2635, 2587, 2629, 2597, 2579, 2628, 2577, 2580, 2653, 2595,
            2613, 2618, 2634, 2560, 2600, 2568, 2594, 2621, 2596, 2561, 2593, 2581, 2629, 2585, 2576, 2600, 2577, 2560,
            2599, 2590, 2586, 2621, 2581, 2591, 2581, 2576, 2629, 2565, 2618, 2600, 2581, 2589, 2627, 2582, 2564, 2634,
            2592, 2603, 2584, 2615, 2579, 2625, 2570, 2588, 2586, 2624, 2599, 2620, 2579, 2589, 2594, 2561, 2619, 2621,
            2564, 2588, 2603, 2599, 2576, 2631, 2603, 2609, 2591, 2583, 2600, 2576, 2623, 2630, 2581, 2639, 2639, 1794,
            1855, 1828, 1835, 1842, 1844, 1838, 1841, 1826, 1895, 1792, 1830, 1834, 1826, 1844, 1895, 1830, 1833, 1827,
            1895, 1798, 1847, 1847, 1844, 1895, 1895, 1802, 1832, 1827, 1844, 1895, 1832, 1833, 1835, 1854, 1895, 1832,
            1833, 1895, 1802, 1832, 1827, 1822, 1832, 1835, 1832, 1897, 1796, 1832, 1834, 485, 419, 508, 395, 387, 410,
            435, 411, 403, 400, 417, 440, 417, 417, 419, 417, 398, 392, 427, 505, 507, 429, 503, 503, 2273, 2243, 2252,
            2241, 2247, 2254, 1563, 1539, 1541, 1571, 1557, 1570, 1637, 1543, 1538, 1663, 1540, 1577, 1561, 1575, 1575,
            1542, 1597, 1577, 1590, 1585, 1560, 1546, 1555, 1578, 1562, 1640, 1586, 1557, 1590, 1571, 1536, 1554, 1556,
            1640, 1573, 1556, 1565, 1545, 1586, 1564, 1570, 1574, 1575, 1645, 1439, 1440, 1466, 1440, 1469, 1513, 1513,
            1412, 1446, 1453, 1424, 1446, 1445, 1446, 1511, 1418, 1446, 1444, 1513, -8715, -9530, 3236, 3265, 3265,
            3269, 3253, 3248, 3269, 3265, 3253, 2065, 2060, 2065, 2057, 2048, 2123, 2065, 2065, 2051, 1187, 1195, 1213,
            1213, 1199, 1193, 1195, 1248, 1210, 1210, 1192, 3295, 3272, 3273, 3273, 3282, 3283, 3219, 3273, 3273, 3291,
            605, 586, 587, 587, 592, 593, 529, 587, 587, 601, 1393, 1407, 1394, 1392, 1400, 3040, 3063, 3062, 459, 510,
            489, 489, 482, 894, 865, 864, 893, 876, 1719, 1708, 1701, 1737, 1750, 1745, 1746, 625, 624, 610, 521, 540,
            1940, 1936, 1926};

    /**
     * Runs synchronously on the caller's thread and builds and shows views, so it must be called
     * where UI work is allowed; the context should be one that can host a dialog window.
     */
    public static void showPromo(Context context) {
        SharedPreferences promoPreferences = context.getSharedPreferences("", 0);
        // Each seed is computed just before its decode call and feeds only that call; the XOR with
        // a decoded number produces the value the decoder expects.
        int countSeed = 0x1aad43 ^ DecodingX.decodeNumber("\u06e0\u06e3\u06e0");
        // Gate: the block runs only when the int stored under the decoded key differs from 2; a
        // missing entry reads as 0, so a fresh install shows the dialog.
        if (promoPreferences.getInt(DecodingX.unscramble(encodedStrings,
                0x1aba04 ^ DecodingX.decodeNumber("\u06e4\u06e1\u06e4"),
                0x1ac9f8 ^ DecodingX.decodeNumber("\u06e8\u06e8\u06e8"), countSeed), 0) != 2) {
            // A new editor is opened for the write; the read and the write look up their keys with
            // separate decode calls rather than sharing one string.
            SharedPreferences.Editor promoEditor = context.getSharedPreferences("", 0).edit();
            int counterNameSeed = 0x1acc95 ^ DecodingX.decodeNumber("\u06e8\u06e2\u06e0");
            String counterName = DecodingCore.decode(encodedStrings,
                    0x1aba17 ^ DecodingX.decodeNumber("\u06e4\u06e1\u06e1"),
                    0xdcad ^ DecodingX.decodeNumber("\u06e6\u06e3"), counterNameSeed);
            SharedPreferences promoPreferences2 = context.getSharedPreferences("", 0);
            int currentCountSeed = 0x1abc8b ^ DecodingX.decodeNumber("\u06e5\u06e7\u06df");
            // Stores the current value plus one, e.g. 0 becomes 1 and 1 becomes 2; commit writes
            // synchronously and returns before the dialog is built, so the new count is already
            // saved even if a later step throws.
            promoEditor.putInt(counterName,
                    promoPreferences2.getInt(DecodingCore.decode(encodedStrings,
                    0x1aba42 ^ DecodingX.decodeNumber("\u06e4\u06e4\u06e1"),
                    0x1aaf8c ^ DecodingX.decodeNumber("\u06e1\u06e8\u06e3"), currentCountSeed), 0) + 1).commit();
            // The dialog is created empty here and gets its content later through setView, before
            // show.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            AlertDialog alertDialog = builder.create();
            LinearLayout root = new LinearLayout(context);
            TextView title = new TextView(context);
            TextView description = new TextView(context);
            LinearLayout buttonsContainer = new LinearLayout(context);
            TextView closeButton = new TextView(context);
            TextView telegramButton = new TextView(context);
            // footerLine never gets text or styling; it only occupies the first slot of the button
            // row.
            TextView footerLine = new TextView(context);
            // Each visible text takes the same two steps: one decode gives a Base64 ciphertext, a
            // second gives the passphrase, and decrypt combines them; a failure yields an empty
            // string, so the view goes blank instead of crashing.
            int titleSeed = 0x1ac135 ^ DecodingX.decodeNumber("\u06e8\u06e7\u06df");
            String encryptedTitle = DecodingX.unscramble(encodedStrings,
                    0x1aba96 ^ DecodingX.decodeNumber("\u06e4\u06e6\u06e7"),
                    0x1ab30c ^ DecodingX.decodeNumber("\u06e2\u06e6\u06e4"), titleSeed);
            int titleKeySeed = 0x1ab4c1 ^ DecodingX.decodeNumber("\u06e2\u06e3\u06e2");
            title.setText(decrypt(encryptedTitle,
                    ModxDecrypt.decode(encodedStrings,
                    0x1aab3b ^ DecodingX.decodeNumber("\u06e0\u06e4\u06e8"),
                    0x1ac5b3 ^ DecodingX.decodeNumber("\u06e7\u06e4\u06e5"), titleKeySeed)));
            int descriptionSeed = 0x1aa1b2 ^ DecodingX.decodeNumber("\u06e0\u06e7\u06e7");
            String encryptedDescription = DecodingX.unscramble(encodedStrings,
                    0x1abe79 ^ DecodingX.decodeNumber("\u06e5\u06e3\u06e1"),
                    0x1aa75e ^ DecodingX.decodeNumber("\u06df\u06df\u06e6"), descriptionSeed);
            int descriptionKeySeed = 0x1aba8e ^ DecodingX.decodeNumber("\u06e5\u06e1\u06e5");
            description.setText(decrypt(encryptedDescription,
                    DecodingCore.decode(encodedStrings,
                    0x1ac2da ^ DecodingX.decodeNumber("\u06e6\u06e5\u06e7"),
                    0x1aa717 ^ DecodingX.decodeNumber("\u06df\u06e0\u06e6"), descriptionKeySeed)));
            int closeSeed = 0x1aaef5 ^ DecodingX.decodeNumber("\u06e1\u06e5\u06e3");
            String encryptedClose = DecodingCore.decode(encodedStrings, 0x7ec ^ DecodingX.decodeNumber("\u06e8"),
                    0x1abd90 ^ DecodingX.decodeNumber("\u06e5\u06df\u06e2"), closeSeed);
            int closeKeySeed = 0x1ab544 ^ DecodingX.decodeNumber("\u06e5\u06e2\u06e3");
            closeButton.setText(decrypt(encryptedClose,
                    DecodingX.unscramble(encodedStrings, 0x1aae5d ^ DecodingX.decodeNumber("\u06e1\u06e5\u06e5"),
                    0x1aa7ba ^ DecodingX.decodeNumber("\u06df\u06e5\u06e2"), closeKeySeed)));
            int telegramSeed = 0x1ab56c ^ DecodingX.decodeNumber("\u06e2\u06e7\u06e1");
            // Here the ciphertext comes from a different decoder class than the passphrase, so the
            // two calls cannot be swapped between classes without changing the result.
            String encryptedTelegram = DecryptSix.decode(encodedStrings,
                    0x1ac428 ^ DecodingX.decodeNumber("\u06e7\u06df\u06e2"),
                    0x1ac24e ^ DecodingX.decodeNumber("\u06e6\u06e8\u06e4"), telegramSeed);
            int telegramKeySeed = 0x1ab695 ^ DecodingX.decodeNumber("\u06e2\u06e8\u06e2");
            telegramButton.setText(decrypt(encryptedTelegram,
                    DecodingCore.decode(encodedStrings, 0xdd49 ^ DecodingX.decodeNumber("\u06e0\u06e7"),
                    0x1aabcb ^ DecodingX.decodeNumber("\u06e0\u06e8\u06e6"), telegramKeySeed)));
            title.setPadding(0, 0, 0, 50);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the title and description fill the
            // width and size to their text.
            title.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            description.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            // 17 is Gravity.CENTER, the CENTER_HORIZONTAL flag (1) combined with CENTER_VERTICAL
            // (16), which centers the text in both directions.
            title.setGravity(17);
            description.setGravity(17);
            description.setPadding(0, 0, 0, 50);
            title.setTextSize(18.0f);
            int titleColorSeed = 0x1aa7c7 ^ DecodingX.decodeNumber("\u06e0\u06e3\u06e3");
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse; this
            // call sits outside the try below, so such an error would leave showPromo with the
            // counter already bumped.
            title.setTextColor(Color.parseColor(DecodingX.unscramble(encodedStrings,
                    0x1ac82a ^ DecodingX.decodeNumber("\u06e8\u06e3\u06e4"),
                    0x1aa7f0 ^ DecodingX.decodeNumber("\u06df\u06e7\u06e1"), titleColorSeed)));
            // All four fonts load inside one try; if any asset is missing or unreadable, the catch
            // resets all four views to sans-serif, overriding fonts that had already loaded.
            try {
                AssetManager titleAssets = context.getAssets();
                int titleFontSeed = 0x1ac1e7 ^ DecodingX.decodeNumber("\u06e8\u06e5\u06df");
                title.setTypeface(Typeface.createFromAsset(titleAssets,
                        ModxDecrypt.decode(encodedStrings,
                        0x1aaa2e ^ DecodingX.decodeNumber("\u06e0\u06e3\u06e5"),
                        0xdc0e ^ DecodingX.decodeNumber("\u06e0\u06e7"), titleFontSeed)), Typeface.BOLD);
                AssetManager descriptionAssets = context.getAssets();
                int descriptionFontSeed = 0x1aba6c ^ DecodingX.decodeNumber("\u06e5\u06e8\u06e5");
                description.setTypeface(Typeface.createFromAsset(descriptionAssets,
                        DecryptSix.decode(encodedStrings,
                        0x1ac374 ^ DecodingX.decodeNumber("\u06e6\u06e5\u06e0"),
                        0x1ac946 ^ DecodingX.decodeNumber("\u06e8\u06e3\u06e8"), descriptionFontSeed)), Typeface.NORMAL);
                AssetManager closeAssets = context.getAssets();
                int closeFontSeed = 0x1ac5b6 ^ DecodingX.decodeNumber("\u06e8\u06e1\u06e4");
                closeButton.setTypeface(Typeface.createFromAsset(closeAssets,
                        ModxDecrypt.decode(encodedStrings,
                        0x1aaa57 ^ DecodingX.decodeNumber("\u06e0\u06e8\u06df"),
                        0x1ab6eb ^ DecodingX.decodeNumber("\u06e3\u06e6\u06e4"), closeFontSeed)), Typeface.NORMAL);
                AssetManager telegramAssets = context.getAssets();
                int telegramFontSeed = 0x1aacb9 ^ DecodingX.decodeNumber("\u06e1\u06df\u06e4");
                telegramButton.setTypeface(Typeface.createFromAsset(telegramAssets,
                        ModxDecrypt.decode(encodedStrings,
                        0x1ac84d ^ DecodingX.decodeNumber("\u06e8\u06e7\u06e6"),
                        0x1ac1c0 ^ DecodingX.decodeNumber("\u06e6\u06e3\u06e7"), telegramFontSeed)), Typeface.NORMAL);
            } catch (Exception e) {
                // The fallback keeps the same style per view as the asset path, bold for the title
                // and normal for the rest.
                title.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                description.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                closeButton.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                telegramButton.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            }
            description.setTextSize(16.0f);
            int descriptionColorSeed = 0x1ab3b2 ^ DecodingX.decodeNumber("\u06e3\u06e4\u06e2");
            // The description color decode runs after the font block, so it applies whether the
            // fonts loaded or the fallback ran.
            description.setTextColor(Color.parseColor(ModxDecrypt.decode(encodedStrings,
                    0x1ac8f2 ^ DecodingX.decodeNumber("\u06e8\u06e4\u06e2"),
                    0x1aaef8 ^ DecodingX.decodeNumber("\u06e1\u06e3\u06df"), descriptionColorSeed)));
            closeButton.setTextSize(15.0f);
            closeButton.setPadding(20, 0, 20, 0);
            int closeColorSeed = 0x1acaff ^ DecodingX.decodeNumber("\u06e6\u06e0\u06e7");
            closeButton.setTextColor(Color.parseColor(ModxDecrypt.decode(encodedStrings,
                    0x1ac85e ^ DecodingX.decodeNumber("\u06e8\u06e7\u06e6"),
                    0x1ab664 ^ DecodingX.decodeNumber("\u06e3\u06e2\u06e6"), closeColorSeed)));
            telegramButton.setTextSize(15.0f);
            telegramButton.setPadding(30, 0, 30, 0);
            int telegramColorSeed = 0x1ab309 ^ DecodingX.decodeNumber("\u06e2\u06e1\u06e4");
            telegramButton.setTextColor(Color.parseColor(DecryptSix.decode(encodedStrings,
                    0x1aaa3d ^ DecodingX.decodeNumber("\u06e0\u06e6\u06e7"),
                    0x1ab2ad ^ DecodingX.decodeNumber("\u06e2\u06e2\u06e8"), telegramColorSeed)));
            // The row holds, left to right, the empty footerLine, the close button and then
            // telegramButton.
            buttonsContainer.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams buttonsContainerLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            buttonsContainerLayout.gravity = Gravity.CENTER_VERTICAL;
            buttonsContainerLayout.weight = 1.0f;
            buttonsContainerLayout.setMargins(20, 0, 20, 0);
            // One LayoutParams object serves both buttonsContainer and closeButton, so changing
            // its weight or gravity later affects both views.
            LinearLayout.LayoutParams buttonLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            buttonLayout.gravity = Gravity.RIGHT;
            buttonLayout.weight = 1.0f;
            buttonsContainer.setLayoutParams(buttonLayout);
            // With weight 1 and MATCH_PARENT width inside the horizontal row, closeButton takes
            // the spare width and pushes telegramButton to the right edge, while its own text
            // stays on the left.
            closeButton.setLayoutParams(buttonLayout);
            closeButton.setGravity(Gravity.LEFT);
            buttonsContainer.addView(footerLine, 0);
            buttonsContainer.addView(closeButton, 1);
            buttonsContainer.addView(telegramButton, 2);
            // The explicit indexes fix the vertical order: title, then description, then the
            // button row.
            root.addView(title, 0);
            root.addView(description, 1);
            root.addView(buttonsContainer, 2);
            root.setPadding(50, 50, 50, 50);
            root.setElevation(0.0f);
            root.setOrientation(LinearLayout.VERTICAL);
            RoundedBackground roundedBackground = new RoundedBackground();
            int backgroundSeed = 0x1ab18a ^ DecodingX.decodeNumber("\u06e2\u06e1\u06e2");
            // The rounded background receives 26 along with a color string decoded from the table;
            // it replaces the default background so the padded panel carries the dialog's look.
            root.setBackgroundDrawable(roundedBackground.create(26,
                    ModxDecrypt.decode(encodedStrings,
                    0x1ac869 ^ DecodingX.decodeNumber("\u06e8\u06e7\u06e7"),
                    0x1ac966 ^ DecodingX.decodeNumber("\u06e8\u06e4\u06df"), backgroundSeed)));
            root.setLayoutParams(buttonsContainerLayout);
            // ColorDrawable(0) is fully transparent, and the 20 px inset keeps the window edge
            // clear, so only the rounded panel is visible.
            alertDialog.getWindow().setBackgroundDrawable(new InsetDrawable(new ColorDrawable(0), 20));
            alertDialog.setView(root, 20, 0, 20, 0);
            // Not cancelable, so the back key and outside taps do nothing; only the two click
            // listeners, which both get the dialog, can act on it.
            alertDialog.setCancelable(false);
            // Window features must be requested before the dialog installs its content, which
            // happens during show, so this call has to stay before show.
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            telegramButton.setOnClickListener(new OpenLinkClickListener(alertDialog, context));
            closeButton.setOnClickListener(new CloseClickListener(alertDialog));
            alertDialog.show();
        }
    }

    // Builds the cipher key from the digest of the passphrase
    private static SecretKey deriveKey(String s) throws Exception {
        int digestSeed = 0x1ab485 ^ DecodingX.decodeNumber("\u06e2\u06e0\u06df");
        MessageDigest digest = MessageDigest.getInstance(DecryptSix.decode(encodedStrings,
                0x1ac0c0 ^ DecodingX.decodeNumber("\u06e6\u06e0\u06e0"),
                0x6e6 ^ DecodingX.decodeNumber("\u06e1"), digestSeed));
        int charsetSeed = 0x1aa9fb ^ DecodingX.decodeNumber("\u06e0\u06e8\u06e7");
        // The passphrase is encoded with a named charset instead of the platform default, so the
        // same passphrase gives the same bytes and key on every device.
        byte[] input = s.getBytes(DecryptSix.decode(encodedStrings,
                0x1aab4b ^ DecodingX.decodeNumber("\u06e0\u06e0\u06e6"),
                0x1ac8ca ^ DecodingX.decodeNumber("\u06e8\u06df\u06e6"), charsetSeed));
        // Feeding the full array and then calling digest() matches a single digest(input) call;
        // the digest object is created per call and is not shared between calls.
        digest.update(input, 0, input.length);
        byte[] hash = digest.digest();
        int algorithmSeed = 0x1ac2d9 ^ DecodingX.decodeNumber("\u06e7\u06df\u06e4");
        String algorithm = DecodingX.unscramble(encodedStrings, 0x752 ^ DecodingX.decodeNumber("\u06e0"),
                0x1ab69c ^ DecodingX.decodeNumber("\u06e3\u06e4\u06e0"), algorithmSeed);
        // The algorithm name attached to the key must match the one in the decoded transformation,
        // otherwise cipher.init rejects the key and decrypt returns an empty string.
        return new SecretKeySpec(hash, algorithm);
    }

    // Decodes Base64 text and decrypts it; returns an empty string on any failure
    private static String decrypt(String encryptedData, String key) {
        // Every failure path ends in the catch: invalid Base64 throws IllegalArgumentException, an
        // unknown algorithm or charset throws, and a wrong key or bad padding throws during
        // doFinal.
        try {
            // The cast holds because deriveKey always returns a SecretKeySpec, even though it
            // declares the wider SecretKey type.
            SecretKeySpec secretKey = (SecretKeySpec) deriveKey(key);
            int transformationSeed = 0x1aa020 ^ DecodingX.decodeNumber("\u06e0\u06e1\u06e2");
            Cipher cipher = Cipher.getInstance(DecodingX.unscramble(encodedStrings,
                    0x1aaf43 ^ DecodingX.decodeNumber("\u06e1\u06e5\u06e7"),
                    0x1ab33d ^ DecodingX.decodeNumber("\u06e2\u06e7\u06e3"), transformationSeed));
            // The cipher is set up with the key alone and no parameter spec; a new Cipher is built
            // per call, so no state carries over between texts.
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            byte[] decryptedBytes = cipher.doFinal(Base64.decode(encryptedData, Base64.DEFAULT));

            // new String without a charset uses the platform default, which is UTF-8 on Android,
            // so the plaintext must be UTF-8 to display correctly.
            return new String(decryptedBytes);
        } catch (Exception e) {
            // An empty string lets the callers pass the result straight to setText, leaving the
            // view empty instead of stopping the dialog.
            return "";
        }
    }
}

/*
 * Loads bitmap fonts, each made of an image and a table of glyph rectangles, and uses them to
 * measure, draw and word-wrap text. initStatics fills a shared short table, decodes every
 * character set, image path and rects path from slices of it, and stores the built fonts in static
 * fields; clearStatics drops them all again, table included. A character is mapped to a glyph by
 * its position in the font's charset, and glyph 0 is used when it is missing. Measuring, drawing
 * and wrapping walk the string glyph by glyph, advancing by glyph width plus spacing. They read
 * each field through a static accessor that returns null or 0 unless a condition on another
 * class's state holds.
 */
package game;

import app.main.Registry;
import app.main.StringTable;
import app.main.ThreadUtil;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * The constructor is private, so instances are only made inside initStatics and are reached
 * through the static fields below.
 */
public final class BitmapFont {
    /**
     * Public font slots, filled by initStatics and reset to null by clearStatics; several hold the
     * same font as a private field or come from another class's getter.
     */
    public static BitmapFont defaultFont;
    public static BitmapFont smallFont;
    public static BitmapFont mediumFont;
    public static BitmapFont largeFont;
    public static BitmapFont hudFont;
    public static BitmapFont titleFont;
    public static BitmapFont menuFont;
    public static BitmapFont tipFont;
    public static BitmapFont buttonFont;
    public static BitmapFont labelFont;
    public static BitmapFont valueFont;
    public static BitmapFont statusFont;
    public static BitmapFont errorFont;
    public static BitmapFont warningFont;
    public static BitmapFont infoFont;
    public static BitmapFont hintFont;
    public static BitmapFont creditsFont;
    public static BitmapFont scoreFont;
    public static BitmapFont timerFont;
    public static BitmapFont bannerFont;
    public static BitmapFont subtitleFont;
    public static BitmapFont dialogFont;
    public static BitmapFont captionFont;
    public static BitmapFont legendFont;
    public static BitmapFont footerFont;
    public static BitmapFont headerFont;
    public static BitmapFont tooltipFont;
    public static BitmapFont overlayFont;
    public static BitmapFont notifyFont;
    public static BitmapFont mainFont;
    public static BitmapFont lowFont;
    public static BitmapFont highFont;
    public static BitmapFont baseFont;
    public static BitmapFont alternateFont;
    /**
     * Character set decoded from the first table slice and passed to each of the twenty fonts from
     * buttonFont through overlayFont.
     */
    private static String sharedCharset;
    /**
     * These four private fonts are reached only through gated getters, which return null when
     * their condition fails.
     */
    private static BitmapFont extraFont;
    private static BitmapFont loadedFont;
    private static BitmapFont altFont;
    private static BitmapFont fallbackFont;
    /**
     * Code table that every decode call in this class slices by offset, length and key; getShorts
     * returns it only while ThreadUtil.getDepth() is zero or below.
     */
    private static short[] charCodes;
    /**
     * Characters in glyph order: the character at position i is drawn with glyphRects[i].
     */
    private String charset;
    /**
     * Pixels added after every glyph, including the last; 0 for most fonts and -1 for overlayFont.
     */
    private int spacing;
    /**
     * Height of the last glyph in the rects resource, returned by getGlyphHeight.
     */
    private int glyphHeight;
    /**
     * Kept so it can be named in the error log when the image cannot be loaded.
     */
    private String imagePath;
    /**
     * Source image that every glyph rectangle points into.
     */
    private Image image;
    // each glyph: x, y, width, height inside the font image
    private int[][] glyphRects;

    static { Static.regClass(16); initStatics(); }

    /**
     * Fills the shared code table and then builds every font. The table must be set first because
     * each name, image path and rects path is decoded from it. sharedCharset must be set before the
     * fonts that pass getSharedCharset(). Slices are packed back to back, with offset plus length
     * giving the next offset: 224 + 25 = 249, then 249 + 17 = 266.
     */
    public static void initStatics() {
        // The slices used by this class run from offset 0 up to 1343. The last two, at 1328
        // (length 10) and 1338 (length 5), are decoded later by the constructor's error log and by
        // wrapText, so the table must still be set when fonts are built and when text is wrapped.
        charCodes = new short[]{3235, 3251, 3250, 3249, 3248, 3255, 3254, 3253, 3252, 3259, 3258, 3240, 3246, 3241, 3262,
                3236, 3292, 3260, 3245, 3247, 3263, 3261, 3244, 3288, 3294, 3320, 3326, 3234, 3267, 3232, 3239, 3238,
                3293, 3237, 3241, 3243, 3242, 3257, 3298, 3170, 3171, 4640, 3168, 4642, 3169, 4646, 4644, 4650, 4648,
                4654, 3456, 4652, 4658, 4656, 4662, 4660, 3297, 3296, 3303, 3474, 3302, 3178, 3179, 4664, 4670, 4666,
                3177, 4668, 4674, 4672, 4678, 4676, 3301, 3300, 3307, 3306, 3182, 3183, 4682, 3498, 4680, 3305, 3304,
                3311, 3310, 3309, 3308, 3184, 3185, 4684, 3190, 4686, 3191, 4690, 4688, 4694, 4692, 4698, 3362, 4696,
                4702, 4700, 4706, 4704, 3315, 3314, 3313, 3312, 3319, 3318, 3193, 3194, 4708, 3562, 4710, 3379, 4714,
                4712, 4718, 4716, 4722, 3317, 3323, 3322, 3198, 4720, 4724, 4730, 4726, 3321, 3316, 3266, 3138, 3139,
                4641, 3136, 4643, 3457, 4659, 4653, 4657, 4663, 4661, 3137, 4647, 4645, 4651, 4649, 4655, 3265, 3264,
                3271, 3475, 3270, 3146, 3147, 4665, 4671, 4667, 3145, 4669, 4675, 4673, 4679, 4677, 3269, 3268, 3275,
                3274, 3150, 3151, 4683, 3499, 4681, 3273, 3272, 3279, 3278, 3277, 3276, 3152, 3153, 4685, 3158, 4687,
                3159, 4691, 4689, 4695, 4693, 4699, 3363, 4697, 4703, 4701, 4707, 4705, 3283, 3282, 3281, 3280, 3287,
                3286, 3161, 3162, 4709, 3563, 4711, 3372, 4715, 4713, 4719, 4717, 4723, 3285, 3291, 3290, 3166, 4721,
                4725, 4731, 4727, 3289, 3284, 694, 756, 736, 767, 758, 759, 749, 694, 749, 760, 753, 758, 756, 760, 710,
                686, 763, 710, 747, 764, 765, 695, 745, 759, 766, 3157, 3095, 3075, 3100, 3093, 3092, 3086, 3157, 3086,
                3099, 3090, 3093, 3095, 3099, 3109, 3149, 3096, 855, 789, 769, 798, 791, 790, 780, 855, 780, 793, 784,
                791, 789, 793, 807, 847, 794, 807, 794, 788, 781, 797, 854, 776, 790, 799, 1822, 1884, 1864, 1879, 1886,
                1887, 1861, 1822, 1861, 1872, 1881, 1886, 1884, 1872, 1902, 1798, 1875, 634, 568, 556, 563, 570, 571,
                545, 634, 545, 564, 573, 570, 568, 564, 522, 610, 567, 522, 546, 573, 572, 545, 560, 635, 549, 571, 562,
                1677, 1743, 1755, 1732, 1741, 1740, 1750, 1677, 1750, 1731, 1738, 1741, 1743, 1731, 1789, 1685, 1728,
                1508, 1446, 1458, 1453, 1444, 1445, 1471, 1508, 1471, 1450, 1443, 1444, 1446, 1450, 1428, 1532, 1449,
                1428, 1458, 1454, 1447, 1447, 1444, 1468, 1509, 1467, 1445, 1452, 1414, 1476, 1488, 1487, 1478, 1479,
                1501, 1414, 1501, 1480, 1473, 1478, 1476, 1480, 1526, 1438, 1483, 2018, 1952, 1972, 1963, 1954, 1955,
                1977, 2018, 1977, 1964, 1957, 1954, 1952, 1964, 1938, 2042, 1967, 1938, 1972, 1960, 1953, 1953, 1954,
                1978, 2019, 1981, 1955, 1962, 2871, 2933, 2913, 2942, 2935, 2934, 2924, 2871, 2924, 2937, 2928, 2935,
                2933, 2937, 2887, 2863, 2938, 2480, 2546, 2534, 2553, 2544, 2545, 2539, 2480, 2539, 2558, 2551, 2544,
                2546, 2558, 2496, 2472, 2557, 2496, 2557, 2541, 2544, 2536, 2545, 2481, 2543, 2545, 2552, 2719, 2781,
                2761, 2774, 2783, 2782, 2756, 2719, 2756, 2769, 2776, 2783, 2781, 2769, 2799, 2695, 2770, 508, 446, 426,
                437, 444, 445, 423, 508, 423, 434, 443, 444, 446, 434, 396, 484, 433, 396, 436, 417, 438, 438, 445, 481,
                509, 419, 445, 436, 1001, 939, 959, 928, 937, 936, 946, 1001, 946, 935, 942, 937, 939, 935, 921, 1009,
                932, 1374, 1308, 1288, 1303, 1310, 1311, 1285, 1374, 1285, 1296, 1305, 1310, 1308, 1296, 1326, 1350,
                1299, 1326, 1302, 1283, 1300, 1300, 1311, 1375, 1281, 1311, 1302, 609, 547, 567, 552, 545, 544, 570,
                609, 570, 559, 550, 545, 547, 559, 529, 633, 556, 1095, 1029, 1041, 1038, 1031, 1030, 1052, 1095, 1052,
                1033, 1024, 1031, 1029, 1033, 1079, 1119, 1034, 1079, 1038, 1031, 1035, 1053, 1051, 1094, 1048, 1030,
                1039, 2912, 2850, 2870, 2857, 2848, 2849, 2875, 2912, 2875, 2862, 2855, 2848, 2850, 2862, 2832, 2936,
                2861, 883, 817, 805, 826, 819, 818, 808, 883, 808, 829, 820, 819, 817, 829, 771, 875, 830, 771, 809,
                818, 826, 819, 831, 809, 815, 882, 812, 818, 827, 2113, 2051, 2071, 2056, 2049, 2048, 2074, 2113, 2074,
                2063, 2054, 2049, 2051, 2063, 2097, 2137, 2060, 2599, 2661, 2673, 2670, 2663, 2662, 2684, 2599, 2684,
                2665, 2656, 2663, 2661, 2665, 2647, 2623, 2598, 2680, 2662, 2671, 1770, 1704, 1724, 1699, 1706, 1707,
                1713, 1770, 1713, 1700, 1709, 1706, 1704, 1700, 1690, 1778, 2816, 2882, 2902, 2889, 2880, 2881, 2907,
                2816, 2907, 2894, 2887, 2880, 2882, 2894, 2928, 2840, 2928, 2893, 2883, 2906, 2890, 2846, 2817, 2911,
                2881, 2888, 1008, 946, 934, 953, 944, 945, 939, 1008, 939, 958, 951, 944, 946, 958, 896, 1000, 892, 830,
                810, 821, 828, 829, 807, 892, 807, 818, 827, 828, 830, 818, 780, 868, 780, 820, 801, 822, 822, 829, 865,
                893, 803, 829, 820, 1881, 1819, 1807, 1808, 1817, 1816, 1794, 1881, 1794, 1815, 1822, 1817, 1819, 1815,
                1833, 1857, 724, 662, 642, 669, 660, 661, 655, 724, 655, 666, 659, 660, 662, 666, 676, 716, 676, 642,
                670, 663, 663, 660, 652, 725, 651, 661, 668, 2751, 2813, 2793, 2806, 2815, 2814, 2788, 2751, 2788, 2801,
                2808, 2815, 2813, 2801, 2767, 2727, 688, 754, 742, 761, 752, 753, 747, 688, 747, 766, 759, 752, 754,
                766, 704, 680, 704, 760, 749, 762, 742, 689, 751, 753, 760, 1595, 1657, 1645, 1650, 1659, 1658, 1632,
                1595, 1632, 1653, 1660, 1659, 1657, 1653, 1611, 1571, 2970, 3032, 3020, 3027, 3034, 3035, 3009, 2970,
                3009, 3028, 3037, 3034, 3032, 3028, 3050, 2946, 3050, 3015, 3024, 3025, 2971, 3013, 3035, 3026, 704,
                642, 662, 649, 640, 641, 667, 704, 667, 654, 647, 640, 642, 654, 688, 728, 3121, 3187, 3175, 3192, 3185,
                3184, 3178, 3121, 3178, 3199, 3190, 3185, 3187, 3199, 3137, 3113, 3137, 3196, 3186, 3179, 3195, 3120,
                3182, 3184, 3193, 332, 270, 282, 261, 268, 269, 279, 332, 279, 258, 267, 268, 270, 258, 316, 340, 1687,
                1749, 1729, 1758, 1751, 1750, 1740, 1687, 1740, 1753, 1744, 1751, 1749, 1753, 1767, 1679, 1767, 1759,
                1738, 1757, 1757, 1750, 1686, 1736, 1750, 1759, 909, 975, 987, 964, 973, 972, 982, 909, 982, 963, 970,
                973, 975, 963, 1021, 917, 450, 384, 404, 395, 386, 387, 409, 450, 409, 396, 389, 386, 384, 396, 434,
                474, 434, 410, 389, 388, 409, 392, 451, 413, 387, 394, 1390, 1324, 1336, 1319, 1326, 1327, 1333, 1390,
                1333, 1312, 1321, 1326, 1324, 1312, 1310, 1398, 2073, 2139, 2127, 2128, 2137, 2136, 2114, 2073, 2114,
                2135, 2142, 2137, 2139, 2135, 2153, 2062, 2132, 2072, 2118, 2136, 2129, 1423, 1485, 1497, 1478, 1487,
                1486, 1492, 1423, 1492, 1473, 1480, 1487, 1485, 1473, 1535, 1432, 1474, 1912, 1896, 1897, 1898, 1899,
                1900, 1901, 1902, 1903, 1888, 1889, 1907, 1909, 1350, 1284, 1296, 1295, 1286, 1287, 1309, 1350, 1287,
                1308, 1284, 1291, 1292, 1307, 1334, 1296, 1292, 1285, 1285, 1286, 1310, 1351, 1305, 1287, 1294, 1432,
                1498, 1486, 1489, 1496, 1497, 1475, 1432, 1497, 1474, 1498, 1493, 1490, 1477, 1752, 1736, 1737, 1738,
                1739, 1740, 1741, 1742, 1743, 1728, 1729, 1747, 1749, 2826, 2888, 2908, 2883, 2890, 2891, 2897, 2826,
                2891, 2896, 2888, 2887, 2880, 2903, 2938, 2903, 2880, 2881, 2827, 2901, 2891, 2882, 2039, 1973, 1953,
                1982, 1975, 1974, 1964, 2039, 1974, 1965, 1973, 1978, 1981, 1962, 1548, 1564, 1565, 1566, 1567, 1560,
                1561, 1562, 1563, 1556, 1557, 1543, 1537, 745, 683, 703, 672, 681, 680, 690, 745, 680, 691, 683, 676,
                675, 692, 665, 673, 692, 675, 675, 680, 744, 694, 680, 673, 3095, 3157, 3137, 3166, 3159, 3158, 3148,
                3095, 3158, 3149, 3157, 3162, 3165, 3146, 2245, 2261, 2260, 2263, 2262, 2257, 2256, 2259, 2258, 2269,
                2268, 2254, 2248, 2782, 2716, 2696, 2711, 2718, 2719, 2693, 2782, 2719, 2692, 2716, 2707, 2708, 2691,
                2734, 2710, 2691, 2704, 2696, 2783, 2689, 2719, 2710, 2260, 2198, 2178, 2205, 2196, 2197, 2191, 2260,
                2197, 2190, 2198, 2201, 2206, 2185, 494, 510, 511, 508, 509, 506, 507, 504, 505, 502, 503, 485, 483,
                533, 599, 579, 604, 597, 596, 590, 533, 596, 591, 599, 600, 607, 584, 613, 597, 584, 603, 596, 605, 607,
                532, 586, 596, 605, 794, 856, 844, 851, 858, 859, 833, 794, 859, 832, 856, 855, 848, 839, 1484, 1501,
                1492, 1480, 1436, 1496, 1501, 1480, 1501, 1414, 2933, 2895, 2922, 2925, 2918};
        // Each font built with this charset maps position i to glyphRects[i], so all of their
        // rects resources must follow the same character order.
        sharedCharset = Codes.decode(getShorts(), 0, 224, 3203);
        // These fonts share sharedCharset as their character set and use no extra spacing.
        // overlayFont below passes -1, which draws its glyphs one pixel closer.
        buttonFont = new BitmapFont(getSharedCharset(), ThreadUtil.decode(getShorts(), 224, 25, 665), Registry.decode(getShorts(), 249, 17, 3194), 0);
        labelFont = new BitmapFont(getSharedCharset(), TextLayout.decode(getShorts(), 266, 26, 888), Codes.decode(getShorts(), 292, 17, 1841), 0);
        valueFont = new BitmapFont(getSharedCharset(), Registry.decode(getShorts(), 309, 27, 597), StringTable.decode(getShorts(), 336, 17, 1698), 0);
        statusFont = new BitmapFont(getSharedCharset(), Registry.decode(getShorts(), 353, 28, 1483), StringTable.decode(getShorts(), 381, 17, 1449), 0);
        errorFont = new BitmapFont(getSharedCharset(), ThreadUtil.decode(getShorts(), 398, 28, 1997), ThreadUtil.decode(getShorts(), 426, 17, 2840), 0);
        warningFont = new BitmapFont(getSharedCharset(), Codes.decode(getShorts(), 443, 27, 2463), ThreadUtil.decode(getShorts(), 470, 17, 2736), 0);
        infoFont = new BitmapFont(getSharedCharset(), Codes.decode(getShorts(), 487, 28, 467), Settings.decode(getShorts(), 515, 17, 966), 0);
        hintFont = new BitmapFont(getSharedCharset(), TextLayout.decode(getShorts(), 532, 27, 1393), StringTable.decode(getShorts(), 559, 17, 590), 0);
        creditsFont = new BitmapFont(getSharedCharset(), TextRenderer.decode(getShorts(), 576, 27, 1128), Registry.decode(getShorts(), 603, 17, 2895), 0);
        scoreFont = new BitmapFont(getSharedCharset(), Settings.decode(getShorts(), 620, 29, 860), Settings.decode(getShorts(), 649, 17, 2158), 0);
        timerFont = new BitmapFont(getSharedCharset(), TextRenderer.decode(getShorts(), 666, 20, 2568), Registry.decode(getShorts(), 686, 16, 1733), 0);
        bannerFont = new BitmapFont(getSharedCharset(), TextRenderer.decode(getShorts(), 702, 26, 2863), Settings.decode(getShorts(), 728, 16, 991), 0);
        subtitleFont = new BitmapFont(getSharedCharset(), TextLayout.decode(getShorts(), 744, 27, 851), Settings.decode(getShorts(), 771, 16, 1910), 0);
        dialogFont = new BitmapFont(getSharedCharset(), ThreadUtil.decode(getShorts(), 787, 27, 763), TextLayout.decode(getShorts(), 814, 16, 2704), 0);
        captionFont = new BitmapFont(getSharedCharset(), TextRenderer.decode(getShorts(), 830, 25, 671), TextLayout.decode(getShorts(), 855, 16, 1556), 0);
        legendFont = new BitmapFont(getSharedCharset(), ThreadUtil.decode(getShorts(), 871, 24, 2997), Settings.decode(getShorts(), 895, 16, 751), 0);
        footerFont = new BitmapFont(getSharedCharset(), StringTable.decode(getShorts(), 911, 25, 3102), TextLayout.decode(getShorts(), 936, 16, 355), 0);
        headerFont = new BitmapFont(getSharedCharset(), TextRenderer.decode(getShorts(), 952, 26, 1720), Registry.decode(getShorts(), 978, 16, 930), 0);
        tooltipFont = new BitmapFont(getSharedCharset(), Codes.decode(getShorts(), 994, 26, 493), Registry.decode(getShorts(), 1020, 16, 1345), 0);
        overlayFont = new BitmapFont(getSharedCharset(), StringTable.decode(getShorts(), 1036, 21, 2102), Registry.decode(getShorts(), 1057, 17, 1440), -1);
        // These five fonts carry their own character set instead of sharedCharset.
        extraFont = new BitmapFont(StringTable.decode(getShorts(), 1074, 13, 1880), StringTable.decode(getShorts(), 1087, 25, 1385), Codes.decode(getShorts(), 1112, 14, 1463), 0);
        loadedFont = new BitmapFont(TextRenderer.decode(getShorts(), 1126, 13, 1784), Codes.decode(getShorts(), 1139, 22, 2853), TextLayout.decode(getShorts(), 1161, 14, 2008), 0);
        altFont = new BitmapFont(ThreadUtil.decode(getShorts(), 1175, 13, 1580), TextRenderer.decode(getShorts(), 1188, 24, 710), Codes.decode(getShorts(), 1212, 14, 3128), 0);
        notifyFont = new BitmapFont(TextRenderer.decode(getShorts(), 1226, 13, 2277), Settings.decode(getShorts(), 1239, 23, 2801), TextRenderer.decode(getShorts(), 1262, 14, 2299), 0);
        fallbackFont = new BitmapFont(ThreadUtil.decode(getShorts(), 1276, 13, 462), TextRenderer.decode(getShorts(), 1289, 25, 570), TextRenderer.decode(getShorts(), 1314, 14, 821), 0);
        // The aliases are assigned only after the private fonts exist. Each getter returns its
        // font only when its condition holds, so an alias can be left null.
        mainFont = getLoadedFont();
        lowFont = getExtraFont();
        highFont = getAltFont();
        baseFont = getFallbackFont();
        // The remaining aliases come from getters in other classes. defaultFont and largeFont both
        // read Clock.getDefaultFont().
        alternateFont = StringTable.getAlternateFont();
        defaultFont = Clock.getDefaultFont();
        smallFont = TextLayout.getSmallFont();
        mediumFont = TextRenderer.getMediumFont();
        largeFont = Clock.getDefaultFont();
        hudFont = StringTable.getHudFont();
        titleFont = TextLayout.getTitleFont();
        menuFont = ThreadUtil.getMenuFont();
        tipFont = TextRenderer.getTipFont();
    }

    /**
     * charset holds the glyph characters in rects order, so a character's glyph is found by its
     * position in charset. spacing is added to every glyph's advance. If building the image
     * throws, the error is logged and glyphRects stays null.
     */
    private BitmapFont(String charset, String imagePath, String rectsPath, int spacing) {
        // charset, spacing and imagePath are stored before the image load, so they stay set even
        // if that load fails.
        try {
            this.charset = charset;
            this.spacing = spacing;
            this.imagePath = imagePath;
            // imagePath must be assigned before this line, because imagePathOf reads it back from
            // the object. getImage loads only while Clock.getMode() is negative.
            this.image = getImage(imagePathOf(this));
        } catch (Exception ex) {
            // When the image fails, the constructor returns here: image and glyphRects stay null,
            // glyphHeight stays 0, and the rects resource is never opened.
            Codes.printTrace(ex);
            Registry.logError(StringTable.getMessage(), StringTable.concat(Registry.decode(getShorts(), 1328, 10, 1468), Clock.getText(imagePath)));
            return;
        }
        DataInputStream dis;

        readRects: {
            try {
                // If the rects stream cannot be opened, dis is set to null and reading is skipped.
                // The close below is still reached.
                dis = new DataInputStream(Clock.getResourceStream(rectsPath));
            } catch (Exception ex) {
                dis = null;
                break readRects;
            }

            // The resource holds a glyph count followed by four ints per glyph. For a count of 2
            // that is 1 + 8 = 9 ints. An exception anywhere in the read is swallowed: glyphs
            // already read keep their rects and the remaining entries stay null.
            try {
                this.glyphRects = new int[Clock.readInt(dis)][];

                // The loop writes through glyphRectsOf(this), which only returns the new array
                // while Settings.getState() is positive.
                for (int i = 0; i < glyphRectsOf(this).length; i++) {
                    glyphRectsOf(this)[i] = new int[4];
                    glyphRectsOf(this)[i][0] = Clock.readInt(dis);
                    glyphRectsOf(this)[i][1] = Clock.readInt(dis);
                    glyphRectsOf(this)[i][2] = Clock.readInt(dis);
                    glyphRectsOf(this)[i][3] = Clock.readInt(dis);
                    // glyphHeight ends as the height of the last glyph read. With a count of 0 it stays 0;
                    // for three glyphs of height 10, 10 and 12 it is 12.
                    this.glyphHeight = glyphRectsOf(this)[i][3];
                }
            } catch (Exception ex) {
            }
        }

        // the stream is closed whether or not the rects loaded
        try {
            // Reached on both paths, including the one where dis is null.
            Registry.closeStream(dis);
        } catch (IOException ex2) {
            // An IOException from closing is only traced. Any other exception is traced and logged
            // with the image path.
            try {
                Codes.printTrace(ex2);
            } catch (Exception ex) {
                Codes.printTrace(ex);
                Registry.logError(StringTable.getMessage(), StringTable.concat(Registry.decode(getShorts(), 1328, 10, 1468), Clock.getText(imagePath)));
            }
        } catch (Exception ex) {
            Codes.printTrace(ex);
            Registry.logError(StringTable.getMessage(), StringTable.concat(Registry.decode(getShorts(), 1328, 10, 1468), Clock.getText(imagePath)));
        }
    }

    /**
     * Every measuring and drawing method indexes into this result, so they need
     * Settings.getState() to be positive.
     */
    public static int[][] glyphRectsOf(Object o) {
        return (Settings.getState() > 0) ? ((BitmapFont) o).glyphRects : null;
    }

    /**
     * The image path, like imageOf, glyphHeightOf and getImage below, is available only while
     * Clock.getMode() is negative. Otherwise null or 0 is returned.
     */
    public static String imagePathOf(Object font) {
        return (Clock.getMode() < 0) ? ((BitmapFont) font).imagePath : null;
    }

    /**
     * The gate is Clock.getMode() <= 0, which is looser than the < 0 gate on imagePathOf, imageOf
     * and glyphHeightOf.
     */
    public static String charsetOf(Object font) {
        return (Clock.getMode() <= 0) ? ((BitmapFont) font).charset : null;
    }

    /**
     * Forwards to drawRegion only while StringTable.getLevel() is zero or below; otherwise nothing
     * is drawn. The arguments keep the order of lcdui's drawRegion: source rectangle, transform,
     * destination point, anchor.
     */
    public static void drawGlyph(Object g, Object src, int srcX, int srcY,
        int srcW, int srcH, int trans, int x, int y, int anchor) {
        if (StringTable.getLevel() <= 0) {
            ((ScaledGraphics) g).drawRegion((Image) src, srcX, srcY, srcW, srcH,
                trans, x, y, anchor);
        }
    }

    /**
     * Returns null when Registry.getFlag() is negative.
     */
    public static BitmapFont getLoadedFont() {
        return (Registry.getFlag() >= 0) ? loadedFont : null;
    }

    /**
     * Returns null unless StringTable.getLevel() is negative.
     */
    public static BitmapFont getAltFont() {
        return (StringTable.getLevel() < 0) ? altFont : null;
    }

    /**
     * Needs Registry.getFlag() strictly positive, while getLoadedFont also accepts zero.
     */
    public static BitmapFont getExtraFont() {
        return (Registry.getFlag() > 0) ? extraFont : null;
    }

    /**
     * Gated by Clock.getMode() <= 0, the same test as charsetOf. initStatics passes this result to
     * twenty fonts, so if the gate fails they all get a null charset.
     */
    public static String getSharedCharset() {
        return (Clock.getMode() <= 0) ? sharedCharset : null;
    }

    public static Image imageOf(Object font) {
        return (Clock.getMode() < 0) ? ((BitmapFont) font).image : null;
    }

    /**
     * Spacing is only applied while Codes.getCount() is negative. Otherwise every advance is the
     * bare glyph width, so overlayFont's -1 has no effect.
     */
    public static int spacingOf(Object font) {
        return (Codes.getCount() < 0) ? ((BitmapFont) font).spacing : 0;
    }

    /**
     * Returns null once clearStatics has run or while ThreadUtil.getDepth() is positive. Every
     * decode in this class goes through it.
     */
    public static short[] getShorts() {
        return (ThreadUtil.getDepth() <= 0) ? charCodes : null;
    }

    /**
     * Loading goes through StringDecoder.loadImage. No image is loaded unless Clock.getMode() is
     * negative.
     */
    public static Image getImage(Object filename) {
        return (Clock.getMode() < 0) ? StringDecoder.loadImage((String) filename) : null;
    }

    public static int glyphHeightOf(Object font) {
        return (Clock.getMode() < 0) ? ((BitmapFont) font).glyphHeight : 0;
    }

    /**
     * Returns null only when Settings.getState() is negative.
     */
    public static BitmapFont getFallbackFont() {
        return (Settings.getState() >= 0) ? fallbackFont : null;
    }

    /**
     * Returns the height of the last glyph in the rects resource, or 0 if none was read or the
     * accessor's gate fails.
     */
    public final int getGlyphHeight() {
        return glyphHeightOf(this);
    }

    /**
     * Sums width plus spacing for every character. For "ab" with glyph widths 5 and 6 and spacing
     * 1 the result is 6 + 7 = 13; with spacing -1 it is 4 + 5 = 9.
     */
    public final int measureText(String s) {
        int w = 0;
        int charIndex = 0;
        while (charIndex < ThreadUtil.length(s)) {
            int idx = ThreadUtil.indexOf(charsetOf(this), Clock.charAt(s, charIndex));
            // Characters missing from the charset are measured as glyph 0, matching how the draw
            // methods render them.
            if (idx == -1) idx = 0;
            w += glyphRectsOf(this)[idx][2] + spacingOf(this);
            charIndex++;
        }
        return w;
    }

    // align 2 centers the text on x
    public final void drawCentered(ScaledGraphics g, String s, int x, int y) {
        // Alignment is done by TextLayout.drawAligned, which receives this font.
        TextLayout.drawAligned(this, g, s, x, y, 2);
    }

    /**
     * align 0 starts the text at x, 1 ends it at x, and any other value centers it on x. The width
     * comes from ThreadUtil.measure.
     */
    public final void drawText(ScaledGraphics g, String s, int x, int y, int align) {
        int len = ThreadUtil.length(s);
        int drawX = x;

        if (align != 0) {
            if (align == 1) {
                drawX = x - ThreadUtil.measure(this, s);
            } else {
                // Halving with >> 1 rounds down: a width of 13 gives drawX = x - 6.
                drawX = x - (ThreadUtil.measure(this, s) >> 1);
            }
        }

        for (int i = 0; i < len; i++) {
            // The charset is looked up again for every character, so a font with a null charset
            // cannot draw.
            int idx = ThreadUtil.indexOf(charsetOf(this), Clock.charAt(s, i));

            if (idx == -1) {
                idx = 0;
            }

            if (idx >= 0) {
                // Transform 0 draws the glyph unrotated. Anchor 20 is the lcdui value TOP | LEFT
                // (16 + 4), so (drawX, y) is the glyph's top-left corner.
                drawGlyph(g, imageOf(this), glyphRectsOf(this)[idx][0], glyphRectsOf(this)[idx][1], glyphRectsOf(this)[idx][2], glyphRectsOf(this)[idx][3], 0, drawX, y, 20);
            }

            // The pen moves by glyph width plus spacing, the same step measureText uses.
            drawX += glyphRectsOf(this)[idx][2] + spacingOf(this);
        }
    }

    /**
     * Uses the same alignment and advance rules as drawText. The shadow font supplies only its
     * image: the rectangles come from this font, so the shadow image must hold the same glyphs at
     * the same positions.
     */
    public final void drawTextWithShadow(ScaledGraphics g, String s, int x, int y,
        int align, BitmapFont shadow) {
        int len = ThreadUtil.length(s);
        int drawX = x;

        if (align != 0) {
            if (align == 1) {
                drawX = x - ThreadUtil.measure(this, s);
            } else {
                drawX = x - (ThreadUtil.measure(this, s) >> 1);
            }
        }

        for (int i = 0; i < len; i++) {
            int idx = ThreadUtil.indexOf(charsetOf(this), Clock.charAt(s, i));

            if (idx == -1) {
                idx = 0;
            }

            if (idx >= 0) {
                // While ThreadUtil.isHidden() is true, only the main glyph is drawn.
                if (!ThreadUtil.isHidden()) {
                    // shadow glyphs offset one pixel right and one pixel down
                    drawGlyph(g, imageOf(shadow), glyphRectsOf(this)[idx][0], glyphRectsOf(this)[idx][1], glyphRectsOf(this)[idx][2], glyphRectsOf(this)[idx][3], 0, drawX + 1, y, 20);
                    drawGlyph(g, imageOf(shadow), glyphRectsOf(this)[idx][0], glyphRectsOf(this)[idx][1], glyphRectsOf(this)[idx][2], glyphRectsOf(this)[idx][3], 0, drawX, y + 1, 20);
                }

                // The main glyph is drawn after the two shadow copies so it stays on top of them.
                drawGlyph(g, imageOf(this), glyphRectsOf(this)[idx][0], glyphRectsOf(this)[idx][1], glyphRectsOf(this)[idx][2], glyphRectsOf(this)[idx][3], 0, drawX, y, 20);
            }

            // The advance ignores the one-pixel shadow offset, so shadowed text keeps the same
            // width as plain text.
            drawX += glyphRectsOf(this)[idx][2] + spacingOf(this);
        }
    }

    public final void drawCenteredWithShadow(ScaledGraphics g, String s, int x, int y,
        BitmapFont shadow) {
        // Centering (align 2) and the shadow pass are both done by
        // TextRenderer.drawAlignedWithShadow.
        TextRenderer.drawAlignedWithShadow(this, g, s, x, y, 2, shadow);
    }

    /**
     * Builds lines one character at a time. Whenever the candidate line gets wider than maxWidth,
     * it cuts at the candidate's last space, or one character short of the end if there is no
     * space, and then rescans from just after the kept part. An empty string gives an empty array.
     */
    public final String[] wrapText(String s, int maxWidth) {
        // The buffer is built with the table slice at 1338, so the code table must still be set
        // here.
        ArrayBuffer lines = new ArrayBuffer(StringTable.decode(getShorts(), 1338, 5, 2819));
        // curLine holds the characters accepted since the last break.
        String curLine = ThreadUtil.emptyString();
        int i = 0;

        while (i < ThreadUtil.length(s)) {
            // Both '\n' and '\b' end the current line. Two in a row add an empty line, because
            // curLine is added even when it is empty.
            if (Clock.charAt(s, i) != '\n' && Clock.charAt(s, i) != '\b') {
                String testLine = Clock.copyString(ThreadUtil.appendChar(new StringBuffer(Clock.getText(curLine)),
                        Clock.charAt(s, i)));

                // Width comes from ThreadUtil.measure on the candidate, which includes the
                // character just appended.
                if (ThreadUtil.measure(this, testLine) > maxWidth) {
                    int splitPos = ThreadUtil.length(testLine) - 1;

                    // Searches backward for the last space in the candidate line. splitPos ends at
                    // -1 when there is none.
                    while (splitPos >= 0 && Clock.charAt(testLine, splitPos) != ' ') {
                        splitPos--;
                    }

                    // With no space, the line is cut before the character that overflowed it. If
                    // that character is alone (breakAt 0), the line added is empty.
                    int breakAt = splitPos >= 0 ? splitPos : ThreadUtil.length(testLine) - 1;
                    ThreadUtil.addLine(lines, Codes.substring(testLine, 0, breakAt));
                    // Moves i back so scanning restarts after the kept part of the line. For a
                    // candidate of length 5 with its last space at index 2, the kept line is its
                    // first 2 characters and i drops by 2 before the i++ below. Without a space the
                    // cut character is read again, unless it stood alone on the line.
                    i = i - (ThreadUtil.length(testLine) - breakAt) + (splitPos >= 0 || breakAt == 0 ? 1 : 0);
                    // After a break the candidate is emptied, so curLine starts empty when
                    // scanning resumes.
                    testLine = ThreadUtil.emptyString();
                }

                curLine = testLine;

                // The last line is added only when the final character is reached without a break.
                // After a break i has been moved back, so this test waits for the rescan, and text
                // that is only spaces is dropped.
                if (i == ThreadUtil.length(s) - 1) {
                    if (!Clock.textEquals(ThreadUtil.trim(testLine), ThreadUtil.emptyString())) {
                        ThreadUtil.addLine(lines, testLine);
                    }
                }
            } else {
                // Adds the line even if it is empty. Text after the last '\n' is added only by the
                // end-of-string test above.
                ThreadUtil.addLine(lines, curLine);
                curLine = ThreadUtil.emptyString();
            }

            i++;
        }

        // The buffer's entries are copied in order into a plain array of the same size.
        String[] result = new String[TextLayout.size(lines)];
        i = 0;

        while (i < TextLayout.size(lines)) {
            result[i] = Codes.asString(Registry.elementAt(lines, i));
            i++;
        }

        return result;
    }

    /**
     * Drops every static reference, including the code table. After this, getShorts() returns
     * null, so initStatics must run again before any font is built or used.
     */
    public static void clearStatics() {
        defaultFont = null;
        smallFont = null;
        mediumFont = null;
        largeFont = null;
        hudFont = null;
        titleFont = null;
        menuFont = null;
        tipFont = null;
        buttonFont = null;
        labelFont = null;
        valueFont = null;
        statusFont = null;
        errorFont = null;
        warningFont = null;
        infoFont = null;
        hintFont = null;
        creditsFont = null;
        scoreFont = null;
        timerFont = null;
        bannerFont = null;
        subtitleFont = null;
        dialogFont = null;
        captionFont = null;
        legendFont = null;
        footerFont = null;
        headerFont = null;
        tooltipFont = null;
        overlayFont = null;
        notifyFont = null;
        mainFont = null;
        lowFont = null;
        highFont = null;
        baseFont = null;
        alternateFont = null;
        // sharedCharset is cleared too, so getSharedCharset returns null until initStatics sets it
        // again.
        sharedCharset = null;
        extraFont = null;
        loadedFont = null;
        altFont = null;
        fallbackFont = null;
        charCodes = null;
    }
}

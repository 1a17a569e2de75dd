package app.kv;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 超过百万则以万为单位并保留2位小数，超过亿则以亿为单位并保留2位小数
 */
public class CountFormatter {
    private static final String tenThousandUnit = "万"; //万
    private static final String hundredMillionUnit = "亿"; //亿
    private static final Double tenThousand = 1e4; //万
    private static final Double million = 1e6; // 百万
    private static final Double hundredMillion = 1e8; //亿

    /**
     * 超过百万则以万为单位并保留2位小数，超过亿则以亿为单位并保留2位小数
     */
    public static String formatCount(long countLong) {
        String resultCount = String.valueOf(countLong);
        Double count = Double.valueOf(countLong);

        //如果是百万以上，亿以下
        if (count > million && count < hundredMillion) {
            // Example: 1234567 gives 123.4567 with remainder 67 below the second decimal, not under
            // 50, so it rounds half-up to "123.46万". 1234549 gives remainder 49, so it truncates
            // to "123.45万".
            double value = count / tenThousand;
            double remainder = count % (tenThousand / 100);
            double rounded = remainder < (tenThousand / 200) ? roundDecimal(value, 2, false) : roundDecimal(value, 2, true);
            //如果达到“万万”，则转为亿
            if (rounded == tenThousand) {
                rounded = rounded / tenThousand;
                resultCount = formatDecimal(rounded) + hundredMillionUnit;
            } else {
                resultCount = formatDecimal(rounded) + tenThousandUnit;
            }
        } else if (count > hundredMillion) { //亿级别的
            // Example: 123456789 gives 1.23456789 with remainder 456789 below the second decimal,
            // under 5e5, so it truncates to "1.23亿".
            double value = count / hundredMillion;
            double remainder = count % (hundredMillion / 100);
            double rounded = remainder < (hundredMillion / 200) ? roundDecimal(value, 2, false) : roundDecimal(value, 2, true);
            resultCount = formatDecimal(rounded) + hundredMillionUnit;
        }
        return resultCount;
    }

    /**
     * 四舍五入/下舍去
     *
     * @param value       实际值
     * @param decimals    保留几位小数
     * @param halfUp      是否四舍五入模式(TRUE,四舍五入/FALSE,下舍去)
     */
    public static Double roundDecimal(double value, int decimals, boolean halfUp) {
        // BigDecimal.valueOf reads the double's shortest decimal form, so 100.05 stays 100.05 and
        // is not cut to 100.04 by a binary value just below it.
        BigDecimal bigDecimal = BigDecimal.valueOf(value);
        if (halfUp) {
            return bigDecimal.setScale(decimals, RoundingMode.HALF_UP).doubleValue(); // 四舍五入
        } else {
            return bigDecimal.setScale(decimals, RoundingMode.DOWN).doubleValue(); //下舍去（直接舍去多余位，不四舍五入）
        }

    }

    /**
     * 小数点位数格式化，不足两位小数时补0
     */
    public static String formatDecimal(double value) {
        // Pads to at least two decimals: 1.0 becomes "1.00" and 123.5 becomes "123.50". Longer
        // fractions are left as they are.
        String result = String.valueOf(value);
        if (result.indexOf(".") < 0) {
            result += ".00";
        } else {
            String s = result.substring(result.indexOf(".") + 1); //取小数部分
            if (s.length() < 2) {
                result += "0";
            }
        }
        return result;
    }

    /**
     * Left-pads one character with "0": 5 becomes "05", while 12 and -5 stay unchanged.
     */
    public static String padTwoDigits(long time) {
        String text = String.valueOf(time);
        if (text.length() < 2) {
            text = "0" + text;
        }


        return text;
    }

}

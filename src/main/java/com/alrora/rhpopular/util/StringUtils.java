/*
 * Text helpers for display and input checks, plus isInclude, which evaluates a textual score rule
 * against one number. Rule is a recursive-descent reader that walks the rule once, left to right,
 * with one shared cursor, pos. Each precedence level (or, and, not, comparison, sum, product,
 * factor) calls the next tighter one. Syntax errors surface as RuntimeExceptions, which isInclude
 * turns into false.
 */
package com.alrora.rhpopular.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

public class StringUtils {

    // mainland mobile: 11 digits starting 13-19; Hong Kong mobile: 8 digits starting 4-9
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$|^[4-9]\\d{7}$");

    /**
     * No sign, exponent or bare dot, so "-1", ".5" and "1e3" fail.
     */
    private static final Pattern NUM = Pattern.compile("^\\d+(\\.\\d+)?$");

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * A number for display: at most two decimals, no trailing zeros ("7.50" gives "7.5", "12345."
     * gives "12345", 0.0 gives "0"). Text that is not a number comes back as it is, null as "".
     */
    public static String convertByPattern(String str) {
        if (isEmpty(str)) {
            return "";
        }
        try {
            // Trimmed so " 7.50 " still counts as a number; parseDouble also takes "1e3", which
            // formats as "1000".
            return convertByPattern(Double.parseDouble(str.trim()));
        } catch (NumberFormatException e) {
            return str;
        }
    }

    public static String convertByPattern(float value) {
        // Goes through the float's shortest decimal text, so 0.1f becomes 0.1 rather than the
        // widened 0.10000000149011612.
        return convertByPattern(Double.parseDouble(String.valueOf(value)));
    }

    public static String convertByPattern(double value) {
        // US symbols keep '.' as the decimal point on any device locale; DecimalFormat rounds
        // half-even by default, e.g. 0.125 gives "0.12".
        DecimalFormat format = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
        String result = format.format(value);
        // A small negative rounds to zero but keeps its sign, e.g. -0.001 formats as "-0".
        return "-0".equals(result) ? "0" : result;
    }

    /**
     * An http(s) URL, as opposed to a local file path.
     */
    public static boolean isHttp(String str) {
        return !isEmpty(str) && (str.startsWith("http://") || str.startsWith("https://"));
    }

    public static boolean mobileValidate(String mobile) {
        return !isEmpty(mobile) && MOBILE.matcher(mobile).matches();
    }

    /**
     * An unsigned whole or decimal number, e.g. "170" or "65.5".
     */
    public static boolean isNum(String str) {
        return !isEmpty(str) && NUM.matcher(str).matches();
    }

    /**
     * Drops punctuation and symbols (so the text can be joined with commas), keeping letters,
     * digits and spaces.
     */
    public static String filterSymbols(String str) {
        if (str == null) {
            return "";
        }
        // \p{P} and \p{S} are the Unicode punctuation and symbol classes, so full-width marks such
        // as "，" go too; e.g. "a,b-c" gives "abc".
        return str.replaceAll("[\\p{P}\\p{S}]", "");
    }

    /**
     * Seconds as "mm:ss", or "h:mm:ss" from one hour on.
     */
    public static String secondToTime(int second) {
        // e.g. 3725 gives h 1, m 2, s 5, so "1:02:05"; 125 gives "02:05".
        int h = second / 3600;
        int m = second % 3600 / 60;
        int s = second % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * Whether the score Y meets a rule such as "Y >= 22", "Y > 40 && Y <= 60" or "10 <= Y < 20".
     * A rule is a boolean expression of numbers and Y with + - * / and parentheses, the
     * comparisons &lt; &lt;= &gt; &gt;= == (or =) != (chains like "a &lt; Y &lt;= b" compare
     * pairwise), ! , && (or &, "and") and || (or |, "or"). A rule that cannot be read is not met.
     */
    public static boolean isInclude(double score, String where) {
        if (isEmpty(where)) {
            return false;
        }
        try {
            Rule rule = new Rule(where, score);
            boolean result = rule.or();
            rule.skipSpaces();
            // Only trailing spaces may follow the rule, so "Y > 1 )" or "Y > 1 x" is rejected
            // instead of being half read.
            return rule.pos == rule.text.length() && result;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Recursive-descent reader of one rule for isInclude.
     */
    private static class Rule {
        private final String text;
        private final double y;
        /**
         * Index of the next unread character; each reader advances it past what it consumed, and
         * not() rewinds it when backtracking.
         */
        private int pos;

        Rule(String text, double y) {
            this.text = text;
            this.y = y;
        }

        boolean or() {
            boolean value = and();
            // The right side is always read, with no short-circuit, so the whole text is consumed
            // and its syntax checked. "||" is tried before "|", and likewise "&&" before "&".
            while (take("||") || take("|") || takeWord("or")) {
                boolean right = and();
                value = value || right;
            }
            return value;
        }

        boolean and() {
            boolean value = not();
            while (take("&&") || take("&") || takeWord("and")) {
                boolean right = not();
                value = value && right;
            }
            return value;
        }

        boolean not() {
            // peek keeps the "!" of "!=" from being read as a negation.
            if (!peek("!=") && take("!")) {
                return !not();
            }
            // a parenthesised condition, as opposed to a parenthesised number
            int start = pos;
            if (take("(")) {
                try {
                    boolean value = or();
                    if (take(")")) {
                        return value;
                    }
                } catch (RuntimeException ignored) {
                }
                // Rewinding lets comparison() read "(Y + 2) * 3 > 9" again from the "(" as
                // arithmetic, after or() failed because the parentheses held no comparison.
                pos = start;
            }
            return comparison();
        }

        boolean comparison() {
            double left = sum();
            boolean value = true;
            boolean compared = false;
            while (true) {
                String op = comparator();
                if (op == null) {
                    break;
                }
                double right = sum();
                // Chains compare neighbours and AND the results: with Y = 15, "10 <= Y < 20" is 10
                // <= 15 and 15 < 20, which is true.
                value = value && compare(left, op, right);
                left = right;
                compared = true;
            }
            if (!compared) {
                throw new IllegalArgumentException("no comparison at " + pos);
            }
            return value;
        }

        String comparator() {
            // Two-character operators come first so "<=" is not read as "<" and then "=".
            String[] ops = {"<=", ">=", "==", "!=", "<", ">", "="};
            for (String op : ops) {
                if (take(op)) {
                    return op;
                }
            }
            return null;
        }

        boolean compare(double left, String op, double right) {
            switch (op) {
                case "<":
                    return left < right;
                case "<=":
                    return left <= right;
                case ">":
                    return left > right;
                case ">=":
                    return left >= right;
                case "!=":
                    return left != right;
                default:
                    return left == right;
            }
        }

        double sum() {
            double value = product();
            while (true) {
                if (take("+")) {
                    value += product();
                } else if (take("-")) {
                    value -= product();
                } else {
                    return value;
                }
            }
        }

        double product() {
            double value = factor();
            while (true) {
                if (take("*")) {
                    value *= factor();
                } else if (take("/")) {
                    // Left-associative, so "10 - 2 - 3" is 5; dividing by zero gives infinity or
                    // NaN rather than an exception.
                    value /= factor();
                } else {
                    return value;
                }
            }
        }

        double factor() {
            // A unary minus binds to one factor, so "-Y * 2" is (-Y) * 2.
            if (take("-")) {
                return -factor();
            }
            if (take("(")) {
                double value = sum();
                if (!take(")")) {
                    throw new IllegalArgumentException("missing ) at " + pos);
                }
                return value;
            }
            // Matched case-insensitively and only as a whole word, so "y" works and "Yx" does not.
            if (takeWord("Y")) {
                return y;
            }
            skipSpaces();
            int start = pos;
            while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
                pos++;
            }
            if (start == pos) {
                throw new IllegalArgumentException("number expected at " + pos);
            }
            // "5." and ".5" parse, while "." throws.
            return new BigDecimal(text.substring(start, pos)).doubleValue();
        }

        void skipSpaces() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }

        boolean peek(String token) {
            skipSpaces();
            // Spaces are skipped before every token but may not split one: "< =" reads "<" and
            // then fails on "=".
            return text.startsWith(token, pos);
        }

        boolean take(String token) {
            if (peek(token)) {
                pos += token.length();
                return true;
            }
            return false;
        }

        boolean takeWord(String word) {
            skipSpaces();
            int end = pos + word.length();
            // Ignores case, so "OR" works; the following letter check keeps "order" from being
            // read as "or".
            if (text.regionMatches(true, pos, word, 0, word.length())
                    && (end == text.length() || !Character.isLetterOrDigit(text.charAt(end)))) {
                pos = end;
                return true;
            }
            return false;
        }
    }
}

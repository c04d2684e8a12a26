/*
 * Converts weights and volumes to grams or ounces by multiplying by fixed factors, and splits an
 * ounce total into a pounds:ounces string.
 */
package com.alrora.rhpopular.util;

public class UnitUtils {

    private static final double lbParams = 453.59237;
    private static final double ozParams = 28.349814;
    private static final double flOzParams = 29.5735494;
    private static final double flPzMilkParams = 30.4567965;
    private static final double mlMilkParams = 1.02986612;

    public static double lb2g(double param){
        return param * lbParams;
    }
    public static double lb2oz(double param){
        return param * 16;
    }
    public static double oz2g(double param){
        return param * ozParams;
    }
    public static double flOz2g(double param){
        return param * flOzParams;
    }
    public static double flOzMilk2g(double param){
        return param * flPzMilkParams;
    }
    public static double mlMilk2g(double param){
        return param * mlMilkParams;
    }
    /**
     * Values up to 16 are returned unsplit as "0:" plus the raw double, so 10 gives "0:10.0".
     * Above 16, 35 gives lb 2 and oz 3.0, formatted as "3.00" before convertByPattern, and the
     * result is "2:" followed by its output.
     */
    public static String oz2lbOz(double param){
        if (param <= 16){
            return "0:"+param;
        }else {
            int lb = (int) Math.floor(param / 16);
            double oz = param - lb * 16;
            return lb+":"+ StringUtils.convertByPattern(String.format("%.2f",oz));
        }
    }

}

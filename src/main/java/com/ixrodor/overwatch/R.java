package com.ixrodor.overwatch;

final public class R {

    private R() {
    }

    final public static class attr {
        private attr() {
        }

        final public static int hive_animDuration = 2130969030;
        final public static int hive_color = 2130969031;
        final public static int hive_cornerRadius = 2130969032;
        final public static int hive_maxAlpha = 2130969033;
        final public static int hive_rainbow = 2130969034;
        final public static int hive_shrink = 2130969035;
    }

    final public static class styleable {
        private styleable() {
        }

        final public static int[] HiveProgressView = {R.attr.hive_animDuration,
                R.attr.hive_color,
                R.attr.hive_cornerRadius,
                R.attr.hive_maxAlpha,
                R.attr.hive_rainbow,
                R.attr.hive_shrink};
        final public static int HiveProgressView_hive_animDuration = 0;
        final public static int HiveProgressView_hive_color = 1;
        final public static int HiveProgressView_hive_cornerRadius = 2;
        final public static int HiveProgressView_hive_maxAlpha = 3;
        final public static int HiveProgressView_hive_rainbow = 4;
        final public static int HiveProgressView_hive_shrink = 5;
    }

    final public static class string {
        private string() {
        }

        final public static int app_name = 2131755049;
    }
}

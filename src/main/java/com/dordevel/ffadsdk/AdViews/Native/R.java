package com.dordevel.ffadsdk.AdViews.Native;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }
        public static final int icon_feedback_native = 2131034162;
        public static final int ff_star_full = 2131034130;
        public static final int ff_star = 2131034128;
        public static final int ff_star_empty = 2131034129;
    }

    public static final class style {
        private style() {
        }
        public static final int FFRatingStyle = 2131427332;
    }
}

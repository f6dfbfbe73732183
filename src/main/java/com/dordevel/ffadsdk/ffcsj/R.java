package com.dordevel.ffadsdk.ffcsj;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int csj_download = 0x7f050005;
        public static final int csj_play = 0x7f050006;

        private drawable() {
        }
    }
}

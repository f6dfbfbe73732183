package com.dordevel.ffadsdk.AdViews.RewardVideo;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public final static int rew_back = 0x7f05003f;
        public final static int reward_close = 0x7f050040;
    }

    public static final class layout {
        private layout() {
        }

        public final static int activity_reward_ffweb = 0x7f080002;
        public final static int ffreward_loading = 0x7f080009;
        public final static int h5_reward = 0x7f08000a;
    }

    public static final class id {
        private id() {
        }

        public final static int g_titlebar = 0x7f060030;
        public final static int ff_ad_g_c_btn = 0x7f060027;
        public final static int ff_ad_g_webview = 0x7f060028;
        public final static int rew_back = 0x7f06004f;
        public final static int rew_title = 0x7f060050;
        public final static int ff_ad_g_webview_contaier = 0x7f060029;
    }

}

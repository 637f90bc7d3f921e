package com.galrozo.foodadventure.egame;

public final class R {
    public static final class string {
        public static final int action_settings = 0x7f030001;
        public static final int app_name = 0x7f030000;
        public static final int hello_world = 0x7f030002;
        public static final int sf_class_name = 0x7f030003;
    }
    public static final class drawable {
        public static final int app_banner=0x7f020000;
        public static final int app_icon=0x7f020001;
    }
    public static final class attr {
    }
}

package com.kwai.monitor;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int buttonCompat = 2131165184;

        private attr() {
        }
    }

    public static final class color {
        public static final int tm = 2130772027;

        private color() {
        }
    }

    public static final class drawable {
        public static final int notification_bg_low_normal = 2130837531;
        public static final int notification_bg_low_pressed = 2130837532;
        public static final int notification_bg_normal = 2130837533;
        public static final int notification_bg_normal_pressed = 2130837534;
        public static final int notify_panel_notification_icon_bg = 2130837535;

        private drawable() {
        }
    }

    public static final class string {
        public static final int app_name = 2131361792;
        public static final int identifier_hiad_str_2 = 2131034131;
        public static final int identifier_hiad_str_3 = 2131034132;

        private string() {
        }
    }
}

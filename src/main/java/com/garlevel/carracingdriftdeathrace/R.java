package com.garlevel.carracingdriftdeathrace;

public final class R {
    private R() {}

    public static final class dimen {
        public static int activity_horizontal_margin = 2131099726;
        public static int activity_vertical_margin = 2131099727;

        private dimen() {}
    }

    public static final class drawable {
        public static int icon = 2131165331;

        private drawable() {}
    }

    public static final class id {
        public static int menu_settings = 2131230861;

        private id() {}
    }

    public static final class menu {
        public static int main = 2131492864;

        private menu() {}
    }

    public static final class string {
        public static int app_id = 2131623964;
        public static int app_name = 2131623965;
        public static int google_app_id = 2131624018;
        public static int hello_world = 2131624019;
        public static int menu_settings = 2131624020;

        private string() {}
    }

    public static final class style {
        public static int AppBaseTheme = 2131689477;
        public static int AppTheme = 2131689478;

        private style() {}
    }
}

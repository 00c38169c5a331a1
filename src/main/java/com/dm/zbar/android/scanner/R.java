package com.dm.zbar.android.scanner;

public final class R {
    public static final class drawable {
        public static final int ic_launcher=0x7f0200df;
    }
    public static final class id {
        public static final int camlay=0x7f060085;
        public static final int sview=0x7f060086;
    }
    public static final class layout {
        public static final int cameralay=0x7f030007;
    }
    public static final class string {
        public static final int app_name=0x7f070033;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0a0002;
        public static final int AppTheme=0x7f0a0003;
    }
}

package com.sollelor;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int bg=0x7f020000;
        public static final int bg_s=0x7f020001;
        public static final int edit_border_leftbottom=0x7f020002;
        public static final int edit_border_lefttop=0x7f020003;
        public static final int edit_border_rightbottom=0x7f020004;
        public static final int edit_border_righttop=0x7f020005;
        public static final int editborder=0x7f020006;
        public static final int field=0x7f020007;
        public static final int go=0x7f020008;
        public static final int ic_launcher=0x7f020009;
        public static final int icon=0x7f02000a;
        public static final int splash=0x7f02000b;
        public static final int splash_s=0x7f02000c;
        public static final int top_bg=0x7f02000d;
    }
    public static final class id {
        public static final int VehNum=0x7f080000;
        public static final int action_settings=0x7f08000c;
        public static final int districtName=0x7f08000b;
        public static final int failedMsg=0x7f080002;
        public static final int goButton=0x7f080001;
        public static final int permitNum=0x7f080005;
        public static final int quantity=0x7f080007;
        public static final int sandOrigin=0x7f08000a;
        public static final int sandType=0x7f080006;
        public static final int validFrom=0x7f080008;
        public static final int validTo=0x7f080009;
        public static final int vehNumber=0x7f080003;
        public static final int vehType=0x7f080004;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int splash_screen=0x7f030001;
        public static final int vehicle_details=0x7f030002;
    }
    public static final class menu {
        public static final int main=0x7f070000;
    }
    public static final class string {
        public static final int action_settings=0x7f050000;
        public static final int app_name=0x7f050005;
        public static final int enquiry=0x7f050003;
        public static final int enquiry_details=0x7f050004;
        public static final int error=0x7f050006;
        public static final int hello_world=0x7f050001;
        public static final int vehiclenum=0x7f050002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
        public static final int NewDialog=0x7f060002;
    }
}

package com.calvelix.fuelfinder;

/* A mapping from a resource name/type/... tuple to the int value that
 * identifies that resource.
 *
 * Ex: public static final class id { int txtZipCode = 0x7f070000; }
 *
 * this indicates that 0x7f070000 is the identifier associated with
 * a resource of type id, with name txtZipCode. 
 */

public final class R {
    public static final class array {
        public static final int states_array=0x7f060000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int Black=0x7f040000;
        public static final int green1=0x7f040002;
        public static final int green2=0x7f040003;
        public static final int grey=0x7f040004;
        public static final int redend1=0x7f040005;
        public static final int redend2=0x7f040006;
        public static final int redoutline=0x7f040007;
        public static final int white=0x7f040001;
    }
    public static final class drawable {
        public static final int alert_dialog_icon=0x7f020000;
        public static final int background=0x7f020001;
        public static final int backgroundalt=0x7f020002;
        public static final int btnback=0x7f020003;
        public static final int btnfind=0x7f020004;
        public static final int btnfindsite=0x7f020005;
        public static final int btnnav=0x7f020006;
        public static final int btnsearch=0x7f020007;
        public static final int bubble=0x7f020008;
        public static final int design_logos=0x7f020009;
        public static final int icon=0x7f02000a;
        public static final int icon_=0x7f02000b;
        public static final int logo=0x7f02000c;
        public static final int logos=0x7f02000d;
        public static final int logos_=0x7f02000e;
        public static final int logosmall=0x7f02000f;
        public static final int mapbox=0x7f020010;
        public static final int mapicon=0x7f020011;
        public static final int topbanner=0x7f020012;
        public static final int txtmobilefinderlight=0x7f020013;
        public static final int txtmobilefinderlightold=0x7f020014;
        public static final int txtmobilefuelfinder=0x7f020015;
    }
    public static final class id {
        public static final int ListView01=0x7f070005;
        public static final int btnBack=0x7f070003;
        public static final int btnDirections=0x7f07000d;
        public static final int btnSearch=0x7f070001;
        public static final int bylocation=0x7f07000b;
        public static final int bysites=0x7f07000a;
        public static final int checkBox_Bio=0x7f07001a;
        public static final int checkBox_Def=0x7f070019;
        public static final int imageView1=0x7f070014;
        public static final int imgLogo=0x7f070008;
        public static final int imgLogo2=0x7f070009;
        public static final int layout11=0x7f07000c;
        public static final int lbl1=0x7f070011;
        public static final int lbl2=0x7f070012;
        public static final int lbl3=0x7f070013;
        public static final int linearLayout1=0x7f070010;
        public static final int mapView=0x7f07000e;
        public static final int r1=0x7f070002;
        public static final int textDetail_relative=0x7f070004;
        public static final int titlebar=0x7f07000f;
        public static final int txtCity=0x7f070017;
        public static final int txtDetails=0x7f070007;
        public static final int txtFooter=0x7f070006;
        public static final int txtLocation=0x7f070016;
        public static final int txtName=0x7f070015;
        public static final int txtState=0x7f070018;
        public static final int txtZipCode=0x7f070000;
    }
    public static final class layout {
        public static final int dialogbox=0x7f030000;
        public static final int listofplaces=0x7f030001;
        public static final int main=0x7f030002;
        public static final int map=0x7f030003;
        public static final int nosearchresult=0x7f030004;
        public static final int placelayout=0x7f030005;
        public static final int searchbyzip=0x7f030006;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int geo_code_url=0x7f050008;
        public static final int geo_code_url2=0x7f050009;
        public static final int license_text=0x7f05000b;
        public static final int main_screen_btn1text=0x7f050003;
        public static final int main_screen_btn2text=0x7f050004;
        public static final int main_screen_footertext=0x7f050002;
        public static final int main_screen_titletext=0x7f050001;
        public static final int noresult_header=0x7f050007;
        public static final int noresultscreen_t1=0x7f050005;
        public static final int noresultscreen_t2=0x7f050006;
        public static final int states_prompt=0x7f05000a;
    }
}

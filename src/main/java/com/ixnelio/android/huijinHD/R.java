package com.ixnelio.android.huijinHD;

public final class R {
    public static final class animator {
        public static final int anim_refresh=0x7f040000;
        public static final int push_left_in=0x7f040001;
        public static final int push_left_out=0x7f040002;
    }
    public static final class array {
        public static final int sex=0x7f050000;
    }
    public static final class attr {
        public static final int label=0x7f010001;
        public static final int src=0x7f010000;
        public static final int textColor=0x7f010002;
    }
    public static final class color {
        public static final int bg_color_red=0x7f060007;
        public static final int black=0x7f06000b;
        public static final int item_bg_gray=0x7f060008;
        public static final int item_bg_lightgray=0x7f060009;
        public static final int list_bg=0x7f060002;
        public static final int logo_text_color=0x7f06000a;
        public static final int popup_dialog_title_bg=0x7f060006;
        public static final int search_hint_bg=0x7f060001;
        public static final int search_hint_bg_active=0x7f060000;
        public static final int selected_yellow=0x7f06000d;
        public static final int text_black=0x7f060004;
        public static final int text_gray=0x7f060003;
        public static final int text_green=0x7f06000f;
        public static final int text_red=0x7f06000e;
        public static final int text_white=0x7f060005;
        public static final int transparent=0x7f06000c;
    }
    public static final class drawable {
        public static final int bg=0x7f020000;
        public static final int bottom_bar_bg=0x7f020001;
        public static final int bottom_btn_bg_active=0x7f020002;
        public static final int btn_detail=0x7f020003;
        public static final int btn_detail_active=0x7f020004;
        public static final int btn_login=0x7f020005;
        public static final int btn_login_active=0x7f020006;
        public static final int checkbox_button=0x7f020007;
        public static final int chkbox_bg=0x7f020008;
        public static final int chkbox_bg_active=0x7f020009;
        public static final int contact=0x7f02000a;
        public static final int daily_head_bg=0x7f02000b;
        public static final int detail_button=0x7f02000c;
        public static final int divider=0x7f02000d;
        public static final int down_indicator=0x7f02000e;
        public static final int favorit_icon=0x7f02000f;
        public static final int guso=0x7f020010;
        public static final int ic_about=0x7f020011;
        public static final int ic_launcher=0x7f020012;
        public static final int ic_refresh=0x7f020013;
        public static final int ic_refresh_dark=0x7f020014;
        public static final int ic_refresh_light=0x7f020015;
        public static final int ic_search=0x7f020016;
        public static final int ic_set=0x7f020017;
        public static final int icon_new=0x7f020018;
        public static final int icon_qs=0x7f020019;
        public static final int icon_replycount=0x7f02001a;
        public static final int icon_replytime=0x7f02001b;
        public static final int icon_sendtiem=0x7f02001c;
        public static final int icon_sendtime=0x7f02001d;
        public static final int icon_up=0x7f02001e;
        public static final int item1=0x7f02001f;
        public static final int item10=0x7f020020;
        public static final int item2=0x7f020021;
        public static final int item3=0x7f020022;
        public static final int item4=0x7f020023;
        public static final int item5=0x7f020024;
        public static final int item6=0x7f020025;
        public static final int item7=0x7f020026;
        public static final int item8=0x7f020027;
        public static final int item9=0x7f020028;
        public static final int left_bar_bg=0x7f020029;
        public static final int left_bar_bg_active=0x7f02002a;
        public static final int left_indicator=0x7f02002b;
        public static final int login_button=0x7f02002c;
        public static final int login_field=0x7f02002d;
        public static final int login_panel_bg=0x7f02002e;
        public static final int login_panel_bottom=0x7f02002f;
        public static final int logo=0x7f020030;
        public static final int photo=0x7f020031;
        public static final int popup_dialog_bg=0x7f020032;
        public static final int reply_bg=0x7f020033;
        public static final int round_rect_bg=0x7f020034;
        public static final int search_btn=0x7f020035;
        public static final int search_dlg_bg=0x7f020036;
        public static final int search_field=0x7f020037;
        public static final int search_field2=0x7f020038;
        public static final int top_bar_button=0x7f020039;
        public static final int top_btn_bg=0x7f02003a;
        public static final int top_btn_bg_active=0x7f02003b;
        public static final int topbar_bg=0x7f02003c;
        public static final int welcome_bg=0x7f02003d;
        public static final int z_arrow_down=0x7f02003e;
        public static final int z_arrow_up=0x7f02003f;
    }
    public static final class id {
        public static final int aboutBtn=0x7f090048;
        public static final int accountInfoPanel=0x7f090071;
        public static final int advisersIntroText=0x7f09000d;
        public static final int advisersList=0x7f090007;
        public static final int advisersPanel=0x7f090006;
        public static final int answerContent=0x7f09000b;
        public static final int articleContentPanel=0x7f090036;
        public static final int articleListPanel=0x7f09006a;
        public static final int articlePostTime=0x7f090010;
        public static final int articleSummary=0x7f09000f;
        public static final int articleTitle=0x7f09000e;
        public static final int autoLogin=0x7f090050;
        public static final int basicInfoPanel=0x7f09006b;
        public static final int bookMark=0x7f090039;
        public static final int bottomBar=0x7f090059;
        public static final int btn1=0x7f09005a;
        public static final int btn10=0x7f09008e;
        public static final int btn11=0x7f09008f;
        public static final int btn12=0x7f090090;
        public static final int btn2=0x7f09005b;
        public static final int btn3=0x7f09005c;
        public static final int btn4=0x7f09005d;
        public static final int btn5=0x7f09005e;
        public static final int btn6=0x7f09005f;
        public static final int btn7=0x7f090060;
        public static final int btn8=0x7f090061;
        public static final int btn9=0x7f090062;
        public static final int btnLabel=0x7f090012;
        public static final int button=0x7f090011;
        public static final int catTitle=0x7f09002b;
        public static final int catalogName=0x7f090047;
        public static final int certificationID=0x7f090020;
        public static final int close=0x7f090082;
        public static final int commentField=0x7f090013;
        public static final int commentPanel=0x7f09003c;
        public static final int commentsList=0x7f09003e;
        public static final int contact=0x7f090035;
        public static final int contentList=0x7f09002f;
        public static final int contentText=0x7f09001a;
        public static final int dailyList=0x7f090034;
        public static final int dailyListPanel=0x7f09002e;
        public static final int dailyPanel=0x7f090030;
        public static final int dayLeft=0x7f09006d;
        public static final int editBox=0x7f090041;
        public static final int editButton=0x7f090076;
        public static final int email=0x7f090088;
        public static final int endDate=0x7f09006c;
        public static final int favoriteList=0x7f090042;
        public static final int getIndentifyNum=0x7f090085;
        public static final int grandTotalHighIncome=0x7f090028;
        public static final int grandTotalLowIncome=0x7f09002a;
        public static final int gusoBtn=0x7f090045;
        public static final int gusoText=0x7f090044;
        public static final int icon=0x7f09003f;
        public static final int identityNum=0x7f090086;
        public static final int incomeRate=0x7f090025;
        public static final int itemSummary=0x7f09002d;
        public static final int itemTitle=0x7f09002c;
        public static final int jobType=0x7f09001d;
        public static final int keptPassword=0x7f09004f;
        public static final int keptUser=0x7f09004e;
        public static final int leftBtn=0x7f090056;
        public static final int leftNavigator=0x7f090000;
        public static final int loginBtn=0x7f090051;
        public static final int logout=0x7f090077;
        public static final int mail=0x7f090074;
        public static final int mainContent=0x7f090058;
        public static final int mobile=0x7f090084;
        public static final int myAdviserPanel=0x7f090001;
        public static final int myAdviserPanelIntro=0x7f09000c;
        public static final int myConsulter=0x7f090069;
        public static final int name=0x7f09001c;
        public static final int newPassword=0x7f09006f;
        public static final int newPassword2=0x7f090070;
        public static final int newsContent=0x7f09003b;
        public static final int nickName=0x7f090087;
        public static final int outline=0x7f090032;
        public static final int password=0x7f09004d;
        public static final int password2=0x7f090083;
        public static final int path=0x7f090038;
        public static final int personIntroduction=0x7f090075;
        public static final int phoneNum=0x7f09006e;
        public static final int photo=0x7f09001b;
        public static final int postDate=0x7f09007a;
        public static final int postTime=0x7f090016;
        public static final int proposalTitle=0x7f090079;
        public static final int pulldown_footer_loading=0x7f09007c;
        public static final int pulldown_footer_text=0x7f09007b;
        public static final int pulldown_header_arrow=0x7f09007d;
        public static final int pulldown_header_date=0x7f09007f;
        public static final int pulldown_header_loading=0x7f090080;
        public static final int pulldown_header_text=0x7f09007e;
        public static final int questionContent=0x7f09000a;
        public static final int questionDetail=0x7f090008;
        public static final int questionList=0x7f090003;
        public static final int questionPanel=0x7f090002;
        public static final int questiontTitle=0x7f090009;
        public static final int quoteField=0x7f090017;
        public static final int quoteName=0x7f090018;
        public static final int quoteText=0x7f090019;
        public static final int read=0x7f09008c;
        public static final int readAndReply=0x7f090067;
        public static final int realName=0x7f090073;
        public static final int refresh_image=0x7f090078;
        public static final int refreshtBtn=0x7f09004c;
        public static final int remark=0x7f090022;
        public static final int reply=0x7f09008d;
        public static final int replyComment=0x7f09003d;
        public static final int replyCount=0x7f090068;
        public static final int replyList=0x7f090055;
        public static final int replyPanel=0x7f090054;
        public static final int replyPerson=0x7f090066;
        public static final int replyTime=0x7f090065;
        public static final int reputation=0x7f090026;
        public static final int reputationRate=0x7f090027;
        public static final int resultWindow=0x7f090046;
        public static final int rightBtn=0x7f090057;
        public static final int searchBtn=0x7f09004a;
        public static final int sendTime=0x7f090064;
        public static final int serviceEndDate=0x7f09001f;
        public static final int serviceStartDate=0x7f09001e;
        public static final int setBtn=0x7f09004b;
        public static final int sex=0x7f090089;
        public static final int showComment=0x7f09003a;
        public static final int showDetial=0x7f090033;
        public static final int startDate=0x7f090029;
        public static final int stockWindow=0x7f090043;
        public static final int submit=0x7f090014;
        public static final int suggestionList=0x7f090005;
        public static final int suggestionPanel=0x7f090004;
        public static final int summary=0x7f09008b;
        public static final int textBox=0x7f090040;
        public static final int time=0x7f09008a;
        public static final int title=0x7f090031;
        public static final int titleBar=0x7f090037;
        public static final int titleField=0x7f090081;
        public static final int todayIncome=0x7f090023;
        public static final int topTitleText=0x7f090049;
        public static final int topicPanel=0x7f090053;
        public static final int topicTitle=0x7f090063;
        public static final int totalIncome=0x7f090024;
        public static final int tryBtn=0x7f090052;
        public static final int userName=0x7f090015;
        public static final int userNick=0x7f090072;
        public static final int workYear=0x7f090021;
    }
    public static final class layout {
        public static final int adviser=0x7f030000;
        public static final int articlelist_item=0x7f030001;
        public static final int blank=0x7f030002;
        public static final int bottom_button=0x7f030003;
        public static final int comment_dlg=0x7f030004;
        public static final int comment_item_quote=0x7f030005;
        public static final int consulter_detail=0x7f030006;
        public static final int consulter_item=0x7f030007;
        public static final int daily_cat=0x7f030008;
        public static final int daily_item=0x7f030009;
        public static final int dailyclass_list=0x7f03000a;
        public static final int dailylist_item=0x7f03000b;
        public static final int edit_field=0x7f03000c;
        public static final int favorite_item=0x7f03000d;
        public static final int favoritelist=0x7f03000e;
        public static final int guso=0x7f03000f;
        public static final int left_item=0x7f030010;
        public static final int login=0x7f030011;
        public static final int lundao=0x7f030012;
        public static final int main_frame=0x7f030013;
        public static final int myconsult_item=0x7f030014;
        public static final int myconsult_item2=0x7f030015;
        public static final int myconsult_item_head=0x7f030016;
        public static final int news_list=0x7f030017;
        public static final int person_info=0x7f030018;
        public static final int process_dialog=0x7f030019;
        public static final int proposal_item=0x7f03001a;
        public static final int pulldown_footer=0x7f03001b;
        public static final int pulldown_header=0x7f03001c;
        public static final int question_dlg=0x7f03001d;
        public static final int read_news_dlg=0x7f03001e;
        public static final int registry=0x7f03001f;
        public static final int topic_reply_head=0x7f030020;
        public static final int welcome=0x7f030021;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int logo_text=0x7f070001;
    }
    public static final class style {
        public static final int CheckBoxStyle=0x7f080000;
        public static final int DefaultEditStyle=0x7f080002;
        public static final int DefaultTextStyle=0x7f080001;
        public static final int dialog=0x7f080003;
        public static final int dialogWindowAnim=0x7f080004;
    }
    public static final class styleable {
        /** Attributes that can be used with a BottomButton.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #BottomButton_label com.ixnelio.android.huijinHD:label}</code></td><td></td></tr>
           <tr><td><code>{@link #BottomButton_src com.ixnelio.android.huijinHD:src}</code></td><td></td></tr>
           <tr><td><code>{@link #BottomButton_textColor com.ixnelio.android.huijinHD:textColor}</code></td><td></td></tr>
           </table>
           @see #BottomButton_label
           @see #BottomButton_src
           @see #BottomButton_textColor
         */
        public static final int[] BottomButton = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        /**
          <p>This symbol is the offset where the {@link com.ixnelio.android.huijinHD.R.attr#label}
          attribute's value can be found in the {@link #BottomButton} array.


          <p>Use with <code>BottomButton.getAttributes()</code>,
          <code>BottomButton.getAttributes(int[])</code> or
          <code>{Context#obtainStyledAttributes(AttributeSet
          AttributeSet, int[], int, int)}</code>.

          <p>


          @attr name com.ixnelio.android.huijinHD:label
        */
        public static final int BottomButton_label = 1;
        /**
          <p>This symbol is the offset where the {@link com.ixnelio.android.huijinHD.R.attr#src}
          attribute's value can be found in the {@link #BottomButton} array.


          <p>Use with <code>BottomButton.getAttributes()</code>,
          <code>BottomButton.getAttributes(int[])</code> or
          <code>{Context#obtainStyledAttributes(AttributeSet
          AttributeSet, int[], int, int)}</code>.

          <p>


          @attr name com.ixnelio.android.huijinHD:src
        */
        public static final int BottomButton_src = 0;
        /**
          <p>This symbol is the offset where the {@link com.ixnelio.android.huijinHD.R.attr#textColor}
          attribute's value can be found in the {@link #BottomButton} array.


          <p>Use with <code>BottomButton.getAttributes()</code>,
          <code>BottomButton.getAttributes(int[])</code> or
          <code>{Context#obtainStyledAttributes(AttributeSet
          AttributeSet, int[], int, int)}</code>.

          <p>


          @attr name com.ixnelio.android.huijinHD:textColor
        */
        public static final int BottomButton_textColor = 2;
    };
}

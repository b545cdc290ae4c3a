/*
 * Maps Android layout resources to the binding classes that wrap them. It also maps layout tag
 * strings back to resource ids, and binding variable numbers back to their names. A caller passes
 * an inflated root view and its R.layout id to getDataBinder. The id becomes a number from 1 to 82
 * through INTERNAL_LAYOUT_ID_LOOKUP, that number selects one of two switch methods, and the chosen
 * case checks the view's tag before building the matching BindingImpl. getLayoutId works in the
 * opposite direction, and convertBrIdToString turns a variable number into its name. Every table
 * is static, filled once when its class is initialized, and only read after that.
 */
package com.fenvilin;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.databinding.ActivityLeaveBindingImpl;
import com.fenvilin.databinding.AnchorMsgDialogBindingImpl;
import com.fenvilin.databinding.BlockChatDialogBindingImpl;
import com.fenvilin.databinding.BlockListFragmentBindingImpl;
import com.fenvilin.databinding.CallPushDialogBindingImpl;
import com.fenvilin.databinding.CallingDfBindingImpl;
import com.fenvilin.databinding.DialogCatatnBindingImpl;
import com.fenvilin.databinding.DialogClearMsgBindingImpl;
import com.fenvilin.databinding.DialogGameGuideBindingImpl;
import com.fenvilin.databinding.DialogGiftShowBindingImpl;
import com.fenvilin.databinding.DialogLiveStartChooseBindingImpl;
import com.fenvilin.databinding.DialogWebpGiftBindingImpl;
import com.fenvilin.databinding.EditAlbumItemBindingImpl;
import com.fenvilin.databinding.EditAlbumPriceDialogBindingImpl;
import com.fenvilin.databinding.EditAlbumPriceItemBindingImpl;
import com.fenvilin.databinding.EditPrivateAlbumActivityBindingImpl;
import com.fenvilin.databinding.EditQuickMsgActivityBindingImpl;
import com.fenvilin.databinding.EditQuickMsgDialogBindingImpl;
import com.fenvilin.databinding.EditQuickMsgItemBindingImpl;
import com.fenvilin.databinding.FaceBodyActivityBindingImpl;
import com.fenvilin.databinding.FacebodyLayoutBindingImpl;
import com.fenvilin.databinding.ForgetPwdFragmentBindingImpl;
import com.fenvilin.databinding.FragmentGameLayoutBindingImpl;
import com.fenvilin.databinding.FragmentImHomeMessageBindingImpl;
import com.fenvilin.databinding.FragmentMessageBindingImpl;
import com.fenvilin.databinding.GameAudioMicItemBindingImpl;
import com.fenvilin.databinding.GameClearMicDialogBindingImpl;
import com.fenvilin.databinding.GameMicListFragmentBindingImpl;
import com.fenvilin.databinding.GameMicSettingBindingImpl;
import com.fenvilin.databinding.GameRechargeDialogBindingImpl;
import com.fenvilin.databinding.GameSortMicContainerBindingImpl;
import com.fenvilin.databinding.GameSortMicFragmentBindingImpl;
import com.fenvilin.databinding.GameSortMicItemBindingImpl;
import com.fenvilin.databinding.GoNobleDialogBindingImpl;
import com.fenvilin.databinding.IdLoginFragmentBindingImpl;
import com.fenvilin.databinding.InviteAnchorLayoutBindingImpl;
import com.fenvilin.databinding.ItemAddLeaveCommentsBindingImpl;
import com.fenvilin.databinding.ItemContributeUserNumViewBindingImpl;
import com.fenvilin.databinding.ItemContributeUserViewBindingImpl;
import com.fenvilin.databinding.ItemImConversionBindingImpl;
import com.fenvilin.databinding.ItemLuckBagAwardListBindingImpl;
import com.fenvilin.databinding.ItemLuckBagMainBindingImpl;
import com.fenvilin.databinding.ItemOnlineUserBindingImpl;
import com.fenvilin.databinding.ItemRecycleMessageBindingImpl;
import com.fenvilin.databinding.ItemServerBindingImpl;
import com.fenvilin.databinding.ItemUnfollowBindingImpl;
import com.fenvilin.databinding.LoginNewActivityBindingImpl;
import com.fenvilin.databinding.LookRoomToolWindowBindingImpl;
import com.fenvilin.databinding.LuckBagAwardListDialogBindingImpl;
import com.fenvilin.databinding.LuckBagHelpDialogBindingImpl;
import com.fenvilin.databinding.LuckBagLoseDialogBindingImpl;
import com.fenvilin.databinding.LuckBagMainDialogBindingImpl;
import com.fenvilin.databinding.LuckBagPlayingDialogBindingImpl;
import com.fenvilin.databinding.LuckBagSendDialogBindingImpl;
import com.fenvilin.databinding.LuckBagWinDialogBindingImpl;
import com.fenvilin.databinding.PhoneLoginFragmentBindingImpl;
import com.fenvilin.databinding.PhoneSignUpFragmentBindingImpl;
import com.fenvilin.databinding.PhotoWallActivityBindingImpl;
import com.fenvilin.databinding.PhotoWallItemBindingImpl;
import com.fenvilin.databinding.PkRankItemBindingImpl;
import com.fenvilin.databinding.PlayroomGameListItemBindingImpl;
import com.fenvilin.databinding.PrivatePhotoDialogBindingImpl;
import com.fenvilin.databinding.QuickMsgItemBindingImpl;
import com.fenvilin.databinding.RankBannerItemBindingImpl;
import com.fenvilin.databinding.RechargeDialogFragmentBindingImpl;
import com.fenvilin.databinding.RechargeDialogListItemBindingImpl;
import com.fenvilin.databinding.RecommendCallAnchorDialogBindingImpl;
import com.fenvilin.databinding.RedBagMainDialogBindingImpl;
import com.fenvilin.databinding.RedBagRainDialogBindingImpl;
import com.fenvilin.databinding.RedBagResultDialogBindingImpl;
import com.fenvilin.databinding.RedBagSendDialogBindingImpl;
import com.fenvilin.databinding.TestGameLayoutBindingImpl;
import com.fenvilin.databinding.UserAlbumActivityLayoutBindingImpl;
import com.fenvilin.databinding.UserAlbumItemLayoutBindingImpl;
import com.fenvilin.databinding.UserDetailActivityBindingImpl;
import com.fenvilin.databinding.UserPrivateAlbumItemBindingImpl;
import com.fenvilin.databinding.VideoCallActivityBindingImpl;
import com.fenvilin.databinding.VideoCallToolWindowBindingImpl;
import com.fenvilin.databinding.VideoCallVsVideoBindingImpl;
import com.fenvilin.databinding.WebActivityFragmentBindingImpl;
import com.fenvilin.databinding.WebGameDialogBindingImpl;
import com.fenvilin.databinding.ZhiboChatviewFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every layout handled here must appear in four places that agree with each other: a LAYOUT_
 * constant, an entry in INTERNAL_LAYOUT_ID_LOOKUP, a case in one of the two
 * internalGetViewDataBinding methods, and an entry in InnerLayoutIdLookup. If one is missing,
 * nothing throws. That layout just yields null from getDataBinder or 0 from getLayoutId, and a
 * caller cannot easily tell this apart from a layout that belongs elsewhere.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The internal numbers run from 1 to 82 with no gaps, in alphabetical order of layout name. They
   * start at 1 rather than 0 because SparseIntArray.get returns 0 for an absent key, and
   * getDataBinder treats 0 as a layout this class does not handle. The value also decides which
   * switch method serves a layout: (n - 1) / 50 is 0 for 1 to 50 and 1 for 51 to 100.
   */
  private static final int LAYOUT_ACTIVITYLEAVE = 1;

  private static final int LAYOUT_ANCHORMSGDIALOG = 2;

  private static final int LAYOUT_BLOCKCHATDIALOG = 3;

  private static final int LAYOUT_BLOCKLISTFRAGMENT = 4;

  private static final int LAYOUT_CALLPUSHDIALOG = 5;

  private static final int LAYOUT_CALLINGDF = 6;

  private static final int LAYOUT_DIALOGCATATN = 7;

  private static final int LAYOUT_DIALOGCLEARMSG = 8;

  private static final int LAYOUT_DIALOGGAMEGUIDE = 9;

  private static final int LAYOUT_DIALOGGIFTSHOW = 10;

  private static final int LAYOUT_DIALOGLIVESTARTCHOOSE = 11;

  private static final int LAYOUT_DIALOGWEBPGIFT = 12;

  private static final int LAYOUT_EDITALBUMITEM = 13;

  private static final int LAYOUT_EDITALBUMPRICEDIALOG = 14;

  private static final int LAYOUT_EDITALBUMPRICEITEM = 15;

  private static final int LAYOUT_EDITPRIVATEALBUMACTIVITY = 16;

  private static final int LAYOUT_EDITQUICKMSGACTIVITY = 17;

  private static final int LAYOUT_EDITQUICKMSGDIALOG = 18;

  private static final int LAYOUT_EDITQUICKMSGITEM = 19;

  private static final int LAYOUT_FACEBODYACTIVITY = 20;

  private static final int LAYOUT_FACEBODYLAYOUT = 21;

  private static final int LAYOUT_FORGETPWDFRAGMENT = 22;

  private static final int LAYOUT_FRAGMENTGAMELAYOUT = 23;

  private static final int LAYOUT_FRAGMENTIMHOMEMESSAGE = 24;

  private static final int LAYOUT_FRAGMENTMESSAGE = 25;

  private static final int LAYOUT_GAMEAUDIOMICITEM = 26;

  private static final int LAYOUT_GAMECLEARMICDIALOG = 27;

  private static final int LAYOUT_GAMEMICLISTFRAGMENT = 28;

  private static final int LAYOUT_GAMEMICSETTING = 29;

  private static final int LAYOUT_GAMERECHARGEDIALOG = 30;

  private static final int LAYOUT_GAMESORTMICCONTAINER = 31;

  private static final int LAYOUT_GAMESORTMICFRAGMENT = 32;

  private static final int LAYOUT_GAMESORTMICITEM = 33;

  private static final int LAYOUT_GONOBLEDIALOG = 34;

  private static final int LAYOUT_IDLOGINFRAGMENT = 35;

  private static final int LAYOUT_INVITEANCHORLAYOUT = 36;

  private static final int LAYOUT_ITEMADDLEAVECOMMENTS = 37;

  private static final int LAYOUT_ITEMCONTRIBUTEUSERNUMVIEW = 38;

  private static final int LAYOUT_ITEMCONTRIBUTEUSERVIEW = 39;

  private static final int LAYOUT_ITEMIMCONVERSION = 40;

  private static final int LAYOUT_ITEMLUCKBAGAWARDLIST = 41;

  private static final int LAYOUT_ITEMLUCKBAGMAIN = 42;

  private static final int LAYOUT_ITEMONLINEUSER = 43;

  private static final int LAYOUT_ITEMRECYCLEMESSAGE = 44;

  private static final int LAYOUT_ITEMSERVER = 45;

  private static final int LAYOUT_ITEMUNFOLLOW = 46;

  private static final int LAYOUT_LOGINNEWACTIVITY = 47;

  private static final int LAYOUT_LOOKROOMTOOLWINDOW = 48;

  private static final int LAYOUT_LUCKBAGAWARDLISTDIALOG = 49;

  /**
   * Number 50 is the last one served by internalGetViewDataBinding0, since (50 - 1) / 50 = 0.
   */
  private static final int LAYOUT_LUCKBAGHELPDIALOG = 50;

  /**
   * Number 51 is the first one routed to internalGetViewDataBinding1, since (51 - 1) / 50 = 1. If
   * a layout is inserted earlier in the alphabet and the constants are renumbered, some cases must
   * move between the two methods so that each number still sits in the method its block points to.
   */
  private static final int LAYOUT_LUCKBAGLOSEDIALOG = 51;

  private static final int LAYOUT_LUCKBAGMAINDIALOG = 52;

  private static final int LAYOUT_LUCKBAGPLAYINGDIALOG = 53;

  private static final int LAYOUT_LUCKBAGSENDDIALOG = 54;

  private static final int LAYOUT_LUCKBAGWINDIALOG = 55;

  private static final int LAYOUT_PHONELOGINFRAGMENT = 56;

  private static final int LAYOUT_PHONESIGNUPFRAGMENT = 57;

  private static final int LAYOUT_PHOTOWALLACTIVITY = 58;

  private static final int LAYOUT_PHOTOWALLITEM = 59;

  private static final int LAYOUT_PKRANKITEM = 60;

  private static final int LAYOUT_PLAYROOMGAMELISTITEM = 61;

  private static final int LAYOUT_PRIVATEPHOTODIALOG = 62;

  private static final int LAYOUT_QUICKMSGITEM = 63;

  private static final int LAYOUT_RANKBANNERITEM = 64;

  private static final int LAYOUT_RECHARGEDIALOGFRAGMENT = 65;

  private static final int LAYOUT_RECHARGEDIALOGLISTITEM = 66;

  private static final int LAYOUT_RECOMMENDCALLANCHORDIALOG = 67;

  private static final int LAYOUT_REDBAGMAINDIALOG = 68;

  private static final int LAYOUT_REDBAGRAINDIALOG = 69;

  private static final int LAYOUT_REDBAGRESULTDIALOG = 70;

  private static final int LAYOUT_REDBAGSENDDIALOG = 71;

  private static final int LAYOUT_TESTGAMELAYOUT = 72;

  private static final int LAYOUT_USERALBUMACTIVITYLAYOUT = 73;

  private static final int LAYOUT_USERALBUMITEMLAYOUT = 74;

  private static final int LAYOUT_USERDETAILACTIVITY = 75;

  private static final int LAYOUT_USERPRIVATEALBUMITEM = 76;

  private static final int LAYOUT_VIDEOCALLACTIVITY = 77;

  private static final int LAYOUT_VIDEOCALLTOOLWINDOW = 78;

  private static final int LAYOUT_VIDEOCALLVSVIDEO = 79;

  private static final int LAYOUT_WEBACTIVITYFRAGMENT = 80;

  private static final int LAYOUT_WEBGAMEDIALOG = 81;

  /**
   * Number 82 is the highest. New numbers up to 100 still go to the second method. Number 101
   * gives (101 - 1) / 50 = 2, which has no case in getDataBinder's switch, so that layout would
   * get null.
   */
  private static final int LAYOUT_ZHIBOCHATVIEWFRAGMENT = 82;

  /**
   * Keys are R.layout resource ids and values are the internal numbers above. The initial capacity
   * of 82 equals the number of entries put in the static block below, so the array is sized for
   * all of them from the start. Any resource id that was never put reads back as 0, which
   * getDataBinder depends on to reject layouts it does not handle.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(82);

  static {
    // Runs once, when the class is initialized, so the table is complete before any getDataBinder
    // call can read it. Calling put on a key that is already present replaces its value, so each
    // resource id ends up with a single internal number even if a line were repeated.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.activity_leave, LAYOUT_ACTIVITYLEAVE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.anchor_msg_dialog, LAYOUT_ANCHORMSGDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.block_chat_dialog, LAYOUT_BLOCKCHATDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.block_list_fragment, LAYOUT_BLOCKLISTFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.call_push_dialog, LAYOUT_CALLPUSHDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.calling_df, LAYOUT_CALLINGDF);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.dialog_catatn, LAYOUT_DIALOGCATATN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.dialog_clear_msg, LAYOUT_DIALOGCLEARMSG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.dialog_game_guide, LAYOUT_DIALOGGAMEGUIDE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.dialog_gift_show, LAYOUT_DIALOGGIFTSHOW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.dialog_live_start_choose, LAYOUT_DIALOGLIVESTARTCHOOSE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.dialog_webp_gift, LAYOUT_DIALOGWEBPGIFT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.edit_album_item, LAYOUT_EDITALBUMITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.edit_album_price_dialog, LAYOUT_EDITALBUMPRICEDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.edit_album_price_item, LAYOUT_EDITALBUMPRICEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.edit_private_album_activity, LAYOUT_EDITPRIVATEALBUMACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.edit_quick_msg_activity, LAYOUT_EDITQUICKMSGACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.edit_quick_msg_dialog, LAYOUT_EDITQUICKMSGDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.edit_quick_msg_item, LAYOUT_EDITQUICKMSGITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.face_body_activity, LAYOUT_FACEBODYACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.facebody_layout, LAYOUT_FACEBODYLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.forget_pwd_fragment, LAYOUT_FORGETPWDFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.fragment_game_layout, LAYOUT_FRAGMENTGAMELAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.fragment_im_home_message, LAYOUT_FRAGMENTIMHOMEMESSAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.fragment_message, LAYOUT_FRAGMENTMESSAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.game_audio_mic_item, LAYOUT_GAMEAUDIOMICITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.game_clear_mic_dialog, LAYOUT_GAMECLEARMICDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.game_mic_list_fragment, LAYOUT_GAMEMICLISTFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.game_mic_setting, LAYOUT_GAMEMICSETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.game_recharge_dialog, LAYOUT_GAMERECHARGEDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.game_sort_mic_container, LAYOUT_GAMESORTMICCONTAINER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.game_sort_mic_fragment, LAYOUT_GAMESORTMICFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.game_sort_mic_item, LAYOUT_GAMESORTMICITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.go_noble_dialog, LAYOUT_GONOBLEDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.id_login_fragment, LAYOUT_IDLOGINFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.invite_anchor_layout, LAYOUT_INVITEANCHORLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.item_add_leave_comments, LAYOUT_ITEMADDLEAVECOMMENTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.item_contribute_user_num_view, LAYOUT_ITEMCONTRIBUTEUSERNUMVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.item_contribute_user_view, LAYOUT_ITEMCONTRIBUTEUSERVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.item_im_conversion, LAYOUT_ITEMIMCONVERSION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.item_luck_bag_award_list, LAYOUT_ITEMLUCKBAGAWARDLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.item_luck_bag_main, LAYOUT_ITEMLUCKBAGMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.item_online_user, LAYOUT_ITEMONLINEUSER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.item_recycle_message, LAYOUT_ITEMRECYCLEMESSAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.item_server, LAYOUT_ITEMSERVER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.item_unfollow, LAYOUT_ITEMUNFOLLOW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.login_new_activity, LAYOUT_LOGINNEWACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.look_room_tool_window, LAYOUT_LOOKROOMTOOLWINDOW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.luck_bag_award_list_dialog, LAYOUT_LUCKBAGAWARDLISTDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.luck_bag_help_dialog, LAYOUT_LUCKBAGHELPDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.luck_bag_lose_dialog, LAYOUT_LUCKBAGLOSEDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.luck_bag_main_dialog, LAYOUT_LUCKBAGMAINDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.luck_bag_playing_dialog, LAYOUT_LUCKBAGPLAYINGDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.luck_bag_send_dialog, LAYOUT_LUCKBAGSENDDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.luck_bag_win_dialog, LAYOUT_LUCKBAGWINDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.phone_login_fragment, LAYOUT_PHONELOGINFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.phone_sign_up_fragment, LAYOUT_PHONESIGNUPFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.photo_wall_activity, LAYOUT_PHOTOWALLACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.photo_wall_item, LAYOUT_PHOTOWALLITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.pk_rank_item, LAYOUT_PKRANKITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.playroom_game_list_item, LAYOUT_PLAYROOMGAMELISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.private_photo_dialog, LAYOUT_PRIVATEPHOTODIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.quick_msg_item, LAYOUT_QUICKMSGITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.rank_banner_item, LAYOUT_RANKBANNERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.recharge_dialog_fragment, LAYOUT_RECHARGEDIALOGFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.recharge_dialog_list_item, LAYOUT_RECHARGEDIALOGLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.recommend_call_anchor_dialog, LAYOUT_RECOMMENDCALLANCHORDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.red_bag_main_dialog, LAYOUT_REDBAGMAINDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.red_bag_rain_dialog, LAYOUT_REDBAGRAINDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.red_bag_result_dialog, LAYOUT_REDBAGRESULTDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.red_bag_send_dialog, LAYOUT_REDBAGSENDDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.test_game_layout, LAYOUT_TESTGAMELAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.user_album_activity_layout, LAYOUT_USERALBUMACTIVITYLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.user_album_item_layout, LAYOUT_USERALBUMITEMLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.user_detail_activity, LAYOUT_USERDETAILACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.user_private_album_item, LAYOUT_USERPRIVATEALBUMITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.video_call_activity, LAYOUT_VIDEOCALLACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.video_call_tool_window, LAYOUT_VIDEOCALLTOOLWINDOW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.video_call_vs_video, LAYOUT_VIDEOCALLVSVIDEO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.web_activity_fragment, LAYOUT_WEBACTIVITYFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.web_game_dialog, LAYOUT_WEBGAMEDIALOG);
        // Last of the 82 entries. The capacity given to the array above is set to this count.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvilin.R.layout.zhibo_chatview_fragment, LAYOUT_ZHIBOCHATVIEWFRAGMENT);
  }

  /**
   * Serves internal numbers 1 to 50, and getDataBinder only calls it for numbers whose (n - 1) /
   * 50 is 0. Each case accepts the view only if its tag equals that layout's exact string,
   * including the layout/ prefix and _0 suffix, and then builds the binding over the view. Any
   * other tag, such as "layout/activity_leave_1" for number 1, throws IllegalArgumentException
   * naming the layout and the tag received. A number with no case falls through to null.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Switches on the internal number resolved by getDataBinder, not on the resource id. The cases
    // can therefore use the LAYOUT_ constants declared above.
    switch(internalId) {
      case  LAYOUT_ACTIVITYLEAVE: {
        // equals is called on the string literal, not on tag. A tag of another type, such as an
        // Integer, therefore fails the match and reaches the IllegalArgumentException below
        // instead of causing a ClassCastException.
        if ("layout/activity_leave_0".equals(tag)) {
          return new ActivityLeaveBindingImpl(component, view);
        }
        // The tag is joined to the message by string concatenation, so the message shows its
        // toString() value, or "null" if it were ever null.
        throw new IllegalArgumentException("The tag for activity_leave is invalid. Received: " + tag);
      }
      case  LAYOUT_ANCHORMSGDIALOG: {
        if ("layout/anchor_msg_dialog_0".equals(tag)) {
          return new AnchorMsgDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for anchor_msg_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_BLOCKCHATDIALOG: {
        if ("layout/block_chat_dialog_0".equals(tag)) {
          return new BlockChatDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for block_chat_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_BLOCKLISTFRAGMENT: {
        if ("layout/block_list_fragment_0".equals(tag)) {
          return new BlockListFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for block_list_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CALLPUSHDIALOG: {
        if ("layout/call_push_dialog_0".equals(tag)) {
          return new CallPushDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for call_push_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_CALLINGDF: {
        if ("layout/calling_df_0".equals(tag)) {
          return new CallingDfBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for calling_df is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCATATN: {
        if ("layout/dialog_catatn_0".equals(tag)) {
          return new DialogCatatnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_catatn is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCLEARMSG: {
        if ("layout/dialog_clear_msg_0".equals(tag)) {
          return new DialogClearMsgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_clear_msg is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGGAMEGUIDE: {
        if ("layout/dialog_game_guide_0".equals(tag)) {
          return new DialogGameGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_game_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGGIFTSHOW: {
        if ("layout/dialog_gift_show_0".equals(tag)) {
          return new DialogGiftShowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_gift_show is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLIVESTARTCHOOSE: {
        if ("layout/dialog_live_start_choose_0".equals(tag)) {
          return new DialogLiveStartChooseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_live_start_choose is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGWEBPGIFT: {
        if ("layout/dialog_webp_gift_0".equals(tag)) {
          return new DialogWebpGiftBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_webp_gift is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITALBUMITEM: {
        if ("layout/edit_album_item_0".equals(tag)) {
          return new EditAlbumItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_album_item is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITALBUMPRICEDIALOG: {
        if ("layout/edit_album_price_dialog_0".equals(tag)) {
          return new EditAlbumPriceDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_album_price_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITALBUMPRICEITEM: {
        if ("layout/edit_album_price_item_0".equals(tag)) {
          return new EditAlbumPriceItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_album_price_item is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITPRIVATEALBUMACTIVITY: {
        if ("layout/edit_private_album_activity_0".equals(tag)) {
          return new EditPrivateAlbumActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_private_album_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITQUICKMSGACTIVITY: {
        if ("layout/edit_quick_msg_activity_0".equals(tag)) {
          return new EditQuickMsgActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_quick_msg_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITQUICKMSGDIALOG: {
        if ("layout/edit_quick_msg_dialog_0".equals(tag)) {
          return new EditQuickMsgDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_quick_msg_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITQUICKMSGITEM: {
        if ("layout/edit_quick_msg_item_0".equals(tag)) {
          return new EditQuickMsgItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_quick_msg_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FACEBODYACTIVITY: {
        if ("layout/face_body_activity_0".equals(tag)) {
          return new FaceBodyActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for face_body_activity is invalid. Received: " + tag);
      }
      // facebody_layout and face_body_activity are separate layouts with separate tag strings. A
      // view inflated from one fails the other's check and throws, rather than being bound with
      // the wrong class.
      case  LAYOUT_FACEBODYLAYOUT: {
        if ("layout/facebody_layout_0".equals(tag)) {
          return new FacebodyLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for facebody_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FORGETPWDFRAGMENT: {
        if ("layout/forget_pwd_fragment_0".equals(tag)) {
          return new ForgetPwdFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for forget_pwd_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGAMELAYOUT: {
        if ("layout/fragment_game_layout_0".equals(tag)) {
          return new FragmentGameLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_game_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTIMHOMEMESSAGE: {
        if ("layout/fragment_im_home_message_0".equals(tag)) {
          return new FragmentImHomeMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_im_home_message is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMESSAGE: {
        if ("layout/fragment_message_0".equals(tag)) {
          return new FragmentMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
      }
      case  LAYOUT_GAMEAUDIOMICITEM: {
        if ("layout/game_audio_mic_item_0".equals(tag)) {
          return new GameAudioMicItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for game_audio_mic_item is invalid. Received: " + tag);
      }
      case  LAYOUT_GAMECLEARMICDIALOG: {
        if ("layout/game_clear_mic_dialog_0".equals(tag)) {
          return new GameClearMicDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for game_clear_mic_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_GAMEMICLISTFRAGMENT: {
        if ("layout/game_mic_list_fragment_0".equals(tag)) {
          return new GameMicListFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for game_mic_list_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_GAMEMICSETTING: {
        if ("layout/game_mic_setting_0".equals(tag)) {
          return new GameMicSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for game_mic_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_GAMERECHARGEDIALOG: {
        if ("layout/game_recharge_dialog_0".equals(tag)) {
          return new GameRechargeDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for game_recharge_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_GAMESORTMICCONTAINER: {
        if ("layout/game_sort_mic_container_0".equals(tag)) {
          return new GameSortMicContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for game_sort_mic_container is invalid. Received: " + tag);
      }
      case  LAYOUT_GAMESORTMICFRAGMENT: {
        if ("layout/game_sort_mic_fragment_0".equals(tag)) {
          return new GameSortMicFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for game_sort_mic_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_GAMESORTMICITEM: {
        if ("layout/game_sort_mic_item_0".equals(tag)) {
          return new GameSortMicItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for game_sort_mic_item is invalid. Received: " + tag);
      }
      case  LAYOUT_GONOBLEDIALOG: {
        if ("layout/go_noble_dialog_0".equals(tag)) {
          return new GoNobleDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for go_noble_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_IDLOGINFRAGMENT: {
        if ("layout/id_login_fragment_0".equals(tag)) {
          return new IdLoginFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for id_login_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_INVITEANCHORLAYOUT: {
        if ("layout/invite_anchor_layout_0".equals(tag)) {
          return new InviteAnchorLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for invite_anchor_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMADDLEAVECOMMENTS: {
        if ("layout/item_add_leave_comments_0".equals(tag)) {
          return new ItemAddLeaveCommentsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_add_leave_comments is invalid. Received: " + tag);
      }
      // item_contribute_user_num_view and item_contribute_user_view differ only in the num part of
      // the tag. Because equals requires an exact match, a view from one layout is rejected by the
      // other's case.
      case  LAYOUT_ITEMCONTRIBUTEUSERNUMVIEW: {
        if ("layout/item_contribute_user_num_view_0".equals(tag)) {
          return new ItemContributeUserNumViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_contribute_user_num_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCONTRIBUTEUSERVIEW: {
        if ("layout/item_contribute_user_view_0".equals(tag)) {
          return new ItemContributeUserViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_contribute_user_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIMCONVERSION: {
        if ("layout/item_im_conversion_0".equals(tag)) {
          return new ItemImConversionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_im_conversion is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLUCKBAGAWARDLIST: {
        if ("layout/item_luck_bag_award_list_0".equals(tag)) {
          return new ItemLuckBagAwardListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_luck_bag_award_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLUCKBAGMAIN: {
        if ("layout/item_luck_bag_main_0".equals(tag)) {
          return new ItemLuckBagMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_luck_bag_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMONLINEUSER: {
        if ("layout/item_online_user_0".equals(tag)) {
          return new ItemOnlineUserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_online_user is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECYCLEMESSAGE: {
        if ("layout/item_recycle_message_0".equals(tag)) {
          return new ItemRecycleMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recycle_message is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSERVER: {
        if ("layout/item_server_0".equals(tag)) {
          return new ItemServerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_server is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUNFOLLOW: {
        if ("layout/item_unfollow_0".equals(tag)) {
          return new ItemUnfollowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_unfollow is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGINNEWACTIVITY: {
        if ("layout/login_new_activity_0".equals(tag)) {
          return new LoginNewActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for login_new_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_LOOKROOMTOOLWINDOW: {
        if ("layout/look_room_tool_window_0".equals(tag)) {
          return new LookRoomToolWindowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for look_room_tool_window is invalid. Received: " + tag);
      }
      case  LAYOUT_LUCKBAGAWARDLISTDIALOG: {
        if ("layout/luck_bag_award_list_dialog_0".equals(tag)) {
          return new LuckBagAwardListDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for luck_bag_award_list_dialog is invalid. Received: " + tag);
      }
      // Number 50 is the last case this method can receive: (50 - 1) / 50 = 0.
      case  LAYOUT_LUCKBAGHELPDIALOG: {
        if ("layout/luck_bag_help_dialog_0".equals(tag)) {
          return new LuckBagHelpDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for luck_bag_help_dialog is invalid. Received: " + tag);
      }
    }
    // Every number from 1 to 50 has a case above. This line is therefore reached only if the
    // numbering and the cases drift apart, for example after a constant is renumbered without its
    // case being moved.
    return null;
  }

  /**
   * Uses the same tag-checking scheme as internalGetViewDataBinding0, for numbers 51 to 82. These
   * are the numbers for which (n - 1) / 50 is 1, so getDataBinder sends them here.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Number 51. The result (51 - 1) / 50 = 1 routes it here rather than to the first method.
      case  LAYOUT_LUCKBAGLOSEDIALOG: {
        if ("layout/luck_bag_lose_dialog_0".equals(tag)) {
          return new LuckBagLoseDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for luck_bag_lose_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_LUCKBAGMAINDIALOG: {
        if ("layout/luck_bag_main_dialog_0".equals(tag)) {
          return new LuckBagMainDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for luck_bag_main_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_LUCKBAGPLAYINGDIALOG: {
        if ("layout/luck_bag_playing_dialog_0".equals(tag)) {
          return new LuckBagPlayingDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for luck_bag_playing_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_LUCKBAGSENDDIALOG: {
        if ("layout/luck_bag_send_dialog_0".equals(tag)) {
          return new LuckBagSendDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for luck_bag_send_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_LUCKBAGWINDIALOG: {
        if ("layout/luck_bag_win_dialog_0".equals(tag)) {
          return new LuckBagWinDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for luck_bag_win_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_PHONELOGINFRAGMENT: {
        if ("layout/phone_login_fragment_0".equals(tag)) {
          return new PhoneLoginFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for phone_login_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PHONESIGNUPFRAGMENT: {
        if ("layout/phone_sign_up_fragment_0".equals(tag)) {
          return new PhoneSignUpFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for phone_sign_up_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PHOTOWALLACTIVITY: {
        if ("layout/photo_wall_activity_0".equals(tag)) {
          return new PhotoWallActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for photo_wall_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_PHOTOWALLITEM: {
        if ("layout/photo_wall_item_0".equals(tag)) {
          return new PhotoWallItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for photo_wall_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PKRANKITEM: {
        if ("layout/pk_rank_item_0".equals(tag)) {
          return new PkRankItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pk_rank_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PLAYROOMGAMELISTITEM: {
        if ("layout/playroom_game_list_item_0".equals(tag)) {
          return new PlayroomGameListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for playroom_game_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PRIVATEPHOTODIALOG: {
        if ("layout/private_photo_dialog_0".equals(tag)) {
          return new PrivatePhotoDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for private_photo_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_QUICKMSGITEM: {
        if ("layout/quick_msg_item_0".equals(tag)) {
          return new QuickMsgItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for quick_msg_item is invalid. Received: " + tag);
      }
      case  LAYOUT_RANKBANNERITEM: {
        if ("layout/rank_banner_item_0".equals(tag)) {
          return new RankBannerItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rank_banner_item is invalid. Received: " + tag);
      }
      case  LAYOUT_RECHARGEDIALOGFRAGMENT: {
        if ("layout/recharge_dialog_fragment_0".equals(tag)) {
          return new RechargeDialogFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for recharge_dialog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_RECHARGEDIALOGLISTITEM: {
        if ("layout/recharge_dialog_list_item_0".equals(tag)) {
          return new RechargeDialogListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for recharge_dialog_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_RECOMMENDCALLANCHORDIALOG: {
        if ("layout/recommend_call_anchor_dialog_0".equals(tag)) {
          return new RecommendCallAnchorDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for recommend_call_anchor_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_REDBAGMAINDIALOG: {
        if ("layout/red_bag_main_dialog_0".equals(tag)) {
          return new RedBagMainDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for red_bag_main_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_REDBAGRAINDIALOG: {
        if ("layout/red_bag_rain_dialog_0".equals(tag)) {
          return new RedBagRainDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for red_bag_rain_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_REDBAGRESULTDIALOG: {
        if ("layout/red_bag_result_dialog_0".equals(tag)) {
          return new RedBagResultDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for red_bag_result_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_REDBAGSENDDIALOG: {
        if ("layout/red_bag_send_dialog_0".equals(tag)) {
          return new RedBagSendDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for red_bag_send_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_TESTGAMELAYOUT: {
        if ("layout/test_game_layout_0".equals(tag)) {
          return new TestGameLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for test_game_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_USERALBUMACTIVITYLAYOUT: {
        if ("layout/user_album_activity_layout_0".equals(tag)) {
          return new UserAlbumActivityLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for user_album_activity_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_USERALBUMITEMLAYOUT: {
        if ("layout/user_album_item_layout_0".equals(tag)) {
          return new UserAlbumItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for user_album_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_USERDETAILACTIVITY: {
        if ("layout/user_detail_activity_0".equals(tag)) {
          return new UserDetailActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for user_detail_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_USERPRIVATEALBUMITEM: {
        if ("layout/user_private_album_item_0".equals(tag)) {
          return new UserPrivateAlbumItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for user_private_album_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOCALLACTIVITY: {
        if ("layout/video_call_activity_0".equals(tag)) {
          return new VideoCallActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for video_call_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOCALLTOOLWINDOW: {
        if ("layout/video_call_tool_window_0".equals(tag)) {
          return new VideoCallToolWindowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for video_call_tool_window is invalid. Received: " + tag);
      }
      case  LAYOUT_VIDEOCALLVSVIDEO: {
        if ("layout/video_call_vs_video_0".equals(tag)) {
          return new VideoCallVsVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for video_call_vs_video is invalid. Received: " + tag);
      }
      case  LAYOUT_WEBACTIVITYFRAGMENT: {
        if ("layout/web_activity_fragment_0".equals(tag)) {
          return new WebActivityFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for web_activity_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_WEBGAMEDIALOG: {
        if ("layout/web_game_dialog_0".equals(tag)) {
          return new WebGameDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for web_game_dialog is invalid. Received: " + tag);
      }
      // Number 82, the highest internal number: (82 - 1) / 50 = 1.
      case  LAYOUT_ZHIBOCHATVIEWFRAGMENT: {
        if ("layout/zhibo_chatview_fragment_0".equals(tag)) {
          return new ZhiboChatviewFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for zhibo_chatview_fragment is invalid. Received: " + tag);
      }
    }
    // Every number from 51 to 82 has a case above. Null here would mean a number from 83 to 100
    // was added to INTERNAL_LAYOUT_ID_LOOKUP without a matching case.
    return null;
  }

  /**
   * Turns a resource id and its root view into a binding for a single-root layout. For a resource
   * id not in INTERNAL_LAYOUT_ID_LOOKUP, it returns null without reading the view. For a known id,
   * the view must carry the matching tag: a null tag throws RuntimeException here, and a wrong tag
   * throws IllegalArgumentException from the chosen switch method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.luck_bag_lose_dialog reads back as 51, and any id that was not put in the
    // static block reads back as 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A value of 0 means the resource id is not one of this class's layouts. Because the numbering
    // starts at 1, 0 never collides with a real layout.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known, so views from layouts this class does not
      // handle are never touched here.
      final Object tag = view.getTag();
      if(tag == null) {
        // Throwing on a null tag before dispatch means the switch methods never receive null. The
        // caller then gets a message about a missing tag rather than one about a mismatched tag.
        throw new RuntimeException("view must have a tag");
      }
      // Chooses the switch method by block of 50: 1 to 50 goes to case 0, and 51 to 100 goes to
      // case 1. For example, 49 gives 48 / 50 = 0, 51 gives 50 / 50 = 1, and 82 gives 81 / 50 = 1.
      // A result of 2 or more has no case and falls through to return null.
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          // Passes the internal number rather than layoutId, because the cases in both switch
          // methods are keyed on internal numbers.
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for an unknown resource id, and for any internal number outside both blocks.
    return null;
  }

  /**
   * Overload for a layout inflated as several root views. It returns null for a null or empty
   * array. For a known resource id, it first requires the first view's tag to be non-null and
   * throws RuntimeException otherwise, then still returns null. No layout gets a binding through
   * this path.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returns before the table lookup, so an empty array never reaches views[0].
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload: 0 for any resource id outside this class's layouts,
    // in which case the tag is not read.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached for every input that did not throw above, whether the layout is known or unknown.
    return null;
  }

  /**
   * Resolves a tag string such as "layout/red_bag_rain_dialog_0" to R.layout.red_bag_rain_dialog.
   * Returns 0 for null or for any string that is not a key in InnerLayoutIdLookup. Matching is
   * exact and case-sensitive, so "layout/red_bag_rain_dialog_1" and "Layout/red_bag_rain_dialog_0"
   * both give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning early for null skips the map entirely. It also leaves InnerLayoutIdLookup
    // uninitialized if no non-null tag has been looked up yet.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys triggers that nested class's initialization,
    // which puts all 82 entries. Until then, its static block has not run.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, because unboxing a null Integer would throw
    // NullPointerException. An absent key therefore yields 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives the name for a binding variable number: for example, 8 gives "data" and 0 gives "_all".
   * Returns null for any number without an entry, which currently means anything below 0 or above
   * 23, because SparseArray.get returns null for an absent key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the mapper of the listed package. Layouts that this class answers with null or 0 are
   * left to that mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the one mapper added below. BaseRecyclerViewAdapterHelper 3.0.14
    // ships no binding layouts, so it has no mapper to add.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance is created on every call, and this class keeps no reference to it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The returned list holds exactly one mapper.
    return result;
  }

  /**
   * Keeps the name table for binding variable numbers in a nested class. The table is filled on
   * the first use of sKeys, which happens in convertBrIdToString, not when the outer mapper is
   * loaded.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 24 matches the entries 0 to 23 put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(24);

    static {
      // Number 0, "_all", is the data binding library's id for every property at once in change
      // notifications. Names are stored exactly as written, so "AnchorData" at 1 and "anchorData"
      // at 5 are two separate variables, as are "Userdata" at 3 and "userData" at 23.
      sKeys.put(0, "_all");
      sKeys.put(1, "AnchorData");
      sKeys.put(2, "IsOpenMute");
      sKeys.put(3, "Userdata");
      sKeys.put(4, "activity");
      sKeys.put(5, "anchorData");
      sKeys.put(6, "click");
      sKeys.put(7, "count");
      sKeys.put(8, "data");
      sKeys.put(9, "fragment");
      sKeys.put(10, "giftData");
      sKeys.put(11, "inCome");
      sKeys.put(12, "inOrOut");
      sKeys.put(13, "isAnchor");
      sKeys.put(14, "isCaller");
      sKeys.put(15, "isCameraOpen");
      sKeys.put(16, "isFollow");
      sKeys.put(17, "isMicOpen");
      sKeys.put(18, "isOpenAudio");
      sKeys.put(19, "isOpenBeauty");
      sKeys.put(20, "isOpenVideo");
      sKeys.put(21, "noAction");
      sKeys.put(22, "openOrClose");
      // 23 is the highest number. convertBrIdToString returns null from 24 upward.
      sKeys.put(23, "userData");
    }
  }

  /**
   * Reverse table for getLayoutId, from tag string to resource id. It sits in a nested class, so
   * it is built only on the first getLayoutId call with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds a requested capacity of 82 up to a table of 128 buckets. At the default load
     * factor of 0.75 its resize point is 96, so the 82 entries below fit without a rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(82);

    static {
      // Each key is the same literal that the matching case in the switch methods compares
      // against. If a key and its case differed, getLayoutId would accept a tag that getDataBinder
      // rejects, or the reverse.
      sKeys.put("layout/activity_leave_0", com.fenvilin.R.layout.activity_leave);
      sKeys.put("layout/anchor_msg_dialog_0", com.fenvilin.R.layout.anchor_msg_dialog);
      sKeys.put("layout/block_chat_dialog_0", com.fenvilin.R.layout.block_chat_dialog);
      sKeys.put("layout/block_list_fragment_0", com.fenvilin.R.layout.block_list_fragment);
      sKeys.put("layout/call_push_dialog_0", com.fenvilin.R.layout.call_push_dialog);
      sKeys.put("layout/calling_df_0", com.fenvilin.R.layout.calling_df);
      sKeys.put("layout/dialog_catatn_0", com.fenvilin.R.layout.dialog_catatn);
      sKeys.put("layout/dialog_clear_msg_0", com.fenvilin.R.layout.dialog_clear_msg);
      sKeys.put("layout/dialog_game_guide_0", com.fenvilin.R.layout.dialog_game_guide);
      sKeys.put("layout/dialog_gift_show_0", com.fenvilin.R.layout.dialog_gift_show);
      sKeys.put("layout/dialog_live_start_choose_0", com.fenvilin.R.layout.dialog_live_start_choose);
      sKeys.put("layout/dialog_webp_gift_0", com.fenvilin.R.layout.dialog_webp_gift);
      sKeys.put("layout/edit_album_item_0", com.fenvilin.R.layout.edit_album_item);
      sKeys.put("layout/edit_album_price_dialog_0", com.fenvilin.R.layout.edit_album_price_dialog);
      sKeys.put("layout/edit_album_price_item_0", com.fenvilin.R.layout.edit_album_price_item);
      sKeys.put("layout/edit_private_album_activity_0", com.fenvilin.R.layout.edit_private_album_activity);
      sKeys.put("layout/edit_quick_msg_activity_0", com.fenvilin.R.layout.edit_quick_msg_activity);
      sKeys.put("layout/edit_quick_msg_dialog_0", com.fenvilin.R.layout.edit_quick_msg_dialog);
      sKeys.put("layout/edit_quick_msg_item_0", com.fenvilin.R.layout.edit_quick_msg_item);
      sKeys.put("layout/face_body_activity_0", com.fenvilin.R.layout.face_body_activity);
      sKeys.put("layout/facebody_layout_0", com.fenvilin.R.layout.facebody_layout);
      sKeys.put("layout/forget_pwd_fragment_0", com.fenvilin.R.layout.forget_pwd_fragment);
      sKeys.put("layout/fragment_game_layout_0", com.fenvilin.R.layout.fragment_game_layout);
      sKeys.put("layout/fragment_im_home_message_0", com.fenvilin.R.layout.fragment_im_home_message);
      sKeys.put("layout/fragment_message_0", com.fenvilin.R.layout.fragment_message);
      sKeys.put("layout/game_audio_mic_item_0", com.fenvilin.R.layout.game_audio_mic_item);
      sKeys.put("layout/game_clear_mic_dialog_0", com.fenvilin.R.layout.game_clear_mic_dialog);
      sKeys.put("layout/game_mic_list_fragment_0", com.fenvilin.R.layout.game_mic_list_fragment);
      sKeys.put("layout/game_mic_setting_0", com.fenvilin.R.layout.game_mic_setting);
      sKeys.put("layout/game_recharge_dialog_0", com.fenvilin.R.layout.game_recharge_dialog);
      sKeys.put("layout/game_sort_mic_container_0", com.fenvilin.R.layout.game_sort_mic_container);
      sKeys.put("layout/game_sort_mic_fragment_0", com.fenvilin.R.layout.game_sort_mic_fragment);
      sKeys.put("layout/game_sort_mic_item_0", com.fenvilin.R.layout.game_sort_mic_item);
      sKeys.put("layout/go_noble_dialog_0", com.fenvilin.R.layout.go_noble_dialog);
      sKeys.put("layout/id_login_fragment_0", com.fenvilin.R.layout.id_login_fragment);
      sKeys.put("layout/invite_anchor_layout_0", com.fenvilin.R.layout.invite_anchor_layout);
      sKeys.put("layout/item_add_leave_comments_0", com.fenvilin.R.layout.item_add_leave_comments);
      sKeys.put("layout/item_contribute_user_num_view_0", com.fenvilin.R.layout.item_contribute_user_num_view);
      sKeys.put("layout/item_contribute_user_view_0", com.fenvilin.R.layout.item_contribute_user_view);
      sKeys.put("layout/item_im_conversion_0", com.fenvilin.R.layout.item_im_conversion);
      sKeys.put("layout/item_luck_bag_award_list_0", com.fenvilin.R.layout.item_luck_bag_award_list);
      sKeys.put("layout/item_luck_bag_main_0", com.fenvilin.R.layout.item_luck_bag_main);
      sKeys.put("layout/item_online_user_0", com.fenvilin.R.layout.item_online_user);
      sKeys.put("layout/item_recycle_message_0", com.fenvilin.R.layout.item_recycle_message);
      sKeys.put("layout/item_server_0", com.fenvilin.R.layout.item_server);
      sKeys.put("layout/item_unfollow_0", com.fenvilin.R.layout.item_unfollow);
      sKeys.put("layout/login_new_activity_0", com.fenvilin.R.layout.login_new_activity);
      sKeys.put("layout/look_room_tool_window_0", com.fenvilin.R.layout.look_room_tool_window);
      sKeys.put("layout/luck_bag_award_list_dialog_0", com.fenvilin.R.layout.luck_bag_award_list_dialog);
      sKeys.put("layout/luck_bag_help_dialog_0", com.fenvilin.R.layout.luck_bag_help_dialog);
      sKeys.put("layout/luck_bag_lose_dialog_0", com.fenvilin.R.layout.luck_bag_lose_dialog);
      sKeys.put("layout/luck_bag_main_dialog_0", com.fenvilin.R.layout.luck_bag_main_dialog);
      sKeys.put("layout/luck_bag_playing_dialog_0", com.fenvilin.R.layout.luck_bag_playing_dialog);
      sKeys.put("layout/luck_bag_send_dialog_0", com.fenvilin.R.layout.luck_bag_send_dialog);
      sKeys.put("layout/luck_bag_win_dialog_0", com.fenvilin.R.layout.luck_bag_win_dialog);
      sKeys.put("layout/phone_login_fragment_0", com.fenvilin.R.layout.phone_login_fragment);
      sKeys.put("layout/phone_sign_up_fragment_0", com.fenvilin.R.layout.phone_sign_up_fragment);
      sKeys.put("layout/photo_wall_activity_0", com.fenvilin.R.layout.photo_wall_activity);
      sKeys.put("layout/photo_wall_item_0", com.fenvilin.R.layout.photo_wall_item);
      sKeys.put("layout/pk_rank_item_0", com.fenvilin.R.layout.pk_rank_item);
      sKeys.put("layout/playroom_game_list_item_0", com.fenvilin.R.layout.playroom_game_list_item);
      sKeys.put("layout/private_photo_dialog_0", com.fenvilin.R.layout.private_photo_dialog);
      sKeys.put("layout/quick_msg_item_0", com.fenvilin.R.layout.quick_msg_item);
      sKeys.put("layout/rank_banner_item_0", com.fenvilin.R.layout.rank_banner_item);
      sKeys.put("layout/recharge_dialog_fragment_0", com.fenvilin.R.layout.recharge_dialog_fragment);
      sKeys.put("layout/recharge_dialog_list_item_0", com.fenvilin.R.layout.recharge_dialog_list_item);
      sKeys.put("layout/recommend_call_anchor_dialog_0", com.fenvilin.R.layout.recommend_call_anchor_dialog);
      sKeys.put("layout/red_bag_main_dialog_0", com.fenvilin.R.layout.red_bag_main_dialog);
      sKeys.put("layout/red_bag_rain_dialog_0", com.fenvilin.R.layout.red_bag_rain_dialog);
      sKeys.put("layout/red_bag_result_dialog_0", com.fenvilin.R.layout.red_bag_result_dialog);
      sKeys.put("layout/red_bag_send_dialog_0", com.fenvilin.R.layout.red_bag_send_dialog);
      sKeys.put("layout/test_game_layout_0", com.fenvilin.R.layout.test_game_layout);
      sKeys.put("layout/user_album_activity_layout_0", com.fenvilin.R.layout.user_album_activity_layout);
      sKeys.put("layout/user_album_item_layout_0", com.fenvilin.R.layout.user_album_item_layout);
      sKeys.put("layout/user_detail_activity_0", com.fenvilin.R.layout.user_detail_activity);
      sKeys.put("layout/user_private_album_item_0", com.fenvilin.R.layout.user_private_album_item);
      sKeys.put("layout/video_call_activity_0", com.fenvilin.R.layout.video_call_activity);
      sKeys.put("layout/video_call_tool_window_0", com.fenvilin.R.layout.video_call_tool_window);
      sKeys.put("layout/video_call_vs_video_0", com.fenvilin.R.layout.video_call_vs_video);
      sKeys.put("layout/web_activity_fragment_0", com.fenvilin.R.layout.web_activity_fragment);
      sKeys.put("layout/web_game_dialog_0", com.fenvilin.R.layout.web_game_dialog);
      // Last of the 82 entries, matching the 82 entries of INTERNAL_LAYOUT_ID_LOOKUP. Every
      // resource id in this map also appears there.
      sKeys.put("layout/zhibo_chatview_fragment_0", com.fenvilin.R.layout.zhibo_chatview_fragment);
    }
  }
}

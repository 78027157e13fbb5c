/*
 * Central table of string identifiers shared by the code that stores a value and the code that
 * reads it back, so both sides refer to one constant instead of repeating a literal. Every field
 * is a public static final String with a literal initializer, which makes it a compile-time
 * constant that Java copies into each class using it. After changing a value, dependent classes
 * must be recompiled or they keep the old string. No two constants here share a value, and keeping
 * them distinct matters wherever several are written into one map-like container, since equal keys
 * would overwrite each other.
 */
package app.constants;

/**
 * Holds only constants; the class has no state or behaviour, and all members are accessed
 * statically.
 */
public class IntentKeys {
    /**
     * Most values are the constant name in lower case; matching is by exact, case-sensitive string
     * equality, so writer and reader must use the same constant.
     */
    public static final String INTENT_SWITCH = "intent_switch";
    public static final String INTENT_POS = "intent_pos";
    public static final String INTENT_URL = "intent_url";
    public static final String INTENT_TYPE = "intent_type";
    public static final String INTENT_ID = "intent_id";
    public static final String INTENT_AVATAR = "intent_avatar";
    public static final String INTENT_CITY = "intent_city";
    public static final String INTENT_NICKNAME = "intent_nickname";
    public static final String INTENT_SELECT = "intent_select";
    public static final String INTENT_SUB_SELECT = "intent_sub_select";
    public static final String INTENT_SUB_SUB_SELECT = "intent_sub_sub_select";
    public static final String INTENT_DATA_LIST = "intent_data_list";
    public static final String INTENT_VIP_IS_RENEW = "intent_vip_is_renew";
    public static final String INTENT_VIP_NEED_COUNT = "intent_vip_need_count";
    public static final String INTENT_VIP_AUTO_RENEW = "intent_vip_auto_renew";
    public static final String INTENT_VIP_TAG = "intent_vip_tag";
    public static final String INTENT_VIP_CHARGE_NAME = "intent_vip_charge_name";
    public static final String INTENT_VIP_CHARGE_ID = "intent_vip_charge_id";
    public static final String INTENT_SUB_ID = "intent_sub_id";
    public static final String INTENT_VIP_FREE = "intent_vip_free";
    public static final String INTENT_UNLOCK_TYPE = "intent_unlock_type";
    public static final String INTENT_FREE_VIDEO = "intent_free_video";
    public static final String INTENT_VIDEO = "intent_video";
    public static final String INTENT_PIC = "intent_pic";
    public static final String INTENT_WORD = "intent_word";
    public static final String INTENT_TAG = "intent_tag";
    public static final String INTENT_CONTENT = "intent_content";
    public static final String INTENT_TAG_FROM_CHAT = "intent_tag_from_chat";
    public static final String INTENT_TITLE = "intent_title";
    public static final String INTENT_DESC = "intent_desc";
    public static final String INTENT_OUT_TRADE_NO = "intent_out_trade_no";
    public static final String INTENT_CALLBACK_TAG = "intent_callback_tag";
    public static final String INTENT_DYNAMIC_BEAN = "intent_dynamic_bean";
    public static final String INTENT_DYNAMIC_PREVIEW = "intent_dynamic_preview";
    public static final String INTENT_DYNAMIC_POSITION = "intent_dynamic_position";
    public static final String INTENT_DYNAMIC_TYPE = "intent_dynamic_type";
    public static final String INTENT_WIDTH = "intent_width";
    public static final String INTENT_HEIGHT = "intent_height";
    public static final String INTENT_AVATAR_CIRCLE = "intent_avatar_circle";
    public static final String MODEL = "model";
    public static final String MODEL_NAME = "model_name";
    /**
     * Unlike its neighbours, this value is upper case, so MODEL_PRICE and a lookup of model_price
     * would be two different keys; use the constant rather than retyping the string.
     */
    public static final String MODEL_PRICE = "MODEL_PRICE";
    public static final String MODEL_UID = "model_uid";
    public static final String MODEL_IGNORE_TIMEOUT = "model_ignore_timeout";
    /**
     * The value is MainActivity, spelled like a class name, but as a key it is still just this
     * literal string.
     */
    public static final String MAIN_ACTIVITY = "MainActivity";
    public static final String TIMEOUT = "timeout";
    public static final String PAGE = "page";
    public static final String EXTRAS = "extras";
    public static final String DESC = "desc";
    public static final String ANSWER_CONTENT = "answer_content";
    public static final String INTENT_FREE_TYPE = "intent_free_type";
    public static final String INTENT_FREE_SECONDS = "intent_free_seconds";
    public static final String INTENT_REFRESH_ENABLE = "intent_refresh_enable";
    public static final String INTENT_SCHEME_TYPE = "intent_scheme_type";
    public static final String INTENT_ZI_XUN = "intent_zi_xun";
    public static final String INTENT_GOODS_NAME = "intent_goods_name";
    public static final String INTENT_SHOW_TYPE = "intent_show_type";
    public static final String INTENT_SERIALIZE_DATA = "intent_serialize_data";
    /**
     * The value omits the intent_ prefix the name suggests and is NEED_IMMERSIVE in upper case, so
     * a literal intent_need_immersive would not match it.
     */
    public static final String INTENT_NEED_IMMERSIVE = "NEED_IMMERSIVE";
    public static final String MID = "mid";
    public static final String UID = "uid";
    public static final String FROM_UID = "from_uid";
    public static final String ROOM_ID = "room_id";
    public static final String ENABLE = "enable";
    public static final String SHOW_FAN_CLUB_DIALOG_AFTER_JOIN = "show_fan_club_dialog_after_join";
    public static final String INVITE_ID = "invite_id";
    public static final String OPERATOR = "operator";
    public static final String CHANNEL = "channel";
    public static final String CHAT_ID = "chat_id";
    public static final String CHAT_TOKEN = "chat_token";
    public static final String CHAT_PRICE = "chat_price";
    /**
     * Some later constants use lowerCamelCase names; the names differ in style, but the values
     * keep the same snake_case form, here room_no.
     */
    public static final String roomNo = "room_no";
    public static final String SCENE = "scene";
    public static final String CALL_STYLE = "call_style";
    public static final String CALL_TYPE = "call_type";
    public static final String TRIGGER_CONTENT = "trigger_content";
    public static final String USER_TYPE = "user_type";
    public static final String LAST_INDEX = "last_index";
    public static final String TO_POS_TYPE = "to_pos_type";
    public static final String MUTE_STATUS = "mute_status";
    public static final String YUNXIN_ROOM_ID = "yunxin_room_id";
    public static final String ROOM_COVER = "room_cover";
    public static final String ROOM_NAME = "room_name";
    /**
     * Name and value are spelled differently; the value room_invite_desc is what any lookup must
     * use, so refer to this field by its name as it stands.
     */
    public static final String roomInvideDesc = "room_invite_desc";
    public static final String ROOM_PEOPLE = "room_people";
    public static final String BOX_COVER = "box_cover";
    public static final String VOICE_ROOM_LIST_BEAN = "voice_room_list_bean";
    /**
     * Both SUCCESSS constants carry the triple s in their values too, so a literal spelled with
     * two s would not match.
     */
    public static final String SUCCESSS_NOTE = "successs_note";
    public static final String SUCCESSS_WITCH = "successs_witch";
    public static final String CAN_CHAT_VIDEO = "can_chat_video";
    public static final String FAIL_NOTE = "fail_note";
    public static final String FAIL_SWITCH = "fail_switch";
    public static final String CONFIRM_SWITCH = "confirm_switch";
    public static final String CONFIRM_NOTE = "confirm_note";
    public static final String PRIVILEGE_SWITCH = "privilege_switch";
    public static final String COUNT = "count";
    /**
     * Upper-case value like MODEL_PRICE; a lower-case pay_type string would be a separate key.
     */
    public static final String PAY_TYPE = "PAY_TYPE";
    public static final String PAY_NUM = "pay_num";
    public static final String PAY_URL = "pay_url";
    public static final String PAY_BEAN_NUM = "pay_bean_num";
    public static final String WEB_URL = "web_url";
    public static final String PAY_RESULT = "pay_result";
    public static final String CAN_OPEN_CAMERA = "can_open_camera";
    public static final String SHOW_CAMERA = "show_camera";
    public static final String SHOW_POINT = "show_point";
    public static final String CHANNEL_ID = "channel_id";
    public static final String SAME_UNION = "same_union";
    public static final String RECHARGE_PRICE = "recharge_price";
    public static final String MODEL_BEAN_DATA = "model_bean_data";
    public static final String RECHARGE_ID = "recharge_id";
    public static final String LIVE_ID = "live_id";
    public static final String CHAT_SET_ID = "chat_set_id";
    public static final String AUDIENCE_YOUDOU = "audience_youdou";
    public static final String CHAT_BUBBLE = "chat_bubble";
    public static final String FROM_MINE = "from_mine";
    public static final String FORBIDDEN_BACK = "forbidden_back";
    /**
     * The value is camelCase mikeId, unlike the snake_case values around it.
     */
    public static final String MIKE_ID = "mikeId";
    public static final String ROLE = "role";
    public static final String shareUrl = "share_url";
    public static final String animateUrl = "animate_url";
    public static final String floatCover = "float_cover";
    public static final String GIFT_ID = "gift_id";
    public static final String GIFT_NAME = "gift_name";
    public static final String GIFT_PRICE = "gift_price";
    /**
     * The value is relate_content, shorter than the field name suggests.
     */
    public static final String relativeContent = "relate_content";
    public static final String hiddenKeyboardOpen = "hidden_keyboard_open";
    public static final String hiddenKeyboardName = "hidden_keyboard_name";
    public static final String hiddenKeyboardShowDot = "hidden_keyboard_show_dot";
    public static final String kefuPayConfig = "kefu_pay_config";
    public static final String chatLoadingType = "chat_loading_type";
    public static final String chatLoadingUrl = "chat_loading_url";
    public static final String aliPayConfig = "ali_pay_config";
    /**
     * The value uses the plural pay_channels_list, matching PAY_CHANNELS_NAME below rather than
     * the singular in the field name.
     */
    public static final String payChannelList = "pay_channels_list";
    public static final String PAY_CHANNELS_NAME = "pay_channels_name";
    public static final String wxPublicPayConfig = "wx_public_pay_config";
    public static final String firstRechargeGift = "first_recharge_gift";
    public static final String goodsCount = "goods_count";
    public static final String giveAmt = "give_amt";
    public static final String triggerAutoCallbackStr = "trigger_auto_callback_str";
    /**
     * Upper-case value TRIGGER_ID, unlike the lower-case trigger_content and
     * trigger_auto_callback_str keys.
     */
    public static final String TRIGGER_ID = "TRIGGER_ID";
    public static final String attachmentStr = "chat_attachment_str";
    /**
     * Several fields from here on have values that do not follow from their names; this one is
     * rotary_table_info_response, so always copy the value from the field.
     */
    public static final String initRotateResponse = "rotary_table_info_response";
    public static final String redbagId = "redbag_id";
    /**
     * The value is redpacket_info; the field name reads like a boolean, but the key itself carries
     * no type.
     */
    public static final String isShowRedPacket = "redpacket_info";
    public static final String beeflowCardUserRecordId = "beeflow_carduser_recordid";
    /**
     * Short name, longer value: expression_list.
     */
    public static final String exps = "expression_list";
    /**
     * The value model_idle_switch is unrelated in wording to the field name.
     */
    public static final String hiddenDotConfig = "model_idle_switch";
    public static final String redGiftId = "red_gift_id";
    public static final String redGiftIcon = "red_gift_icon";


}

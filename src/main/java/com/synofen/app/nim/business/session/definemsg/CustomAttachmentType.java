package com.synofen.app.nim.business.session.definemsg;

/**
 * 定义IM 内容 类型
 */
public interface CustomAttachmentType {
    //--------- 通用消息类型 ---------------
    int system = 1;//系统信息
    /**
     * Codes are grouped by topic, not by number, so scan the whole list before adding one. Each
     * value appears once here; a reused code would make two message kinds indistinguishable.
     */
    int updateVersion = 120; // 版本更新
    int commonNotify = 99;//通用消息通知
    int report = 36;//男士上报方式
    int modelGetGifts = 19;//七麦领取声网礼物
    int updateModelYxStatus = 17;//更新七麦云信账号状态
    int voiceRankChange = 113;//语聊房排行榜数值变化
    int partyInvite = 35; // 语聊房邀请
    int hiddenGiftKeyBoard = 119;//隐藏礼物键盘
    int recordingOrScreenShot = 20;//录屏或截屏
    int greet = 37;//打招呼

    //----------- 送礼类型 ----------------
    int gift = 2;//送礼物
    int chatRoomRecharge = 102;//进入直播间充值消息
    int sendGiftFloating = 122; // 发送礼物的悬浮
    int rechargeFloating = 123; // 充值悬浮
    int smashEggFloating = 124; // 砸蛋悬浮窗
    int applyVipFloating = 125; // 领取vip奖励
    int imGift = 10;//IM送礼物

    //----------- 悬浮类型 ----------------
    int aide = 13;//男士消息助手
    int modelOnlineFloating = 121; // 开播悬浮

    //----------- 问答类型 ----------------
    int question = 5;//私聊 问答
    int answer = 6;//私聊 回答
    int uploadDaily = 15;//私聊上传日报
    int customVideo = 14;//视频

    //----------- 交费类型 ----------------
    int calling = 4;//通话
    int chat = 3;//私聊计费
    int charge = 7;//充值未成功
    int bill = 8;//订单有效信息

    //----------- 动态类型 ----------------
    int dynamic = 900;//男动态
    int balance = 9;//余额不足是否充值

    //------------ 消息助手 ---------------
    int modelTaskFinish = 29;//七麦完成情况
    int systemNotify = 31;//系统通知
    int userTaskFinish = 28;//男士完成情况
    int modelLevelUpdate = 23;//七麦经验有变
    int actionResult = 12;//后台结果
    int chatAction = 11;//直播房要你/特殊邀请
    int modelTask = 26;//七麦 任务ID 接单
    int daily = 21;//七麦日报
    int userAppoint = 18;//约你呗
    int honeyRoom = 33;//蜜室邀请
    int beeFlow = 34;//小蜜蜂流水

    //------------ 语聊房 ---------------
    int chatRoomNobleGift = 101;//语聊房礼物 tab
    int chatRoomCommon = 115;//语聊房内容（.语聊房内其它公用内容
    int chatRoomFusionGift = 116;//语聊房升级飘屏消息（.礼物房间升级）
    int chatRoomOpenNoble = 103;//语聊房开通骑士消息
    int chatRoomReward = 104;//语聊房小时榜/贡献榜/魅力榜前5名更新
    int chatRoomNobleOnline = 105;//语聊房守护消息
    int chatRoomModelOnline = 106;// 模特上线
    int voiceLiveChatRoom = 107;//语聊房公聊
    int voiceGlobalDanmu = 112;//语聊房轰炸
    int queenHeadLines = 111;//主播女王
    int chatRoomTurntable = 110;//语聊房转盘
    int welfareRedbag = 114;//福利红包
    int chatRoomPrecious = 117;//语聊房礼物飘屏/和私聊礼物类似
    int chatRoomBackYd = 118;//语聊房返点打赏
    int goodsBuy = 127;//语聊房宝箱
    int pointsEarned = 128;//返点通知
    int gainPackageGalley = 126;//领取礼物
    int ziXunInfo = 129;//资讯文字消息
    int giftRedBag = 130;//礼物墙红包
    /**
     * Apart from dynamic (900), 133 is the highest code listed.
     */
    int roomTaskFinish = 133;//房间任务单完成通知

    //------------- 延时信息 --------------
    int chatDanmu = 27;//男士发送延时信息
}

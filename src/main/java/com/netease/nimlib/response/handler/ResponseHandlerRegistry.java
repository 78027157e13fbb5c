/*
 * Builds the table that maps each incoming message class to the ResponseHandler that processes it.
 * start hands the work to the NClient executor, whose task calls the static initHandlers, which
 * runs the private registerHandlers sequence of register calls inherited from HandlerRegistryBase.
 * Many message classes share one handler instance, so any state that handler keeps is common to
 * all classes it is registered for. Some classes are registered with null instead of a handler,
 * and pairs supplied by PluginManager are registered partway through the sequence.
 */
package com.netease.nimlib.response.handler;

import com.netease.nimlib.log.sdk.wrapper.LogHelper;
import com.netease.nimlib.plugin.PluginManager;
import com.netease.nimlib.push.protocol.handler.PushAckHandler;
import com.netease.nimlib.push.protocol.handler.PushGroupHandler;
import com.netease.nimlib.push.protocol.handler.PushTeamHandler;
import com.netease.nimlib.push.protocol.request.LLTextMessage;
import com.netease.nimlib.push.protocol.request.PushAckMessage;
import com.netease.nimlib.push.protocol.request.PushGroupMessage;
import com.netease.nimlib.push.protocol.request.PushTeamMessage;
import com.netease.nimlib.response.NClient;
import com.netease.nimlib.response.handler.card.CardEventHandler;
import com.netease.nimlib.response.handler.card.CardHandler;
import com.netease.nimlib.response.handler.community.CommunityChannelHandler;
import com.netease.nimlib.response.handler.community.CommunityMemberHandler;
import com.netease.nimlib.response.handler.community.CommunityMessageHandler;
import com.netease.nimlib.response.handler.community.CommunityOnlineHandler;
import com.netease.nimlib.response.handler.community.CommunityServerHandler;
import com.netease.nimlib.response.handler.event.EventHandler;
import com.netease.nimlib.response.handler.im.ActivityLifecycleTracker;
import com.netease.nimlib.response.handler.im.ChannelHandler;
import com.netease.nimlib.response.handler.im.ChatHandler;
import com.netease.nimlib.response.handler.im.ContactHandler;
import com.netease.nimlib.response.handler.im.FriendHandler;
import com.netease.nimlib.response.handler.im.GroupHandler;
import com.netease.nimlib.response.handler.im.HistoryHandler;
import com.netease.nimlib.response.handler.im.LoggerHandler;
import com.netease.nimlib.response.handler.im.MuteHandler;
import com.netease.nimlib.response.handler.im.NotifyHandler;
import com.netease.nimlib.response.handler.im.PresenceHandler;
import com.netease.nimlib.response.handler.im.ReceiptHandler;
import com.netease.nimlib.response.handler.im.RelationHandler;
import com.netease.nimlib.response.handler.im.TeamInfoHandler;
import com.netease.nimlib.response.handler.im.TeamNoticeHandler;
import com.netease.nimlib.response.handler.login.LoginHandler;
import com.netease.nimlib.response.handler.login.LoginSyncHandler;
import com.netease.nimlib.response.handler.login.RefreshLayoutParamsHandler;
import com.netease.nimlib.response.handler.media.AttachmentHandler;
import com.netease.nimlib.response.handler.media.CommandHandler;
import com.netease.nimlib.response.handler.media.ImageHandler;
import com.netease.nimlib.response.handler.media.LocationHandler;
import com.netease.nimlib.response.handler.media.MediaDownloadHandler;
import com.netease.nimlib.response.handler.media.MediaHandler;
import com.netease.nimlib.response.handler.media.MediaInfoHandler;
import com.netease.nimlib.response.handler.media.TranscodeHandler;
import com.netease.nimlib.response.handler.media.VoiceHandler;
import com.netease.nimlib.response.handler.session.SessionHandler;
import com.netease.nimlib.response.handler.setting.SettingHandler;
import com.netease.nimlib.response.handler.sync.SyncHandler;
import com.netease.nimlib.response.handler.transport.ChunkHandler;
import com.netease.nimlib.response.handler.transport.FileChunkHandler;
import com.netease.nimlib.response.handler.transport.FileHandler;
import com.netease.nimlib.response.handler.transport.StreamAckHandler;
import com.netease.nimlib.response.handler.transport.StreamCloseHandler;
import com.netease.nimlib.response.handler.transport.StreamDataHandler;
import com.netease.nimlib.response.handler.transport.StreamHandler;
import com.netease.nimlib.response.handler.transport.StreamInfoHandler;
import com.netease.nimlib.response.handler.transport.StreamResetHandler;
import com.netease.nimlib.response.handler.transport.TaskCancelHandler;
import com.netease.nimlib.response.handler.transport.TaskHandler;
import com.netease.nimlib.response.handler.transport.TaskStatusHandler;
import com.netease.nimlib.response.handler.transport.UploadHandler;
import com.netease.nimlib.response.handler.usercenter.MessageSyncHandler;
import com.netease.nimlib.response.handler.usercenter.MessageSyncRequestHandler;
import com.netease.nimlib.response.handler.usercenter.UserCenterSettingHandler;
import com.netease.nimlib.response.handler.usercenter.UserInfoHandler;
import com.netease.nimlib.response.request.card.CardEventMessage;
import com.netease.nimlib.response.request.card.CardMessage;
import com.netease.nimlib.response.request.card.CardPresenter;
import com.netease.nimlib.response.request.card.TemplateMessage;
import com.netease.nimlib.response.request.card.UpdateMessage;
import com.netease.nimlib.response.request.common.EventMessage;
import com.netease.nimlib.response.request.common.FriendList;
import com.netease.nimlib.response.request.common.LoginMessage;
import com.netease.nimlib.response.request.common.LoginSyncMessage;
import com.netease.nimlib.response.request.common.LogoutNotify;
import com.netease.nimlib.response.request.common.LogoutRequest;
import com.netease.nimlib.response.request.common.RefreshLayoutParams;
import com.netease.nimlib.response.request.common.RelationSync;
import com.netease.nimlib.response.request.common.TeamAckMessage;
import com.netease.nimlib.response.request.common.TeamInfo;
import com.netease.nimlib.response.request.community.CommunityChannelCreate;
import com.netease.nimlib.response.request.community.CommunityChannelDelete;
import com.netease.nimlib.response.request.community.CommunityChannelQuery;
import com.netease.nimlib.response.request.community.CommunityChannelUpdate;
import com.netease.nimlib.response.request.community.CommunityMemberApply;
import com.netease.nimlib.response.request.community.CommunityMemberInvite;
import com.netease.nimlib.response.request.community.CommunityMemberKick;
import com.netease.nimlib.response.request.community.CommunityMemberLeave;
import com.netease.nimlib.response.request.community.CommunityMemberQuery;
import com.netease.nimlib.response.request.community.CommunityMemberSearch;
import com.netease.nimlib.response.request.community.CommunityMemberUpdate;
import com.netease.nimlib.response.request.community.CommunityMessageQuery;
import com.netease.nimlib.response.request.community.CommunityMessageRevoke;
import com.netease.nimlib.response.request.community.CommunityMessageSend;
import com.netease.nimlib.response.request.community.CommunityOnlineNotify;
import com.netease.nimlib.response.request.community.CommunityOnlineQuery;
import com.netease.nimlib.response.request.community.CommunityServerCreate;
import com.netease.nimlib.response.request.community.CommunityServerDelete;
import com.netease.nimlib.response.request.community.CommunityServerQuery;
import com.netease.nimlib.response.request.community.CommunityServerSearch;
import com.netease.nimlib.response.request.community.CommunityServerUpdate;
import com.netease.nimlib.response.request.im.ActionList;
import com.netease.nimlib.response.request.im.ActionPresenter;
import com.netease.nimlib.response.request.im.ChannelMessage;
import com.netease.nimlib.response.request.im.ChatMessage;
import com.netease.nimlib.response.request.im.ContactMessage;
import com.netease.nimlib.response.request.im.ContactPresenter;
import com.netease.nimlib.response.request.im.ContactUpdate;
import com.netease.nimlib.response.request.im.DetailPresenter;
import com.netease.nimlib.response.request.im.FriendMessage;
import com.netease.nimlib.response.request.im.GroupAck;
import com.netease.nimlib.response.request.im.GroupInfo;
import com.netease.nimlib.response.request.im.GroupMember;
import com.netease.nimlib.response.request.im.GroupMessage;
import com.netease.nimlib.response.request.im.GroupNotice;
import com.netease.nimlib.response.request.im.HistoryQuery;
import com.netease.nimlib.response.request.im.Logger;
import com.netease.nimlib.response.request.im.MuteList;
import com.netease.nimlib.response.request.im.MuteUpdate;
import com.netease.nimlib.response.request.im.NotifyMessage;
import com.netease.nimlib.response.request.im.ReceiptMessage;
import com.netease.nimlib.response.request.im.RelationAdd;
import com.netease.nimlib.response.request.im.RelationQuery;
import com.netease.nimlib.response.request.im.RelationRemove;
import com.netease.nimlib.response.request.im.RelationUpdate;
import com.netease.nimlib.response.request.im.SystemMessage;
import com.netease.nimlib.response.request.im.TeamMember;
import com.netease.nimlib.response.request.im.TeamNotice;
import com.netease.nimlib.response.request.im.TeamOwner;
import com.netease.nimlib.response.request.media.AttachmentMessage;
import com.netease.nimlib.response.request.media.CommandMessage;
import com.netease.nimlib.response.request.media.LocationMessage;
import com.netease.nimlib.response.request.media.MediaACKEvent;
import com.netease.nimlib.response.request.media.MediaDownloadMessage;
import com.netease.nimlib.response.request.media.MediaInfoMessage;
import com.netease.nimlib.response.request.media.MediaMessage;
import com.netease.nimlib.response.request.media.MessageTranscodeEvent;
import com.netease.nimlib.response.request.media.PictureMessage;
import com.netease.nimlib.response.request.media.VideoMessage;
import com.netease.nimlib.response.request.media.VoiceMessage;
import com.netease.nimlib.response.request.session.SessionAck;
import com.netease.nimlib.response.request.session.SessionMessage;
import com.netease.nimlib.response.request.session.SessionQuery;
import com.netease.nimlib.response.request.session.SessionRemove;
import com.netease.nimlib.response.request.session.SessionSync;
import com.netease.nimlib.response.request.session.SessionUpdate;
import com.netease.nimlib.response.request.setting.SettingQuery;
import com.netease.nimlib.response.request.setting.SettingUpdate;
import com.netease.nimlib.response.request.subscribe.EventUnsubscribe;
import com.netease.nimlib.response.request.sync.SyncMessage;
import com.netease.nimlib.response.request.transport.ChannelACKEvent;
import com.netease.nimlib.response.request.transport.ChunkFlowAckMessage;
import com.netease.nimlib.response.request.transport.FileAckMessage;
import com.netease.nimlib.response.request.transport.FileChunkAckMessage;
import com.netease.nimlib.response.request.transport.MXTaskMessage;
import com.netease.nimlib.response.request.transport.PresenceACKEvent;
import com.netease.nimlib.response.request.transport.PresenceReportEvent;
import com.netease.nimlib.response.request.transport.PresenceRequest;
import com.netease.nimlib.response.request.transport.StreamACKEvent;
import com.netease.nimlib.response.request.transport.StreamCloseMessage;
import com.netease.nimlib.response.request.transport.StreamCongestionEvent;
import com.netease.nimlib.response.request.transport.StreamDataMessage;
import com.netease.nimlib.response.request.transport.StreamInfoMessage;
import com.netease.nimlib.response.request.transport.StreamMessage;
import com.netease.nimlib.response.request.transport.StreamResetMessage;
import com.netease.nimlib.response.request.transport.TaskAckMessage;
import com.netease.nimlib.response.request.transport.TaskCancelMessage;
import com.netease.nimlib.response.request.transport.TaskProgress;
import com.netease.nimlib.response.request.transport.TaskProgressEvent;
import com.netease.nimlib.response.request.transport.TaskResultEvent;
import com.netease.nimlib.response.request.transport.TaskStatusEvent;
import com.netease.nimlib.response.request.transport.UploadMessage;
import com.netease.nimlib.response.request.transport.ViewSizeUtils;
import com.netease.nimlib.response.request.usercenter.MessageSyncNotify;
import com.netease.nimlib.response.request.usercenter.MessageSyncQuery;
import com.netease.nimlib.response.request.usercenter.MessageSyncRequest;
import com.netease.nimlib.response.request.usercenter.MessageSyncReset;
import com.netease.nimlib.response.request.usercenter.MessageSyncResult;
import com.netease.nimlib.response.request.usercenter.UserCenterHeartBeat;
import com.netease.nimlib.response.request.usercenter.UserCenterQuery;
import com.netease.nimlib.response.request.usercenter.UserCenterReset;
import com.netease.nimlib.response.request.usercenter.UserCenterSetting;
import com.netease.nimlib.response.request.usercenter.UserCenterUpdate;
import com.netease.nimlib.response.request.usercenter.UserCenterUsers;
import com.netease.nimlib.response.request.usercenter.UserCenterVersion;
import com.netease.nimlib.zip.request.ZIPMultiMessage;

import java.util.Map;

/**
 * The register method and the start hook come from HandlerRegistryBase; this subclass only decides
 * which handler goes with which message class and when the registration runs.
 */
public class ResponseHandlerRegistry extends HandlerRegistryBase {

    /**
     * Holds a registry instance created the first time this holder class is initialised;
     * registerHandlers is private and called only from initHandlers, so the instance has no
     * handlers of this class until initHandlers or start has run.
     */
    public static class SingletonHolder {
        public static ResponseHandlerRegistry instance = new ResponseHandlerRegistry();
    }

    /**
     * Static entry point that lets the Runnable in start, or any other caller, reach the private
     * registration method. Each call runs the whole sequence again and builds new handler
     * instances, so calling it twice passes every class to register a second time.
     */
    public static void initHandlers(ResponseHandlerRegistry registry) {
            registry.registerHandlers();
        }

    /**
     * Registers in a fixed order: login, sync and push handlers, then instant messaging,
     * transport, media, card, user center and event handlers, then plugin handlers, then the
     * remaining sync, group, setting, relation, mute, community, login-sync and history handlers.
     * Where a handler serves several classes it is created once in a local variable and passed to
     * each register call, so those classes share one object.
     */
    private void registerHandlers() {
        // This handler and the two push handlers a few lines below are the only ones in this
        // method built with a constructor argument, each given false.
        register(PushAckMessage.class, new PushAckHandler(false));
        register(RefreshLayoutParams.class, new RefreshLayoutParamsHandler());
        register(LoginMessage.class, new LoginHandler());
        register(SyncMessage.class, new SyncHandler());
        register(PushGroupMessage.class, new PushGroupHandler(false));
        register(PushTeamMessage.class, new PushTeamHandler(false));

        register(NotifyMessage.class, new NotifyHandler());
        register(ChatMessage.class, new ChatHandler());
        // One SessionHandler instance receives all six session message classes, so whatever state
        // it keeps is common to all six.
        SessionHandler sessionHandler = new SessionHandler();
        register(SessionMessage.class, sessionHandler);
        register(SessionAck.class, sessionHandler);
        register(SessionQuery.class,sessionHandler);
        register(SessionSync.class,sessionHandler);
        register(SessionUpdate.class,sessionHandler);
        register(SessionRemove.class, sessionHandler);

        // Team info, member, owner and notice messages all go to the same TeamInfoHandler object.
        TeamInfoHandler teamInfoHandler = new TeamInfoHandler();
        register(TeamInfo.class, teamInfoHandler);
        register(TeamMember.class, teamInfoHandler);
        register(TeamOwner.class, teamInfoHandler);
        register(TeamNotice.class, teamInfoHandler);

        // ViewSizeUtils is keyed to the same LoggerHandler as Logger, so both classes reach one
        // handler object.
        LoggerHandler loggerHandler = new LoggerHandler();
        register(Logger.class, loggerHandler);
        register(ViewSizeUtils.class, loggerHandler);
        register(ReceiptMessage.class, new ReceiptHandler());
        // SystemMessage and TeamAckMessage share one ActivityLifecycleTracker, which is registered
        // here in the role of a response handler.
        ActivityLifecycleTracker activityLifecycleTracker = new ActivityLifecycleTracker();
        register(SystemMessage.class, activityLifecycleTracker);
        register(TeamAckMessage.class, activityLifecycleTracker);
        register(PresenceRequest.class, new PresenceHandler());
        // PresenceACKEvent, PresenceReportEvent and TaskProgress are registered with null rather
        // than a handler; what a later lookup returns for them, and whether that differs from an
        // unregistered class, depends on register in the base class.
        register(PresenceACKEvent.class, null);
        register(PresenceReportEvent.class, null);
        register(TaskProgress.class, null);

        // FriendMessage and FriendList share one FriendHandler.
        FriendHandler friendHandler = new FriendHandler();
        register(FriendMessage.class, friendHandler);
        register(FriendList.class, friendHandler);

        // The two presenter classes and ActionList are all routed to TeamNoticeHandler, not to the
        // ContactHandler below.
        TeamNoticeHandler teamNoticeHandler = new TeamNoticeHandler();
        register(ActionPresenter.class, teamNoticeHandler);
        register(DetailPresenter.class, teamNoticeHandler);
        register(ActionList.class, teamNoticeHandler);

        // Contact message, presenter and update classes share one ContactHandler instance.
        ContactHandler contactHandler = new ContactHandler();
        register(ContactMessage.class, contactHandler);
        register(ContactPresenter.class, contactHandler);
        register(ContactUpdate.class, contactHandler);

        // Upload, chunk-flow acknowledgement, file acknowledgement and file-chunk acknowledgement
        // each get a handler of their own.
        register(UploadMessage.class, new UploadHandler());
        register(ChunkFlowAckMessage.class, new ChunkHandler());
        register(FileAckMessage.class, new FileHandler());
        register(FileChunkAckMessage.class, new FileChunkHandler());
        // MXTaskMessage and TaskAckMessage share this TaskHandler, while TaskProgressEvent and
        // TaskResultEvent below get null and the cancel and status messages get separate handlers.
        TaskHandler taskHandler = new TaskHandler();
        register(MXTaskMessage.class, taskHandler);
        register(TaskAckMessage.class, taskHandler);
        register(TaskProgressEvent.class, null);
        register(TaskCancelMessage.class, new TaskCancelHandler());
        register(TaskResultEvent.class, null);
        register(TaskStatusEvent.class, new TaskStatusHandler());

        // StreamMessage and StreamCongestionEvent share one StreamHandler; acknowledgement, close,
        // data, info and reset messages each have their own handler class.
        StreamHandler streamHandler = new StreamHandler();
        register(StreamMessage.class, streamHandler);
        register(StreamCongestionEvent.class, streamHandler);
        register(StreamACKEvent.class, new StreamAckHandler());
        register(StreamCloseMessage.class, new StreamCloseHandler());
        register(StreamDataMessage.class, new StreamDataHandler());
        register(StreamInfoMessage.class, new StreamInfoHandler());
        register(StreamResetMessage.class, new StreamResetHandler());

        // ChannelMessage and its acknowledgement event ChannelACKEvent go to the same
        // ChannelHandler.
        ChannelHandler channelHandler = new ChannelHandler();
        register(ChannelMessage.class, channelHandler);
        register(ChannelACKEvent.class, channelHandler);

        // Each media kind has its own handler, except MediaACKEvent and VideoMessage, which are
        // registered with null; PictureMessage is served by ImageHandler.
        register(MediaMessage.class, new MediaHandler());
        register(MediaACKEvent.class, null);
        register(VoiceMessage.class, new VoiceHandler());
        register(PictureMessage.class, new ImageHandler());
        register(AttachmentMessage.class, new AttachmentHandler());
        register(VideoMessage.class, null);
        register(LocationMessage.class, new LocationHandler());

        // Card, presenter, template and update messages share one CardHandler, while
        // CardEventMessage gets a separate CardEventHandler.
        CardHandler cardHandler = new CardHandler();
        register(CardMessage.class, cardHandler);
        register(CardPresenter.class, cardHandler);
        register(TemplateMessage.class, cardHandler);
        register(UpdateMessage.class, cardHandler);
        register(CardEventMessage.class, new CardEventHandler());

        // Query, reset, result and notify messages of message sync share this one
        // MessageSyncHandler; MessageSyncRequest is registered later with its own
        // MessageSyncRequestHandler.
        MessageSyncHandler mp4MessageHandler = new MessageSyncHandler();
        register(MessageSyncQuery.class, mp4MessageHandler);
        register(MessageSyncReset.class, mp4MessageHandler);
        register(MessageSyncResult.class, mp4MessageHandler);
        register(MessageSyncNotify.class, mp4MessageHandler);

        // Eight classes share this UserInfoHandler: the six user-center classes plus LogoutRequest
        // and LogoutNotify from the common package.
        UserInfoHandler userInfoHandler = new UserInfoHandler();
        register(UserCenterQuery.class, userInfoHandler);
        register(UserCenterReset.class, userInfoHandler);
        register(UserCenterVersion.class, userInfoHandler);
        register(UserCenterUsers.class, userInfoHandler);
        register(UserCenterUpdate.class, userInfoHandler);
        register(UserCenterHeartBeat.class, userInfoHandler);
        register(LogoutRequest.class, userInfoHandler);
        register(LogoutNotify.class, userInfoHandler);

        // LLTextMessage from the push protocol is registered with null, like the other classes
        // without a handler.
        register(LLTextMessage.class, null);

        // Unsubscribe events get null while EventMessage gets an EventHandler.
        register(EventUnsubscribe.class, null);
        register(EventMessage.class, new EventHandler());

        // Command, user-center setting, media download and media info messages each get a
        // dedicated handler instance.
        register(CommandMessage.class, new CommandHandler());
        register(UserCenterSetting.class, new UserCenterSettingHandler());
        register(MediaDownloadMessage.class, new MediaDownloadHandler());
        register(MediaInfoMessage.class, new MediaInfoHandler());

        // Plugin pairs are registered at this point in the sequence, after the built-in classes
        // above and before those below, whatever register does with a key that is already present.
        // If getHandlers returned null, entrySet would throw NullPointerException and none of the
        // later registrations would run.
        Map<Class<?>, ResponseHandler> pluginHandlers = PluginManager.getInstance().getHandlers();
        // Entries are registered in the iteration order of the map PluginManager returns, and each
        // key and value is passed on unchanged, including a null value.
        for (Map.Entry<Class<?>, ResponseHandler> handlerEntry : pluginHandlers.entrySet()) {
            register(handlerEntry.getKey(), handlerEntry.getValue());
        }

        // ZIPMultiMessage is registered with null; the next two classes get their own handlers.
        register(ZIPMultiMessage.class, null);
        register(MessageSyncRequest.class, new MessageSyncRequestHandler());
        register(MessageTranscodeEvent.class, new TranscodeHandler());

        // Five group classes, from message to acknowledgement, share one GroupHandler.
        GroupHandler groupHandler = new GroupHandler();
        register(GroupMessage.class, groupHandler);
        register(GroupInfo.class, groupHandler);
        register(GroupNotice.class, groupHandler);
        register(GroupMember.class, groupHandler);
        register(GroupAck.class, groupHandler);

        // Setting query and update share one SettingHandler.
        SettingHandler settingHandler = new SettingHandler();
        register(SettingQuery.class, settingHandler);
        register(SettingUpdate.class, settingHandler);

        // Query, update, sync, add and remove relation messages share one RelationHandler;
        // RelationSync comes from the common package while the other four come from the im
        // package.
        RelationHandler relationHandler = new RelationHandler();
        register(RelationQuery.class, relationHandler);
        register(RelationUpdate.class, relationHandler);
        register(RelationSync.class, relationHandler);
        register(RelationAdd.class, relationHandler);
        register(RelationRemove.class, relationHandler);

        // Mute list and mute update share one MuteHandler.
        MuteHandler muteHandler = new MuteHandler();
        register(MuteList.class, muteHandler);
        register(MuteUpdate.class, muteHandler);

        // Each community area (online, server, channel, member, message) gets one handler instance
        // shared by all its request classes, starting with the online query and notify pair.
        CommunityOnlineHandler communityOnlineHandler = new CommunityOnlineHandler();
        register(CommunityOnlineQuery.class, communityOnlineHandler);
        register(CommunityOnlineNotify.class, communityOnlineHandler);

        // Create, update, delete, query and search of community servers go to this single handler.
        CommunityServerHandler communityServerHandler = new CommunityServerHandler();
        register(CommunityServerCreate.class, communityServerHandler);
        register(CommunityServerUpdate.class, communityServerHandler);
        register(CommunityServerDelete.class, communityServerHandler);
        register(CommunityServerQuery.class, communityServerHandler);
        register(CommunityServerSearch.class, communityServerHandler);

        CommunityChannelHandler communityChannelHandler = new CommunityChannelHandler();
        register(CommunityChannelCreate.class, communityChannelHandler);
        register(CommunityChannelUpdate.class, communityChannelHandler);
        register(CommunityChannelDelete.class, communityChannelHandler);
        register(CommunityChannelQuery.class, communityChannelHandler);

        // Seven member operations, from invite to search, share this CommunityMemberHandler.
        CommunityMemberHandler communityMemberHandler = new CommunityMemberHandler();
        register(CommunityMemberInvite.class, communityMemberHandler);
        register(CommunityMemberApply.class, communityMemberHandler);
        register(CommunityMemberKick.class, communityMemberHandler);
        register(CommunityMemberLeave.class, communityMemberHandler);
        register(CommunityMemberUpdate.class, communityMemberHandler);
        register(CommunityMemberQuery.class, communityMemberHandler);
        register(CommunityMemberSearch.class, communityMemberHandler);

        // Sending, revoking and querying community messages share one handler.
        CommunityMessageHandler communityMessageHandler = new CommunityMessageHandler();
        register(CommunityMessageSend.class, communityMessageHandler);
        register(CommunityMessageRevoke.class, communityMessageHandler);
        register(CommunityMessageQuery.class, communityMessageHandler);

        // Login sync and history query close the sequence with their own handlers.
        register(LoginSyncMessage.class, new LoginSyncHandler());
        register(HistoryQuery.class, new HistoryHandler());

        // This line is reached only if every register call above returned normally; an exception
        // anywhere earlier skips it along with all registrations after the failing call.
        LogHelper.info("ResponseFactoryUI register handlers done");
    }

    /**
     * Registration runs on the NClient executor, so start returns without waiting for it; a
     * handler lookup made right after start may happen before registerHandlers has finished,
     * depending on the executor.
     */
    @Override
    public void start() {
        NClient.getInstance().getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                // ResponseHandlerRegistry.this is needed because inside the anonymous Runnable a
                // plain this would refer to the Runnable, not to the registry being started.
                ResponseHandlerRegistry.initHandlers(ResponseHandlerRegistry.this);
                }
            });
    }

}

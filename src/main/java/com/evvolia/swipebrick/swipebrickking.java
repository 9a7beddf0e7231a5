/*
 * Hosts a Cocos2d-x game and connects its native code to Android services: in-app billing, Play
 * Games sign-in, leaderboards, achievements, saved-game snapshots and two-player real-time
 * matches, plus ads, share and store links, and a reward server call. The game's requests arrive
 * as MSG_* codes on mHandler, whose switch runs them on the main thread. Results go back through
 * the static native done* methods, mostly as the shared mJniMsg buffer whose first byte is a J_*
 * kind. Actions that need sign-in park their code in mSigninNextAction, and onSignInSucceeded
 * reposts it. Peer messages are fixed-length byte arrays whose first byte is a P_* kind, and the
 * static mAct set in onCreate is how static helpers and callbacks reach the activity.
 */
package com.evvolia.swipebrick;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Game;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;
import com.google.android.gms.games.snapshot.Snapshots.CommitSnapshotResult;
import com.google.android.gms.games.snapshot.Snapshots.OpenSnapshotResult;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.google.example.games.basegameutils.SaveGame;
import com.google.firebase.iid.FirebaseInstanceId;
import com.igaworks.IgawCommon;
import com.igaworks.interfaces.DeferredLinkListener;
import com.evvolia.admob.EvvoliaAdMob;
import com.evvolia.door.callShop;
import com.evvolia.google.IabBroadcastReceiver;
import com.evvolia.google.IabHelper;
import com.evvolia.google.IabHelper.IabAsyncInProgressException;
import com.evvolia.google.IabResult;
import com.evvolia.google.Inventory;
import com.evvolia.google.Purchase;
import com.evvolia.util.CrossManager;
import com.evvolia.util.MoreManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Implements the room, message and invitation listener interfaces itself, so each RoomConfig built
 * here passes this activity and every multiplayer callback lands in this class. The billing
 * broadcast listener sends it to receivedBroadcast, which re-queries inventory.
 */
public class swipebrickking extends BaseGameActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        RealTimeMessageReceivedListener, RoomStatusUpdateListener,
        RoomUpdateListener,
        OnInvitationReceivedListener,
        IabBroadcastReceiver.IabBroadcastListener {

    /**
     * With this false, my_debug writes nothing, although callers still build their message strings
     * before the check runs.
     */
    private static final boolean DEBUG_ON = false;
    private static final int CH_TEST = 1111;

    // Are we currently resolving a connection failure?
    private boolean mResolvingConnectionFailure = false;
    private boolean mAutoStartSignInflow = true;

    // 멀티
    final static int RC_SELECT_PLAYERS = 10000;
    /**
     * Request codes for startActivityForResult. onActivityResult switches on the select-players,
     * inbox and waiting-room codes, while RC_REQUEST tags the billing purchase flow so
     * mHelper.handleActivityResult can pick out its result before that switch.
     */
    final static int RC_INVITATION_INBOX = 10001;
    final static int RC_WAITING_ROOM = 10002;
    final static int RC_REQUEST = 10003;

    /**
     * Id of the latest invitation from onInvitationReceived. MSG_ACCEPT_INVITE joins it and then
     * clears it, showWaitingRoom also clears it, and onInvitationRemoved clears it only when the
     * removed id matches.
     */
    public String mIncomingInvitationId = null;

    private boolean mSignInClicked = false;
    /**
     * Bounds the recursion in processSnapshotOpenResult: starting from a count of 0, at most three
     * conflict resolutions are tried before null is returned.
     */
    private static final int MAX_SNAPSHOT_RESOLVE_RETRIES = 3;

    /**
     * The one shared progress dialog. Null means none is shown, which is what showWaitDialog tests
     * before creating one and what dissmissWaitDialog restores after dismissing it.
     */
    static ProgressDialog waitDialog = null;

    /**
     * Set in onCreate. The static helpers, the handler and the anonymous callbacks all reach the
     * activity through this field, so none of them may run before onCreate has assigned it.
     */
    public static swipebrickking mAct = null;

    /**
     * FREE_GAME is passed to the IabHelper constructor together with GAMEID.
     */
    public final String FREE_GAME = "0";
    public final String CHARGE_GAME = "1";
    private String GAMEID = "1264";

    // inapp Billing
    public static IabHelper mHelper = null;

    /**
     * Read by MSG_REWORD and sent by doReward as the idx form field.
     */
    public static String mStrUUID = null;

    /**
     * Store target for MSG_MOREGAMES: a product or package id for most market kinds, but parsed as
     * a full URI when m_nMarketKind is NAVER_STORE.
     */
    public String mstrPid = null;

    /**
     * Four save slots indexed by a kind number. mStrSaveGamePath holds each slot's local file path
     * and mStrSaveGameIndex the snapshot name it is stored under, and loading and saving always
     * read both arrays at the same index.
     */
    public String[] mStrSaveGamePath = new String[4];
    public String[] mStrSaveGameIndex = new String[4];

    String mPackageName = "";

    SaveGame mSaveGame = new SaveGame();

    /**
     * Slot numbers 0 and 1 for the save arrays; the kind parameter of loadFromSnapshot and
     * savedGame_save uses the same numbering.
     */
    public final int SAVEDGAMEKIND_RESULT = 0;
    public final int SAVEDGAMEKIND_ETC = 1;

    /**
     * Billing SKUs whose order is shared with the game. MSG_CHARGE's arg1 picks an entry, the
     * price list sent to doneInappList follows this order, and J_PURCHASE reports the index of the
     * consumed SKU, so reordering entries changes what every index means.
     */
    public static String[] ITEM_CODE = {
            "swipebrick_ruby_3000",
            "swipebrick_ruby_5000",
            "swipebrick_ruby_10000",
            "swipebrick_ruby_30000",
            "swipebrick_ruby_50000",
            "swipebrick_ruby_100000",
            "swipebrick_rpack_10000",
            "swipebrick_rpack_50000"
    };

    /**
     * Stays null if the EvvoliaAdMob constructor throws in onCreate; every ad helper checks for
     * null before using it.
     */
    EvvoliaAdMob myAdmob = null;
    private static final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
    private static final String MY_INTERAD_UNIT_ID = "YOUR_AD_UNIT_ID";
    private static final String MY_MIDAD_UNIT_ID = "YOUR_MIDDLE_AD_UNIT_ID";
    /**
     * Message codes for mHandler's switch: the value becomes msg.what, and arg1 or arg2 carry a
     * parameter for the cases that read one. Codes deferred through sign-in are stored in a byte,
     * so those must stay within 0 to 127.
     */
    public static final int MSG_EXIT = 52;
    public static final int MSG_REWORD = 53;
    public static final int MSG_FULLAD = 84;
    public static final int MSG_SHOWAD = 82;
    public static final int MSG_HIDEAD = 83;
    public static final int MSG_SHOWMIDAD = 80;
    public static final int MSG_HIDEMIDAD = 81;
    public static final int MSG_TOAST = 93;
    public static final int MSG_FACEBOOK_LINK = 90;
    public static final int MSG_YOUTUBE_LINK = 91;
    public static final int MSG_SHARELINK = 92;
    public static final int MSG_HELP = 94;
    public static final int MSG_RECOMMAND = 101;
    public static final int MSG_REVIEW = 102;
    public static final int MSG_MOREGAMES = 103;
    public static final int MSG_GMOBIRIXLINK = 104;
    public static final int MSG_GOOLOGIN = 40;
    public static final int MSG_GOOLOGOUT = 41;
    public static final int MSG_SAVEDGAME_SAVE = 42;
    public static final int MSG_SAVEDGAME_LOAD = 43;
    public static final int MSG_CHARGE = 51;

    /**
     * Multiplayer requests from the game; each becomes a peer message through broadcastMessage or
     * SendIntMessage.
     */
    public static final int MSG_GAME_STANDBY = 24;
    public static final int MSG_GAME_MULTIWIN = 26;
    public static final int MSG_GAME_MULTILOSE = 27;
    public static final int MSG_GAME_REMATCH = 28;
    public static final int MSG_GAME_BREAKBALLCOUNT = 25;
    public static final int MSG_GAME_EXIT = 31;

    public static final int MSG_WINLOSECOUNT = 22;
    public static final int MSG_SELECTMAP = 23;


    /**
     * Leaderboard and achievement requests; the score or achievement number travels in arg1.
     */
    public static final int MSG_ACHIEVEMENTS_VIEW = 71;
    public static final int MSG_ACHIEVEMENTS_RECODE = 78;
    public static final int MSG_LEADERBOARD_VIEW = 70;
    public static final int MSG_LEADERRECORD_STAGETOTALSTAR = 73;
    public static final int MSG_LEADERRECORD_11BLOCKBESTSCORE = 74;
    public static final int MSG_LEADERRECORD_MULTIWINCOUNT = 75;

    public static final int MSG_INVITEFRIEND_VIEW = 60;
    public static final int MSG_INVITATION_VIEW = 61;
    public static final int MSG_ACCEPT_INVITE = 64;
    public static final int MSG_EXITWATINGROOM = 30;
    public static final int MSG_MULTIGAME = 20;

    public static final int MSG_CHECKAGREED = 50;
    public static final int MSG_NATION = 21;
    public static final int MSG_DISCONNECT = 66;
    public static final int MSG_VER = 122;

    public static final int MSG_VIEW_GAMEEXIT = 115;

    public CrossManager crossManager;
    public MoreManager moreManager;

///=============== Multi play
    public static final byte J_AGREE = 111;
    /**
     * J_* values are the kinds reported to the game, either in byte 0 of mJniMsg or as the kind
     * argument of doneIntMessage, as with J_REWARD and J_PURCHASE.
     */
    public static final byte J_INVITE = 110;
    public static final byte J_GOO = 112;
    public static final byte J_BACK = 113;
    public static final byte J_SAVEDGAME_RELOAD = 114;
    public static final byte J_SAVEDGAME_SAVE = 115;

    public static final byte J_ERROR = 117;
    public static final byte J_REWARD = 118;

    public static final byte J_ENEMYWIN = 103;
    public static final byte J_ENEMYLOSE = 104;
    public static final byte J_WAIT = 121;
    public static final byte J_PURCHASE = 122;
	public static final byte J_ACHIEVEMENTCALLBACK = 120;// 업적 콜백

    public static final byte J_GAME_STANDBY = 101;
    public static final byte J_GAME_REMATCH = 105;
    public static final byte J_GAME_EXIT = 106;
    public static final byte J_GAME_ENEMYEXIT = 107;
    public static final byte J_GAME_DISCONNECT = 108;
    public static final byte J_GAME_BREAKBALLCOUNT = 99;

    public static final byte J_DISCONNECT = 116;

    /**
     * P_* values are byte 0 of peer messages. onRealTimeMessageReceived maps the kind-only ones to
     * J_* kinds for the game, decodes P_NATION itself, and forwards the kind byte of int messages
     * unchanged.
     */
    public static final byte P_GAME_MYSCORE = 67;
    public static final byte P_GAME_SELECTMAP = 68;
    public static final byte P_GAME_STANDBY = 69;
    public static final byte P_GAME_MYWIN = 71;
    public static final byte P_GAME_MYLOSE = 72;
    public static final byte P_GAME_REMATCH = 73;
    public static final byte P_GAME_EXIT = 74;
    public static final byte P_GAME_BREAKBALLCOUNT = 70;
    public static final byte P_NATION = 66;

    public static final byte J_NATION = 98;

    /**
     * Values of arg1 for MSG_ACHIEVEMENTS_RECODE. They are final with constant initialisers, which
     * lets them serve as switch case labels even though they are instance fields.
     */
    public final int achievement_10_stars = 0;
    public final int achievement_100_stars = 1;
    public final int achievement_500_stars = 2;
    public final int achievement_1000_stars = 3;
    public final int achievement_1500_stars = 4;

    private static final int TEST_MODE = 0;
    private static final int T_STORE = 1;
    private static final int OLLEH_MARKET = 2;
    private static final int OZ_STORE = 3;
    private static final int GOOGLE_MARKET = 4;
    private static final int NAVER_STORE = 5;
    private static final int SAMSUNG_STORE = 6;
    /**
     * Chooses the branch of MSG_MOREGAMES; with SAMSUNG_STORE that branch opens nothing.
     */
    public static int m_nMarketKind = GOOGLE_MARKET;

    public final int THREAD_NONE = 0;
    public final int THREAD_CH_CHANGE = 1;
    public final int THREAD_FRIST_WH = 2;
    public final int THREAD_FORMATION = 3;
    public final int THREAD_GAME_START = 4;
    public int mThreadType = THREAD_NONE;

    /**
     * Text shown by MSG_TOAST. It has to be set before the message is posted, because the handler
     * reads it only when the message runs.
     */
    public String mStrToast = null;
    public String mStrBlockPos = null;

    /**
     * True from onSignInSucceeded until the next sign-in failure or sign-out. Together with
     * isSignedIn() it gates every Play Games screen and each snapshot load or save.
     */
    public boolean m_bConnected = false;

    /**
     * Network country ISO code read in onCreate. It may be empty; onCreate reports an empty code
     * as "zz", and sendNationCode sends "zz" for any code that is not two bytes long.
     */
    public String strContry = "";

    /**
     * Last win and loss counts from MSG_WINLOSECOUNT, sent to the peer as a P_GAME_MYSCORE int
     * message.
     */
    private int m_nMultiWinCount = 0;
    private int m_nMultiLoseCount = 0;

    /**
     * Current room id. onConnectedToRoom and onRoomCreated set it, leaveRoom and
     * onDisconnectedFromRoom null it, and broadcastMessage sends nothing while it is null.
     */
    String mRoomId = null;

    /**
     * Room members, taken in onConnectedToRoom, reread in onRoomConnected and cleared in
     * onLeftRoom.
     */
    ArrayList<Participant> mParticipants = null;
    /**
     * This player's participant id inside the room; it is used to skip oneself when sending and
     * when picking the opponent's name.
     */
    String mMyId = null;

    final int MOVEMSG_LEN = 10;
    final int MOVEMSGFOR_BYTE_LEN = 100;
    final int MOVEMSGFOR_FLOAT_LEN = 25;
    final int YUTSTACK_INT_LEN = 2;
    final int YUTSTACK_BYTE_LEN = 8;

    /**
     * Receivers tell the two formats apart only by length, so the two values must stay different.
     * For example a P_NATION message is 13 bytes: the kind, two country bytes and ten zero bytes.
     */
    static final int INTMESSAGE_LEN = 14;        // 1 kind byte + 3 ints + 1 spare byte, unlike MESSAGE_LEN

    static final int MESSAGE_LEN = 13;        // 1 kind byte + payload


    /**
     * Slot 0 holds the MSG_* code to repost once sign-in succeeds, with 0 meaning none; the other
     * slots are never read.
     */
    public byte[] mSigninNextAction = new byte[4];
    /**
     * Shared buffer passed to doneGooPlayMessage: byte 0 is a J_* kind and byte 1 an argument,
     * such as 1 or 0 for sign-in or a save slot. It is reused between calls, so any byte a sender
     * does not set keeps its previous value.
     */
    public byte[] mJniMsg = new byte[MESSAGE_LEN];
    /**
     * Copy of the last 13-byte peer message; receiveNationCode reads its bytes 1 and 2 from here.
     */
    public byte[] mRecvMsg = new byte[MESSAGE_LEN];
//===============


    public final int NATIONKIND_ENG = 0;
    /**
     * Codes sent through doneCountryCode and doneLangageCode; onCreate maps the network country
     * and the default locale's language onto them.
     */
    public final int NATIONKIND_KR = 1;
    public final int NATIONKIND_JP = 2;
    public final int NATIONKIND_ZH_TW = 3;
    public final int NATIONKIND_ES = 4;
    public final int NATIONKIND_RU = 5;
    public final int NATIONKIND_PT = 6;
    public final int NATIONKIND_DE = 7;
    public final int NATIONKIND_FR = 8;
    public final int NATIONKIND_ZH_CN = 9;
    public final int NATIONKIND_IT = 10;
    public final int NATIONKIND_TH = 11;
    public final int NATIONKIND_IN = 12;
    public final int NATIONKIND_VI = 13;
    public final int NATIONKIND_HI = 14;
    public final int NATIONKIND_TR = 15;

    public int m_nNationKind;
    /**
     * The toast shown last. MSG_TOAST cancels it before showing a new one, so repeated toasts
     * replace each other instead of queueing.
     */
    public Toast m_ToastMsg = null;

    public String m_strLanguage = null;

    /**
     * setRequestedClients is called before super.onCreate because the base game activity reads the
     * requested clients while setting up its helper. mAct is assigned before billing setup so the
     * handler and the static helpers can rely on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setRequestedClients(11);
        super.onCreate(savedInstanceState);
        TelephonyManager mng = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        strContry = mng.getNetworkCountryIso();

        mAct = this;
        mHelper = new IabHelper(this, GAMEID, FREE_GAME);
        mHelper.enableDebugLogging(TEST_MODE == 0);
        // Setup runs asynchronously. Only on success is the billing broadcast receiver registered
        // and the inventory queried with details for every ITEM_CODE SKU, and that result reaches
        // mGotInventoryListener; a failed setup does nothing further.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {

                if (result.isSuccess()) {
                    registerReceiver(new IabBroadcastReceiver(swipebrickking.this), new android.content.IntentFilter(IabBroadcastReceiver.ACTION));
                    try {
                        List<String> moreSkus = new ArrayList<String>();
                        for (int i = 0; i < ITEM_CODE.length; i++) {
                            moreSkus.add(ITEM_CODE[i]);
                        }
                        mHelper.queryInventoryAsync(true, moreSkus, null, mGotInventoryListener);

                    } catch (IabAsyncInProgressException e) {
                        return;
                    }
                }
            }
        });

        // An empty network country, as when none is available, reaches the game as "zz".
        if (strContry.length() == 0) {
            doneGooPlayNation("zz");
        } else {
            doneGooPlayNation(strContry);
        }

        // Only "kr" and "jp" get their own country code; every other country, "zz" included, maps
        // to NATIONKIND_ENG.
        if (strContry.equals("kr")) {
            doneCountryCode(NATIONKIND_KR);
        } else if (strContry.equals("jp")) {
            doneCountryCode(NATIONKIND_JP);
        } else {
            doneCountryCode(NATIONKIND_ENG);
        }

        // Maps the default locale's language to a NATIONKIND code; any language not listed falls
        // back to NATIONKIND_ENG.
        m_strLanguage = Locale.getDefault().getLanguage();

        if (m_strLanguage.equals("ko")) {
            doneLangageCode(NATIONKIND_KR);
        } else if (m_strLanguage.equals("ja")) {
            doneLangageCode(NATIONKIND_JP);
        } else if (m_strLanguage.equals("zh")) {
            // Chinese is split by the full locale string: exactly zh_CN gives NATIONKIND_ZH_CN,
            // while any other zh locale, for example zh_TW or zh_HK, gives NATIONKIND_ZH_TW.
            if (Locale.getDefault().toString().equals("zh_CN")) {
                doneLangageCode(NATIONKIND_ZH_CN);
            } else {
                doneLangageCode(NATIONKIND_ZH_TW);
            }
        } else if (m_strLanguage.equals("es")) {
            doneLangageCode(NATIONKIND_ES);
        } else if (m_strLanguage.equals("ru")) {
            doneLangageCode(NATIONKIND_RU);
        } else if (m_strLanguage.equals("pt")) {
            doneLangageCode(NATIONKIND_PT);
        } else if (m_strLanguage.equals("de")) {
            doneLangageCode(NATIONKIND_DE);
        } else if (m_strLanguage.equals("fr")) {
            doneLangageCode(NATIONKIND_FR);
        } else if (m_strLanguage.equals("it")) {
            doneLangageCode(NATIONKIND_IT);
        } else if (m_strLanguage.equals("th")) {
            doneLangageCode(NATIONKIND_TH);
        } else if (m_strLanguage.equals("in")) {
            doneLangageCode(NATIONKIND_IN);
        } else if (m_strLanguage.equals("vi")) {
            doneLangageCode(NATIONKIND_VI);
        } else if (m_strLanguage.equals("hi")) {
            doneLangageCode(NATIONKIND_HI);
        } else if (m_strLanguage.equals("tr")) {
            doneLangageCode(NATIONKIND_TR);
        } else {
            doneLangageCode(NATIONKIND_ENG);
        }

        // Adds the keep-screen-on window flag for as long as the activity's window shows;
        // stopKeepingScreenOn clears it.
        keepScreenOn();

        mPackageName = this.getApplication().getPackageName();

        // Both managers get this activity. goEvvoliaYouTube and setAnalytics later rely on
        // CrossManager's static handler, activity and analytics fields, which is why they can only
        // run after this point.
        crossManager = new CrossManager();
        crossManager.init(this, "AOS_PACKAGE", "webp", "720", 1);
        

        moreManager = new MoreManager();
        moreManager.init(mAct, "AOS_PACKAGE", "webp", 1);
        
        // Turns off multi-touch on the game's GL surface view.
        Cocos2dxGLSurfaceView.getInstance().setMultipleTouchEnabled(false);

        // Any failure while creating the banner, middle or full-screen ad is printed and otherwise
        // ignored; if the constructor itself threw, myAdmob stays null and the ad helpers do
        // nothing.
        try {
            // AdMob
            myAdmob = new EvvoliaAdMob(this);
            myAdmob.createBannerAd(Gravity.TOP | Gravity.CENTER, MY_AD_UNIT_ID, 130, 1280);
            myAdmob.createMiddleAd(AdSize.MEDIUM_RECTANGLE, Gravity.TOP | Gravity.CENTER, MY_MIDAD_UNIT_ID, null);
            myAdmob.createFullAd(MY_AD_UNIT_ID);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

		// Starts the IgawCommon session tracking. Deep links it delivers later open as browsable
		// VIEW intents, and a failure to open one is printed and ignored.
		IgawCommon.startApplication(this);

		IgawCommon.setDeferredLinkListener(this, new DeferredLinkListener() {
			@Override
			public void onReceiveDeeplink(String strLink) {
				try {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.addCategory(Intent.CATEGORY_BROWSABLE);
					i.setData(Uri.parse(strLink));
					startActivity(i);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
    } //onCreate

  
    /**
     * Callbacks into the game's native code. They are static so that worker threads, static
     * helpers and the billing listeners can call them without an activity reference.
     */
    public static native void doneCountryCode(int nCode);

    public static native void doneGooPlayEnemyNation(String field);

    public static native void doneGooPlayNation(String field);

    /**
     * Receives the SKU prices joined with '|' in ITEM_CODE order.
     */
    public static native void doneInappList(String field);

    public static native void doneLangageCode(int nCode);

    /**
     * Receives mJniMsg itself, so the native side sees a J_* kind in byte 0 and its argument in
     * byte 1.
     */
    public static native void doneGooPlayMessage(byte[] field);

    public static native void doneGooPlayEnemyName(String field);

    /**
     * Receives a kind and three ints: J_REWARD, J_PURCHASE, or the peer's own P_* kind from an int
     * message.
     */
    public static native void doneIntMessage(byte kind, int msg1, int msg2, int msg3);

    public static native void doneEnemyBlockPos(String field);

    /**
     * Receives achievement states joined with '|'.
     */
    public static native void doneAchievementList(String field);

	public static native void doneVerCode(int nVer);

    /**
     * Request codes for the leaderboard and achievement screens; the switch in onActivityResult
     * has no case for them, so their results are only passed to the superclass.
     */
    static final int RE_LEADERBOARD = 2000;
    static final int RE_ACHIEVEMENTS = 2001;

    /**
     * Left empty; connection outcomes reach this class through the base activity's
     * onSignInSucceeded and onSignInFailed instead.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Dispatches the game's MSG_* requests on the thread that created it, the main thread, since
     * mHandler is built together with the activity. Any exception thrown by a case is caught and
     * dropped, so one failing request does not stop later ones.
     */
    public class MyHandler extends Handler {


        private final WeakReference<swipebrickking> mActivity;

        public MyHandler(swipebrickking activity) {
            mActivity = new WeakReference<swipebrickking>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity has been collected are ignored.
            swipebrickking activity = mActivity.get();
            if (activity != null) {
                super.handleMessage(msg);

                my_debug("handleMessage =" + msg.what + "," + msg.arg1 + "," + msg.arg2);

                try {
                    switch (msg.what) {
                        case MSG_FULLAD: {
                            swipebrickking.doFullAdOn();
                        }
                        break;
                        case MSG_SHOWAD: {
                            swipebrickking.showAd();
                        }
                        break;
                        case MSG_HIDEAD: {
                            swipebrickking.hideAd();
                        }
                        break;
                        case MSG_SHOWMIDAD: {
                            swipebrickking.showmidAd();
                        }
                        break;
                        case MSG_HIDEMIDAD: {
                            swipebrickking.hidemidAd();
                        }
                        break;
                        // Releases the ads and the billing helper; setting mHelper to null makes
                        // later MSG_CHARGE and onDestroy skip it.
                        case MSG_EXIT: {
                            if (myAdmob != null) {
                                myAdmob.destroy();
                            }

                            if (mAct.mHelper != null) {
                                mHelper.dispose();
                                mAct.mHelper = null;
                            }
                        }
                        break;
                        case MSG_REWORD: {
                            doReward(mStrUUID);
                        }
                        break;
                        // arg1 indexes ITEM_CODE, from 0 to 7. The outcome returns through
                        // onActivityResult, which hands RC_REQUEST to mHelper, and then
                        // mPurchaseFinishedListener.
                        case MSG_CHARGE: {
                            if (mAct.mHelper != null) {
                                mHelper.launchPurchaseFlow(mAct, ITEM_CODE[msg.arg1], RC_REQUEST,
                                        mPurchaseFinishedListener);
                            }
                        }
                        break;
                        // Cancels the previous toast first, so only the newest text stays on
                        // screen.
                        case MSG_TOAST: {
                            if (mAct.m_ToastMsg != null) {
                                mAct.m_ToastMsg.cancel();
                            }
                            mAct.m_ToastMsg = Toast.makeText(mAct, mAct.mStrToast, Toast.LENGTH_SHORT);
                            mAct.m_ToastMsg.show();
                        }
                        break;
                        // Both codes open the developer page intent built by
                        // shopDeveloperSiteGoogle.
                        case MSG_RECOMMAND:
                        case MSG_GMOBIRIXLINK: {
                            final Intent intent = swipebrickking.shopDeveloperSiteGoogle(mAct);
                            mAct.startActivity(intent);
                        }
                        break;

                        case MSG_REVIEW: {
                            mAct.startActivity(callShop.shopProductGoogle(swipebrickking.this.getPackageName()));
                        }
                        break;

                        // The language is read again here, so a locale change since onCreate is
                        // honoured: Korean gets the Korean help page and every other language the
                        // English one.
                        case MSG_HELP: {
                            mAct.m_strLanguage = Locale.getDefault().getLanguage();
                            if (mAct.m_strLanguage.equals("ko")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://support.example/hc/ko"));
                                mAct.startActivity(intent);
                            } else {
                                Intent intent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://support.example/hc/en-us"));
                                mAct.startActivity(intent);
                            }
                        }
                        break;


                        // With the default GOOGLE_MARKET, mstrPid is handed to
                        // callShop.shopProductGoogle as the id of the store page to open.
                        case MSG_MOREGAMES: {
                            switch (m_nMarketKind) {
                                case T_STORE:
                                    mAct.startActivity(callShop.shopProductSK(mAct, mAct.mstrPid));
                                    break;
                                case OLLEH_MARKET:
                                    mAct.startActivity(callShop.shopProductKT(mAct.mstrPid));
                                    break;
                                case OZ_STORE:
                                    mAct.startActivity(callShop.shopProductLG(mAct, mAct.mstrPid));
                                    break;
                                case GOOGLE_MARKET:
                                    mAct.startActivity(callShop.shopProductGoogle(mAct.mstrPid));
                                    break;
                                case NAVER_STORE: {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mAct.mstrPid));
                                    mAct.startActivity(intent);
                                }
                                break;
                                case SAMSUNG_STORE:
                                    break;
                            }
                        }
                        break;

                        case MSG_YOUTUBE_LINK: {
                            goEvvoliaYouTube();
                        }
                        break;

                        case MSG_FACEBOOK_LINK: {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://www.facebook.com/example-page"));
                            mAct.startActivity(intent);
                        }
                        break;

                        // Shares a store link to this app's package through the system chooser;
                        // any failure is printed only.
                        case MSG_SHARELINK: {
                            try {
                                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                                i.setType("text/plain");
                                i.putExtra(Intent.EXTRA_SUBJECT, mAct.getString(R.string.app_name));
                                i.putExtra(
                                        Intent.EXTRA_TEXT,
                                        "\n\nhttps://play.google.com/store/apps/details?id="
                                                + mAct.getPackageName() + "\n"
                                );
                                mAct.startActivity(Intent.createChooser(i, "Share via"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;

                        // Sends versionCode to the game; if the package lookup fails, nothing is
                        // sent.
                        case MSG_VER: {
                            PackageInfo pInfo = null;
                            try {
                                pInfo = mAct.getPackageManager().getPackageInfo(mAct.getPackageName(),
                                        PackageManager.GET_META_DATA);
                                int ver = pInfo.versionCode;
                                doneVerCode(ver);

                            } catch (PackageManager.NameNotFoundException e) {
                            }
                        }
                        break;

                        case MSG_VIEW_GAMEEXIT: {
                            IgawCommon.protectSessionTracking(mAct);
                        }
                        break;

                        // Acts only while the wait dialog exists. Clearing m_bQuickStartGame means
                        // a room created after this point is left at once in onRoomCreated instead
                        // of opening the waiting room.
                        case MSG_EXITWATINGROOM: {
                            if (waitDialog != null) {
                                mAct.m_bQuickStartGame = false;

                                mAct.finishActivity(RC_INVITATION_INBOX);
                                mAct.finishActivity(RC_WAITING_ROOM);

                                mAct.dissmissWaitDialog();
                                mAct.leaveRoom();
                            }
                        }
                        break;


                        // Sends this device's country code to the peer as a P_NATION message.
                        case MSG_NATION: {
                            mAct.sendNationCode();
                        }
                        break;

                        // arg1 becomes the first int of an int message; for example arg1 = 7 gives
                        // the 14 bytes {70, 0, 0, 0, 7, then nine zeros}.
                        case MSG_GAME_BREAKBALLCOUNT: {
                            mAct.SendIntMessage(P_GAME_BREAKBALLCOUNT, msg.arg1, 0, 0);
                        }
                        break;

                        // Stores the counts, then sends them to the peer as the first two ints of
                        // a P_GAME_MYSCORE message.
                        case MSG_WINLOSECOUNT: {
                            mAct.m_nMultiWinCount = msg.arg1;
                            mAct.m_nMultiLoseCount = msg.arg2;
                            mAct.SendIntMessage(P_GAME_MYSCORE, mAct.m_nMultiWinCount,
                                    mAct.m_nMultiLoseCount, 0);
                        }
                        break;

                        // Kind-only message: a fresh 13-byte array with only byte 0 set, which the
                        // peer routes by its length and kind.
                        case MSG_GAME_MULTIWIN: {

                            byte[] mSendMsg = new byte[MESSAGE_LEN];
                            mSendMsg[0] = P_GAME_MYWIN;
                            mAct.broadcastMessage(mSendMsg);
                        }
                        break;

                        case MSG_GAME_MULTILOSE: {
                            byte[] mSendMsg = new byte[MESSAGE_LEN];
                            mSendMsg[0] = P_GAME_MYLOSE;
                            mAct.broadcastMessage(mSendMsg);
                        }
                        break;

                        // arg1 is submitted as the score; submitScore sends it without waiting for
                        // any result.
                        case MSG_LEADERRECORD_11BLOCKBESTSCORE: {
                            Games.Leaderboards.submitScore(mAct.getApiClient(),
                                    mAct.getString(R.string.leaderboard_11classic_ranking),
                                    msg.arg1);
                        }
                        break;

                        // arg1 is the save slot kind to download into its local file.
                        case MSG_SAVEDGAME_LOAD: {
                            mAct.loadFromSnapshot(msg.arg1);
                        }
                        break;

                        // arg1 is the save slot kind whose local file is uploaded.
                        case MSG_SAVEDGAME_SAVE: {
                            savedGame_save(msg.arg1);
                        }
                        break;

                        case MSG_GOOLOGIN: {
                            mAct.beginUserInitiatedSignIn();
                        }
                        break;

                        case MSG_GOOLOGOUT: {
                            mAct.signOut();
                        }
                        break;

                        case MSG_LEADERRECORD_STAGETOTALSTAR: {

                            Games.Leaderboards.submitScore(mAct.getApiClient(),
                                    mAct.getString(R.string.leaderboard_starclear_ranking),
                                    msg.arg1);
                        }
                        break;
                        // arg1 from 0 to 4 selects the achievement to unlock; any other value does
                        // nothing.
                        case MSG_ACHIEVEMENTS_RECODE: {
                            switch (msg.arg1) {
                                case achievement_10_stars: {
                                    Games.Achievements.unlock(mAct.getApiClient(),
                                            mAct.getString(R.string.achievement_10_stars));
                                }
                                break;

                                case achievement_100_stars: {
                                    Games.Achievements.unlock(mAct.getApiClient(),
                                            mAct.getString(R.string.achievement_100_stars));
                                }
                                break;

                                case achievement_500_stars: {
                                    Games.Achievements.unlock(mAct.getApiClient(),
                                            mAct.getString(R.string.achievement_500_stars));
                                }
                                break;

                                case achievement_1000_stars: {
                                    Games.Achievements.unlock(mAct.getApiClient(),
                                            mAct.getString(R.string.achievement_1000_stars));
                                }
                                break;
                                case achievement_1500_stars: {
                                    Games.Achievements.unlock(mAct.getApiClient(),
                                            mAct.getString(R.string.achievement_1500_stars));
                                }
                                break;
                            }

                        }
                        break;

                        case MSG_LEADERRECORD_MULTIWINCOUNT: {
                            Games.Leaderboards.submitScore(mAct.getApiClient(),
                                    mAct.getString(R.string.leaderboard_multiplayer_ranking),
                                    msg.arg1);
                        }
                        break;

                        // Shown only when connected; otherwise the code is parked in
                        // mSigninNextAction and sign-in starts, so the inbox opens once sign-in
                        // succeeds.
                        case MSG_INVITATION_VIEW: {
                            if (mAct.m_bConnected && mAct.isSignedIn()) {
                                my_debug("showWaitDialog5 =========");
                                mAct.showWaitDialog();
                                Intent intent = Games.Invitations.getInvitationInboxIntent(mAct.getApiClient());
                                mAct.startActivityForResult(intent, RC_INVITATION_INBOX);
                            } else {
                                my_debug("MSG_INVITATION_VIEW");
                                mAct.mSigninNextAction[0] = MSG_INVITATION_VIEW;
                                mAct.showWaitDialog();
                                mAct.beginUserInitiatedSignIn();
                            }
                        }
                        break;

                        // Opens the opponent picker for exactly one opponent, minimum 1 and
                        // maximum 1; its result returns as RC_SELECT_PLAYERS.
                        case MSG_INVITEFRIEND_VIEW: {
                            if (mAct.m_bConnected && mAct.isSignedIn()) {
                                my_debug("showWaitDialog3 =========");
                                mAct.showWaitDialog();
                                // show list of invitable players
                                Intent intent = Games.RealTimeMultiplayer.getSelectOpponentsIntent(mAct.getApiClient(), 1, 1);
                                mAct.startActivityForResult(intent, RC_SELECT_PLAYERS);
                            } else {
                                my_debug("MSG_INVITEFRIEND_VIEW");
                                mAct.mSigninNextAction[0] = MSG_INVITEFRIEND_VIEW;
                                mAct.showWaitDialog();
                                mAct.beginUserInitiatedSignIn();
                            }
                        }
                        break;

                        // Joins the invitation recorded by onInvitationReceived, then forgets it
                        // so it is not joined a second time.
                        case MSG_ACCEPT_INVITE: {
                            mAct.acceptInviteToRoom(mAct.mIncomingInvitationId);
                            mAct.mIncomingInvitationId = null;
                        }
                        break;

                        // Same sign-in gating as the other Play Games screens: open now if
                        // connected, otherwise park the code and start sign-in.
                        case MSG_LEADERBOARD_VIEW: {
                            if (mAct.m_bConnected && mAct.isSignedIn()) {
                                mAct.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mAct.getApiClient()), RE_LEADERBOARD);
                            } else {
                                mAct.mSigninNextAction[0] = MSG_LEADERBOARD_VIEW;
                                mAct.showWaitDialog();
                                mAct.beginUserInitiatedSignIn();
                            }
                        }
                        break;

                        case MSG_ACHIEVEMENTS_VIEW: {
                            if (mAct.m_bConnected && mAct.isSignedIn()) {
                                mAct.startActivityForResult(Games.Achievements.getAchievementsIntent(mAct.getApiClient()), RE_ACHIEVEMENTS);
                            } else {
                                mAct.mSigninNextAction[0] = MSG_ACHIEVEMENTS_VIEW;
                                mAct.showWaitDialog();
                                mAct.beginUserInitiatedSignIn();
                            }
                        }
                        break;

                        // When signed in starts an automatch at once; otherwise the wait dialog
                        // stays up through sign-in and the parked code starts the match
                        // afterwards.
                        case MSG_MULTIGAME: {
                            if (mAct.m_bConnected && mAct.isSignedIn()) {
                                my_debug("showWaitDialog1 =========");
                                mAct.showWaitDialog();
                                mAct.startQuickGame(); // quick game
                            } else {
                                my_debug("showWaitDialog2 =========");
                                mAct.showWaitDialog();   // sign in.
                                mAct.mSigninNextAction[0] = MSG_MULTIGAME;
                                mAct.beginUserInitiatedSignIn();
                            }
                        }
                        break;

                        // The peer is told first and the room is left after, because
                        // broadcastMessage sends nothing once leaveRoom has nulled mRoomId.
                        case MSG_GAME_EXIT: {

                            byte[] mSendMsg = new byte[MESSAGE_LEN];
                            mSendMsg[0] = P_GAME_EXIT;
                            mAct.broadcastMessage(mSendMsg);
                            mAct.leaveRoom();
                        }
                        break;

                        // arg1 is sent as the first int of a P_GAME_SELECTMAP int message.
                        case MSG_SELECTMAP: {
                            mAct.SendIntMessage(P_GAME_SELECTMAP, msg.arg1, 0, 0);
                        }
                        break;

                        case MSG_GAME_STANDBY: {

                            byte[] mSendMsg = new byte[MESSAGE_LEN];
                            mSendMsg[0] = P_GAME_STANDBY;
                            mAct.broadcastMessage(mSendMsg);
                        }
                        break;

                        case MSG_GAME_REMATCH: {

                            byte[] mSendMsg = new byte[MESSAGE_LEN];
                            mSendMsg[0] = P_GAME_REMATCH;
                            mAct.broadcastMessage(mSendMsg);
                        }
                        break;

                        // Reports J_ERROR to the game, then leaves the room and closes the wait
                        // dialog.
                        case MSG_DISCONNECT: {

                            mAct.mJniMsg[0] = J_ERROR;
                            doneGooPlayMessage(mAct.mJniMsg);
                            mAct.leaveRoom();
                            mAct.dissmissWaitDialog();

                        }
                        break;

                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Built during construction with this activity; other code posts to it with
     * Message.obtain(mAct.mHandler, code).
     */
    public MyHandler mHandler = new MyHandler(this);

    /**
     * Static entry points acting on mAct; bannerOnlyView(true) shows the banner and false hides
     * it.
     */
    public static void showAd() {
        if (mAct.myAdmob != null) {
            mAct.myAdmob.bannerOnlyView(true);
        }
    }

    public static void hideAd() {
        if (mAct.myAdmob != null) {
            mAct.myAdmob.bannerOnlyView(false);
        }
    }

	/**
	 * Shows the medium-rectangle ad created in onCreate; hidemidAd passes false in the same
	 * position to hide it.
	 */
	public static void showmidAd() {
		if (mAct.myAdmob != null) {
			mAct.myAdmob.admobsView(false, true, false);
		}
	}
	public static void hidemidAd() {
		if (mAct.myAdmob != null) {
			mAct.myAdmob.admobsView(false, false, false);
		}
	}

	/**
	 * Shows the full-screen ad if the ad helper exists.
	 */
	public static void doFullAdOn() {
		if (mAct.myAdmob != null) {
			mAct.myAdmob.fullOnlyView();
		}
	}
    /**
     * Logs to verbose only when DEBUG_ON is true.
     */
    void my_debug(String strMsg) {
    	if(DEBUG_ON)
    	{
    	    Log.v("[[[[[VV..DebugLOG--]]]]]", strMsg);
    	}
    }

    void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    void stopKeepingScreenOn() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Gives focus back to the game's GL view if something else holds it, so input keeps reaching
     * the game, then resumes ads and starts an analytics session; onPause pauses ads and ends that
     * session.
     */
    @Override
    protected void onResume() {
		my_debug("onResume1~~~~~~~~~~~~~~~~~~~~~~~~~~");

        super.onResume();
        if (getCurrentFocus() != Cocos2dxGLSurfaceView.getInstance()) {
            Cocos2dxGLSurfaceView.getInstance().requestFocus();
        }

		if (myAdmob != null) {
			myAdmob.resume();
		}
		IgawCommon.startSession (this);
    }
    @Override
    protected void onPause() {
		my_debug("onPause1~~~~~~~~~~~~~~~~~~~~~~~~~~");

		if (myAdmob != null) {
			myAdmob.pause();
		}
        super.onPause();
		IgawCommon.endSession();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Leaving the foreground ends any match: the game gets J_GAME_EXIT, the peer gets P_GAME_EXIT,
     * and the room is left. Sending comes before leaveRoom because broadcastMessage needs mRoomId;
     * outside a match the broadcast sends nothing.
     */
    @Override
    public void onStop() {
        my_debug("onStop5~~~~~~~~~~~~~~~~~~~~~~~~~~");
        mJniMsg[0] = J_GAME_EXIT;
        doneGooPlayMessage(mJniMsg);

        byte[] mSendMsg = new byte[MESSAGE_LEN];
        mSendMsg[0] = P_GAME_EXIT;
        broadcastMessage(mSendMsg);

        leaveRoom();
        dissmissWaitDialog();
        super.onStop();
    }

    /**
     * Disposes the billing helper if MSG_EXIT has not already done so, then nulls the static
     * reference.
     */
    @Override
    protected void onDestroy() {
        if (myAdmob != null) {
            myAdmob.destroy();
        }
        if (mHelper != null) {
            try {
                mHelper.dispose();
            } catch (IabAsyncInProgressException e) {
                e.printStackTrace();
            }
            mHelper = null;
        }
        super.onDestroy();
    }

    /**
     * Sends the country as bytes 1 and 2 of a 13-byte P_NATION message; for example "kr" gives
     * {66, 'k', 'r', then ten zeros}. Any code whose default-charset bytes are not exactly two
     * long, such as an empty one, is sent as "zz".
     */
    void sendNationCode() {

        byte[] mSendMsg = new byte[MESSAGE_LEN];
        mSendMsg[0] = P_NATION;
        byte[] temp = strContry.getBytes();
        my_debug("sendNationCode = " + temp);
        if (temp.length != 2) {
            System.arraycopy("zz".getBytes(), 0, mSendMsg, 1, 2);
            my_debug("mSendMsg = " + mSendMsg[1]);
            broadcastMessage(mSendMsg);
        } else {

            System.arraycopy(temp, 0, mSendMsg, 1, 2);
            my_debug("mSendMsg = " + mSendMsg[1]);
            broadcastMessage(mSendMsg);
        }
    }

    /**
     * Reads bytes 1 and 2 of mRecvMsg, so onRealTimeMessageReceived must copy the message there
     * first; the bytes are decoded with the platform default charset.
     */
    void receiveNationCode() {
        byte[] receivebyte = new byte[2];
        System.arraycopy(mRecvMsg, 1, receivebyte, 0, 2);
        String temp = new String(receivebyte);
        doneGooPlayEnemyNation(temp);
    }

    /**
     * Decodes everything after the kind byte as text, so buf must hold at least that byte; for
     * example a 6-byte buffer gives a 5-byte string.
     */
    void receiveBlockPos(byte[] buf) {
        int size = buf.length;
        byte[] receivebyte = new byte[size - 1];
        System.arraycopy(buf, 1, receivebyte, 0, size - 1);
        String temp = new String(receivebyte);
        doneEnemyBlockPos(temp);
    }

    /**
     * Packs the kind and three big-endian ints at offsets 1, 5 and 9 of a 14-byte message, leaving
     * byte 13 zero. For example kind 67 with 3, 2 and 0 gives {67, 0,0,0,3, 0,0,0,2, 0,0,0,0, 0}.
     */
    void SendIntMessage(byte kind, int msg1, int msg2, int msg3) {
        my_debug("SendIntMessage = " + kind + " / " + msg1);
        byte[] mSendMsg = new byte[INTMESSAGE_LEN];
        mSendMsg[0] = kind;

        byte[] bMsg1 = IntToBytes(msg1);
        byte[] bMsg2 = IntToBytes(msg2);
        byte[] bMsg3 = IntToBytes(msg3);

        System.arraycopy(bMsg1, 0, mSendMsg, 1, 4);
        System.arraycopy(bMsg2, 0, mSendMsg, 5, 4);
        System.arraycopy(bMsg3, 0, mSendMsg, 9, 4);

        broadcastMessage(mSendMsg);
    }

    /**
     * Reverse of SendIntMessage: reads ints at offsets 1, 5 and 9 and forwards the kind byte
     * unchanged, so for int messages the peer's P_* value itself reaches the game.
     */
    void ReciveIntMessage(byte[] receivebyte) {
        my_debug("ReciveIntMessage1 === " + receivebyte.length);
        byte[] temp = new byte[4];
        System.arraycopy(receivebyte, 1, temp, 0, 4);
        int msg1 = ByteToInt(temp);
        my_debug("ReciveIntMessage2 ===msg1=" + msg1);
        System.arraycopy(receivebyte, 5, temp, 0, 4);
        int msg2 = ByteToInt(temp);
        my_debug("ReciveIntMessage2 ===msg2=" + msg2);
        System.arraycopy(receivebyte, 9, temp, 0, 4);
        int msg3 = ByteToInt(temp);
        my_debug("ReciveIntMessage2 ===msg3=" + msg3);
        my_debug(receivebyte[0] + "/" + msg1 + "/" + msg2 + "/" + msg3);
        doneIntMessage(receivebyte[0], msg1, msg2, msg3);
    }

    /**
     * Big-endian decode; masking each byte with 0xFF stops sign extension. For example {0, 0, 1,
     * 2} gives 258, and {-1, -1, -1, -1} gives -1 because 255 shifted left 24 sets the sign bit
     * and the lower bytes fill the remaining bits.
     */
    public static int ByteToInt(byte[] src) {
        int s1 = src[0] & 0xFF;
        int s2 = src[1] & 0xFF;
        int s3 = src[2] & 0xFF;
        int s4 = src[3] & 0xFF;
        return (s1 << 24) + (s2 << 16) + (s3 << 8) + (s4 << 0);
    }

    /**
     * Big-endian encode; each cast keeps only the low eight bits of the shifted value, so the
     * arithmetic shift of a negative number does not matter. For example 258 gives {0, 0, 1, 2}.
     */
    public static byte[] IntToBytes(int n) {
        byte[] buf = new byte[4];
        buf[0] |= (byte) ((n & 0xFF000000) >> 24);
        buf[1] |= (byte) ((n & 0x00FF0000) >> 16);
        buf[2] |= (byte) ((n & 0x0000FF00) >> 8);
        buf[3] |= (byte) ((n & 0x000000FF) >> 0);
        return buf;
    }


    /**
     * Sends reliably to every joined participant other than this player. Without a room id, an own
     * id or a participant list it returns at once, and the null callback means delivery results
     * are never observed.
     */
    void broadcastMessage(byte[] mSendMsg) {
        my_debug("broadcastMessage =" + mSendMsg[0]);
        if (mRoomId == null || mMyId == null || mParticipants == null) {
            return;
        }

        my_debug("===== broadcastMessage0 ============ ");
        for (Participant p : mParticipants) {
            if (p.getParticipantId().equals(mMyId))
                continue;
            if (p.getStatus() != Participant.STATUS_JOINED)
                continue;
            my_debug("===== broadcastMessage1 ============ " + mSendMsg[0] + " //" + mSendMsg[1] + " //send ID" + p.getParticipantId());

            Games.RealTimeMultiplayer.sendReliableMessage(getApiClient(), null, mSendMsg,
                    mRoomId, p.getParticipantId());
            mSendMsg[0] = 0;
            mSendMsg[1] = 0;
        }



    }

    @Override // Called when we receive a real-time message from the network.
    // Int messages are INTMESSAGE_LEN bytes, other messages MESSAGE_LEN bytes;
    // the first byte is the message kind.
    public void onRealTimeMessageReceived(RealTimeMessage realTimeMessage) {
        byte[] buf = realTimeMessage.getMessageData();


        my_debug("onRealTimeMessageReceived  " + buf.length + " / " + buf[0] + "/" + buf[1] + "/" + buf);

        // The length picks the format: 14 bytes is an int message, 13 bytes a kind-only or nation
        // message, and any other length is dropped.
        if (buf.length == INTMESSAGE_LEN) {
            ReciveIntMessage(buf);
        } else if (buf.length == MESSAGE_LEN) {
            // Copied before the switch because receiveNationCode reads mRecvMsg rather than buf.
            System.arraycopy(buf, 0, mRecvMsg, 0, MESSAGE_LEN);

            // Peer P_* kinds become the matching J_* kinds for the game; for example the peer's
            // P_GAME_MYWIN reaches the game as J_ENEMYWIN.
            switch (buf[0]) {
                case P_GAME_MYWIN: {
                    mJniMsg[0] = J_ENEMYWIN;
                    doneGooPlayMessage(mJniMsg);
                }
                break;

                case P_GAME_MYLOSE: {
                    mJniMsg[0] = J_ENEMYLOSE;
                    doneGooPlayMessage(mJniMsg);
                }
                break;

                case P_GAME_EXIT: {
                    mJniMsg[0] = J_GAME_EXIT;
                    doneGooPlayMessage(mJniMsg);
                }
                break;

                case P_GAME_REMATCH: {
                    mJniMsg[0] = J_GAME_REMATCH;
                    doneGooPlayMessage(mJniMsg);
                }
                break;

                case P_GAME_STANDBY: {
                    mJniMsg[0] = J_GAME_STANDBY;
                    doneGooPlayMessage(mJniMsg);
                }
                break;

                case P_NATION: {
                    receiveNationCode();
                }
                break;
            }
        }
    }

    /**
     * Does nothing without a room id; nulling it right after leave() turns repeat calls from the
     * many error paths into no-ops.
     */
    public void leaveRoom() {
        if (mRoomId != null) {
            Games.RealTimeMultiplayer.leave(getApiClient(), this, mRoomId);
            mRoomId = null;
        }
    }

    /**
     * Creates an automatch room for exactly one random opponent; onRoomCreated follows, and the
     * flag set here makes it open the waiting room unless MSG_EXITWATINGROOM clears the flag
     * first.
     */
    public void startQuickGame() {
        my_debug("==== startQuickGame ====");
        // automatch criteria to invite 1 random automatch opponent.
        // 오토 매치에 대한 조건을 제어 해줌

        Bundle am = RoomConfig.createAutoMatchCriteria(1, //최소 인원
                1, //최대 인원
                0);

        // build the room config:
        RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(this);
        roomConfigBuilder.setMessageReceivedListener(this);
        roomConfigBuilder.setRoomStatusUpdateListener(this);
        roomConfigBuilder.setAutoMatchCriteria(am);

        // create room:
        Games.RealTimeMultiplayer.create(getApiClient(), roomConfigBuilder.build());

        m_bQuickStartGame = true;
    }

    // Room config builder with this activity's message and status listeners.
    private RoomConfig.Builder makeBasicRoomConfigBuilder() {

        // Returns a builder with this activity as both message and room-status listener, the pair
        // every room config in this class needs.
        return RoomConfig.builder(this)
                .setMessageReceivedListener(this)
                .setRoomStatusUpdateListener(this);
    }


    /**
     * Only records the id and tells the game J_INVITE; joining waits until the game posts
     * MSG_ACCEPT_INVITE.
     */
    public void onInvitationReceived(Invitation invitation) {
        my_debug("onInvitationReceived====");
        mIncomingInvitationId = invitation.getInvitationId();

        mJniMsg[0] = J_INVITE;
        doneGooPlayMessage(mJniMsg);

    }

    /**
     * The stored id is cleared only if it is the removed one, but the game always gets
     * J_DISCONNECT and any current room is left.
     */
    public void onInvitationRemoved(String invitationId) {


        if (mIncomingInvitationId != null && mIncomingInvitationId.equals(invitationId)) {
            mIncomingInvitationId = null;
        }

        mJniMsg[0] = J_DISCONNECT;
        doneGooPlayMessage(mJniMsg);
        leaveRoom();
    }

    public void onRoomConnecting(Room room) {

    }

    public void onRoomAutoMatching(Room room) {

    }

    public void onPeerInvitedToRoom(Room room, List<String> list) {

    }

    public void onPeerDeclined(Room room, List<String> list) {

    }

    public void onPeerJoined(Room room, List<String> strPid) {
    }

    public void onPeerLeft(Room room, List<String> strPid) {
    }

    /**
     * Fills the three fields broadcastMessage requires; until this runs, every send is dropped.
     * mMyId is looked up from the signed-in player's id.
     */
    public void onConnectedToRoom(Room room) {
        my_debug("onConnectedToRoom =====");
        // get room ID, participants and my ID:
        mRoomId = room.getRoomId();
        mParticipants = room.getParticipants();
        mMyId = room.getParticipantId(Games.Players.getCurrentPlayerId(getApiClient()));
    }

    /**
     * Nulls the room id directly without calling leave(), then tells the game the opponent exited
     * and closes the wait dialog.
     */
    public void onDisconnectedFromRoom(Room room) {
        mRoomId = null;

        mJniMsg[0] = J_GAME_ENEMYEXIT;
        doneGooPlayMessage(mJniMsg);

        dissmissWaitDialog();
    }

    public void onPeersConnected(Room room, List<String> strPid) {
    }

    public void onPeersDisconnected(Room room, List<String> strPid) {
    }

    public void onP2PConnected(String strPid) {
    }

    public void onP2PDisconnected(String strPid) {
    }

    /**
     * A null room or a non-OK status reports J_ERROR. Otherwise m_bQuickStartGame decides: when
     * true the room is recorded and the waiting room opens, with any exception leaving the room;
     * when false the room is left straight away.
     */
    @Override
    public void onRoomCreated(int statusCode, Room room) {
        if (room == null) {
            mJniMsg[0] = J_ERROR;
            doneGooPlayMessage(mJniMsg);
            leaveRoom();
            dissmissWaitDialog();
            return;
        }
        if (statusCode != GamesStatusCodes.STATUS_OK) {
            my_debug("not Netword connecting 1");
            mJniMsg[0] = J_ERROR;
            doneGooPlayMessage(mJniMsg);
            leaveRoom();
            dissmissWaitDialog();
            return;
        }

        if(m_bQuickStartGame) {
            try {
                mRoomId = room.getRoomId();
                showWaitingRoom(room);
            } catch(Exception e){
                leaveRoom();
            }
        } else {
            // The id has to be stored first, because leaveRoom does nothing while mRoomId is null.
            mRoomId = room.getRoomId();
            leaveRoom();
        }
    }

    /**
     * Result of joining through an invitation; on success the waiting room opens without checking
     * m_bQuickStartGame.
     */
    @Override
    public void onJoinedRoom(int statusCode, Room room) {
        my_debug("onJoinedRoom ==");

        if (statusCode != GamesStatusCodes.STATUS_OK) {
            my_debug("not Netword connecting 2");
            mJniMsg[0] = J_ERROR;
            doneGooPlayMessage(mJniMsg);
            leaveRoom();
            dissmissWaitDialog();
            return;
        }
        // show the waiting room UI
        showWaitingRoom(room);
    }

    // Show the waiting room UI to track the progress of other players as they
    // enter the room and get connected.
    private void showWaitingRoom(Room room) {
        my_debug("showWaitingRoom.====== ");
        //대기방 화면 컨트롤

        // minimum number of players before the game can start
        final int MIN_PLAYERS = 2;
        Intent i = Games.RealTimeMultiplayer.getWaitingRoomIntent(getApiClient(), room, MIN_PLAYERS);

        mIncomingInvitationId = null;
        // show waiting room UI
        // 대기화면
        startActivityForResult(i, RC_WAITING_ROOM);

    }

    /**
     * Dropping the participant list makes broadcastMessage send nothing until a new room connects.
     */
    @Override
    public void onLeftRoom(int i, String s) {
        mParticipants = null;
    }

    /**
     * Rereads the participants and passes the first joined participant other than this player to
     * the game as the opponent's name, then returns. If mRoomId is already null, as after a leave,
     * no name is sent.
     */
    @Override
    public void onRoomConnected(int statusCode, Room room) {
        if (statusCode != GamesStatusCodes.STATUS_OK) {
        	my_debug("not Netword connecting 3");
        	mJniMsg[0] = J_ERROR;
        	doneGooPlayMessage(mJniMsg);
            leaveRoom();
            dissmissWaitDialog();
            return;
        }

        mParticipants = room.getParticipants();
        if (mRoomId != null) {
            for (Participant p : mParticipants) {
                String pid = p.getParticipantId();
                if (pid.equals(mMyId))
                    continue;     //나일 경우 continue
                if (p.getStatus() != Participant.STATUS_JOINED) continue;

                String enemyName = p.getDisplayName(); //상대 방 닉네임 받아오기

                doneGooPlayEnemyName(enemyName);

                return;
            }
        }
    }

    /**
     * Reports J_GOO with 0 and drops any parked action, so the request that triggered sign-in is
     * not run later.
     */
    @Override
    public void onSignInFailed() {
        mJniMsg[0] = J_GOO;
        mJniMsg[1] = 0;
        doneGooPlayMessage(mJniMsg);

        m_bConnected = false;
        dissmissWaitDialog();
        mSigninNextAction[0] = 0;

    }

    /**
     * Reports J_GOO with 1, then reposts the parked code; for example a parked MSG_MULTIGAME
     * becomes a new handler message that now finds m_bConnected true and starts the quick game.
     * The slot is cleared so the action runs only once.
     */
    @Override
    public void onSignInSucceeded() {
        my_debug("onSignInSucceeded =====");
        // Notify the game, then run the action that was waiting for sign-in.

        mJniMsg[0] = J_GOO;
        mJniMsg[1] = 1;
        doneGooPlayMessage(mJniMsg);

        m_bConnected = true;
        dissmissWaitDialog();
        if (mSigninNextAction[0] != 0) {
            // Message.obtain with only a what value leaves arg1 and arg2 at 0, so only requests
            // that need no argument can be parked this way.
            Message msg = Message.obtain(mAct.mHandler, mSigninNextAction[0]);
            mAct.mHandler.sendMessage(msg);
        }
        mSigninNextAction[0] = 0;

        // Invitations are only listened for after a successful sign-in, as registering needs a
        // connected client.
        Games.Invitations.registerInvitationListener(getApiClient(), this);

        loadAchievements(mAct.getApiClient());
    }

    /**
     * Mirrors a failed sign-in: J_GOO with 0, m_bConnected cleared and any parked action dropped.
     */
    @Override
    public void onSignOutSucceeded() {
        // sign out succeeded
        mJniMsg[0] = J_GOO;
        mJniMsg[1] = 0;
        doneGooPlayMessage(mJniMsg);

        m_bConnected = false;
        dissmissWaitDialog();
        mSigninNextAction[0] = 0;
    }

    /**
     * Starts true. MSG_EXITWATINGROOM clears it; starting a quick game, accepting an inbox
     * invitation or creating a room from the picker sets it again, and onRoomCreated reads it.
     */
    boolean m_bQuickStartGame = true;


    /**
     * Billing gets the first look at every result, and mHelper must be non-null here. The switch
     * still runs afterwards but only matches the multiplayer request codes, so purchase results
     * under RC_REQUEST fall through it.
     */
    @Override
    protected void onActivityResult(int request, int response, Intent data)
    {
        my_debug("request = "+request+"response = "+response+"data ="+data);
        if (!mHelper.handleActivityResult(request, response, data)) {
            // not handled by in-app billing, so pass it on
            super.onActivityResult(request, response, data);
        }
        my_debug("onActivityResult2222");
        switch(request) {
            case RC_SELECT_PLAYERS: {
                my_debug("RC_SELECT_PLAYERS ============== ");
                // Cancelling the picker closes the wait dialog and sends J_BACK so the game
                // returns to its menu; OK goes on to create the room.
                if (response == Activity.RESULT_CANCELED) {
                    // player canceled!
                    dissmissWaitDialog();
                    leaveRoom();
                    mJniMsg[0] = J_BACK;
                    doneGooPlayMessage(mJniMsg);
                    finishActivity(RC_INVITATION_INBOX);
                } else if (response == Activity.RESULT_OK) {
                    my_debug("RC_SELECT_PLAYERS RESULT_OK============== ");
                    showWaitDialog();
                    handleSelectPlayersResult(response, data);
                }
            }
            break;

            case RC_INVITATION_INBOX: {
                my_debug("RC_INVITATION_INBOX ============== ");
                // Same handling as the picker: cancel sends J_BACK, while OK joins the chosen
                // invitation.
                if (response == Activity.RESULT_CANCELED) {
                    my_debug("RC_INVITATION_INBOX RESULT_CANCELED============== ");
                    dissmissWaitDialog();
                    leaveRoom();
                    mJniMsg[0] = J_BACK;
                    doneGooPlayMessage(mJniMsg);
                    finishActivity(RC_INVITATION_INBOX);
                } else if (response == Activity.RESULT_OK) {
                    my_debug("RC_INVITATION_INBOX RESULT_OK============== ");
                    showWaitDialog();
                    handleInvitationInboxResult(response, data);
                }
            }
            break;

            // OK means enough players connected and the match starts, reported as J_WAIT. Cancel
            // and RESULT_LEFT_ROOM both leave the room without telling the game.
            case RC_WAITING_ROOM: {

                if (response == Activity.RESULT_OK) {
                    dissmissWaitDialog();
                    finishActivity(RC_WAITING_ROOM);
                    mJniMsg[0] = J_WAIT;
                    doneGooPlayMessage(mJniMsg);
                } else if (response == Activity.RESULT_CANCELED) {
                    my_debug("ThreadEnd Reason RESULT_LEFT_ROOM)");
                    dissmissWaitDialog();
                    finishActivity(RC_WAITING_ROOM);
                    leaveRoom();
                } else if (response == GamesActivityResultCodes.RESULT_LEFT_ROOM) {
                    dissmissWaitDialog();
                    my_debug("ThreadEnd Reason RESULT_LEFT_ROOM)");
                    finishActivity(RC_WAITING_ROOM);
                    leaveRoom();
                }
            }
            break;
        }
    }
    /**
     * Takes the chosen invitation from the intent extras and joins it, setting m_bQuickStartGame
     * back to true in case MSG_EXITWATINGROOM cleared it.
     */
    private void handleInvitationInboxResult(int response, Intent data) {
        my_debug("handleInvitationInboxResult-0");
        if (response != Activity.RESULT_OK) {
        } else {
            m_bQuickStartGame = true;
            my_debug("handleInvitationInboxResult-1");
            Invitation inv = data.getExtras().getParcelable(Multiplayer.EXTRA_INVITATION);
            my_debug("handleInvitationInboxResult-2");
            acceptInviteToRoom(inv.getInvitationId());
        }
    }

    /**
     * Joining reports through onJoinedRoom rather than onRoomCreated.
     */
    void acceptInviteToRoom(String invId) {
        my_debug("== acceptInviteToRoom ==");
        // accept the invitation
        RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(this);
        roomConfigBuilder.setInvitationIdToAccept(invId).setMessageReceivedListener(this).setRoomStatusUpdateListener(this);
        showWaitDialog();
        Games.RealTimeMultiplayer.join(getApiClient(), roomConfigBuilder.build());
    }

    /**
     * Invitees come from the picker, and automatch criteria are added only if the picker asked for
     * automatch slots. For example picking one friend gives min = max = 0 and a room with just
     * that invitee, while choosing an automatch slot gives min = max = 1 and criteria for one more
     * player.
     */
    private void handleSelectPlayersResult(int response, Intent data) {
        if (response != Activity.RESULT_OK) {
            my_debug("*** select players UI cancelled, " + response);
            return;
        } else {
            m_bQuickStartGame = true;
            my_debug("== handleSelectPlayersResult ==");
            final ArrayList<String> invitees = data.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS);
            Bundle autoMatchCriteria = null;
            int minAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 0);
            int maxAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 0);
            if (minAutoMatchPlayers > 0 || maxAutoMatchPlayers > 0) {
                autoMatchCriteria = RoomConfig.createAutoMatchCriteria(minAutoMatchPlayers, maxAutoMatchPlayers, 0);
                my_debug("Automatch criteria: " + autoMatchCriteria);
            }
            my_debug("Creating room...");
            RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder(this);
            rtmConfigBuilder.addPlayersToInvite(invitees);
            rtmConfigBuilder.setMessageReceivedListener(this);
            rtmConfigBuilder.setRoomStatusUpdateListener(this);
            if (autoMatchCriteria != null) {
                rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
            }
            showWaitDialog();
            Games.RealTimeMultiplayer.create(getApiClient(), rtmConfigBuilder.build());
            my_debug("Room created, waiting for it to be ready...");
        }
    }

    /**
     * The dialog is created on the UI thread, so waitDialog is assigned only when that runnable
     * runs; callers may be on any thread.
     */
    private void showWaitDialog() {
        if (waitDialog == null) {
            mAct.runOnUiThread(new Runnable() {
                public void run() {
                    waitDialog = ProgressDialog.show(mAct, "", mAct.getResources().getString(R.string.please_wait), true);
                }
            });
        }
    }

    /**
     * Posts the dismissal to the UI thread. The inner check repeats the null test because the
     * dialog may already be gone when the runnable runs, and resetting the field to null lets
     * showWaitDialog create a new one.
     */
    public void dissmissWaitDialog() {
        if (waitDialog != null) {
            mAct.runOnUiThread(new Runnable() {
                public void run() {
                    mAct.runOnUiThread(new Runnable() {
                        public void run() {
                            if (waitDialog != null && waitDialog.isShowing()) {
                                waitDialog.dismiss();
                            }
                            waitDialog = null;
                        }
                    });
                }
            });
        }
    }

    /**
     * Prefers the Play Store app: when its package is found, its launch intent becomes a browsable
     * VIEW of the developer page. If the package is not installed, a plain VIEW intent lets a
     * browser open the page, and if building the store intent throws, the result stays null.
     */
    public static final Intent shopDeveloperSiteGoogle(Activity activity) {
        Intent it;
        try {
            it = null;
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo("com.android.vending", 0);
            if (info.packageName.equals("com.android.vending")) {
                try {
                    it = activity.getPackageManager().getLaunchIntentForPackage("com.android.vending");
                    it.setAction(Intent.ACTION_VIEW);
                    it.addCategory(Intent.CATEGORY_BROWSABLE);
                    Uri uri = Uri.parse("https://play.google.com/store/apps/dev?id=Example+Developer");
                    it.setData(uri);
                } catch (Exception e) {
                }
            }
            else {
                Uri uri = Uri.parse("https://play.google.com/store/apps/dev?id=Example+Developer");
                it = new Intent(Intent.ACTION_VIEW, uri);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/dev?id=Example+Developer");
            it = new Intent(Intent.ACTION_VIEW, uri);
        }
        return it;
    }

    // When openSlot and prepare saving
    private void saveGameData(final String data, final String saveName) {
        // Uploads data under the snapshot name saveName. open() with create set to true makes the
        // snapshot if it is missing, and await() blocks, so opening and conflict handling run in
        // doInBackground and the write starts from onPostExecute. Sign-in is checked again in the
        // background because it may change before the task runs.
        if (m_bConnected && isSignedIn()) {
            AsyncTask<Void, Void, Snapshot> task = new AsyncTask<Void, Void, Snapshot>() {
                @Override
                protected Snapshot doInBackground(Void... args) {
                    Snapshot out = null;
                    if (m_bConnected && isSignedIn()) {
                        try {
                            out = processSnapshotOpenResult(Games.Snapshots.open(getApiClient(), saveName, true).await(), 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return out;
                }

                @Override
                protected void onPostExecute(Snapshot mSnapshot) {
                    // A null snapshot, from a failed open or an unresolved conflict, skips the
                    // write without any report to the game.
                    if (mSnapshot == null) {
                        my_debug("Error snapshot open result is null");
                    } else {
                        writeSnapshot(mSnapshot, data.getBytes(), null, null);
                    }
                }
            };
            task.execute();
        }
    }

    /*****************************************************
     * Write Snapshot & Write Snapshot Result
     ******************************************************/
    public PendingResult<CommitSnapshotResult> writeSnapshot(Snapshot snapshot, byte[] data, Bitmap coverImage, String desc) {
        // Set the data payload for the snapshot
        snapshot.getSnapshotContents().writeBytes(data);
        my_debug("SavegameData 1");
        // An empty metadata change updates only the contents. commitAndClose is asynchronous,
        // success is only logged, and the method returns null rather than the pending result.
        SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder().build();
        my_debug("SavegameData 2");
        try {
            Games.Snapshots.commitAndClose(getApiClient(), snapshot, metadataChange).setResultCallback(new ResultCallback<CommitSnapshotResult>() {
                @Override
                public void onResult(CommitSnapshotResult result) {
                    if (result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                        my_debug("Save OK.");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * When openSlot and prepare loading
     *
     * @param kind 0 result/ 1 other
     */
    public void loadFromSnapshot(final int kind) {

        // Downloads slot kind into mStrSaveGamePath[kind] and reports J_SAVEDGAME_RELOAD with kind
        // in byte 1. Open errors, empty contents and read or file errors report 4, one past the
        // last slot index. Nothing is reported at all when the player is not signed in.
        my_debug("loadFromSnapshot 0 //"+ m_bConnected+"//"+isSignedIn());

        if (m_bConnected && isSignedIn()) {
            my_debug("loadFromSnapshot 0");
            AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
                public Integer doInBackground(Void... params) {
                    int nStatus = -1;

                    if (m_bConnected && isSignedIn()) {
                    	my_debug("loadFromSnapshot kind "+kind);
                        my_debug("loadFromSnapshot 1 "+mStrSaveGameIndex[kind]);
                        my_debug("loadFromSnapshot 1-1");
                        // Blocking open with create set to true: a snapshot that does not exist
                        // yet is created, and empty contents take the length-0 branch below.
                        // Unlike saveGameData, conflicts are not resolved here.
                        Snapshots.OpenSnapshotResult result = Games.Snapshots.open( getApiClient() , mStrSaveGameIndex[kind] , true).await();
                        my_debug("loadFromSnapshot 2");
                        if (result.getStatus().isSuccess()) {
                            my_debug("loadFromSnapshot 3");
                            // 저장 파일 제작.
                            Snapshot snapshot = result.getSnapshot();

                            try {
                                my_debug("loadFromSnapshot 4");
                                String jsonData = new String(snapshot.getSnapshotContents().readFully());
                                my_debug("== LoadgameData1 =" + jsonData + " length =" + jsonData.length());

                                // Empty contents leave the local file untouched and report 4 to
                                // the game.
                                if (jsonData.length() == 0) {
                                    mJniMsg[0] = J_SAVEDGAME_RELOAD;
                                    mJniMsg[1] = 4;
                                    doneGooPlayMessage(mJniMsg);
                                } else {
                                    FileOutputStream fos = null;
                                    BufferedOutputStream bos = null;
                                    try {
                                    	my_debug("loadFromSnapshot 2-2 ");
                                        fos = new FileOutputStream(mStrSaveGamePath[kind]);
                                        bos = new BufferedOutputStream(fos);
                                        bos.write(jsonData.getBytes());
                                        bos.flush();
                                    } catch (FileNotFoundException e) {
                                        mJniMsg[0] = J_SAVEDGAME_RELOAD;
                                        mJniMsg[1] = 4;
                                        doneGooPlayMessage(mJniMsg);
                                        my_debug("loadFromSnapshot 2-3Not File ");
                                    } catch (IOException e) {
                                        mJniMsg[0] = J_SAVEDGAME_RELOAD;
                                        mJniMsg[1] = 4;
                                        doneGooPlayMessage(mJniMsg);
                                        my_debug("loadFromSnapshot 2-4 not read ");
                                    } finally {
                                    	my_debug("loadFromSnapshot 3-0-0");
                                        // The success report sits in finally and runs only when
                                        // the output file was opened, that is when fos is
                                        // non-null.
                                        if (fos != null) {
                                        	my_debug("loadFromSnapshot 3-0-1");
                                            try {
                                            	my_debug("loadFromSnapshot 3-1-0");
                                                bos.close();
                                            	my_debug("loadFromSnapshot 3-1-1");
                                                fos.close();
                                            	my_debug("loadFromSnapshot 3-1-1 kind "+kind);
                                                mJniMsg[0] = J_SAVEDGAME_RELOAD;
                                                mJniMsg[1] = (byte) kind;
                                                doneGooPlayMessage(mJniMsg);
                                            	my_debug("loadFromSnapshot 3-3 ");
                                            } catch (IOException e) {
                                            	my_debug("loadFromSnapshot 3-4 e ="+e.getMessage());
                                                mJniMsg[0] = J_SAVEDGAME_RELOAD;
                                                mJniMsg[1] = 4;
                                                doneGooPlayMessage(mJniMsg);
                                            }
                                        }
                                    }
                                }
                            } catch (IOException e) {
                                my_debug("Error while reading Snapshot." + e);
                                mJniMsg[0] = J_SAVEDGAME_RELOAD;
                                mJniMsg[1] = 4;
                                doneGooPlayMessage(mJniMsg);
                            }
                            // The snapshot was only read, so it is discarded rather than
                            // committed.
                            Games.Snapshots.discardAndClose(getApiClient(), snapshot);
                        } else {
                            int status = result.getStatus().getStatusCode();
                            my_debug("Error while loading: " + status);
                            mJniMsg[0] = J_SAVEDGAME_RELOAD;
                            mJniMsg[1] = 4;
                            doneGooPlayMessage(mJniMsg);
                        }
                        // The returned status code is not used, since onPostExecute is empty.
                        nStatus = result.getStatus().getStatusCode();
                    }
                    return nStatus;
                }

                @Override
                public void onPostExecute(Integer error) {
                }
            };

            task.execute();
        }
    }

    /**
     * Has to run off the main thread because resolveConflict is awaited. OK and
     * CONTENTS_UNAVAILABLE both return the snapshot; a conflict keeps the version with the later
     * modification time. From count 0 the first conflict resolves at 1 and recurses, the second at
     * 2, and the third at 3, which is not below the limit, so null is returned; any other status
     * also returns null.
     */
    Snapshot processSnapshotOpenResult(OpenSnapshotResult result, int retryCount) {

        retryCount++;

        int status = result.getStatus().getStatusCode();

        Snapshot mResolvedSnapshot = null;

        if (status == GamesStatusCodes.STATUS_OK) {
            return result.getSnapshot();
        } else if (status == GamesStatusCodes.STATUS_SNAPSHOT_CONTENTS_UNAVAILABLE) {
            return result.getSnapshot();
        } else if (status == GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT) {
            Snapshot snapshot = result.getSnapshot();
            Snapshot conflictSnapshot = result.getConflictingSnapshot();

            // Resolve between conflicts by selecting the newest of the conflicting snapshots.
            mResolvedSnapshot = snapshot;

            // Equal timestamps keep the snapshot from the open result.
            if (snapshot.getMetadata().getLastModifiedTimestamp() < conflictSnapshot.getMetadata().getLastModifiedTimestamp()) {
                mResolvedSnapshot = conflictSnapshot;
            }

            OpenSnapshotResult resolveResult = Games.Snapshots.resolveConflict(getApiClient(),
                    result.getConflictId(), mResolvedSnapshot).await();

            if (retryCount < MAX_SNAPSHOT_RESOLVE_RETRIES) {
                // Recursively attempt again
                return processSnapshotOpenResult(resolveResult, retryCount);
            }
        }
        // Fail, return null.
        return null;
    }


    /**
     * Passes only when saveData is strictly longer than the file at path; for example 120
     * characters against a 100-byte file pass, while 100 against 100 fail and report
     * J_SAVEDGAME_RELOAD with 4. A missing file counts as passing, and the file side is measured
     * in bytes because each byte is read as one char.
     */
    private boolean isCompareStageResult(String saveData, String path) {
        boolean bOK = true;
        my_debug("saveData = " + saveData);
        FileInputStream fis = null;

        String strNowGameSaveData = "";
        try {
            fis = new FileInputStream(path);
            int data;
            while ((data = fis.read()) != -1) {
                strNowGameSaveData = strNowGameSaveData + (char) data;
            }
            my_debug("strSave =" + strNowGameSaveData);
        } catch (FileNotFoundException e) {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException el) {
                }
            }
            // The finally block still closes the stream after this early return.
            return bOK;
        } catch (IOException e) {

            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException el) {
                }
            }
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
        if (saveData.length() > strNowGameSaveData.length()) {
            my_debug("length long");
        } else {
            my_debug("length shut");

            mJniMsg[0] = J_SAVEDGAME_RELOAD;
            mJniMsg[1] = 4;
            doneGooPlayMessage(mJniMsg);
            bOK = false;
        }
        return bOK;
    }

    /**
     * Reads the slot's local file on a worker thread in 512-byte chunks and passes the text to
     * saveGameData under the slot's snapshot name. The upload starts in finally whenever the
     * stream was opened; a missing file uploads nothing.
     */
    public void savedGame_save(final int savekind) {
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FileInputStream fis = null;
                    BufferedInputStream bis = null;
                    String strSave = "";
                    int read = 0;
                    byte[] buffer = new byte[512];

                    try {
                        my_debug("mAct.mStrSaveGamePath[msg.arg1] ="+mAct.mStrSaveGamePath[savekind]);
                        fis = new FileInputStream(mAct.mStrSaveGamePath[savekind]);
                        bis = new BufferedInputStream(fis);
                        while ((read = bis.read(buffer, 0, 512)) != -1) {
                            strSave = strSave + new String(buffer, 0, read);
                        }
                        fis.close();
                    } catch (FileNotFoundException e) {
                        my_debug("FileNotFoundException " + e);
                    } catch (IOException e) {
                        my_debug("IOException " + e);
                    } finally {
                        if (bis != null) {
                            try {
                                if (strSave != null) {
                                    mAct.saveGameData(strSave, mAct.mStrSaveGameIndex[savekind]);
                                }
                                bis.close();
                            } catch (IOException el) {
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        th.start();
    }

    /**
     * On a worker thread, posts idx and gameid as URL-encoded form fields with 5-second connect
     * and read timeouts, and reads the first response line as an integer. A positive value such as
     * "250" reaches the game as J_REWARD 250; zero, a negative value, a non-number, no line, a
     * timeout or any other exception all report -1.
     */
    public static void doReward(final String p_strUuid)
    {
        Thread th = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        HttpURLConnection conn = null;
                        
                        try
                        {                        
                        	String strUuid = URLEncoder.encode( p_strUuid, "UTF-8" );
                        	String strGameid = URLEncoder.encode( mAct.GAMEID, "UTF-8" );
                        	
                        	String strContent = "idx=" + strUuid + "&gameid=" + strGameid;
                            URL url = new URL("http://reward-server.example:33364/GameData/GameReward.aspx");
                            conn = (HttpURLConnection) url.openConnection();
                            conn.setConnectTimeout(5000);       // 컨텍션 제한시간
                            conn.setReadTimeout(5000);          // 읽기제한 시간
                            conn.setRequestMethod("POST");      // Post Method 사용
                            conn.setDoOutput(true);
                            conn.setDoInput(true);
                            conn.setUseCaches(false);
                            conn.setDefaultUseCaches(false);
                            
                            DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                            wr.write( strContent.getBytes("UTF-8") );
                            wr.flush();

                            // Response 받음
                            BufferedReader bufreader = new BufferedReader( new InputStreamReader(conn.getInputStream(), "UTF-8") );
                            String line = bufreader.readLine();
                            wr.close();
                            bufreader.close();
                            
                            int nResult = Integer.parseInt(line);
                            
                            if (nResult > 0)
                            {
                                doneIntMessage(J_REWARD, nResult, 0, 0);
                            }
                            else
                            {
                                doneIntMessage(J_REWARD, -1, 0, 0);                   
                            }
                        }
                        catch (Exception e)
                        {
                        	doneIntMessage(J_REWARD, -1, 0, 0);                   
                        }
                        finally
                        {
                            // The connection is closed whatever the outcome.
                            if (conn != null)
                            {
                                conn.disconnect();
                            }
                        }
                    }
                }); th.start();    	
    }
    
    
    /**
     * On a successful query, at most one owned SKU is consumed, because the loop stops after the
     * first consumeAsync that starts; the grant follows in mConsumeFinishedListener. Then every
     * price is joined with '|' in ITEM_CODE order, so eight prices give seven separators, and sent
     * to doneInappList; if a lookup throws, no list is sent, and a failed query does nothing.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inv) {

            if (result.isFailure()) {
            } else {

                try {
                    // Consume the first owned item, then report prices
                    for (int i = 0; i < ITEM_CODE.length; i++) {
                        if (inv.hasPurchase(ITEM_CODE[i])) {
                            try {
                                mHelper.consumeAsync(inv.getPurchase(ITEM_CODE[i]), mConsumeFinishedListener);
                                break;
                            } catch (IabAsyncInProgressException e) {
                            }
                        }
                    }

                    try {
                        // 		update the UI
                        String strChargePrice = "";
                        for (int i = 0; i < ITEM_CODE.length; i++) {
                            if (i == 0) {
                                strChargePrice = inv.getSkuDetails(ITEM_CODE[i]).getPrice();
                            } else {
                                strChargePrice += "|" + inv.getSkuDetails(ITEM_CODE[i]).getPrice();
                            }
                        }
                        my_debug("inapp 4-4 strChargePrice = " + strChargePrice);
                        doneInappList(strChargePrice);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    };

    /**
     * A failure shows an alert. A purchased SKU from ITEM_CODE is consumed at once, and the game
     * is credited only after that consumption succeeds.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase info) {

            if (result.isFailure()) {
                purError("Failed to purchase the item");
                return;
            }

            for (int i = 0; i < ITEM_CODE.length; i++) {
                if (info.getSku().equals(ITEM_CODE[i])) {
                    try {
                        mHelper.consumeAsync(info, mConsumeFinishedListener);
                    } catch (IabAsyncInProgressException e) {
                    }
                    return;
                }
            }
        }
    };
    /**
     * Credits the game with the SKU's ITEM_CODE index through chargeResult; a failed consume shows
     * the same alert as a failed purchase.
     */
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {

            if (result.isSuccess()) {
                for (int i = 0; i < ITEM_CODE.length; i++) {
                    if (purchase.getSku().equals(ITEM_CODE[i])) {
                        chargeResult(i);
                    }
                }
            } else {
                purError("Failed to purchase the item");
            }
        }
    };    // end mComsumeFinishedListener


    /**
     * Shows a modal alert whose single OK button just closes it.
     */
    public void purError(String message) {
        AlertDialog.Builder bid = new AlertDialog.Builder(this);
        bid.setMessage(message);
        bid.setNeutralButton("OK", null);
        bid.create().show();
    }

    /**
     * Static so the billing listeners can call it; p_nRing is the ITEM_CODE index, for example 2
     * for the third SKU.
     */
    public static void chargeResult(int p_nRing) {
        // Report the purchased item index to the game.
        doneIntMessage(J_PURCHASE, p_nRing, 0, 0);

    }

    /**
     * When the billing broadcast arrives, inventory is queried again so any owned SKU gets
     * consumed; a billing call already in progress makes this do nothing.
     */
    @Override
    public void receivedBroadcast() {
        try {
            mHelper.queryInventoryAsync(mGotInventoryListener);
        } catch (IabAsyncInProgressException e) {
        }
    }

    /**
     * Unlocks achiID at once if signed in. The game hears back through J_ACHIEVEMENTCALLBACK with
     * type in byte 1 only when the status code equals STATUS_ACHIEVEMENT_UNLOCKED; any other code,
     * STATUS_OK included, sends nothing.
     */
    public void sendAchievement(final int type, final String achiID) {
        if (isSignedIn()) {
            Games.Achievements.unlockImmediate(mAct.getApiClient(), achiID).setResultCallback(new ResultCallback<Achievements.UpdateAchievementResult>() {
                @Override
                public void onResult(Achievements.UpdateAchievementResult updateAchievementResult) {
                    if (updateAchievementResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_ACHIEVEMENT_UNLOCKED) {
                        mJniMsg[0] = J_ACHIEVEMENTCALLBACK;
                        mJniMsg[1] = (byte) type;
                        doneGooPlayMessage(mJniMsg);
                    }
                }
            });
        }
    }
	
    /**
     * Runs on CrossManager's handler and uses its activity, so CrossManager must have been
     * initialised, as onCreate does. If the YouTube app has a launch intent the channel opens in
     * it, falling back to the browser when the app cannot handle the link; otherwise the browser
     * is used.
     */
    public static void goEvvoliaYouTube() {
        CrossManager.handler.post(new Runnable() {

            @Override
            public void run() {
                // 지정한 패키지 이름을 사용하여 실행 시킬 수 있는 Intent를 가져온다.
            	Intent startLink = CrossManager.activity.getPackageManager().getLaunchIntentForPackage("com.google.android.youtube");
            	// null 이면 설치되어있지 않다.
                
                if (startLink != null) {
                	Intent intent = null;
                    try {
                        // 해당 패키지가 설치되어 있으면 실행 시킨다.
                     	intent = new Intent(Intent.ACTION_VIEW);
                    	intent.setPackage("com.google.android.youtube");
        				intent.setData(Uri.parse("https://www.youtube.com/user/example-channel"));
                    	
            			CrossManager.activity.startActivity(intent );
                    } catch(ActivityNotFoundException e) {
                    	// Fall back to the browser if the app cannot handle the link.
                        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/example-channel"));
                        CrossManager.activity.startActivity(myIntent);
                    }
                } else {
                	// 설치되어 있지 않는 경우 유튜브 브라우져로 실행 시킨다
                    Intent myIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.youtube.com/user/example-channel"));
                    CrossManager.activity.startActivity(myIntent);
                }
            }
        });
    }
    /**
     * Reports aStr as the current screen name to Firebase Analytics through CrossManager's shared
     * instance.
     */
    public void setAnalytics(String aStr) {
    	CrossManager.mFirebaseAnalytics.setCurrentScreen(this, aStr, null); 
    }
    
    /**
     * forceReload set to true fetches from the server rather than a cache. The callback lists the
     * results through extractAchievements, and any exception there is dropped, so the game then
     * receives no list.
     */
    public void loadAchievements(final GoogleApiClient googleApiClient) {
        my_debug("loadAchievements == 11");

        PendingResult<Achievements.LoadAchievementsResult> pendingAchievements = Games.Achievements.load(googleApiClient, true);
        pendingAchievements.setResultCallback(new ResultCallback<Achievements.LoadAchievementsResult>() {
            @Override
            public void onResult(final Achievements.LoadAchievementsResult loadAchievementsResult) {
                my_debug("loadAchievements == 22 ");
                try {
                    Game game = Games.GamesMetadata.getCurrentGame(googleApiClient);
                    extractAchievements(loadAchievementsResult, game);
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Joins achievement states with '|', counting to the game's total rather than the buffer size;
     * with the Achievement STATE_ constants, unlocked, revealed and hidden give "0|1|2". The
     * buffer is released before the string goes to the native code.
     */
    public void extractAchievements(Achievements.LoadAchievementsResult loadAchievementsResult, Game game) {
        int i;
        String strAchievementList = "";
        AchievementBuffer buffer = loadAchievementsResult.getAchievements();
        for (i = 0; i < game.getAchievementTotalCount(); ++i) {
            Achievement achievement = buffer.get(i);
            if(i == 0) {
                strAchievementList = String.valueOf(achievement.getState());
            } else {
                strAchievementList += "|" + String.valueOf(achievement.getState());
            }

        }
        buffer.release();
        doneAchievementList(strAchievementList);
    }
    /**
     * Reads the current instance token; it is only logged, and only when DEBUG_ON is true.
     */
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        my_debug("Refreshed token: " + refreshedToken);
    }
}
